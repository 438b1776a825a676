package com.daldetec.taomihua;

import static org.junit.Assert.assertTrue;

import com.daldetec.taomihua.activity.LoginActivity;
import com.daldetec.taomihua.activity.MainActivity;
import com.daldetec.taomihua.activity.ShellMainActivity;

import java.util.Objects;

import start.Phone;

/** What the tests share: the app from its launcher to its main screen, and a login by SMS code. */
public final class Session {

    private Session() {
    }

    /** Launches the app and waits for the main screen of either mode, its pop-up closed. */
    public static Phone main() {
        Phone phone = Phone.launch();
        assertTrue(phone.screen(), phone.waitUntil(() -> phone.activity() instanceof MainActivity
                || phone.activity() instanceof ShellMainActivity, 15));
        if (phone.waitUntil(() -> phone.find("im_exit") != null, 1)) {
            phone.click("im_exit");
        }
        return phone;
    }

    /** On the login screen: asks for a code, types the one the backend sent, logs in. */
    public static void logIn(Phone phone, String mobile) {
        String before = Phone.backend().smsCode(mobile);
        phone.type("et_phone_num", mobile).click("tv_getcode");
        assertTrue(phone.waitUntil(() -> !Objects.equals(before, Phone.backend().smsCode(mobile)), 10));
        phone.waitFor(0.5);
        phone.type("et_pwd", Phone.backend().smsCode(mobile)).click("tv_login");
        assertTrue(phone.screen(), phone.waitUntil(() -> !(phone.activity() instanceof LoginActivity), 10));
    }

    /** The main screen, logged in through the mine tab; the mine tab is left shown. */
    public static Phone mainLoggedIn(String mobile) {
        Phone phone = main();
        phone.click("home_my_index").click("tv_login");
        logIn(phone, mobile);
        // the mine page's answer marks the main screen logged in; tabs read that mark
        assertTrue(phone.screen(), phone.waitUntil(() -> MainActivity.mainLogin, 10));
        return phone;
    }

    /** Back once the loading dialog is gone, then waits while the screen returned to reloads behind it. */
    public static Phone back(Phone phone) {
        phone.waitUntil(() -> phone.dialog() == null, 5);
        phone.back().waitUntil(() -> phone.dialog() == null, 5);
        return phone;
    }
}
