/*
 * Writes false to the first-launch flag in shared preferences, then opens LoginActivity and
 * finishes without setting any content view.
 */
package com.daldetec.taomihua.activity;

import android.os.Bundle;

import com.daldetec.taomihua.constants.SPConstants;
import com.xdroid.common.utils.PreferenceHelper;

/**
 * 首次启动引导：记下已启动过，进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_FIRST_LAUNCH, false);
        openActivity(LoginActivity.class);
        finish();
    }
}
