/*
 * Drives the app's launch flow through the Phone harness under Robolectric: each test starts a
 * fresh launch and polls, with a time limit, until the expected view or screen appears. Backend
 * state the tests change (the shell switch, the next answer to a path, the published version) is
 * set before the launch. The shell switch and the version are put back in finally blocks, to
 * version 1, not forced, with the APK link, so the next test starts from that state even after a
 * failure. toMain is the common ending: wait until the current activity is the expected main
 * screen.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.MainActivity;
import com.daldetec.taomihua.activity.ShellMainActivity;
import com.daldetec.taomihua.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import start.Phone;

/** The splash: online switch, launch ad, shell switch, version check and the update download. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The update link the backend is reset to after each version test; the forced-update test
     * sends it without its scheme.
     */
    private static final String APK = "http://www.download.example/app/app-release.apk";

    /**
     * Polls for up to 15 until the current activity is an instance of main, and on timeout fails
     * with the screen dump as its message; it returns the same phone so a click can be chained
     * into it.
     */
    private static Phone toMain(Phone phone, Class<?> main) {
        assertTrue(phone.screen(), phone.waitUntil(() -> main.isInstance(phone.activity()), 15));
        return phone;
    }

    @Test
    public void adCountsDownAndSkipsToMainWithTheLabels() {
        Phone phone = Phone.launch();
        // The countdown label first reads "3s 跳过"; the next step waits up to 3 for it to change,
        // and the pattern after that takes 2 or 1, so the check does not depend on exactly how
        // long the poll took.
        assertTrue(phone.screen(), phone.waitUntil(() -> "3s 跳过".equals(phone.text("tv_ad_num")), 10));
        assertTrue(phone.waitUntil(() -> !"3s 跳过".equals(phone.text("tv_ad_num")), 3));
        assertTrue(phone.screen(), phone.text("tv_ad_num").matches("[12]s 跳过"));
        // Skipping needs no wait: MainActivity is expected right after the click.
        phone.click("tv_ad_num");
        assertTrue(phone.screen(), phone.activity() instanceof MainActivity);
        // The online-switch answer is cached under "onlineswitch" as a map, and its secondTabBar
        // value is the label shown on the home_market_index tab.
        Map<?, ?> labels = (Map<?, ?>) ACache.get(phone.activity()).getAsObject("onlineswitch");
        assertEquals("贷款超市", labels.get("secondTabBar"));
        assertEquals("贷款超市", phone.text("home_market_index"));
    }

    @Test
    public void adTapOpensItsLinkOverMain() {
        Phone phone = Phone.launch();
        // The banner view only exists once the ad has loaded, so the test waits for it before
        // tapping.
        assertTrue(phone.waitUntil(() -> phone.find("im_ad_banner") != null, 10));
        phone.click("im_ad_banner");
        assertTrue(phone.screen(), phone.activity() instanceof AgentWebActivity);
        // The ad's link reaches the web screen through the "linkUrl" extra.
        assertEquals("http://api.example/info/activity?id=1", phone.activity().getIntent().getStringExtra("linkUrl"));
        // Going back from the web page lands on MainActivity, so main was started beneath the ad's
        // page.
        phone.click("rl_back");
        assertTrue(phone.screen(), phone.activity() instanceof MainActivity);
    }

    @Test
    public void shellSwitchOpensShellMain() {
        // The shell switch is shared backend state; the finally turns it off even when the wait
        // fails.
        Phone.backend().setShell(true);
        try {
            toMain(Phone.launch(), ShellMainActivity.class);
        } finally {
            Phone.backend().setShell(false);
        }
    }

    @Test
    public void launchBannerFailureStillAsksTheShellSwitch() {
        // A null answer makes the next launch-banner call fail; reaching MainActivity shows the
        // launch goes on to ask the shell switch anyway.
        Phone.backend().answerNext("/info/getlaunchbanner", null);
        toMain(Phone.launch(), MainActivity.class);   // the switch is off
    }

    @Test
    public void offlineStartFallsBackToMain() {   // the switch's own fallback once its date has passed
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow marks the default network as inactive; the toast's text is then found in the
        // screen dump.
        shadowOf(cm).setDefaultNetworkActive(false);
        String screen = toMain(Phone.launch(), MainActivity.class).screen();
        assertTrue(screen, screen.contains("toast: 网络断开，请检查网络"));
    }

    @Test
    public void newerVersionAsksAndLaterGoesToMain() {
        // Version 2 is newer than the installed one, not forced and with no link, so the dialog
        // offers the "稍后更新" choice.
        Phone.backend().setVersion(2, false, null);
        try {
            Phone phone = Phone.launch();
            assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("更新提示") != null, 10));
            toMain(phone.click("稍后更新"), MainActivity.class);
        } finally {
            Phone.backend().setVersion(1, false, APK);
        }
    }

    @Test
    public void forcedVersionDownloadsAndOpensTheInstaller() throws Exception {
        Phone.backend().setVersion(2, true, APK.substring(7));   // no scheme: "yes" adds it
        try {
            Phone phone = Phone.launch();
            assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("yes") != null, 10));
            assertEquals("检测到有更新,请立刻更新！", phone.text("text1"));
            // Back is pressed while the forced dialog shows; the same text is checked again to
            // prove it stayed.
            phone.back();   // a forced update cannot be put away
            assertEquals("检测到有更新,请立刻更新！", phone.text("text1"));
            phone.click("yes");
            // outside collects the intents the app sends out of itself; the installer intent
            // arrives only after the download ends.
            assertTrue(phone.screen(), phone.waitUntil(() -> !phone.outside.isEmpty(), 15));
            Intent install = phone.outside.get(0).intent;
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The intent's data is a local file path; the served file is 64 KiB and starts with
            // 'P','K', the zip signature an APK carries.
            byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
            assertEquals(64 * 1024, apk.length);
            assertArrayEquals(new byte[]{'P', 'K'}, new byte[]{apk[0], apk[1]});
        } finally {
            Phone.backend().setVersion(1, false, APK);
        }
    }

    @Test
    public void updateFromTheAppStoreOpensItsPage() {
        // An app-store page link built from the package name, used as the update link.
        String store = "http://a.app.qq.com/o/simple.jsp?pkgname=" + Phone.PACKAGE;
        Phone.backend().setVersion(2, false, store);
        try {
            Phone phone = Phone.launch();
            assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("立刻更新") != null, 10));
            phone.click("立刻更新");
            // Exactly one outgoing intent: the store page is opened with ACTION_VIEW, with no
            // download.
            assertEquals(1, phone.outside.size());
            assertEquals(Intent.ACTION_VIEW, phone.outside.get(0).intent.getAction());
            assertEquals(store, phone.outside.get(0).intent.getDataString());
        } finally {
            Phone.backend().setVersion(1, false, APK);
        }
    }
}
