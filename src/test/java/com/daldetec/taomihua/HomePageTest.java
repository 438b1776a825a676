/*
 * Exercises the home tab and the product detail screen through the Phone harness. On home it
 * covers the index load with its pop-up, banner, hot supplier rows, rolling text, footer and pull
 * to refresh, and where the footer and rows lead depending on login and VIP state. On the detail
 * screen it checks the fields, the strategy page, sharing, chat and apply, including the case of
 * an expired token. Helpers wait for the hot list's four rows, rebind a recycled row and check
 * which web page an activity loaded. Another helper makes a user a VIP by calling the API
 * directly, with signs built from sorted keys and MD5.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MarketDetailActivity;
import com.daldetec.taomihua.activity.MyVipActivity;
import com.daldetec.taomihua.activity.NotOpenActivity;
import com.daldetec.taomihua.activity.WebViewActivity2;
import com.daldetec.taomihua.adapter.HotDaiAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.Phone;

/** Home (index, pop-up, banner, hot rows, footer, pull to refresh) and the product detail with its web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Row 0 has every field and row 1 only a name. Binding row 1 into the same view must clear the
     * picture and the texts instead of leaving row 0's values.
     */
    @Test
    public void aReusedHotRowKeepsNothingOfTheSupplierBefore() {
        Phone phone = Session.main();
        HotDaiAdapter adapter = new HotDaiAdapter(phone.activity());
        adapter.setData(new ArrayList<>(List.of(new HashMap<>(Map.of("supplyName", "松果分期", "logo", "/logo/a.png", "maxMoney", "3000", "intro", "快")),
                new HashMap<>(Map.of("supplyName", "青禾小贷")))));
        RecyclerView.ViewHolder holder = reused(phone, adapter);   // row 1 has no logo, amount or intro
        assertNull(((ImageView) holder.itemView.findViewById(R.id.im_picture)).getDrawable());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_maxMoney)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void homeShowsTheIndexAndOpensItsPopUpAndBanner() {
        // Launches the app from the start, so the pop-up comes with the first index load.
        Phone phone = Phone.launch();
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("im_exit") != null, 15));
        phone.click("im_picture");   // the pop-up's picture: its switch is "1"
        assertWeb(phone, AgentWebActivity.class, "http://api.example/info/activity?id=2", null);
        phone.click("rl_back");   // the reload's loading dialog covers the pop-up until the answer comes
        assertTrue(phone.waitUntil(() -> phone.find("im_exit") != null, 10));
        phone.click("im_exit");
        RecyclerView hot = hot(phone);   // all hot rows laid out, not only the first
        assertEquals("松果分期", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(phone.text("tv_applynum").matches("[1-9]\\d*"));
        assertTrue(phone.text("textview_auto_roll").matches("尾号\\d+成功借款\\d+用时\\d+分钟"));
        ImageView footer = (ImageView) phone.find("im_footer");
        assertTrue(phone.waitUntil(() -> footer.getDrawable() != null, 10));   // the picture loader answers late
        // Integer arithmetic ties the height to the width: a 336 px wide footer must be 73 px
        // tall, and a 672 px wide one 146 px.
        assertEquals(footer.getWidth() * 73 / 336, footer.getHeight());   // the footer picture keeps its 336:73 shape
        ViewPager pager = (ViewPager) phone.find("viewpager");
        // Waits until the auto-scrolling banner is on an item divisible by 3 and that page view
        // exists. Tapping it must open activity id 3.
        assertTrue(phone.waitUntil(() -> pager.getCurrentItem() % 3 == 0 && Phone.page(pager) != null, 12));
        assertNotNull(((ImageView) Phone.page(pager)).getDrawable());   // the banner picture reached the page
        Phone.page(pager).performClick();
        phone.settle();
        assertWeb(phone, AgentWebActivity.class, "http://api.example/info/activity?id=3", null);
        phone.click("rl_back");
        // pull to refresh: the layout calls its listener, which asks /info/appIndex again
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) phone.find("swipe_view");
        ((TextView) phone.find("tv_applynum")).setText("");
        phone.pull("swipe_view", "down");
        assertTrue(phone.waitUntil(() -> !swipe.isRefreshing() && !phone.text("tv_applynum").isEmpty(), 10));
    }

    @Test
    public void rollingTextStopsOnceHomeIsDestroyed() {
        Phone phone = Session.main();
        Activity home = phone.current();
        phone.back();   // on a tab the back key ends the app
        assertTrue(home.isDestroyed());
        // Reads the roll counter after the activity is destroyed. A wait longer than one 3 second
        // tick would change it if the roll were still running.
        int rolled = ReflectionHelpers.getField(home, "number");
        phone.waitFor(4);   // the roll ticks every 3 s
        assertEquals(rolled, (int) ReflectionHelpers.getField(home, "number"));
    }

    @Test
    public void hotRowAsksForLoginThenOpensItsDetail() {
        Phone phone = Session.main();
        hot(phone);
        // Without login, row 1 first leads to the login screen. After logging in, the app goes on
        // to row 1's detail.
        phone.item("dai_recyclerview", 1);
        assertTrue(phone.activity() instanceof LoginActivity);
        Session.logIn(phone, "13900005101");
        assertTrue(phone.screen(), phone.waitUntil(() -> "青禾小贷".equals(phone.text("tv_name")), 10));
        assertTrue(phone.activity() instanceof MarketDetailActivity);
    }

    @Test
    public void footerGoesByLoginAndVipAndServiceOpensTheChat() {
        String mobile = "13900005102";
        Phone phone = Session.main();
        // The footer's target depends on state: the login screen when logged out, NotOpenActivity
        // for a user without VIP, and MyVipActivity for a VIP.
        phone.click("im_footer");
        assertTrue(phone.activity() instanceof LoginActivity);
        Session.logIn(phone, mobile);
        phone.click("im_footer");
        assertTrue(phone.screen(), phone.activity() instanceof NotOpenActivity);
        assertTrue(phone.waitUntil(() -> phone.dialog() == null, 5));   // back while it loads closes the loading dialog only
        phone.back();
        vip(mobile);
        // Switching tabs away and back makes home ask /user/selectMy again, which picks up the
        // vipState set by vip().
        phone.click("home_market_index").click("home_home_index");   // back on the tab: /user/selectMy again
        assertTrue(phone.waitUntil(() -> ReflectionHelpers.<Integer>getField(phone.current(), "vipState") == 1, 5));
        phone.click("im_footer");
        assertTrue(phone.screen(), phone.activity() instanceof MyVipActivity);
        assertTrue(phone.waitUntil(() -> phone.dialog() == null, 5));   // back while it loads closes the loading dialog only
        phone.back().click("img_customerService");
        assertTrue(phone.activity() instanceof MQConversationActivity);
        phone.back();
        // a token that has expired logs the home page out
        Phone.backend().dropTokens();
        phone.click("home_market_index").click("home_home_index");
        assertTrue(phone.waitUntil(() -> "false".equals(RuntimeEnvironment.getApplication().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(SPConstants.HAS_LOGGED, "")), 5));
        phone.click("home_market_index").click("home_home_index").click("im_footer");
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
    }

    @Test
    public void detailShowsTheProductAndItsStrategyShareChatAndApply() {
        String mobile = "13900005103";
        Phone phone = Session.mainLoggedIn(mobile);
        hot(phone.click("home_home_index"));
        phone.item("dai_recyclerview", 0);
        assertTrue(phone.screen(), phone.waitUntil(() -> "松果分期".equals(phone.text("tv_name")), 10));
        assertEquals("12%/年", phone.text("tv_daily_rate"));
        assertEquals("参考年利率", phone.text("tv_daily_title"));
        assertEquals("1000-20000元", phone.text("tv_loan_amount"));
        assertEquals("90-360天", phone.text("tv_time_limit"));
        assertEquals("最快120分钟放款", phone.text("tv_lend_speed"));
        assertNotNull(phone.find("im_zhima_credit"));
        assertNull(phone.find("im_once_paid"));
        phone.click("rl_strategy");
        assertWeb(phone, WebViewActivity2.class, "http://api.example/supply/raiders?id=5", "攻略");
        phone.click("rl_back");
        // Each pair gives a view id to tap and the platform name expected in ShareAction.sent.
        // After 0.5 s the dialog must be fully faded in, and after a choice it must be gone.
        String[][] platforms = {{"rl_qq", "QQ"}, {"rl_qzone", "QZONE"}, {"rl_weixin", "WEIXIN"}, {"rl_pengyou", "WEIXIN_CIRCLE"}};
        for (String[] p : platforms) {
            phone.click("rl_share").waitFor(0.5);
            assertEquals(1f, phone.find("rl_dialog_share_root").getAlpha(), 0.01);
            phone.click(p[0]).waitFor(0.5);
            assertEquals(p[1] + " http://api1.lender.example/h5/index.html", ShareAction.sent.get(ShareAction.sent.size() - 1));
            assertNull(phone.find("rl_dialog_share_root"));
        }
        phone.click("rl_service");
        assertTrue(phone.activity() instanceof MQConversationActivity);
        phone.back().click("tv_apply");
        assertTrue(phone.waitUntil(() -> phone.activity() instanceof AgentWebActivity, 10));
        assertWeb(phone, AgentWebActivity.class, "http://api.example/supply/page?id=5", null);
        Object uid = Phone.backend().user(mobile).get("id");   // the stand-in counted the application
        // The apply tap must leave a supply log for this uid and supply 5 in the backend.
        assertTrue(Phone.backend().supplyLogs().stream().anyMatch(l -> ((Number) l.get("uid")).intValue() == (Integer) uid && "5".equals(l.get("supplyId"))));
    }

    @Test
    public void applyWithAnExpiredTokenRefreshesItAndGoesOn() {
        Phone phone = Session.mainLoggedIn("13900005104");
        hot(phone.click("home_home_index"));
        phone.item("dai_recyclerview", 0);
        assertTrue(phone.waitUntil(() -> "松果分期".equals(phone.text("tv_name")), 10));
        // Expiring every token just before apply checks that the screen renews the token and still
        // opens the web page.
        Phone.backend().dropTokens();
        phone.click("tv_apply");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof AgentWebActivity, 10));
    }

    /** The hot list, once its four rows are laid out. */
    private static RecyclerView hot(Phone phone) {
        // Four children means every hot row is laid out, not only the first.
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("dai_recyclerview") != null
                && ((RecyclerView) phone.find("dai_recyclerview")).getChildCount() == 4, 10));
        return (RecyclerView) phone.find("dai_recyclerview");
    }

    /** Binds row 0 to a new row view until its logo shows, then row 1 to that same view, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder reused(Phone phone, RecyclerView.Adapter adapter) {
        // A bare FrameLayout serves as the parent for inflation, with view type 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(phone.activity()), 0);
        ImageView logo = holder.itemView.findViewById(R.id.im_picture);
        adapter.onBindViewHolder(holder, 0);
        // Waiting for row 0's logo means its picture load has finished, so a late arrival cannot
        // fill the view after row 1 is bound. settle then lets row 1's binding work finish.
        assertTrue(phone.waitUntil(() -> logo.getDrawable() != null, 10));
        adapter.onBindViewHolder(holder, 1);
        phone.settle();
        return holder;
    }

    static void assertWeb(Phone phone, Class<?> type, String url, String title) {
        assertTrue(phone.screen(), type.isInstance(phone.activity()));
        // Compares the WebView's last loaded URL. The title is checked only when one is given.
        assertEquals(url, shadowOf((WebView) phone.find("webview")).getLastLoadedUrl());
        if (title != null) {
            assertEquals(title, phone.text("tv_title"));
        }
    }

    /** Makes the user a VIP, paid, as the pay screen's result reports it to the server. */
    static void vip(String mobile) {
        Map<String, Object> user = Phone.backend().user(mobile);
        String uid = String.valueOf(user.get("id")), token = (String) user.get("token");
        IServiceAPI api = Api.getInstance().getGankService();
        // Calls openVip, then notifyByClient with state "1" as the payment result. Each call
        // blocks for its answer, so the user is a paid VIP when the method returns.
        api.openVip(token, uid, sign("uid", uid)).toBlocking().first();
        api.notifyByClient(token, uid, sign("state", "1", "uid", uid), "1").toBlocking().first();
    }

    /**
     * The arguments alternate keys and values; an odd count throws on kv[i + 1]. For example,
     * sign("uid", "7") builds {uid=7}, sorts it with SortKeyUtil and returns the MD5 of its string
     * form.
     */
    static String sign(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return TGmd5.getMD5(SortKeyUtil.sortKeys(map).toString());
    }
}
