/*
 * Keeps one static Context for code that has no Context of its own.
 */
package com.daldetec.taomihua.util;

import android.content.Context;

/**
 * 全局持有Application的Context，由BaseApplication初始化
 */
public class ContextHolder {
    private static Context mContext;

    public static void initial(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        // Returns null until initial has been called.
        return mContext;
    }
}
