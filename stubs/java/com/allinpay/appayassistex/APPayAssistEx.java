// Stand-in for Allinpay's APPayAssistEx: there is no payment service, so a payment comes back unpaid (only a test may set paid).
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {

    /** The request code the result comes back with to the paying activity's onActivityResult. */
    public static final int REQUESTCODE = 1356;

    private static boolean sPaid = false;

    /** For tests only (code in this package under src/test); the stand-in itself never sets it. */
    static void setPaid(boolean paid) {
        sPaid = paid;
    }

    static boolean isPaid() {
        return sPaid;
    }

    /** Opens the pay screen, which answers activity's onActivityResult(1356, ...) with the "result" JSON. */
    public static void startPay(Activity activity, String payData, String mode) {
        activity.startActivityForResult(new Intent(activity, APPayActivity.class), REQUESTCODE);
    }
}
