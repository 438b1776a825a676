package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allinpay.appayassistex.PaidForTest;
import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.CompensateRecordActivity;
import com.daldetec.taomihua.activity.InviteCodeActivity;
import com.daldetec.taomihua.activity.MainActivity;
import com.daldetec.taomihua.activity.MineActivity;
import com.daldetec.taomihua.activity.MyBounsActivity;
import com.daldetec.taomihua.activity.MyVipActivity;
import com.daldetec.taomihua.activity.NotOpenActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import start.Phone;

/** VIP: the offer and the payment (unpaid, and paid as only a test can set), then the VIP screen. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /** Logged in, on the VIP tab's offer (NotOpenActivity) with its data loaded. */
    static Phone offer(String mobile) {
        Phone phone = Session.mainLoggedIn(mobile);
        phone.click("home_news_index");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.current() instanceof NotOpenActivity
                && "98元会员特权".equals(phone.text("tv_vipPrice")), 10));
        return phone;
    }

    /** Logged in and VIP, paid by the test; the VIP tab shows MyVipActivity. */
    static Phone vip(String mobile) {
        Phone phone = offer(mobile);
        PaidForTest.set(true);
        try {
            phone.click("tv_open");
            assertTrue(phone.screen(), phone.waitUntil(() -> phone.current() instanceof MyVipActivity
                    && "剩余90天".equals(phone.text("tv_vipDay")), 10));
        } finally {
            PaidForTest.set(false);
        }
        return phone;
    }

    /** The text of the latest toast (MyToast shows its text in a view of its own). */
    static String toast() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        View view = toasts.isEmpty() ? null : toasts.get(toasts.size() - 1).getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.textviewinfo)).getText().toString();
    }

    /** The timer threads a screen started while it was open; they end when the screen is left. */
    static Set<Thread> timersOf(Phone phone, String click, Class<?> screen) {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        phone.click(click);
        assertTrue(phone.screen(), phone.waitUntil(() -> screen.isInstance(phone.activity()), 10));
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        started.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertEquals(1, started.size());
        Session.back(phone);
        return started;
    }

    @Test
    public void leavingTheVipScreensEndsTheirNoticeTimers() {
        String mobile = "13900000803";
        Phone phone = Session.mainLoggedIn(mobile);
        Set<Thread> offer = timersOf(phone, "ll_myVip", NotOpenActivity.class);
        assertTrue(phone.screen(), phone.waitUntil(() -> offer.stream().noneMatch(Thread::isAlive), 5));
        MineTest.member((String) Phone.backend().user(mobile).get("token"), "" + Phone.backend().user(mobile).get("id"));
        phone.click("rl_about").back();
        assertTrue(phone.screen(), phone.waitUntil(() -> "欢迎黑金会员".equals(phone.text("tv_isVip")), 10));
        Set<Thread> vip = timersOf(phone, "ll_myVip", MyVipActivity.class);
        assertTrue(phone.screen(), phone.waitUntil(() -> vip.stream().noneMatch(Thread::isAlive), 5));
    }

    @Test
    public void offerPaymentAnsweredUnpaidLeavesVipClosed() {
        Phone phone = offer("13900000801");
        assertTrue(phone.text("tv_buyCount").contains("每个被拒的产品可得到50.0元理赔金额，最高可赔150.0元（3个产品）"));
        assertEquals("邀请好友成为会员，每个奖励20元。", phone.text("tv_bountyOne"));
        assertEquals("会 员 期 限 90 天 ，充 值 后 即 时 生 效 ", phone.text("tv_vipEffective"));
        phone.click("tv_open");
        assertTrue(phone.screen(), phone.waitUntil(() -> "支付失败".equals(toast()), 10));
        phone.waitFor(1);
        assertEquals(0, Phone.backend().user("13900000801").get("vipState"));
        assertTrue(phone.current() instanceof NotOpenActivity);
        assertEquals(0, MainActivity.openVIP);
    }

    @Test
    public void paidOpensVipAndMyVipShowsItsLinks() {
        Phone phone = vip("13900000802");
        assertEquals(1, Phone.backend().user("13900000802").get("vipState"));
        assertEquals("139****0802", phone.text("tv_phone"));
        assertEquals("¥0", phone.text("tv_bountyAll"));
        // renew takes the same payment path; unpaid changes nothing
        phone.click("tv_renew");
        assertTrue(phone.screen(), phone.waitUntil(() -> "支付失败".equals(toast()), 10));
        assertEquals("剩余90天", phone.text("tv_vipDay"));
        // withdraw asks first, then sends /withdrawals/apply (refused here: no Alipay account)
        phone.click("tv_withdrawal").click("yes");
        assertTrue(phone.screen(), phone.waitUntil(() -> "请先绑定支付宝账号".equals(toast()), 10));
        // opened from the mine page it has a title bar with the privileges link
        phone.click("home_my_index").waitUntil(() -> phone.dialog() == null, 5);   // the mine page's selectMy reads the VIP state
        phone.click("ll_myVip");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MyVipActivity && "剩余90天".equals(phone.text("tv_vipDay")), 10));
        Object[][] links = {{"tv_record", MyBounsActivity.class}, {"tv_vipDetail", AgentWebActivity.class},
                {"tv_indemnity", CompensateRecordActivity.class}, {"tv_friend", InviteCodeActivity.class},
                {"tv_customerService", MQConversationActivity.class}};
        for (Object[] link : links) {
            phone.click((String) link[0]).waitFor(1);
            assertEquals(link[1], phone.activity().getClass());
            phone.back().waitFor(1);
            assertTrue(phone.screen(), phone.activity() instanceof MyVipActivity);
        }
        phone.click("rl_back");
        assertTrue(phone.screen(), phone.current() instanceof MineActivity);
    }
}
