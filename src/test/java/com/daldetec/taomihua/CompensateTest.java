/*
 * Drives the compensation-claim screens through the Phone harness against the backend. In the
 * first test a VIP opens the claim records, and the apply screen refuses each missing part in
 * turn. Three generated screenshots are then attached, and the test checks the stored claim and
 * its uploaded files. The second test posts nine claims straight through UntilOkHttp, so the
 * records fill more than one page, and checks that a page whose answer failed comes with the next
 * pull. The third test spends every remaining claim and checks that the apply button then leads to
 * the VIP screen.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.daldetec.taomihua.activity.ApplyCompensateActivity;
import com.daldetec.taomihua.activity.CompensateRecordActivity;
import com.daldetec.taomihua.activity.MyVipActivity;
import com.daldetec.taomihua.activity.SelectListActivity;
import com.daldetec.taomihua.api.UntilOkHttp;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import start.Phone;

/** Compensation claims: the records and their button, the claim with three screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompensateTest {

    /**
     * Fills a 64x48 bitmap with one colour and writes it as a lossless PNG to a new temp file,
     * giving the image picker a real file to return. Each slot gets a different colour, so the
     * three uploads are distinct images.
     */
    private static File png(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("shot", ".png");
        // Try-with-resources closes the stream before the file is handed on, so the picker reads a
        // complete PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps a screenshot slot, chooses the camera or album source, and hands back a generated file.
     * It then waits up to 10 seconds for the slot's hint view to disappear, which is how the
     * screen shows that the picture was taken in.
     */
    private static void shoot(Phone phone, String slot, String source, String hint, int color) throws IOException {
        phone.click(slot).click(source).pick(png(color));
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.find(hint) == null, 10));
    }

    @Test
    public void vipClaimsWithThreeScreenshotsAndSeesItReviewed() throws IOException {
        // A mobile used only by this test keeps other tests' claims out of the backend lookups
        // below.
        String mobile = "13900000811";
        Phone phone = VipTest.vip(mobile);
        phone.click("tv_indemnity");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof CompensateRecordActivity
                && "申请理赔".equals(phone.text("tv_Apply")), 10));
        assertEquals("理赔剩余3个", phone.text("tv_compensateCount"));
        phone.click("tv_Apply");
        assertTrue(phone.activity() instanceof ApplyCompensateActivity);
        // each missing part is refused in turn
        phone.click("tv_apply");
        assertEquals("请选择被拒平台", VipTest.toast());
        phone.click("tv_supplyName");
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof SelectListActivity && phone.find("青禾小贷") != null, 10));
        assertEquals("被拒平台", phone.text("tv_title"));
        // Choosing row 0 of the select list returns its name to the apply screen's platform field.
        phone.item("listview", 0);
        assertEquals("青禾小贷", phone.text("tv_supplyName"));
        phone.click("tv_apply");
        assertEquals("请上传「借贷产品首页」截图！", VipTest.toast());
        shoot(phone, "rl_index", "camera", "tv_index", Color.RED);
        phone.click("tv_apply");
        assertEquals("请上传「被拒页面」截图！", VipTest.toast());
        shoot(phone, "rl_reject", "album", "tv_reject", Color.GREEN);
        phone.click("tv_apply");
        assertEquals("请上传「被拒短信内容」截图！", VipTest.toast());
        shoot(phone, "rl_rejectSms", "camera", "tv_rejectSms", Color.BLUE);
        phone.click("tv_apply");
        // A submit that is accepted returns to the records, with the remaining count dropped from
        // 3 to 2.
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof CompensateRecordActivity
                && "理赔剩余2个".equals(phone.text("tv_compensateCount")), 10));
        assertEquals("您的申请已提交\n请耐心等候", VipTest.toast());
        // Finds this user's claim among all stored claims by comparing numeric ids. The last match
        // wins, and since this mobile is used nowhere else there is only one.
        Object uid = Phone.backend().user(mobile).get("id");
        Map<String, Object> claim = null;
        for (Map<String, Object> c : Phone.backend().claims()) {
            if (((Number) c.get("uid")).intValue() == ((Number) uid).intValue()) {
                claim = c;
            }
        }
        assertEquals("1", String.valueOf(claim.get("supplyId")));
        List<?> files = (List<?>) claim.get("files");
        // Each of the three stored files must start with the JPEG start marker FF D8, so the PNGs
        // that were picked were re-encoded as JPEG before upload.
        assertEquals(3, files.size());
        for (Object path : files) {
            byte[] jpeg = Phone.backend().upload((String) path);
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
        assertTrue(phone.screen(), phone.find("审核中") != null && phone.find("青禾小贷") != null);
        // decided at once: no application to that platform was logged, so it is refused and the claim comes back
        Phone.backend().setReviewSeconds(0);
        try {
            // Leaving and reopening the records makes the screen ask again, which is when the
            // decision shows.
            phone.click("rl_back");
            assertTrue(phone.current() instanceof MyVipActivity);
            phone.click("tv_indemnity");
            assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("审核失败") != null, 10));
        } finally {
            Phone.backend().setReviewSeconds(60);
        }
        assertEquals("失败原因:未查到您在该平台的申请记录", phone.text("tv_reasun"));
        // A refused claim gives its slot back, so the count returns to 3.
        assertEquals("理赔剩余3个", phone.text("tv_compensateCount"));
    }

    @Test
    public void aFailedPageOfRecordsComesWithTheNextPull() throws IOException {
        String mobile = "13900000813";
        Phone phone = Session.mainLoggedIn(mobile);
        Object uid = Phone.backend().user(mobile).get("id");
        // Passes the backend's token and id for this user to MineTest.member before any claim is
        // posted.
        MineTest.member((String) Phone.backend().user(mobile).get("token"), "" + uid);
        File shot = png(Color.RED);
        // Ignores both outcomes. Completion is observed through the backend's claim list instead.
        UntilOkHttp.StringCallback none = new UntilOkHttp.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String result, int code) {
            }
        };
        // refused at the next request, so the same platform is claimed again: nine records
        Phone.backend().setReviewSeconds(0);
        try {
            // Posts each claim directly, with the three file field names and a sign over uid and
            // supplyId. With review at zero, the previous claim is refused when the next request
            // arrives, so the same platform can be claimed again. Waiting for claim i to be stored
            // before posting the next yields nine records.
            for (int i = 1; i <= 9; i++) {
                UntilOkHttp.postAsyn("http://api.example/compensate/save", none, new File[] {shot, shot, shot},
                        new String[] {"indexFile", "rejectFile", "rejectSmsFile"}, new UntilOkHttp.Param("uid", "" + uid),
                        new UntilOkHttp.Param("supplyId", "1"), new UntilOkHttp.Param("sign", MineTest.sign("uid", "" + uid, "supplyId", "1")));
                long n = i;
                assertTrue(phone.waitUntil(() -> Phone.backend().claims().stream().filter(c -> uid.equals(((Number) c.get("uid")).intValue())).count() == n, 10));
            }
            phone.start("CompensateRecordActivity");
            // The first page holds 8 rows, so the ninth record needs a pull up.
            assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone) != null && rows(phone).getItemCount() == 8, 10));
            // The next /compensate/selectList answer is null, so the first pull's page fails and
            // the list stays at 8 after a second.
            Phone.backend().answerNext("/compensate/selectList", null);
            phone.pull("tfl_indicator", "up").waitFor(1);
            assertEquals(8, rows(phone).getItemCount());
            // The following pull asks for the same page again and gets the ninth row, so the
            // failed page was not skipped.
            phone.pull("tfl_indicator", "up");
            assertTrue(phone.screen(), phone.waitUntil(() -> rows(phone).getItemCount() == 9, 10));
        } finally {
            Phone.backend().setReviewSeconds(60);
        }
    }

    /**
     * Returns the records list's adapter. The lambdas above check it for null until the list is
     * set up.
     */
    private static RecyclerView.Adapter<?> rows(Phone phone) {
        return ((RecyclerView) phone.find("recyclerView_indicator")).getAdapter();
    }

    @Test
    public void lastClaimLeftTurnsTheButtonToRenewal() throws IOException {
        Phone phone = VipTest.vip("13900000812");
        phone.click("tv_indemnity");
        // Three claims in a row: after each one the remaining count shown equals left, from 2 down
        // to 0.
        for (int left = 2; left >= 0; left--) {
            assertTrue(phone.screen(), phone.waitUntil(() -> "申请理赔".equals(phone.text("tv_Apply")), 10));
            phone.click("tv_Apply").click("tv_supplyName");
            // Waits for the select list's rows to appear before choosing the first one.
            assertTrue(phone.screen(), phone.waitUntil(() -> phone.find("tv_name") != null, 10));
            phone.item("listview", 0);
            shoot(phone, "rl_index", "album", "tv_index", Color.RED);
            shoot(phone, "rl_reject", "album", "tv_reject", Color.GREEN);
            shoot(phone, "rl_rejectSms", "album", "tv_rejectSms", Color.BLUE);
            phone.click("tv_apply");
            String count = "理赔剩余" + left + "个";
            assertTrue(phone.screen(), phone.waitUntil(() -> count.equals(phone.text("tv_compensateCount")), 10));
        }
        // With no claims left the button's label changes, and a tap opens the VIP screen instead
        // of the apply screen.
        assertEquals("去续费", phone.text("tv_Apply"));
        phone.click("tv_Apply");
        assertTrue(phone.screen(), phone.current() instanceof MyVipActivity);
    }
}
