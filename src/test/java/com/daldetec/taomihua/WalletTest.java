/*
 * Tests the wallet flows: the bonus list adapter alone, and the full screens reached from the mine
 * tab for the invitation bonus, its withdrawal, the Alipay and bank-card forms, the list pickers
 * and answers of a lost token. Screen tests start logged in through Session and poll the Phone
 * harness until a view, toast or activity appears. They check the result on the backend too,
 * through its users and withdrawal records. Paying is switched on with PaidForTest only around the
 * tap that pays, and the @After method switches it off again. The helpers buyVip and switchUser
 * expect the mine tab to be showing.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allinpay.appayassistex.PaidForTest;
import com.daldetec.taomihua.activity.ApplyCompensateActivity;
import com.daldetec.taomihua.activity.BankBindingActivity;
import com.daldetec.taomihua.activity.BindAlipayActivity;
import com.daldetec.taomihua.activity.CompensateRecordActivity;
import com.daldetec.taomihua.activity.MainActivity;
import com.daldetec.taomihua.activity.MyBankActivity;
import com.daldetec.taomihua.activity.MyBounsActivity;
import com.daldetec.taomihua.activity.MyVipActivity;
import com.daldetec.taomihua.activity.NotOpenActivity;
import com.daldetec.taomihua.activity.SelectListActivity;
import com.daldetec.taomihua.adapter.BonusRecordAdapter;
import com.daldetec.taomihua.enty.WithdrawalRes;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import start.Phone;

/** Bonus and withdrawal, Alipay, bank card and the list picker, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs after every test, so a test that fails between turning paying on and off does not leave
     * later payments succeeding.
     */
    @After
    public void unpaid() {
        PaidForTest.set(false);
    }

    @Test
    public void aReusedBonusRowShowsNoAmountOfTheRecordBefore() {
        // The adapter is tested alone, with the application as its context and no screen.
        BonusRecordAdapter adapter = new BonusRecordAdapter(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // The first record has amounts, the second has zero for both and another state.
        adapter.setData(List.of(gson.fromJson("{createTime:'2026-12-01 10:00:00',cAmount:12.5,amount:7.5,state:'2'}", WithdrawalRes.class),
                gson.fromJson("{createTime:'2026-12-02 10:00:00',cAmount:0,amount:0,state:'1'}", WithdrawalRes.class)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // After the second bind the amount fields must be blank and the total "¥0.0", formatted
        // from zero; a reused row that kept 12.5 and 7.5 would fail here.
        adapter.onBindViewHolder(holder, 1);   // the row view, reused for a record with no amounts
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_cAmount)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("¥0.0", ((TextView) holder.itemView.findViewById(R.id.tv_allMoney)).getText().toString());
    }

    /** A friend invited by the user opens VIP: the user withdraws that bonus, binding Alipay when asked. */
    @Test
    public void invitationBonusIsWithdrawnToTheBoundAlipay() throws Exception {
        String me = "13900000711", friend = "13900000712";
        Phone phone = Session.mainLoggedIn(me);
        // The user becomes VIP first; the friend's purchase below is what earns the user's
        // invitation bonus.
        buyVip(phone);
        // The friend registers over HTTP with the user's invitationCode, which links the friend to
        // the user as inviter.
        register(friend, (String) Phone.backend().user(me).get("invitationCode"));
        switchUser(phone, friend);
        buyVip(phone);
        switchUser(phone, me);
        assertTrue(phone.screen(), phone.waitUntil(() -> "欢迎黑金会员".equals(phone.text("tv_isVip")), 10));
        phone.click("ll_myVip");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MyVipActivity, 10));
        phone.click("tv_record");
        // The bonus from one invited friend is 20, shown in the whole-number part of the balance.
        assertTrue(phone.screen(), phone.waitUntil(() -> "20".equals(phone.text("tv_money_int")), 10));
        assertNotNull(phone.find("暂无提现记录"));
        // With no Alipay account the backend answers "-1", and the app shows a dialog that leads
        // to binding one.
        phone.click("rl_withdrawal");   // no Alipay yet: answered "-1", the dialog leads to binding one
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("去绑定") != null, 10));
        phone.click("yes");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof BindAlipayActivity, 10));
        phone.type("et_name", "王五").type("et_alipay", "wangwu@example.com").click("tv_save");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MyBounsActivity, 10));
        // Coming back, the bonus page reloads and shows its spinner; tapping before it closes
        // would hit the dialog.
        phone.waitUntil(() -> phone.dialog() == null, 5);   // the bonus page's own reload, asked on resume
        phone.click("rl_withdrawal");
        // After the withdrawal the 20 moves from the balance to the amount being withdrawn, and a
        // "提现中" record appears.
        assertTrue(phone.screen(), phone.waitUntil(() -> "20".equals(phone.text("tv_withdrawal_int"))
                && phone.find("提现中") != null, 10));
        assertEquals("0", phone.text("tv_money_int"));
        assertEquals("邀请金¥20.0", phone.text("tv_amount"));
        assertNull(phone.find("暂无提现记录"));
        // With nothing left to withdraw the backend's message is shown as a toast, and the Alipay
        // dialog does not come up.
        phone.click("rl_withdrawal");   // nothing left: the backend's message, no Alipay dialog
        toast(phone, "暂无可提现的奖金");
        assertNull(phone.find("去绑定"));
        // The backend's withdrawal record must carry the account bound a moment ago.
        assertTrue(Phone.backend().withdrawals().stream().anyMatch(w -> me.equals(w.get("mobile"))
                && "wangwu@example.com".equals(w.get("alipayAccount"))));
    }

    /** Empty fields are refused on the phone; a bound account is shown for change. */
    @Test
    public void alipayAccountIsBoundAndShownAgain() {
        String me = "13900000713";
        // Opens the screen by class name, not from a menu.
        Phone phone = Session.mainLoggedIn(me).start("BindAlipayActivity");
        // Waits for the screen's load of any bound account to finish.
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.dialog() == null, 10));
        assertEquals("保存", phone.text("tv_save"));
        phone.click("tv_save");
        toast(phone, "请填写本人姓名");
        // An account of only spaces is refused like an empty one.
        phone.type("et_name", "赵六").type("et_alipay", "  ").click("tv_save");
        toast(phone, "请填写支付宝账号");
        // Neither refused save reached the backend: the account is still the empty string.
        assertEquals("", Phone.backend().user(me).get("alipayAccount"));
        phone.type("et_alipay", "zhaoliu@example.com").click("tv_save");
        toast(phone, "保存成功");
        // After a save the screen closes.
        assertTrue(phone.screen(), phone.waitUntil(() -> !(phone.activity() instanceof BindAlipayActivity), 10));
        assertEquals("zhaoliu@example.com", Phone.backend().user(me).get("alipayAccount"));
        phone.start("BindAlipayActivity");
        // With an account bound the button turns to "修改" and both fields are filled from the
        // backend.
        assertTrue(phone.screen(), phone.waitUntil(() -> "修改".equals(phone.text("tv_save")), 10));
        assertEquals("赵六", phone.text("et_name"));
        assertEquals("zhaoliu@example.com", phone.text("et_alipay"));
    }

    /** From the mine menu: no card, the form's checks, a bank from the picker (back picks none), the card shown. */
    @Test
    public void bankCardIsBoundWithABankFromThePicker() {
        String me = "13900000714";
        // The mine menu's bank row opens the card screen.
        Phone phone = Session.mainLoggedIn(me).click("rl_bank");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("tv_addBank") != null, 10));
        // No card yet: the add button shows and the rebind button does not.
        assertNull(phone.find("tv_again"));
        phone.click("tv_addBank");
        assertTrue(phone.screen(), phone.activity() instanceof BankBindingActivity);
        // Submitting the empty form stops at the first check, the name.
        phone.click("tv_submit");
        toast(phone, "请输入真实姓名");
        // The id number here is 10 characters, short on purpose so the backend refuses it further
        // down.
        phone.type("et_realName", "孙七").type("et_idNo", "1101051949").type("et_phone", me)
                .type("et_cardNo", "6222020200112233445");
        phone.click("tv_bank");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("白鹭银行") != null, 10));
        assertEquals("收款银行", phone.text("tv_title"));
        // Leaving the picker with back sets no bank, so submit then stops at the bank check.
        phone.back();
        assertTrue(phone.screen(), phone.activity() instanceof BankBindingActivity);
        assertEquals("", phone.text("tv_bank"));
        phone.click("tv_submit");
        toast(phone, "请选择银行！");
        phone.click("tv_bank");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("白鹭银行") != null, 10));
        // The picker's row at index 2 sets "松涛银行" on the form.
        phone.item("listview", 2);
        assertEquals("松涛银行", phone.text("tv_bank"));
        // The phone's checks pass, but the backend refuses the id number, so the form stays and no
        // card is stored.
        phone.click("tv_submit");   // the backend refuses the short id number: the form stays
        toast(phone, "身份证号格式不正确");
        assertTrue(phone.screen(), phone.activity() instanceof BankBindingActivity);
        assertNull(Phone.backend().user(me).get("card"));
        // An 18-character id number is accepted and the card screen opens with the bank.
        phone.type("et_idNo", "11010519491231002X").click("tv_submit");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MyBankActivity
                && "松涛银行".equals(phone.text("tv_bankName")), 10));
        // Only the last four digits of 6222020200112233445 are shown, after three masked groups.
        assertEquals("**** **** **** 3445", phone.text("tv_bankNo"));
        assertNotNull(phone.find("tv_again"));
    }

    /** The claim form's "rejected platform" comes from the type-0 picker, name and id. */
    @Test
    public void rejectedPlatformIsPickedForAClaim() {
        String me = "13900000715";
        Phone phone = Session.mainLoggedIn(me);
        buyVip(phone);
        phone.click("ll_myVip");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MyVipActivity, 10));
        phone.click("tv_indemnity");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof CompensateRecordActivity
                && "申请理赔".equals(phone.text("tv_Apply")), 10));
        // The claim form's platform field opens the platform picker.
        phone.click("tv_Apply").click("tv_supplyName");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof SelectListActivity
                && phone.find("竹林速借") != null, 10));
        assertEquals("被拒平台", phone.text("tv_title"));
        // Picking row 1 returns to the claim form with the name in the field and the id "2" in its
        // supplyId field.
        phone.item("listview", 1);
        assertTrue(phone.screen(), phone.activity() instanceof ApplyCompensateActivity);
        assertEquals("竹林速借", phone.text("tv_supplyName"));
        assertEquals("2", ReflectionHelpers.getField(phone.activity(), "supplyId"));
    }

    /** A lost token answered to the bank screens and the platform picker closes their spinner; the card form sends again with a new token. */
    @Test
    public void aLostTokenClosesTheSpinnerOfTheBankScreensAndTheCardIsStillBound() {
        String me = "13900000716";
        Phone phone = Session.mainLoggedIn(me);
        // The card query is answered "3", a lost token; the screen must still close its spinner
        // and show the add button.
        Phone.backend().answerNext("/bankCard/selectBankCard", "3");
        phone.click("rl_bank");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.dialog() == null && phone.find("tv_addBank") != null, 10));
        phone.click("tv_addBank").type("et_realName", "周八").type("et_idNo", "11010519491231002X").type("et_phone", me)
                .type("et_cardNo", "6222020200112233446");
        // The bank list is answered with a lost token; the picker's spinner must close with no
        // banks listed.
        Phone.backend().answerNext("/withdrawals/getBank", "3");
        phone.click("tv_bank");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.dialog() == null, 10));
        // Back and open again: the second request gets the banks.
        phone.back().click("tv_bank");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("白鹭银行") != null, 10));
        phone.item("listview", 2);
        // The bind call is answered with a lost token; the card is still bound, as the form sends
        // again with a new token.
        Phone.backend().answerNext("/bankCard/bindCard", "3");
        phone.click("tv_submit");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MyBankActivity
                && "松涛银行".equals(phone.text("tv_bankName")), 10));
        // The platform list gets the same answer; the test checks only that the picker's spinner
        // closes.
        Phone.backend().answerNext("/supply/selectListName", "3");
        phone.start("ApplyCompensateActivity").click("tv_supplyName");
        assertTrue(phone.screen(), phone.activity() instanceof SelectListActivity);
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.dialog() == null, 10));
    }

    /**
     * Polls up to 10 for a toast with the text in the screen dump.
     */
    private static void toast(Phone phone, String text) {
        StringBuilder seen = new StringBuilder();
        // Every dump seen while polling is appended, so a failure message shows all the screens,
        // not only the last.
        boolean shown = phone.waitUntil(() -> seen.append(phone.screen()).toString().contains("toast: " + text), 10);
        assertTrue(seen.toString(), shown);
    }

    /** The friend opens the shared register page in a browser and registers with the invitation code. */
    private static void register(String mobile, String code) throws Exception {
        // Posts the register form straight to the test backend, as a browser would.
        HttpURLConnection c = (HttpURLConnection) new URL(Phone.backend().root() + "/h5/register").openConnection();
        // With output turned on, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + mobile + "&invitationCode=" + code).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; the stream is then closed.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        // The backend must have linked the new user to an inviter, or the bonus test below has no
        // bonus to withdraw.
        assertNotNull(Phone.backend().user(mobile).get("inviter"));
    }

    /** On the mine tab: logs out and logs the other user in. */
    private static void switchUser(Phone phone, String mobile) {
        // The mine tab's login row logs out once its dialog is confirmed with "yes".
        phone.click("tv_login").click("yes");
        Session.logIn(phone, mobile);
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MainActivity, 10));
    }

    /** On the mine tab: opens VIP and pays. */
    private static void buyVip(Phone phone) {
        // A short wait lets the mine tab settle before the tap.
        phone.waitFor(1);
        phone.click("ll_myVip");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof NotOpenActivity, 10));
        // Paying before the price is loaded would tap an empty offer, so the test waits for it.
        assertTrue(phone.screen(), phone.waitUntil(() -> "98元会员特权".equals(phone.text("tv_vipPrice")), 10));
        PaidForTest.set(true);
        phone.click("tv_open");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MainActivity
                && "欢迎黑金会员".equals(phone.text("tv_isVip")), 10));
        // Not in a finally: if the wait fails, the @After method resets the flag.
        PaidForTest.set(false);
    }
}
