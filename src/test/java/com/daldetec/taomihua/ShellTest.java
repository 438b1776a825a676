/*
 * Runs the shell-mode screens through Phone: the ShellMainActivity tab host, the home page with
 * its posts and banners, the three type lists and their details, the circle, posting with a
 * picture, and news. Before and After flip the backend's shell switch around every test, so each
 * one launches into shell mode and later classes do not. Several tests use the backend's
 * answerNext to fail one request, or the IO scheduler hook to hold answers, to check paging and
 * screens that close early. The helpers rows and row accept either a RecyclerView or a wrapper
 * holding recyclerView_indicator. item reads ListView rows through their adapter, link reads the
 * web screen's URL, and offline switches the default network.
 */
package com.daldetec.taomihua;

import static com.daldetec.taomihua.Session.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MineActivity;
import com.daldetec.taomihua.activity.NewsActivity;
import com.daldetec.taomihua.activity.ShellCircleActivity;
import com.daldetec.taomihua.activity.ShellCircleDetailActivity;
import com.daldetec.taomihua.activity.ShellHomeActivity;
import com.daldetec.taomihua.activity.ShellInvestDetailActivity;
import com.daldetec.taomihua.activity.ShellMainActivity;
import com.daldetec.taomihua.activity.ShellProjectDetailActivity;
import com.daldetec.taomihua.activity.ShellSaveActivity;
import com.daldetec.taomihua.activity.ShellTypeActivity;
import com.daldetec.taomihua.api.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import start.Phone;

/** Shell mode: the tab host, home, type lists and details, the circle, posting, and news. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void shellOn() {
        // Every test in this class starts in shell mode.
        Phone.backend().setShell(true);
    }

    @After
    public void shellOff() {
        // Runs even when a test fails, so tests in other classes are not left in shell mode.
        Phone.backend().setShell(false);
    }

    @Test
    public void tabsAndTheCentreButtonThatAsksForLoginFirst() {
        Phone phone = Session.main();
        assertTrue(phone.activity() instanceof ShellMainActivity);
        // The host's first child is the shell home page.
        assertTrue(phone.current() instanceof ShellHomeActivity);
        assertTrue(phone.click("home_market_index").current() instanceof ShellCircleActivity);
        assertTrue(phone.click("home_news_index").current() instanceof NewsActivity);
        assertTrue(phone.click("home_my_index").current() instanceof MineActivity);
        // The centre button asks for login first while logged out.
        assertTrue(phone.click("img_shell").activity() instanceof LoginActivity);
        Session.logIn(phone, "13900009101");
        assertTrue(phone.current() instanceof MineActivity);   // the tab stays
        // Logged in, the centre button opens the posting screen.
        assertTrue(phone.click("img_shell").activity() instanceof ShellSaveActivity);
    }

    @Test
    public void homeShowsPostsAndBannersAndItsTilesOpenTheThreeTypes() {
        Phone phone = Session.main();
        // The home page lists four recommended posts.
        assertTrue(phone.waitUntil(() -> rows(phone, "recyclerview") == 4, 5));   // the recommended posts
        ViewPager pager = (ViewPager) phone.find("viewpager");
        // Three dots stand for three banners.
        assertEquals(3, ((ViewGroup) phone.find("ly_dots")).getChildCount());
        assertNull(phone.find("im_picbanner"));
        // The index steps forward from the current page to the next multiple of three, which the
        // test takes as the first banner: current 4 gives 2, current 0 gives 0.
        phone.item("viewpager", (3 - pager.getCurrentItem() % 3) % 3);   // the first banner
        assertEquals("http://api.example/info/activity?id=6", link(phone));
        // Session.back leaves the web screen and waits out the home reload.
        back(phone);
        // The first post's text is saved and then blanked in the view, so only a reload can bring
        // it back.
        String first = row(phone, "recyclerview", 0, R.id.tv_content);
        ((TextView) ((RecyclerView) phone.find("recyclerview")).getChildAt(0).findViewById(R.id.tv_content)).setText("");
        phone.pull("swipe_view", "down");   // refilled by the reload
        // The wait needs both the refresh to finish and the saved text to be restored.
        assertTrue(phone.waitUntil(() -> !((SwipeRefreshLayout) phone.find("swipe_view")).isRefreshing()
                && first.equals(row(phone, "recyclerview", 0, R.id.tv_content)), 5));
        assertEquals(4, rows(phone, "recyclerview"));   // replaced, not appended
        // The tiles ll_home1 to ll_home3 open ShellTypeActivity with these titles in order.
        String[] titles = {"投资人", "机构", "融资项目"};
        for (int i = 0; i < 3; i++) {
            phone.click("ll_home" + (i + 1));
            assertTrue(phone.activity() instanceof ShellTypeActivity);
            assertEquals(titles[i], phone.text("tv_title"));
            back(phone);
        }
    }

    @Test
    public void typeListsPageAndSortAndOpenTheirDetails() {
        Phone phone = Session.main().click("ll_home1");
        // The 投资人 list holds 8 rows on page one.
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8, 5));
        phone.pull("recycler_view", "up");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 9, 5));   // page 2, the last
        // A further pull after the last page adds nothing, so the count stays 9.
        phone.pull("recycler_view", "up").waitFor(1);
        assertEquals(9, rows(phone, "recycler_view"));
        phone.item("recycler_view", 0);
        assertTrue(phone.activity() instanceof ShellInvestDetailActivity);
        // Two backs are needed: one leaves the detail, then one leaves the type list for home.
        back(back(phone)).click("ll_home3");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 4, 5));
        // The project list starts newest first; rl_hot re-sorts it by follows.
        assertEquals("小象识字", row(phone, "recycler_view", 1, R.id.tv_name));   // newest first
        phone.click("rl_hot");
        assertTrue(phone.waitUntil(() -> "石磨豆坊".equals(row(phone, "recycler_view", 1, R.id.tv_name)), 5));   // most followed
        phone.item("recycler_view", 1);
        assertTrue(phone.activity() instanceof ShellProjectDetailActivity);
        // The project detail's own title.
        assertEquals("项目详情", phone.text("tv_title"));
    }

    @Test
    public void detailsShowMembersCasesAndHistoryEvenWithoutCases() {
        Phone phone = Session.main().click("ll_home1");
        phone.waitUntil(() -> rows(phone, "recycler_view") > 0, 5);
        phone.item("recycler_view", 0);
        // The investor detail shows his name, one project gained, and that project in its list.
        assertTrue(phone.waitUntil(() -> "林晓岚".equals(phone.text("tv_name")), 5));
        assertEquals("收获项目：1", phone.text("tv_num"));
        // item builds the row through the adapter, so it does not depend on the ListView's layout.
        assertEquals("小象识字", item(phone, "listview", 0, R.id.tv_name));   // the project invested in
        back(back(phone)).click("ll_home3");
        phone.waitUntil(() -> rows(phone, "recycler_view") > 0, 5);
        phone.item("recycler_view", 0);
        assertTrue(phone.waitUntil(() -> "邻里菜篮".equals(phone.text("tv_name")), 5));
        // The project detail lists its team in listview and its financing history in listview2.
        assertEquals("高敏", item(phone, "listview", 1, R.id.tv_name));   // team
        assertEquals("300万美元", item(phone, "listview2", 1, R.id.tv_money));   // financing history
        assertEquals("2024-04-20", item(phone, "listview2", 1, R.id.tv_createTime));
        back(back(phone)).click("ll_home2");
        phone.waitUntil(() -> rows(phone, "recycler_view") > 0, 5);
        phone.item("recycler_view", 0);   // 新芽基金: members, no cases (a null list)
        assertTrue(phone.screen(), phone.waitUntil(() -> "新芽基金".equals(phone.text("tv_name")), 5));
        assertEquals("机构详情", phone.text("tv_title"));
        // An institution whose case list is null still opens, with an empty first list and its
        // members in the second.
        assertEquals(0, ((ListView) phone.find("listview")).getCount());
        assertEquals("周航", item(phone, "listview2", 0, R.id.tv_name));
    }

    @Test
    public void circleListsPageAndADetailShowsItsOwnCounts() {
        Phone phone = Session.main().click("home_market_index");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8, 5));
        // The circle lists eight posts on page one, the most liked first.
        assertEquals("陈国栋", row(phone, "recycler_view", 0, R.id.tv_name));   // most liked first
        phone.pull("recycler_view", "up");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") > 8, 5));
        phone.item("recycler_view", 0);
        assertTrue(phone.activity() instanceof ShellCircleDetailActivity);
        // The detail shows the likes, comments and views of the post tapped.
        assertEquals("120 赞", phone.text("tv_likeCount"));
        assertEquals("31 评论", phone.text("tv_comment"));
        assertEquals("1890 看过", phone.text("tv_browse"));
        // rl_trends switches to newest first, so row 0 must no longer be the most-liked post.
        back(phone).click("rl_trends");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8
                && !"托育最难的是信任，家长开放日比任何广告都有用。".equals(row(phone, "recycler_view", 0, R.id.tv_content)), 5));   // newest first
    }

    @Test
    public void emptyPlaceholdersReloadWhenTapped() {
        Phone phone = Session.main();
        // Every offline switch sits inside try so finally can restore the network.
        offline(true);
        try {
            phone.click("home_market_index");
            assertTrue(phone.waitUntil(() -> phone.find("rl_net_empty") != null, 5));
            offline(false);
            // The placeholder retries once the network is back, and goes away when rows arrive.
            phone.click("rl_net_empty");
            assertTrue(phone.waitUntil(() -> phone.find("rl_net_empty") == null && rows(phone, "recycler_view") > 0, 5));
            offline(true);
            // The same placeholder and retry are checked on the 机构 type list.
            phone.click("home_home_index").click("ll_home2");
            assertTrue(phone.waitUntil(() -> phone.find("rl_net_empty") != null, 5));
            offline(false);
            phone.click("rl_net_empty");
            assertTrue(phone.waitUntil(() -> phone.find("rl_net_empty") == null && rows(phone, "recycler_view") > 0, 5));
        } finally {
            offline(false);
        }
    }

    @Test
    public void postWithAPictureAppearsInTheCircleAndLeavingAsksFirst() throws IOException {
        // Logged out, the centre button leads to login; the later tap then opens the posting
        // screen.
        Phone phone = Session.main().click("img_shell");
        Session.logIn(phone, "13900009102");
        // Submitting with no content leaves the screen as it is.
        phone.click("img_shell").click("tv_submit");
        assertTrue(phone.activity() instanceof ShellSaveActivity);   // no content: stays
        phone.type("et_content", "周末去看了社区菜场").click("tv_submit");
        assertTrue(phone.activity() instanceof ShellSaveActivity);   // no picture: stays
        // The picture comes from the camera choice, fed a generated PNG; img_jia disappears once a
        // picture is set.
        phone.click("rl_img").click("camera").pick(png());
        assertTrue(phone.waitUntil(() -> phone.find("img_jia") == null, 5));
        phone.click("tv_submit");
        assertTrue(phone.waitUntil(() -> phone.activity() instanceof ShellMainActivity, 5));
        // The newest post on the backend is taken as the one just sent.
        Map<String, Object> post = last(Phone.backend().posts());
        assertEquals("周末去看了社区菜场", post.get("content"));
        // The post's uid is narrowed with intValue so it compares equal to the user's Integer id.
        assertEquals(Phone.backend().user("13900009102").get("id"), ((Number) post.get("uid")).intValue());
        // The uploaded picture must be stored and non-empty.
        assertTrue(Phone.backend().upload((String) post.get("image")).length > 0);
        // The circle tab is opened and its loading dialog waited out before switching to newest
        // first.
        phone.click("home_market_index").waitUntil(() -> phone.dialog() == null, 5);
        phone.click("rl_trends");
        assertTrue(phone.waitUntil(() -> "周末去看了社区菜场".equals(row(phone, "recycler_view", 0, R.id.tv_content)), 5));
        // Going back with typed content asks whether to discard; cancle keeps the screen, while
        // tv_close with yes leaves it.
        phone.click("img_shell").type("et_content", "不发了").back();
        assertEquals("放弃本次编辑？", phone.text("text1"));
        phone.click("cancle");
        assertTrue(phone.activity() instanceof ShellSaveActivity);
        phone.click("tv_close").click("yes");
        assertTrue(phone.activity() instanceof ShellMainActivity);
    }

    @Test
    public void newsTabsPageAndAReadIsCountedBeforeThePageOpens() {
        Phone phone = Session.main().click("home_news_index");
        // The news list holds four rows on page one, and its banner shows two dots.
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 4, 5));
        assertEquals(2, ((ViewGroup) phone.find("ly_dots")).getChildCount());
        phone.pull("recycler_view", "up");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 5, 5));
        // The read count is parsed from text such as "12阅读", which gives 12.
        int read = Integer.parseInt(row(phone, "recycler_view", 0, R.id.tv_readnum).replace("阅读", ""));
        // Opening a row shows its detail page in the web screen.
        phone.item("recycler_view", 0).waitUntil(() -> phone.activity() instanceof AgentWebActivity, 5);
        assertEquals("http://news-api.example/info/newsdetail?id=1", link(phone));
        // The rl_financial category shows its own first article.
        back(phone).click("rl_financial");
        assertTrue(phone.waitUntil(() -> "工资到账后先做这三件事".equals(row(phone, "recycler_view", 0, R.id.tv_content)), 5));
        phone.click("rl_hot");
        // Sorted by rl_hot, the row opened before shows one more read: 12阅读 becomes 13阅读, so the
        // read was counted before its page opened.
        assertTrue(phone.waitUntil(() -> ((read + 1) + "阅读").equals(row(phone, "recycler_view", 0, R.id.tv_readnum)), 5));
    }

    @Test
    public void aFailedNewsLoadMoreAsksForThatPageAgain() {
        Phone phone = Session.main().click("home_news_index");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 4, 5));
        // Page 2 is made to fail; five rows after the next pull show page 2 was fetched again, not
        // skipped for page 3.
        Phone.backend().answerNext("/info/getnewslist", null);
        phone.pull("recycler_view", "up").waitFor(1);   // page 2 fails
        phone.pull("recycler_view", "up");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 5, 5));   // page 2, not 3
    }

    @Test
    public void aDetailLeftBeforeItsAnswerTakesNoAnswerAfterwards() {
        Phone phone = Session.main().click("ll_home1");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") > 0, 5));
        // While the IO hook returns the TestScheduler, work scheduled on it waits until
        // triggerActions; finally removes the hook so later requests run normally.
        TestScheduler held = new TestScheduler();   // requests wait until let go
        RxJavaHooks.setOnIOScheduler(io -> held);
        try {
            phone.item("recycler_view", 0);
            assertTrue(phone.activity() instanceof ShellInvestDetailActivity);
            // The first back closes the loading dialog and the second closes the detail, all
            // before any answer arrives.
            phone.back().back();   // the loading dialog, then the screen
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        // This setting makes a failure send an error log, so a late callback that fails would be
        // counted.
        Api.getInstance().isOne = true;   // a failure now sends an error log
        int logs = Phone.backend().errorLogs().size();
        // The held answers are let go only now, after the detail has closed.
        held.triggerActions();   // the answers come after the detail closed
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") > 0, 5));
        phone.waitFor(1);
        // An unchanged error-log count shows no late answer for the closed detail failed.
        assertEquals(logs, Phone.backend().errorLogs().size());   // no picture load for the closed detail failed
    }

    @Test
    public void aProjectShownAgainListsEachMemberOnce() {
        Phone phone = Session.main().click("ll_home3");
        phone.waitUntil(() -> rows(phone, "recycler_view") > 0, 5);
        phone.item("recycler_view", 0);
        assertTrue(phone.waitUntil(() -> "邻里菜篮".equals(phone.text("tv_name")), 5));
        // Another activity on top and a return make the detail reload; two rows in each list show
        // the reload replaced the members rather than adding them again.
        back(phone.start("AboutActivity"));   // the detail shows again and reloads
        assertTrue(phone.activity() instanceof ShellProjectDetailActivity);
        assertEquals(2, ((ListView) phone.find("listview")).getCount());
        assertEquals(2, ((ListView) phone.find("listview2")).getCount());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        Phone phone = Session.main().click("home_market_index");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8, 5));
        // The circle list and the investor list both fail one load-more; the dialog is waited out
        // before the retry, which must fetch page 2 again.
        Phone.backend().answerNext("/information/findList", null);
        phone.pull("recycler_view", "up").waitUntil(() -> phone.dialog() == null, 5);
        phone.pull("recycler_view", "up");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") > 8, 5));   // page 2, not 3
        phone.click("home_home_index").click("ll_home1");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8, 5));
        Phone.backend().answerNext("/invest/selectList", null);
        phone.pull("recycler_view", "up").waitUntil(() -> phone.dialog() == null, 5);
        phone.pull("recycler_view", "up");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 9, 5));
    }

    @Test
    public void scrollingWhileAListReloadsBindsNoRowItNoLongerHolds() {
        Phone phone = Session.main().click("home_market_index");
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8, 5));
        // performClick starts the other tab's load, and the scroll runs on the inner list while
        // that reload is pending; the test passes if the list ends with eight rows.
        phone.find("rl_trends").performClick();   // the other tab loads while the list still moves
        ((RecyclerView) phone.find("recycler_view").findViewById(R.id.recyclerView_indicator)).scrollBy(0, 2000);
        assertTrue(phone.waitUntil(() -> rows(phone, "recycler_view") == 8, 5));
    }

    /**
     * The key may name the RecyclerView itself or a wrapper holding recyclerView_indicator; -1
     * means no list or no adapter yet, so waits keep polling.
     */
    private static int rows(Phone phone, String key) {
        View list = phone.find(key);
        RecyclerView recycler = list instanceof RecyclerView ? (RecyclerView) list
                : list == null ? null : (RecyclerView) list.findViewById(R.id.recyclerView_indicator);
        return recycler == null || recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private static String row(Phone phone, String key, int n, int id) {
        View list = phone.find(key);
        // Unlike rows, this throws if the view is missing.
        RecyclerView recycler = list instanceof RecyclerView ? (RecyclerView) list : (RecyclerView) list.findViewById(R.id.recyclerView_indicator);
        recycler.scrollToPosition(n);
        phone.settle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
        // Returns null when row n is still not bound after the scroll and settle.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String item(Phone phone, String key, int n, int id) {
        ListView list = (ListView) phone.find(key);
        // The adapter's getView is called with a null convertView, so the row is built fresh even
        // if it is off screen.
        View row = list.getAdapter().getView(n, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The page the app opened in its web screen. */
    private static String link(Phone phone) {
        Activity web = phone.activity();
        assertTrue(String.valueOf(web), web instanceof AgentWebActivity);
        return web.getIntent().getStringExtra("linkUrl");
    }

    private static Map<String, Object> last(List<Map<String, Object>> l) {
        // Fails outright on an empty list instead of throwing an index error.
        assertTrue(l.size() > 0);
        return l.get(l.size() - 1);
    }

    private static File png() throws IOException {
        // The picture is a 40 by 30 bitmap filled with one opaque colour and saved as a PNG temp
        // file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc4444);
        File file = File.createTempFile("post", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Takes the networks away, as on a phone with no signal, or gives them back. */
    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the default network inactive when off is true and active again when it is false.
        shadowOf(cm).setDefaultNetworkActive(!off);
    }
}
