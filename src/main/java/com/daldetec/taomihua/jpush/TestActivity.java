/*
 * Activity that fills its window with a TextView showing a fixed label, and on launch reads the
 * JPush extra string from the starting intent's extras when there are any.
 */
package com.daldetec.taomihua.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("用户自定义打开的Activity");
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so both are checked before
        // reading.
        if (null != intent && null != intent.getExtras()) {
            Bundle bundle = getIntent().getExtras();
            bundle.getString("cn.jpush.android.EXTRA");
        }
        addContentView(tv, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
