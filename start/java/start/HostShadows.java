package start;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.bumptech.glide.Glide;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

/**
 * Host configuration for the start and the tests (not part of the app): Robolectric's own shadows
 * fake TabActivity, ActivityGroup, TabHost and TabSpec, so a TabActivity would host no child
 * activity. These empty shadows take their place (robolectric.properties names them), so the
 * real framework classes run and the tabs start their activities.
 */
public class HostShadows {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** LocalActivityManager asks whether a tab's intent is an SDK-sandbox one; none is. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * Runs as each test begins to set up its application (META-INF/services names it). The threads of the test before
     * may post to the main looper after Robolectric emptied it at that test's end; run while the next test is being
     * set up, such a post lays out the old views with no application there. The loopers are emptied again here, as at
     * a test's end. Glide's engine outlives a test: its loads still running are cancelled, so that they touch no view
     * when they end and a later load of the same picture at the same size does not wait on them for ever.
     */
    public static class LeftoverWork implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            ShadowPausedLooper.resetLoopers();
            Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
            if (glide != null) {
                Map<?, ?> jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs");
                for (Object job : new ArrayList<>(jobs.values())) {
                    ReflectionHelpers.callInstanceMethod(job, "cancel");
                }
            }
        }
    }
}
