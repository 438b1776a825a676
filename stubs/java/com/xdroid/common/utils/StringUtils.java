// Stand-in for xdroid's StringUtils: empty check and mainland mobile number check.
package com.xdroid.common.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** 11 digits starting with 1. */
    public static boolean isPhone(String str) {
        return str != null && str.matches("1\\d{10}");
    }
}
