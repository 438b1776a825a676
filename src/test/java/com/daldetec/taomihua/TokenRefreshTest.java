/*
 * Checks recovery from a lost token: the user logs in, the backend then drops every token, and a
 * later call made with the old token must succeed. Success shows as the day's login log for this
 * user, with a new token that is also stored in the app's shared preferences.
 */
package com.daldetec.taomihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.constants.SPConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Phone;

/** A call answered "3" (token lost): RefresTokenUtil gets a new token and the call is made again. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void lostTokenIsRefreshedAndTheCallMadeAgain() {
        String mobile = "13900000701";
        // Tapping that tab without a login opens LoginActivity first.
        Phone phone = Session.main().click("home_news_index");
        assertTrue(phone.screen(), phone.activity() instanceof LoginActivity);
        Session.logIn(phone, mobile);
        // The token is read before dropTokens so the new one can be compared with it.
        String old = (String) Phone.backend().user(mobile).get("token");
        Phone.backend().dropTokens();
        // The tap on the mine tab makes a call that carries the dropped token.
        phone.click("home_my_index");   // the mine page sends the day's login log with the old token
        // A log entry of kind "app" for this mobile only appears once the call is made again with
        // a fresh token, so waiting for it waits for the whole refresh.
        assertTrue(phone.screen(), phone.waitUntil(() -> Phone.backend().loginLogs().stream()
                .anyMatch(l -> mobile.equals(l.get("mobile")) && "app".equals(l.get("kind"))), 10));
        String token = (String) Phone.backend().user(mobile).get("token");
        assertNotNull(token);
        assertTrue(!token.equals(old));
        // The new token must also be in the app's preferences under SPConstants.TOKEN, or later
        // calls would send the old one again.
        assertEquals(token, phone.activity().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(SPConstants.TOKEN, null));
    }
}
