/*
 * Keeps the application context in a static field for getAppContext, passes it to ContextHolder,
 * and installs AppExceptionHandler for uncaught exceptions.
 */
package com.daldetec.taomihua.application;

import android.app.Application;
import android.content.Context;

import com.daldetec.taomihua.util.AppExceptionHandler;
import com.daldetec.taomihua.util.ContextHolder;

public class BaseApplication extends Application {
    private static Context mContext;

    public static Context getAppContext() {
        // Returns null before onCreate has run.
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        ContextHolder.initial(mContext);
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
    }
}
