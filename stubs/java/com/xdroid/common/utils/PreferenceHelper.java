// Stand-in for xdroid's PreferenceHelper: values kept in the named SharedPreferences file.
package com.xdroid.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String k, String v) {
        prefs(context, fileName).edit().putString(k, v).apply();
    }

    public static void write(Context context, String fileName, String k, boolean v) {
        prefs(context, fileName).edit().putBoolean(k, v).apply();
    }

    public static void write(Context context, String fileName, String k, int v) {
        prefs(context, fileName).edit().putInt(k, v).apply();
    }

    public static String readString(Context context, String fileName, String k) {
        return readString(context, fileName, k, "");
    }

    public static String readString(Context context, String fileName, String k, String defv) {
        return prefs(context, fileName).getString(k, defv);
    }

    public static boolean readBoolean(Context context, String fileName, String k, boolean defv) {
        return prefs(context, fileName).getBoolean(k, defv);
    }
}
