/*
 * Covers the loan market tab, the RecommendDaiActivity lists behind the home tiles, and
 * MoreStategyActivity: row counts, paging by dragging, filters, placeholders, and opening a row.
 * The assertions expect four rows a page, so counts of 4, 8 and 12 stand for pages one to three,
 * and a pull past page three adds nothing. The backend hooks answerNext and setOffShelf force one
 * failed answer or an empty catalogue, and setOffShelf is reset in finally. The helpers rows, row
 * and pull all reach the RecyclerView inside the XRecycleview named recycler_view. rows returns -1
 * when no list exists, so waits keep polling; row scrolls and settles before reading a bound
 * title.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MarketDetailActivity;
import com.daldetec.taomihua.activity.RecommendDaiActivity;
import com.daldetec.taomihua.activity.WebViewActivity2;
import com.daldetec.taomihua.adapter.StategyMsgAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.UntilOkHttp;
import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.Phone;

/** The loan market, the category lists from the home tiles and the more-strategies list: tabs, filter, paging, placeholders, row to detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketListsTest {

    @Test
    public void aReusedStrategyRowDropsTheLogoBefore() {
        Phone phone = Session.main();
        StategyMsgAdapter adapter = new StategyMsgAdapter(phone.activity());
        // The data is wrapped in ArrayList and HashMap so the adapter gets mutable collections
        // rather than the immutable ones List.of and Map.of return.
        adapter.setData(new ArrayList<>(List.of(new HashMap<>(Map.of("supplyName", "松果分期", "intro", "快", "logo", "/logo/a.png")),
                new HashMap<>(Map.of("supplyName", "青禾小贷", "intro", "稳")))));
        // Only the first map has a logo key, so any drawable in the second row's picture could
        // only be left over from the first.
        RecyclerView.ViewHolder holder = HomePageTest.reused(phone, adapter);   // row 1 has no logo
        assertNull(((ImageView) holder.itemView.findViewById(R.id.im_picture)).getDrawable());
    }

    @Test
    public void marketTabsPageAndOpenARowThroughLogin() {
        Phone phone = Session.main().click("home_market_index");
        assertEquals("贷款超市", phone.text("tv_title"));
        assertEquals("上班族", phone.text("tv_work"));   // the labels come from the cached switch
        // The first page has four rows.
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        assertEquals("松果分期", row(phone, 0));
        // Each pull up loads the next four rows: 4 becomes 8, then 12.
        pull(phone, true);
        assertEquals(8, rows(phone));
        pull(phone, true);
        assertEquals(12, rows(phone));
        // Toasts shown so far, compared after the extra pull to prove it raised none.
        int toasts = ShadowToast.shownToastCount();
        pull(phone, true);   // past the last page load more is off: no request, no "已经到底了"
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The rl_white filter reloads from page one, so four rows with a different first product,
        // and colours its label #ff0000.
        phone.click("rl_white");
        assertTrue(phone.waitUntil(() -> rows(phone) == 4 && "银杏小额".equals(row(phone, 0)), 10));
        assertEquals(Color.parseColor("#ff0000"), ((TextView) phone.find("tv_white")).getCurrentTextColor());
        // The view_all view is absent on the market screen.
        assertNull(phone.find("view_all"));
        // Tapping row 1 while logged out goes through login first, then opens that product's
        // detail.
        phone.item("recycler_view", 1);
        assertTrue(phone.activity() instanceof LoginActivity);
        Session.logIn(phone, "13900005201");
        assertTrue(phone.screen(), phone.waitUntil(() -> "枫叶周转".equals(phone.text("tv_name")), 10));
        assertTrue(phone.activity() instanceof MarketDetailActivity);
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        Phone phone = Session.main().click("home_market_index");
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        // A null next answer for the list path is what the test counts as the page 2 failure.
        Phone.backend().answerNext("/supply/selectListAll", null);
        pull(phone, true);   // page 2 fails
        // The failed page added no rows.
        assertEquals(4, rows(phone));
        pull(phone, true);
        pull(phone, true);
        // Had the page number moved past the failed page, the next pulls would fetch page 3 and
        // then nothing, ending at 8; 12 shows page 2 was asked for again.
        assertEquals(12, rows(phone));   // pages 2 and 3, none skipped
    }

    @Test
    public void aRefreshTakesTheOldRowsOffBeforeTheNewPageComes() {
        // The im_phone_idcard tile opens the 全部 category list.
        Phone phone = Session.main().click("im_phone_idcard");
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        phone.item("recycler_view", 0);
        assertTrue(phone.activity() instanceof LoginActivity);
        Phone.backend().answerNext("/supply/selectListAll", "9");   // a code no callback takes: the page is still to come
        phone.back().back();   // out of the login, then the loading dialog
        // The reload begun on return has already emptied the adapter, so position 0 has no holder
        // while its page is held back.
        assertNull(list(phone).findViewHolderForAdapterPosition(0));   // no old row left to tap
        phone.click("rl_back").click("home_market_index");   // the market tab, the same on its return
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        Phone.backend().answerNext("/supply/selectListAll", "9");
        // Leaving the market tab and coming back starts another held reload; back then closes its
        // loading dialog.
        phone.click("home_home_index").click("home_market_index").back();
        assertNull(list(phone).findViewHolderForAdapterPosition(0));
    }

    @Test
    public void marketShowsTheNoNetworkAndEmptyPlaceholdersAndRetries() {
        Phone phone = Session.main().click("home_market_index");
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        // The first network the connectivity service reports is marked disconnected, so the app's
        // next load sees no network.
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()[0];
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        // The rl_speed filter triggers a reload while offline.
        phone.click("rl_speed");
        assertTrue(phone.waitUntil(() -> phone.find("rl_net_empty") != null, 10));
        // Only the no-network placeholder shows, not the empty-list one.
        assertNull(phone.find("rl_empty"));
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // Off shelf, the backend returns no products, so the retry below ends on the empty
        // placeholder; finally turns it back off even if an assertion fails.
        Phone.backend().setOffShelf(true);
        try {
            phone.click("rl_net_empty");
            assertTrue(phone.waitUntil(() -> phone.find("rl_empty") != null, 10));
            assertNull(phone.find("rl_net_empty"));
        } finally {
            Phone.backend().setOffShelf(false);
        }
        // The empty placeholder is tappable too, and its reload brings back the four products.
        phone.click("rl_empty");
        assertTrue(phone.waitUntil(() -> rows(phone) == 4 && phone.find("rl_empty") == null, 10));
    }

    @Test
    public void claimFilterShowsForAVipAndHidesClaimedProducts() throws IOException {
        String mobile = "13900005202";
        Phone phone = Session.mainLoggedIn(mobile);
        phone.click("home_market_index");
        // For a user who is not a VIP the claim filter rl_search is absent.
        assertTrue(phone.waitUntil(() -> phone.find("rl_search") == null, 5));   // not a VIP
        HomePageTest.vip(mobile);
        Map<String, Object> user = Phone.backend().user(mobile);
        String uid = String.valueOf(user.get("id"));
        // Supply 5 is logged as applied for, with a sign over supplyId and uid built the same way
        // as in the claim post.
        Api.getInstance().getGankService().addSupplyLog((String) user.get("token"), uid, "5", HomePageTest.sign("supplyId", "5", "uid", uid))
                .toBlocking().first();   // applied there, so the claim stands whenever it is reviewed
        // One empty temp file is sent as all three pictures that the claim form carries.
        File shot = File.createTempFile("claim", ".png");   // a claim on 松果分期, as the claim screen files it
        // Both callbacks are empty; the test waits on the backend's claim list instead of on this
        // response.
        UntilOkHttp.postAsyn("http://api.example/compensate/save", new UntilOkHttp.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String result, int code) {
            }
        }, new File[]{shot, shot, shot}, new String[]{"indexFile", "rejectFile", "rejectSmsFile"}, new UntilOkHttp.Param("uid", uid),
                new UntilOkHttp.Param("supplyId", "5"), new UntilOkHttp.Param("sign", HomePageTest.sign("supplyId", "5", "uid", uid)));
        // The backend keeps uid as a number, so it is turned into a string through intValue before
        // comparing.
        assertTrue(phone.waitUntil(() -> Phone.backend().claims().stream().anyMatch(c -> "5".equals(c.get("supplyId"))
                && uid.equals(String.valueOf(((Number) c.get("uid")).intValue()))), 10));
        // Leaving the market and coming back reloads it with the new member and claim state.
        phone.click("home_home_index").click("home_market_index");
        assertTrue(phone.waitUntil(() -> phone.find("rl_search") != null && rows(phone) == 4, 10));
        // The filter starts on 未理赔, which leaves out the claimed product; tapping it switches to
        // 全部, where that product is first again.
        assertEquals("未理赔", phone.text("tv_search"));
        assertEquals("青禾小贷", row(phone, 0));   // the claimed 松果分期 is left out
        phone.click("rl_search");
        assertTrue(phone.waitUntil(() -> "松果分期".equals(row(phone, 0)), 10));
        assertEquals("全部", phone.text("tv_search"));
    }

    @Test
    public void homeTilesOpenTheirCategoryListsWhichPageAndOpenRows() {
        Phone phone = Session.mainLoggedIn("13900005203");
        phone.click("home_home_index");
        // Each entry holds the tile's view key, the list title it must open, and the product
        // expected in row 0.
        String[][] tiles = {{"im_phone_idcard", "全部", "松果分期"}, {"im_check_credit", "最新口子", "银杏小额"},
                {"im_high_pass", "最黑口子", "青禾小贷"}, {"im_ten_min", "最快口子", "竹林速借"}, {"tv_hot_more", "热门推荐", "松果分期"}};
        for (String[] tile : tiles) {
            phone.click(tile[0]);
            assertTrue(phone.activity() instanceof RecommendDaiActivity);
            assertEquals(tile[1], phone.text("tv_title"));
            assertTrue(tile[1], phone.waitUntil(() -> rows(phone) > 0 && tile[2].equals(row(phone, 0)), 10));
            // rl_back returns to the home tab before the next tile is tapped.
            phone.click("rl_back");
        }
        phone.click("im_phone_idcard");
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        pull(phone, true);
        pull(phone, true);
        pull(phone, true);
        // Three pulls but twelve rows: the third pull past the last page added none.
        assertEquals(12, rows(phone));
        // The name is read before tapping, since the detail screen replaces the list.
        String name = row(phone, 9);
        phone.item("recycler_view", 9);
        // The user is already logged in, so the row opens its detail directly and the detail's
        // name equals the row's title.
        assertTrue(phone.screen(), phone.waitUntil(() -> name.equals(phone.text("tv_name")), 10));
    }

    @Test
    public void moreStrategiesListsPagesAndOpensRowsAndStrategies() {
        // MoreStategyActivity is started with a title extra, which becomes its header text.
        Phone phone = Session.main().start("MoreStategyActivity", "title=更多攻略");
        assertEquals("更多攻略", phone.text("tv_title"));
        assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone) == 4, 10));
        // No loading dialog is left once the first page is in.
        assertNull(phone.dialog());
        assertEquals("松果分期", row(phone, 0));
        pull(phone, true);
        pull(phone, true);
        assertEquals(12, rows(phone));
        pull(phone, false);   // pull to refresh: page 1 again
        // Refresh replaces the rows rather than appending: 12 drops back to 4.
        assertTrue(phone.waitUntil(() -> rows(phone) == 4, 10));
        phone.click("rl_stategy");
        // The strategy entry opens WebViewActivity2 on the raiders page for supply id 5.
        HomePageTest.assertWeb(phone, WebViewActivity2.class, "http://api.example/supply/raiders?id=5", null);
        // A row opened while logged out goes through login, then to that product's detail.
        phone.click("rl_back").item("recycler_view", 0);
        assertTrue(phone.activity() instanceof LoginActivity);
        Session.logIn(phone, "13900005204");
        assertTrue(phone.screen(), phone.waitUntil(() -> "松果分期".equals(phone.text("tv_name")), 10));
    }

    private static RecyclerView list(Phone phone) {
        // Throws if recycler_view is not on screen, so code that may run before the list exists
        // goes through rows instead.
        return ((XRecycleview) phone.find("recycler_view")).getRecyclerView();
    }

    static int rows(Phone phone) {
        // -1 marks a missing list, so a wait such as rows == 4 stays false until the list appears.
        return phone.find("recycler_view") == null ? -1 : list(phone).getAdapter().getItemCount();
    }

    /** The title of row n, as the list binds it. */
    private static String row(Phone phone, int n) {
        RecyclerView list = list(phone);
        list.scrollToPosition(n);
        // The scroll must be laid out before the holder can be looked up; the method returns null
        // if row n is still not bound.
        phone.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A finger dragging the list's refresh layout up at the list's end (load more) or down at its top (refresh). */
    static void pull(Phone phone, boolean up) {
        // The one-second wait after every pull lets callers read counts directly without polling.
        phone.pull("recycler_view", up ? "up" : "down").waitFor(1);
    }
}
