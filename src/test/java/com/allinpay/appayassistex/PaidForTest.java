package com.allinpay.appayassistex;

/** Test-only: sets what the billing stand-in answers (the stand-in itself always answers unpaid). */
public final class PaidForTest {

    private PaidForTest() {
    }

    public static void set(boolean paid) {
        APPayAssistEx.setPaid(paid);
    }
}
