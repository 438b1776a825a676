/*
 * Checks the error logs the app sends to the backend in three cases: an uncaught exception on a
 * background thread, a server answer with code "0", and a failed call through an Api subscriber.
 * Each test either logs in or writes a uid into the app preferences, so its logs can be picked out
 * by userId among all the logs the backend holds. Logs arrive asynchronously, so await runs the
 * main looper between checks until the expected count appears. The crash tests clear Robolectric's
 * list of killed processes afterwards, because the handler kills the process.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.impl.GetCodeImpl;
import com.xdroid.common.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import rx.Observable;
import start.Phone;

/** Error logs: an uncaught exception, a code "0" answer and a failed call each send ErrorLogUtil's fields. */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {

    /**
     * Keeps only the logs whose string userId matches, because logs from other tests stay in the
     * backend.
     */
    private static List<Map<String, Object>> logsOf(String uid) {
        return Phone.backend().errorLogs().stream().filter(l -> uid.equals(l.get("userId"))).collect(Collectors.toList());
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, running queued main-looper work
     * each round so callbacks posted there get to run. The final assert fails if the condition
     * never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Records each callback as a string, in call order. Failures keep their message so tests can
     * check exactly what reached the listener.
     */
    private static ICallBackListener recorder(List<String> calls) {
        return new ICallBackListener() {
            public void onSuccess(String s) { calls.add("success"); }
            public void onFaild(String s) { calls.add("faild " + s); }
            public void onToLogin(String s) { calls.add("login"); }
            public void onLossToken(String s) { calls.add("token"); }
        };
    }

    /**
     * Stores the uid and the username "user"+uid in the app preferences; the userRealName check
     * below shows that the log reads that username.
     */
    private static void user(String uid) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper.write(app, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, uid);
        PreferenceHelper.write(app, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.USERNAME, "user" + uid);
    }

    @Test
    public void uncaughtExceptionIsLoggedBeforeTheAppCloses() throws Exception {
        String mobile = "13900000801";
        Phone phone = Session.mainLoggedIn(mobile);
        String uid = String.valueOf(Phone.backend().user(mobile).get("id"));
        try {
            // The exception escapes a plain thread, so it reaches the default uncaught-exception
            // handler.
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crash.start();
            // The 15 second cap on join keeps a hung handler from blocking the test forever.
            crash.join(15000);
            await(() -> logsOf(uid).size() == 1);
            Map<String, Object> log = logsOf(uid).get(0);
            assertEquals("java.lang.IllegalStateException: boom", log.get("errorIntro"));
            // For a logged-in user the mobile is sent as userRealName. A crash carries errorUrl
            // "0" and category "1".
            assertEquals(mobile, log.get("userRealName"));
            assertEquals("2", log.get("appType"));
            assertEquals("1", log.get("category"));
            assertEquals("0", log.get("errorUrl"));
            // The ip field carries the device's Android ID. String.valueOf also turns a null ID
            // into text.
            assertEquals(String.valueOf(Settings.Secure.getString(phone.activity().getContentResolver(), Settings.Secure.ANDROID_ID)), log.get("ip"));
            assertTrue(String.valueOf(log.get("appIntro")), String.valueOf(log.get("appIntro")).contains("app版本:1;"));
            // The handler kills its own process after logging.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void uncaughtExceptionWithNoActiveNetworkIsStillLogged() throws Exception {
        Phone phone = Session.main();
        user("980804");
        // With no active network the handler writes the no-network entry into appIntro, and it
        // still sends the log.
        shadowOf((ConnectivityManager) phone.activity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("offline");
            });
            crash.start();
            crash.join(15000);
            await(() -> logsOf("980804").size() == 1);
            assertTrue(String.valueOf(logsOf("980804").get(0).get("appIntro")).contains("网络 = 无;"));
        } finally {
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void everyCodeZeroAnswerIsLogged() throws Exception {
        Phone.backend();
        user("980802");
        List<String> calls = new ArrayList<>();
        // A bad sign makes the backend answer code "0" with a sign error. Two identical calls give
        // two logs, so repeats are not dropped.
        new GetCodeImpl().getCode("13900000802", "not-a-sign", recorder(calls));
        new GetCodeImpl().getCode("13900000802", "not-a-sign", recorder(calls));
        await(() -> logsOf("980802").size() == 2);
        Map<String, Object> log = logsOf("980802").get(0);
        assertEquals("/account/getCode", log.get("errorUrl"));
        assertEquals("user980802", log.get("userRealName"));
        assertTrue(String.valueOf(log.get("errorIntro")).contains("签名错误"));
        // The listener receives the whole JSON answer as its failure text.
        assertTrue(calls.get(0), calls.get(0).startsWith("faild {") && calls.size() == 2);
        // Waiting and running the looper again shows that the answer to the log request does not
        // trigger another log.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logsOf("980802").size());   // the log's own answer logs nothing more
    }

    @Test
    public void onlyTheFirstFailedCallIsLogged() throws Exception {
        Phone.backend();
        user("980803");
        // Sets isOne to true on the Api instance before the failing calls. The stored REQUEST_CODE
        // is what gets reported as errorUrl.
        Api.getInstance().isOne = true;
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/selectMy");
        List<String> calls = new ArrayList<>();
        // Both failing observables reach onFaild with the same generic message. Only the first is
        // logged, with its exception message as errorIntro.
        Observable.<String>error(new SocketTimeoutException("timeout")).subscribe(Api.getInstance().createSubscriber(recorder(calls)));
        Observable.<String>error(new SocketTimeoutException("again")).subscribe(Api.getInstance().createSubscriber(recorder(calls)));
        await(() -> logsOf("980803").size() == 1);
        assertEquals("/user/selectMy", logsOf("980803").get(0).get("errorUrl"));
        assertEquals("timeout", logsOf("980803").get(0).get("errorIntro"));
        assertEquals(List.of("faild 请求失败", "faild 请求失败"), calls);
        // Gives a late second log time to arrive before checking that there is still only one.
        Thread.sleep(500);
        assertEquals(1, logsOf("980803").size());
    }
}
