package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.Application;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;
import com.umeng.socialize.ShareAction;

/**
 * The phone the start and the tests run the app on (host code, not part of the app): the
 * manifest's application, the launcher activity, then every activity the app starts, each with
 * its lifecycle, results handed back to whoever asked, TabActivity children included. It plays
 * the screen (a text dump of the shown views, or a PNG) and the finger (click, item, type, back).
 * Intents for other apps (dialer, browser, installer, camera, album) are printed and kept, and
 * the camera or album is answered with a picture by pick.
 */
public class Phone {
    public static final String PACKAGE = "com.daldetec.taomihua";
    private static BackendServer backend;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry requester;
        final int requestCode;
        String who;   // the tab activity that asked, when the requester is a tab host
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry requester, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requester = requester;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** An intent that no activity of the app takes. */
    public static class Outside {
        public final Intent intent;
        final Entry requester;
        final int requestCode;

        Outside(Intent intent, Entry requester, int requestCode) {
            this.intent = intent;
            this.requester = requester;
            this.requestCode = requestCode;
        }
    }

    /**
     * The media provider has nothing behind it here; sending the camera a file:// output has the
     * framework ask it to scan that file, which hands the same file back.
     */
    public static class MediaStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    public final List<Outside> outside = new ArrayList<>();
    private final PrintStream out;
    private int toastsSeen;

    private Phone(PrintStream out) {
        this.out = out;
    }

    /** The backend stand-in, started once on a free loopback port; the app is pointed at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.root", backend.root());
            // the plain-http placeholder hosts the code names reach it as a proxy
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
        return backend;
    }

    /** Starts the app as the launcher does. */
    public static Phone launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        return boot().begin(main);
    }

    /** Starts one activity of the app by itself, as another app's intent would. */
    public static Phone open(Intent intent) {
        return boot().begin(intent);
    }

    private static Phone boot() {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
        Robolectric.buildContentProvider(MediaStandIn.class).create(MediaStore.AUTHORITY);
        return new Phone(System.out);
    }

    private Phone begin(Intent intent) {
        ComponentName component = ours(intent);
        if (component == null) {
            throw new IllegalArgumentException("no activity of the app takes " + intent);
        }
        open(intent.setComponent(component), null, -1);
        return settle();
    }

    // ------------------------------------------------------------------ activities

    private ComponentName ours(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return component != null && component.getPackageName().equals(PACKAGE) ? component : null;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Entry requester, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Entry below = top();
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), intent, requester, requestCode);
        stack.add(entry);
        entry.controller.setup();
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private void close(Entry entry) {
        boolean wasTop = entry == top();
        ShadowActivity shadow = shadowOf(entry.activity());
        int resultCode = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        if (!entry.stopped) {
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
        stack.remove(entry);
        Entry top = top();
        if (wasTop && top != null && top.stopped) {
            top.controller.restart();
        }
        if (entry.requester != null && entry.requestCode >= 0 && stack.contains(entry.requester)) {
            if (entry.who != null) {   // as ActivityGroup hands it to the tab activity that asked
                ReflectionHelpers.callInstanceMethod(entry.requester.activity(), "dispatchActivityResult",
                        ReflectionHelpers.ClassParameter.from(String.class, entry.who), ReflectionHelpers.ClassParameter.from(int.class, entry.requestCode),
                        ReflectionHelpers.ClassParameter.from(int.class, resultCode), ReflectionHelpers.ClassParameter.from(Intent.class, data),
                        ReflectionHelpers.ClassParameter.from(ComponentCaller.class, null), ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
            } else {
                shadowOf(entry.requester.activity()).receiveResult(entry.intent, resultCode, data);
            }
        }
        if (wasTop && top != null && top.stopped) {
            top.controller.resume();
            top.stopped = false;
        }
    }

    /** Takes the activities the app started and closes those that finished; true if any. */
    private boolean follow() {
        boolean changed = false;
        for (Entry entry : stack) {   // Robolectric's getParent() answers a field of its own: give the shown tab activity its host
            Activity child = entry.activity() instanceof ActivityGroup ? ((ActivityGroup) entry.activity()).getCurrentActivity() : null;
            if (child != null && child.getParent() == null) {
                shadowOf(child).setParent(entry.activity());
            }
            if (child != null && child.isFinishing() && !entry.activity().isFinishing()) {   // Activity.finish hands it to the parent
                entry.activity().finishFromChild(child);
            }
        }
        Entry top = top();
        ShadowActivity.IntentForResult started;
        List<ShadowActivity.IntentForResult> all = new ArrayList<>();   // handed out newest first
        while (top != null && (started = shadowOf(top.activity()).getNextStartedActivityForResult()) != null) {
            shadowOf(app()).getNextStartedActivity();
            all.add(0, started);
        }
        Activity tab = current();
        for (ShadowActivity.IntentForResult each : all) {
            ComponentName component = ours(each.intent);
            if (component != null) {
                open(each.intent.setComponent(component), top, each.requestCode);
                if (tab != top.activity()) {
                    top().who = ReflectionHelpers.getField(tab, "mEmbeddedID");
                }
            } else {
                outside.add(new Outside(each.intent, top, each.requestCode));
                out.println("intent: " + each.intent);
            }
            changed = true;
        }
        for (Entry entry : new ArrayList<>(stack)) {
            if (entry.activity().isFinishing()) {
                close(entry);
                changed = true;
            }
        }
        return changed;
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity on top, or null when the app has closed. */
    public Activity activity() {
        Entry top = top();
        return top == null ? null : top.activity();
    }

    /** The activity the user sees: the current tab's activity inside a tab host. */
    public Activity current() {
        Activity activity = activity();
        if (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
            return ((ActivityGroup) activity).getCurrentActivity();
        }
        return activity;
    }

    // ------------------------------------------------------------------ time

    /** Runs what is due on the main thread, one frame on, and follows the activities. */
    public Phone settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            if (!follow()) {
                break;
            }
        }
        return this;
    }

    /** Lets the given seconds pass, on the app's clock and for the network alike. */
    public Phone waitFor(double seconds) {
        for (long i = Math.round(seconds * 20); i > 0; i--) {
            tick();
        }
        return settle();
    }

    /** Waits until the condition holds, at most the given seconds; true if it held. */
    public boolean waitUntil(BooleanSupplier condition, double seconds) {
        for (long i = Math.round(seconds * 20); i > 0; i--) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            tick();
        }
        settle();
        return condition.getAsBoolean();
    }

    private void tick() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        follow();
    }

    // ------------------------------------------------------------------ finger

    /** Clicks the shown view with this id name, or else with this text. */
    public Phone click(String key) {
        View view = need(key);
        View target = view;
        while (target != null && !target.hasOnClickListeners() && !(target instanceof CompoundButton)) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target == null ? view : target).performClick();
        return settle();
    }

    /** The page of the pager's current item, or null until the pager has made it. */
    public static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == pager.getCurrentItem()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks row n of the list with this id name (a list inside that view counts too); on a pager, the page n on from the one shown. */
    public Phone item(String key, int n) {
        View view = need(key);
        View list = view instanceof ViewPager ? view : list(view);
        if (list instanceof ViewPager) {
            ViewPager pager = (ViewPager) list;
            pager.setCurrentItem(pager.getCurrentItem() + n, false);
            View page = page(pager);
            if (page != null) {
                page.performClick();
            }
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View row = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(row, n, adapterView.getItemIdAtPosition(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) list;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                recyclerView.scrollToPosition(n);
                settle();
                holder = recyclerView.findViewHolderForAdapterPosition(n);
            }
            if (holder == null) {
                throw new AssertionError("no row " + n + " in " + key);
            }
            View target = clickable(holder.itemView);
            (target == null ? holder.itemView : target).performClick();
        } else {
            throw new AssertionError(key + " is not a list");
        }
        return settle();
    }

    /** Types the text into the shown field with this id name. */
    public Phone type(String key, String text) {
        View view = need(key);
        if (!(view instanceof EditText)) {
            throw new AssertionError(key + " is not a text field");
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        return settle();
    }

    /** Drags the shown view with this id name by 200dp: "down" pulls its list, scrolled to the top, to refresh; "up" pulls it, scrolled to the end, to load more. */
    public Phone pull(String key, String direction) {
        View view = need(key), list = list(view);
        float step = 20 * view.getResources().getDisplayMetrics().density * (direction.equals("up") ? -1 : 1);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(step < 0 ? ((RecyclerView) list).getAdapter().getItemCount() - 1 : 0);
            settle();
        }
        float x = view.getWidth() / 2f, y = view.getHeight() * (step < 0 ? 3 : 1) / 4f;
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 110, MotionEvent.ACTION_UP, x, y + step * 10, 0));
        settle();
        // Robolectric plays view animations without the view's onAnimationEnd, where the spinner starts the refresh
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    ReflectionHelpers.callInstanceMethod(((ViewGroup) view).getChildAt(i), "onAnimationEnd");
                }
            }
        }
        return settle();
    }

    /** The back key: to the shown dialog, else to the activity the user sees. */
    public Phone back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            Activity activity = current();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** Starts an activity of the app by its class name, with string extras ("key=value"). */
    public Phone start(String name, String... extras) {
        Intent intent = new Intent();
        try {
            for (ActivityInfo info : app().getPackageManager()
                    .getPackageInfo(PACKAGE, PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    intent.setClassName(PACKAGE, info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (intent.getComponent() == null) {
            throw new AssertionError("no activity " + name);
        }
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
        }
        open(intent, top(), -1);
        return settle();
    }

    /** A friend opens the link to the register page and signs up this mobile with the invitation code the link carries. */
    public static void register(String link, String mobile) {
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(new URL(link), "/h5/register").openConnection();
            page.setDoOutput(true);
            try (OutputStream body = page.getOutputStream()) {
                body.write(("mobile=" + mobile + "&invitationCode=" + link.substring(link.indexOf('=') + 1)).getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!answer.contains("注册成功")) {
                throw new AssertionError(answer);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the camera or the album that the app opened last with this picture. */
    public Phone pick(File picture) {
        for (int i = outside.size() - 1; i >= 0; i--) {
            Outside asked = outside.get(i);
            String action = asked.intent.getAction();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_PICK.equals(action)
                    || Intent.ACTION_GET_CONTENT.equals(action)) {
                outside.remove(i);
                Intent data = new Intent();
                try {
                    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                        Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        File copy = new File(app().getCacheDir(), "picked_" + picture.getName());
                        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        data.setData(Uri.fromFile(copy));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                if (stack.contains(asked.requester)) {
                    shadowOf(asked.requester.activity()).receiveResult(asked.intent, Activity.RESULT_OK, data);
                }
                return settle();
            }
        }
        throw new AssertionError("neither the camera nor the album is open");
    }

    /**
     * Runs one step of the start's language. What the app throws on the main thread goes, as on a
     * phone, to its default uncaught-exception handler; when the process is killed the app has ended.
     */
    public Phone step(String step) {
        try {
            act(step);
        } catch (RuntimeException e) {
            if (!fromApp(e)) {
                throw e;
            }
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
        if (ShadowProcess.wasKilled(Process.myPid()) && !stack.isEmpty()) {
            stack.clear();
            out.println("the app ended");
        }
        return this;
    }

    private static boolean fromApp(Throwable e) {
        for (; e != null; e = e.getCause()) {
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().startsWith(PACKAGE + ".")) {
                    return true;
                }
            }
        }
        return false;
    }

    private Phone act(String step) {
        String[] words = step.trim().split("\\s+", 3);
        switch (words[0]) {
            case "wait":
                return waitFor(Double.parseDouble(words[1]));
            case "click":
                return click(step.trim().substring(6).trim());
            case "item":
                return item(words[1], Integer.parseInt(words[2]));
            case "type":
                return type(words[1], words.length > 2 ? words[2] : "");
            case "back":
                return back();
            case "pull":
                return pull(words[1], words[2]);
            case "start":
                String[] parts = step.trim().split("\\s+");
                String[] extras = new String[parts.length - 2];
                System.arraycopy(parts, 2, extras, 0, extras.length);
                return start(parts[1], extras);
            case "pick":
                return pick(new File(words[1]));
            case "shot":
                return shot(new File(words[1]));
            case "sms":   // the user reads the code off the text message
                return type(words[1], backend().lastSmsCode());
            case "friend":
                register(ShareAction.sent.get(ShareAction.sent.size() - 1).split(" ", 2)[1], words[1]);
                return this;
            case "expire":   // sessions time out
                backend().dropTokens();
                return this;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    // ------------------------------------------------------------------ screen

    /** The shown dialog on top, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();   // one of an activity below the top is hidden
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            while (owner instanceof Activity && ((Activity) owner).getParent() != null) {
                owner = ((Activity) owner).getParent();
            }
            if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || owner == activity())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The shown view with this id name, or else with this text; the dialog is searched first. */
    public View find(String key) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), key);
        if (found == null && activity() != null) {
            found = find(activity().getWindow().getDecorView(), key);
        }
        return found;
    }

    /** The text of the shown text view with this id name, or null. */
    public String text(String key) {
        View view = find(key);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private View need(String key) {
        View view = find(key);
        if (view == null) {
            throw new AssertionError("nothing shown is called " + key + "\n" + screen());
        }
        return view;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(view))
                || (view instanceof TextView && key.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list this view is or holds (the first in its tree). */
    private static View list(View view) {
        return first(view, v -> v instanceof AdapterView || v instanceof RecyclerView);
    }

    /** The first view in this view's tree that takes clicks. */
    private static View clickable(View view) {
        return first(view, View::hasOnClickListeners);
    }

    private static View first(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The screen as text: the activity, then each shown view's id, type and text; new toasts. */
    public String screen() {
        StringBuilder text = new StringBuilder();
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            StringBuilder words = new StringBuilder();
            if (toast.getView() != null) {
                texts(toast.getView(), words);
            }
            text.append("toast: ").append(words.length() > 0 ? words.toString().trim() : ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Activity activity = activity();
        if (activity == null) {
            return text.append("screen: (the app is closed)\n").toString();
        }
        text.append("screen: ").append(activity.getClass().getSimpleName());
        if (current() != activity) {
            text.append(" > ").append(current().getClass().getSimpleName());
        }
        text.append('\n');
        dump(activity.getWindow().getDecorView(), text, 1);
        Dialog dialog = dialog();
        if (dialog != null) {
            text.append("dialog:\n");
            dump(dialog.getWindow().getDecorView(), text, 1);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder words) {
        if (view instanceof TextView) {
            words.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    private static void dump(View view, StringBuilder text, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        boolean ours = id != null && view.getId() >>> 24 == 0x7f;
        CharSequence words = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean shown = ours || (words != null && words.length() > 0);
        if (shown) {
            for (int i = 0; i < depth; i++) {
                text.append("  ");
            }
            text.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (words != null && words.length() > 0) {
                text.append(" \"").append(words.toString().replace("\n", "\\n")).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                text.append(" (hint \"").append(((EditText) view).getHint()).append("\")");
            }
            if (view instanceof WebView) {
                text.append(' ').append(shadowOf((WebView) view).getLastLoadedUrl());
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                text.append(" [checked]");
            }
            text.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), text, shown ? depth + 1 : depth);
            }
        }
    }

    /** Writes the screen, with the shown dialog over it, as a PNG. */
    public Phone shot(File png) {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            int gravity = dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f,
                    gravity == Gravity.BOTTOM ? bitmap.getHeight() - window.getHeight() : (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File parent = png.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.println("shot: " + png.getAbsolutePath());
        return this;
    }
}
