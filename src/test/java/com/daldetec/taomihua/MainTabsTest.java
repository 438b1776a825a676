/*
 * Checks the non-shell tab host: which child activity each tab shows inside MainActivity, read
 * through phone.current(), and two push paths. The first test follows the VIP tab,
 * home_news_index, through three states: logged out, logged in without membership, and a member
 * made by direct API calls. The second checks that the home page logs the push alias callback with
 * the user's number. The third opens the push test screen by action and category. The shared on
 * helper polls for the current tab child and puts the screen dump in the failure message.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldetec.taomihua.activity.HomePageActivity;
import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MainActivity;
import com.daldetec.taomihua.activity.MarketActivity;
import com.daldetec.taomihua.activity.MineActivity;
import com.daldetec.taomihua.activity.MyVipActivity;
import com.daldetec.taomihua.activity.NotOpenActivity;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.jpush.TestActivity;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import start.Phone;

/** The real-mode tab host, and the push alias and push-opened screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The wait polls the host's current child, not the top activity, because tabs are children
     * inside MainActivity.
     */
    private static void on(Phone phone, Class<?> tab) {
        assertTrue(phone.screen(), phone.waitUntil(() -> tab.isInstance(phone.current()), 5));
    }

    @Test
    public void tabsOpenTheirActivitiesAndVipAsksForLoginFirst() {
        String mobile = "13900000501";
        Phone phone = Session.main();
        // Home is the tab shown first after launch.
        on(phone, HomePageActivity.class);
        phone.click("home_market_index");
        on(phone, MarketActivity.class);
        phone.click("home_news_index");
        // While logged out, the VIP tab opens login instead of a tab page.
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
        Session.logIn(phone, mobile);
        // Login returns to the tab host itself.
        assertTrue(phone.activity() instanceof MainActivity);
        on(phone, HomePageActivity.class);
        // This gives the logged-in state time to reach the host before the VIP tab reads it;
        // Session.mainLoggedIn waits on MainActivity.mainLogin for the same reason.
        phone.waitFor(1);
        phone.click("home_news_index");
        // A logged-in user who is not a member gets NotOpenActivity.
        on(phone, NotOpenActivity.class);

        // a member: the VIP tab shows MyVipActivity once the mine page has read the state
        SharedPreferences prefs = phone.activity().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The uid and token are read back from what the login stored; empty strings are the
        // defaults.
        String uid = prefs.getString(SPConstants.UID, ""), token = prefs.getString(SPConstants.TOKEN, "");
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Each call is made blocking with toBlocking().first(), so openVip is answered before
        // notifyByClient is sent.
        IServiceAPI api = Api.getInstance().getGankService();
        // The sign is the MD5 of the key-sorted map's string form; at this point the map holds
        // only uid.
        api.openVip(token, uid, TGmd5.getMD5(SortKeyUtil.sortKeys(map).toString())).toBlocking().first();
        // The same map gets state=1 added, so the second sign covers both uid and state.
        map.put("state", "1");
        api.notifyByClient(token, uid, TGmd5.getMD5(SortKeyUtil.sortKeys(map).toString()), "1").toBlocking().first();
        // The mine page is opened so it re-reads the member state that the VIP tab then relies on.
        phone.click("home_my_index");
        on(phone, MineActivity.class);
        // The mine badge text for a member.
        assertTrue(phone.screen(), phone.waitUntil(() -> "欢迎黑金会员".equals(phone.text("tv_isVip")), 5));
        phone.click("home_news_index");
        on(phone, MyVipActivity.class);
        // The home tab still opens its page after the others.
        phone.click("home_home_index");
        on(phone, HomePageActivity.class);
    }

    @Test
    public void homeSetsThePushAliasToTheUser() {
        String mobile = "13900000502";
        // Session.mainLoggedIn leaves the mine tab shown; tapping home makes the home page run
        // with a logged-in user.
        Phone phone = Session.mainLoggedIn(mobile).click("home_home_index");
        on(phone, HomePageActivity.class);
        // The alias result is only visible through the LogUtils tag captured by ShadowLog; the
        // message must match exactly, including result 0 and the two spaces before the number.
        assertTrue(phone.waitUntil(() -> ShadowLog.getLogsForTag("LogUtils").stream()
                .anyMatch(l -> l.msg.equals("别名设置回调结果0=====alias=  " + mobile)), 3));
    }

    @Test
    public void pushOpensItsScreen() {
        // The screen is reached by action and category rather than class name, and the extra
        // carries a JSON object holding an id.
        Phone phone = Phone.open(new Intent("jpush.testAction").addCategory("jpush.testCategory")
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":\"1\"}"));
        assertTrue(phone.activity() instanceof TestActivity);
        // The screen is found by its displayed text.
        assertNotNull(phone.screen(), phone.find("用户自定义打开的Activity"));
    }
}
