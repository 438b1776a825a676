/*
 * Collects feedback text and sends it through UserSuggestPresenter, which answers through the
 * UserSuggestView callbacks implemented here. Submit trims the text and rejects empty input with a
 * toast. It then reads uid and token from shared preferences, signs the request, shows the loading
 * dialog and calls the presenter. On success it toasts and closes the page. On failure it toasts
 * and keeps the text for another try. closeUserSuggestProgress dismisses the dialog.
 */
package com.daldetec.taomihua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.presenter.UserSuggestPresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.UserSuggestView;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, UserSuggestView {
    private EditText et_content;
    private UserSuggestPresenter userSuggestPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The presenter receives this activity as its view so its results come back to the
        // callbacks below.
        userSuggestPresenter = new UserSuggestPresenter(this);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        et_content = findViewById(R.id.et_content);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        // Because of the trim, input made only of spaces counts as empty and is never sent.
        if (content.isEmpty()) {
            MyToast.show(this, "请输入反馈内容");
            return;
        }
        // Missing preferences read as "", and the request is still sent with those empty values.
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("content", content);
        // The sign is the MD5 of the string form of whatever SortKeyUtil.sortKeys returns for the
        // uid and content map. The token is sent alongside but is not part of that input.
        String sign = TGmd5.getMD5(SortKeyUtil.sortKeys(hashMap).toString());
        showLoadingProgressDialog(this, "");
        userSuggestPresenter.userSuggest(token, uid, content, sign);
    }

    @Override
    public void OnUserSuggestSuccCallBack(String state, String respanse) {
        MyToast.show(this, "提交成功，感谢您的反馈");
        finish();
    }

    @Override
    public void OnUserSuggestFialCallBack(String state, String respanse) {
        MyToast.show(this, "提交失败");
    }

    @Override
    public void closeUserSuggestProgress() {
        closeLoadingProgressDialog();
    }
}
