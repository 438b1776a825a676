/*
 * Checks the mine page in both modes: its account line, VIP badge and rolling notice, each menu
 * entry, the consult dial, logout, About, Feedback, and what a stale token does. Membership is
 * granted directly through openVip and notifyByClient in member, with signs built by sign, instead
 * of through the VIP screens. on polls the tab host's current child; prefs reads the app's shared
 * preferences from the top activity. Shell mode is switched on the backend in try/finally, so
 * later tests run in the normal mode.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldetec.taomihua.activity.AboutActivity;
import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.FeedBackActivity;
import com.daldetec.taomihua.activity.InviteCodeActivity;
import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MainActivity;
import com.daldetec.taomihua.activity.MineActivity;
import com.daldetec.taomihua.activity.MyBankActivity;
import com.daldetec.taomihua.activity.MyVipActivity;
import com.daldetec.taomihua.activity.NotOpenActivity;
import com.daldetec.taomihua.activity.ShellMainActivity;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import start.Phone;

/** The mine page in both modes, its menu, About and Feedback, and an expired token on the mine page. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * This polls the host's current child, the same way as the helper in MainTabsTest.
     */
    static void on(Phone phone, Class<?> type) {
        assertTrue(phone.screen(), phone.waitUntil(() -> type.isInstance(phone.current()), 5));
    }

    static SharedPreferences prefs(Phone phone) {
        return phone.activity().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes keys and values in turn and returns the MD5 of the key-sorted map's string form; for
     * example, sign("uid", "7", "state", "1") hashes a map holding uid=7 and state=1. An odd
     * argument count runs past the array's end.
     */
    static String sign(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return TGmd5.getMD5(SortKeyUtil.sortKeys(map).toString());
    }

    /** Makes the user a member as a paid order that the client reports does (paying is the VIP screens' job). */
    static void member(String token, String uid) {
        IServiceAPI api = Api.getInstance().getGankService();
        // openVip's sign covers uid only.
        api.openVip(token, uid, sign("uid", uid)).toBlocking().first();
        // notifyByClient's sign covers uid and state, and "1" is passed as the state argument as
        // well.
        api.notifyByClient(token, uid, sign("uid", uid, "state", "1"), "1").toBlocking().first();
    }

    @Test
    public void mineShowsTheAccountBadgeAndNoticesAndItsMenuOpensEachPage() {
        String mobile = "13700066001";
        Phone phone = Session.main().click("home_my_index");
        on(phone, MineActivity.class);
        assertEquals("立即登录", phone.text("tv_login"));
        phone.click("tv_login");
        Session.logIn(phone, mobile);
        on(phone, MineActivity.class);
        // The number is masked to its first three and last four digits: 13700066001 shows as
        // 137****6001.
        assertEquals("137****6001", phone.text("tv_phone"));
        assertEquals("加入黑金会员", phone.text("tv_isVip"));
        String notice = phone.text("textview_auto_roll");
        // The notice names the last four digits of a number and an amount with two decimals.
        assertTrue(notice, notice.matches("尾号\\d{4}，邀请老铁，成功提现了\\d+\\.\\d\\d元"));
        // A different notice within the wait shows the text rolls.
        assertTrue(phone.waitUntil(() -> !notice.equals(phone.text("textview_auto_roll")), 7));

        phone.click("ll_myVip");
        // A non-member's VIP entry opens NotOpenActivity.
        assertTrue(phone.screen(), phone.activity() instanceof NotOpenActivity);
        // Membership is granted while NotOpenActivity is on top, using the token and uid the login
        // stored.
        member(prefs(phone).getString(SPConstants.TOKEN, ""), prefs(phone).getString(SPConstants.UID, ""));
        // Session.back waits out the mine page's reload, so the badge is read after the new state
        // arrives.
        Session.back(phone);
        assertTrue(phone.screen(), phone.waitUntil(() -> "欢迎黑金会员".equals(phone.text("tv_isVip")), 5));
        // A fresh membership shows 90 days left.
        assertEquals("剩余90天    >", phone.text("tv_vipTime"));
        // Each pair holds a menu view key and the activity it must open; rl_help opens the web
        // screen.
        Object[][] menu = {{"ll_myVip", MyVipActivity.class}, {"rl_invate", InviteCodeActivity.class}, {"rl_bank", MyBankActivity.class},
                {"rl_about", AboutActivity.class}, {"rl_question", FeedBackActivity.class}, {"rl_help", AgentWebActivity.class}};
        for (Object[] item : menu) {
            phone.click((String) item[0]);
            assertTrue(phone.screen(), ((Class<?>) item[1]).isInstance(phone.activity()));
            Session.back(phone);   // the mine page's own selectMy, asked on resume, is answered before the next step
            on(phone, MineActivity.class);
        }
        // After all these returns to the mine page, the backend still holds exactly one app login
        // log for this number.
        assertEquals(1, Phone.backend().loginLogs().stream()
                .filter(l -> mobile.equals(l.get("mobile")) && "app".equals(l.get("kind"))).count());

        phone.click("rl_consult").click("yes");
        // The dial intent leaves the app, so it is read from the last entry of phone.outside.
        Intent dial = phone.outside.get(phone.outside.size() - 1).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000000000000", dial.getDataString());

        // Logged in, tv_login means logout and asks for confirmation first.
        phone.click("tv_login");
        assertEquals("确定退出登录吗？", phone.text("text1"));
        phone.click("yes");
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
        // Logout clears the static MainActivity.mainLogin as well as setting the stored flag to
        // the string "false".
        assertFalse(MainActivity.mainLogin);
        assertEquals("false", prefs(phone).getString(SPConstants.HAS_LOGGED, null));
    }

    @Test
    public void shellModeMineHidesVipInviteAndBank() {
        // Shell mode is a backend switch, turned back off in finally.
        Phone.backend().setShell(true);
        try {
            Phone phone = Session.main().click("home_my_index");
            // In shell mode the launch lands on ShellMainActivity, which hosts the same mine page.
            assertTrue(phone.screen(), phone.activity() instanceof ShellMainActivity);
            on(phone, MineActivity.class);
            assertEquals("立即登录", phone.text("tv_login"));
            phone.click("tv_login");
            Session.logIn(phone, "13700066002");
            on(phone, MineActivity.class);
            assertEquals("137****6002", phone.text("tv_phone"));
            // VIP, invite and bank entries are absent in shell mode, while About remains.
            assertNull(phone.find("ll_myVip"));
            assertNull(phone.find("rl_invate"));
            assertNull(phone.find("rl_bank"));
            assertNotNull(phone.find("rl_about"));
        } finally {
            Phone.backend().setShell(false);
        }
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackIsSentButNotEmpty() throws Exception {
        String mobile = "13700066003";
        Phone phone = Session.mainLoggedIn(mobile).click("rl_about");
        assertTrue(phone.screen(), phone.activity() instanceof AboutActivity);
        // The expected label is built from the installed package's versionName.
        String version = phone.activity().getPackageManager().getPackageInfo(Phone.PACKAGE, 0).versionName;
        assertEquals("版本号 V" + version, phone.text("tv_version"));
        assertEquals(phone.activity().getString(R.string.app_name), phone.text("tv_name"));
        phone.back().click("rl_question");
        // Content of spaces only counts as empty: it raises a toast and the screen stays.
        phone.type("et_content", "  ").click("tv_submit");
        assertTrue(phone.screen().contains("toast: 请输入反馈内容"));
        assertTrue(phone.activity() instanceof FeedBackActivity);
        phone.type("et_content", "希望多上架几款产品").click("tv_submit");
        // A sent suggestion returns to the main screen.
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MainActivity, 5));
        // The backend holds the user id as an Integer.
        int uid = (Integer) Phone.backend().user(mobile).get("id");
        // Exactly one suggestion exists for this user, so the blank attempt sent nothing.
        assertEquals(List.of("希望多上架几款产品"), Phone.backend().suggestions().stream()
                .filter(s -> ((Number) s.get("uid")).intValue() == uid).map(s -> s.get("content")).collect(Collectors.toList()));
    }

    @Test
    public void anExpiredTokenOnTheMinePageLogsOutSoTheVipTabAsksForLogin() {
        Phone phone = Session.mainLoggedIn("13700066004");
        // The mark must be set first, so the later change to logged out is caused by the token.
        assertTrue(phone.waitUntil(() -> MainActivity.mainLogin, 5));
        // The backend drops its tokens, so the one the app stored is no longer valid.
        Phone.backend().dropTokens();
        // Opening About and going back resumes the mine page, which queries the backend with the
        // stale token.
        phone.click("rl_about").back();
        assertTrue(phone.waitUntil(() -> "false".equals(prefs(phone).getString(SPConstants.HAS_LOGGED, null)), 5));
        // Once logged out by that answer, the VIP tab sends the user to login again.
        phone.click("home_news_index");
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
    }
}
