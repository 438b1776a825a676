/*
 * Drives the SMS-code login screen through Phone and checks both the screen and the records that
 * Phone.backend() exposes. The first test reaches the login screen from the mine tab, waits for
 * the backend to hold a code for the number, and types that code in. It then compares the token,
 * uid, user name and logged flag that the app wrote to its shared preferences with the backend's
 * user record. The second test opens LoginActivity directly to check the phone-number checks, a
 * wrong code and the protocol link. The third enters login from a home list row and expects that
 * row's detail screen once login ends.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldetec.taomihua.activity.AgentWebActivity;
import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MarketDetailActivity;
import com.daldetec.taomihua.constants.SPConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import start.Phone;

/** Login by SMS code: the form's rules, the code, what a login stores, and the caller's result. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithTheSmsCodeAndStoresTheUser() {
        // No other test here uses this number, so the code and the user record found in the
        // backend belong to this test alone.
        String mobile = "13900000401";
        Phone phone = Session.main().click("home_my_index").click("tv_login");
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
        phone.type("et_phone_num", mobile).click("tv_getcode");
        // The code is read from the backend, not from an SMS; a recorded code for this number also
        // proves the getcode tap reached the server.
        assertTrue(phone.waitUntil(() -> Phone.backend().smsCode(mobile) != null, 10));
        // The pattern accepts only "(50s)" through "(59s)", so the label has to show an early
        // countdown, not its idle text.
        assertTrue(phone.waitUntil(() -> phone.text("tv_getcode").matches("\\(5\\ds\\)"), 3));
        phone.type("et_pwd", Phone.backend().smsCode(mobile)).click("tv_login");
        // Leaving LoginActivity is the only success signal waited for; which screen follows is not
        // pinned here.
        assertTrue(phone.screen(), phone.waitUntil(() -> !(phone.activity() instanceof LoginActivity), 10));
        SharedPreferences prefs = phone.activity().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        Map<String, Object> user = Phone.backend().user(mobile);
        // The token the app stored must be the exact one the backend issued to this user.
        assertEquals(user.get("token"), prefs.getString(SPConstants.TOKEN, null));
        // The backend id is not held as text, so it is turned into a string before being compared
        // with the stored uid.
        assertEquals(String.valueOf(user.get("id")), prefs.getString(SPConstants.UID, null));
        assertEquals(mobile, prefs.getString(SPConstants.USERNAME, null));
        // The logged flag is kept as the string "true", not as a boolean preference.
        assertEquals("true", prefs.getString(SPConstants.HAS_LOGGED, null));
        // Back on the mine page, the same tv_login button now offers logout instead of login.
        assertEquals("退出登录", phone.text("tv_login"));
    }

    @Test
    public void refusesBadPhonesAndAWrongCodeAndOpensTheProtocol() {
        String mobile = "13900000402";
        // LoginActivity is started by explicit class name with no extras, so no requestlog flag is
        // set.
        Phone phone = Phone.open(new Intent().setClassName(Phone.PACKAGE, LoginActivity.class.getName()));
        // With the number field empty, the tap only raises a toast.
        phone.click("tv_getcode");
        assertTrue(phone.screen().contains("toast: 请输入手机号"));
        // Ten digits, one short of a mobile number, get the format toast, and the button keeps its
        // idle label, so no countdown started.
        phone.type("et_phone_num", "1390000040").click("tv_getcode");
        assertTrue(phone.screen().contains("toast: 请输入正确的手机号"));
        assertEquals("获取验证码", phone.text("tv_getcode"));
        phone.type("et_phone_num", mobile).click("tv_getcode");
        assertTrue(phone.waitUntil(() -> Phone.backend().smsCode(mobile) != null, 10));
        // This is the same half-second pause Session.logIn makes between the code appearing and
        // typing it.
        phone.waitFor(0.5);
        // This picks a six-digit code that cannot match the real one: if the backend sent 000000
        // the test types 000001, otherwise it types 000000.
        String wrong = Phone.backend().smsCode(mobile).equals("000000") ? "000001" : "000000";
        phone.type("et_pwd", wrong).click("tv_login");
        assertTrue(phone.screen().contains("toast: 验证码错误!"));
        assertTrue(phone.activity() instanceof LoginActivity);
        // The failed attempt leaves no backend user for this number.
        assertNull(Phone.backend().user(mobile));
        phone.click("tv_protocol");
        assertTrue(phone.screen(), phone.activity() instanceof AgentWebActivity);
        // The protocol page is handed to AgentWebActivity as its linkUrl extra.
        assertEquals("http://api.example/info/registerprotocol", phone.activity().getIntent().getStringExtra("linkUrl"));
    }

    @Test
    public void callerThatAskedGetsResultOk() {
        Phone phone = Session.main();
        assertTrue(phone.waitUntil(() -> phone.find("dai_recyclerview") != null, 5));
        // The first row of the home list is tapped while logged out.
        phone.item("dai_recyclerview", 0);
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
        // The login screen was opened with requestlog true, which marks a caller waiting for a
        // result.
        assertTrue(phone.activity().getIntent().getBooleanExtra("requestlog", false));
        Session.logIn(phone, "13900000403");
        // The tapped row's detail screen appears after login, which is how the result reaches that
        // caller.
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MarketDetailActivity, 5));
    }
}
