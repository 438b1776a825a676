/*
 * Shows toasts with a custom centred layout, reusing one shared Toast created from the first
 * context passed in. makeText configures it and returns it for the caller to show, while show
 * configures it the same way and displays it at once.
 */
package com.daldetec.taomihua.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldetec.taomihua.R;

/**
 * 通用的toast
 */
public class MyToast {
    /**
     * Shared by all calls, so each call inflates a fresh layout and swaps it into the same Toast
     * object.
     */
    public static Toast toast;


    public static Toast makeText(Context context, String text, int duration) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.activity_mytoast, null);
        TextView tv = toastRoot.findViewById(R.id.textviewinfo);
        if (toast == null) {
            toast = new Toast(context);
        }
        tv.setText(text);
        toast.setView(toastRoot);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER,0,0);
        return toast;
    }
    public static void show(Context context, String msg) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.activity_mytoast, null);
        TextView tv = toastRoot.findViewById(R.id.textviewinfo);
        if (toast == null) {
            toast = new Toast(context);
        }
        tv.setText(msg);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);//居中显示
        toast.show();

    }
}
