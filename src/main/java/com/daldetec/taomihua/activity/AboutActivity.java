/*
 * Shows the app's label, as read from the package manager, and its version after "版本号 V" under a
 * fixed title, and closes when the back area is tapped.
 */
package com.daldetec.taomihua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.xdroid.common.utils.SystemUtils;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_version)).setText("版本号 V" + SystemUtils.getAppVersion(this));
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
