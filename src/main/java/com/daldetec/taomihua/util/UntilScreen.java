/*
 * Converts dp to pixels and reports the screen height, both from the application's display
 * metrics.
 */
package com.daldetec.taomihua.util;

import android.util.DisplayMetrics;

import com.daldetec.taomihua.application.BaseApplication;

/**
 * 屏幕尺寸工具（使用Application的Context）
 */
public class UntilScreen {

    private static DisplayMetrics getMetrics() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(int dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * getMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }
}
