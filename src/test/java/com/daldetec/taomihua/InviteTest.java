/*
 * Covers the invitation screens through the Phone harness: the invite-code page and its shared
 * register link, the invite page with bounty, rules and records, and the records list with its
 * totals, tabs and paging. Invitees are created by registering through a user's invite link. A
 * member is made by logging in through the API and calling MineTest.member. The records list shows
 * 8 rows at first, and a pull up from its end asks for the next page. One test makes a page answer
 * fail and checks that the next pull still brings it; another expires tokens before opening the
 * records.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.InvitateActivity;
import com.daldetec.taomihua.activity.InvitateRecordActivity;
import com.daldetec.taomihua.api.Api;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import start.Phone;

/** The invite-code page, the invite page, and the invite records with their counts, tabs and pages. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * The last entry of ShareAction.sent, in the form platform name, a space, then the URL.
     */
    private static String lastShare() {
        return ShareAction.sent.get(ShareAction.sent.size() - 1);
    }

    private static RecyclerView.Adapter<?> rows(Phone phone) {
        return ((RecyclerView) phone.find("recyclerView_indicator")).getAdapter();
    }

    /** The register page link that a user's shared invitation opens. */
    private static String inviteLink(String mobile) {
        // Builds the link from the backend's stored invitationCode for that user.
        return "http://share.example/h5/register.html?invitationCode=" + Phone.backend().user(mobile).get("invitationCode");
    }

    /** The finger pulls the list up from its end, asking for the next page. */
    private static void pullUp(Phone phone) {
        phone.pull("tfl_indicator", "up");
    }

    @Test
    public void inviteCodeShowsCodeAndCountAndSharesTheRegisterLink() {
        String mobile = "13700066011";
        Phone phone = Session.mainLoggedIn(mobile).click("rl_invate");
        String code = (String) Phone.backend().user(mobile).get("invitationCode");
        assertTrue(phone.screen(), phone.waitUntil(() -> code.equals(phone.text("tv_invate_code")), 5));
        assertEquals("0", phone.text("tv_countAll"));
        assertEquals("邀请好友成为会员，每个奖励20元。", phone.text("tv_money"));
        phone.click("tv_invate").click("rl_qq");
        assertEquals("QQ http://share.example/h5/register.html?invitationCode=" + code, lastShare());
        // substring(3) drops the "QQ " prefix and registers a new user through the bare link.
        Phone.register(lastShare().substring(3), "13700066012");
        phone.click("ll_invate_record");
        assertTrue(phone.screen(), phone.waitUntil(() -> "1人".equals(phone.text("tv_all_num")), 5));
        assertTrue(phone.waitUntil(() -> rows(phone) != null && rows(phone).getItemCount() == 1, 5));
        // The invitee's mobile is shown with its middle four digits masked.
        assertEquals("邀请用户137****6012", phone.text("tv_userid"));
        assertEquals("奖金在路上", phone.text("tv_state"));
    }

    @Test
    public void invitePageShowsTheBountyAndRulesAndSharesTheLink() {
        String mobile = "13700066013";
        Phone phone = Session.mainLoggedIn(mobile).start("InvitateActivity");
        assertTrue(phone.screen(), phone.waitUntil(() -> "20".equals(phone.text("tv_money")), 5));
        assertEquals("0", phone.text("tv_bouns"));
        phone.click("rl_invate_friend").click("rl_weixin");
        assertEquals("WEIXIN http://api.example/h5/register.html?invitationCode=" + Phone.backend().user(mobile).get("invitationCode"), lastShare());
        phone.click("tv_rules");
        assertTrue(phone.screen(), phone.activity() instanceof AgentWebActivity);
        // The rules page URL travels to the web activity in the linkUrl extra.
        assertEquals("http://api.example/withdrawals/getRule", phone.activity().getIntent().getStringExtra("linkUrl"));
        phone.back().click("rl_invate_record");
        assertTrue(phone.screen(), phone.activity() instanceof InvitateRecordActivity);
        // With no invitees yet, the records show their empty view.
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("rl_empty") != null, 5));
        phone.back();
        assertTrue(phone.activity() instanceof InvitateActivity);
    }

    @Test
    public void recordsCountEachTabAndPageItsList() throws Exception {
        String mobile = "13700066020";
        Phone phone = Session.mainLoggedIn(mobile);
        String link = inviteLink(mobile);
        // String.format pads 20 + i to two digits, so the ten invitees get the suffixes 21 to 30.
        for (int i = 1; i <= 10; i++) {
            Phone.register(link, String.format("137000660%02d", 20 + i));
        }
        // The tenth invitee logs in through the API and becomes a member, which puts 1 in the
        // carry count and 9 in the way count.
        JSONObject vip = new JSONObject(Api.getInstance().getGankService().getLogin("13700066030", MineTest.sign("mobile", "13700066030"))
                .toBlocking().first()).getJSONObject("data");
        MineTest.member(vip.getString("token"), vip.getJSONObject("user").get("id").toString());

        phone.click("rl_invate").click("ll_invate_record");
        assertTrue(phone.screen(), phone.waitUntil(() -> "10人".equals(phone.text("tv_all_num")), 5));
        assertEquals("1人", phone.text("tv_carry_num"));
        assertEquals("9人", phone.text("tv_way_num"));
        // The first page shows 8 of the 10 rows, and one pull brings the other 2. A further pull
        // adds nothing.
        assertTrue(phone.waitUntil(() -> rows(phone) != null && rows(phone).getItemCount() == 8, 5));
        pullUp(phone);
        assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone).getItemCount() == 10, 5));
        pullUp(phone);
        phone.waitFor(1);
        assertEquals(10, rows(phone).getItemCount());

        // The carry tab lists only the member. The way tab lists the other 9 over two pages.
        phone.click("rl_carry");
        assertTrue(phone.waitUntil(() -> rows(phone).getItemCount() == 1, 5));
        assertEquals("邀请用户137****6030", phone.text("tv_userid"));
        assertEquals("可提现", phone.text("tv_state"));
        phone.click("rl_way");
        assertTrue(phone.waitUntil(() -> rows(phone).getItemCount() == 8, 5));
        pullUp(phone);
        assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone).getItemCount() == 9, 5));
    }

    @Test
    public void aFailedPageOfRecordsComesWithTheNextPull() {
        String mobile = "13700066050";
        Phone phone = Session.mainLoggedIn(mobile).click("rl_invate");
        String link = inviteLink(mobile);
        for (int i = 1; i <= 9; i++) {
            Phone.register(link, "1370006605" + i);
        }
        phone.click("ll_invate_record");
        assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone) != null && rows(phone).getItemCount() == 8, 5));
        // A null answer makes the next page fail, so the list stays at 8. The pull after that
        // brings the ninth row.
        Phone.backend().answerNext("/userInvite/selectList", null);
        pullUp(phone);
        phone.waitFor(1);
        assertEquals(8, rows(phone).getItemCount());
        pullUp(phone);
        assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone).getItemCount() == 9, 5));
    }

    @Test
    public void recordsRenewAnExpiredTokenAndStillLoad() {
        String mobile = "13700066040";
        Phone phone = Session.mainLoggedIn(mobile).click("rl_invate");
        Phone.register(inviteLink(mobile), "13700066041");
        // Tokens expire before the records open, and the screen still loads its count and row.
        Phone.backend().dropTokens();
        phone.click("ll_invate_record");
        assertTrue(phone.screen(), phone.waitUntil(() -> "1人".equals(phone.text("tv_all_num")), 10));
        assertTrue(phone.waitUntil(() -> rows(phone) != null && rows(phone).getItemCount() == 1, 5));
        assertNotNull(phone.find("tv_userid"));
    }
}
