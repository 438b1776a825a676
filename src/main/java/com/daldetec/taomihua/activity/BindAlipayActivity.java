/*
 * Shows and saves the user's Alipay name and account. Each onResume asks SelectByUserIdPresenter
 * for the stored binding, and the matching callback pre-fills the form and sets the button label
 * to save or modify. Tapping the button validates the input and hands it, signed, to
 * BindAliPayPresenter. Both presenters report failure with a state string, where "2" clears the
 * logged-in flag and opens LoginActivity, and "3" refreshes the token and repeats the same
 * request. Each request opens the loading dialog, which closeSelectByUserIdProgress or
 * closeBindAliPayProgress hides.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.InvitateAlipayInfoRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.presenter.BindAliPayPresenter;
import com.daldetec.taomihua.presenter.SelectByUserIdPresenter;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.BindAliPayView;
import com.daldetec.taomihua.view.SelectByUserIdView;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAlipayActivity extends BaseActivity implements View.OnClickListener,SelectByUserIdView,BindAliPayView {
    private RelativeLayout rl_back;
    private TextView tv_save;

    private EditText et_name, et_alipay;
    private SelectByUserIdPresenter selectByUserIdPresenter;
    private BindAliPayPresenter bindAliPayPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindalipay);

        // Both presenters receive this activity as their view, so their results come back through
        // the interface methods below.
        selectByUserIdPresenter = new SelectByUserIdPresenter(this);
        bindAliPayPresenter = new BindAliPayPresenter(this);
        initView();
        initClick();
    }

    /**
     * 初始化
     */

    private void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_save = findViewById(R.id.tv_save);
        et_name = findViewById(R.id.et_name); // 姓名
        et_alipay = findViewById(R.id.et_alipay);// 支付宝账号
    }

    private void initClick() {
        rl_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                submit();
                break;
        }
    }

    /**
     * 保存支付宝信息
     */
    private void submit() {
        String name = et_name.getText().toString().trim();
        // The name is trimmed before it is checked and sent, but the account is trimmed only for
        // the emptiness check; the untrimmed text is what gets signed and sent.
        if (name.equals("")) {
            MyToast.show(BindAlipayActivity.this, "请填写本人姓名");
            return;
        }
        String alipay = et_alipay.getText().toString();
        if (alipay.trim().equals("")) {
            MyToast.show(BindAlipayActivity.this, "请填写支付宝账号");
            return;
        }
        // The uid falls back to "" here, where the other activities use "0".
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String accessToken = PreferenceHelper.readString(BindAlipayActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("alipayName", name);
        hashMap.put("alipayAccount", alipay);
        // The sign covers uid, alipayName and alipayAccount, with the map ordered by SortKeyUtil
        // and passed to TGmd5.getMD5; the access token is sent alongside it but is not signed.
        String StrSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(StrSign);
        showLoadingProgressDialog(BindAlipayActivity.this, "");
        // Arguments go in the order token, account, name, uid, sign, which differs from the order
        // of the signed map.
        bindAliPayPresenter.bindAliPay(accessToken, alipay, name, uid, sign);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup runs on every resume, including the return from LoginActivity, so when a
        // binding exists any unsaved edits are overwritten by the stored values.
        initDatas();

    }


    /**
     * 这里做邀请信息
     */
    private void initDatas() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String accessToken = PreferenceHelper.readString(BindAlipayActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        String StrSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(StrSign);
        showLoadingProgressDialog(BindAlipayActivity.this, "");
        selectByUserIdPresenter.selectByUserId(accessToken, uid, sign);

    }

    // 查询绑定支付宝
    @Override
    public void OnSelectByUserIdSuccCallBack(String state, String respanse) {

        try {
            // The binding is expected under a "data" object; if it is missing or the body is not
            // JSON, the exception is only printed and the form and label stay as they were.
            JSONObject responseJson = new JSONObject(respanse);
            JSONObject dataJson = responseJson.getJSONObject("data");
            Gson gson = new Gson();
            InvitateAlipayInfoRes alipayInfoRes = gson.fromJson(dataJson.toString(), InvitateAlipayInfoRes.class);
            // An absent, empty or literal "null" account counts as no binding, so the button reads
            // save and the fields are left untouched.
            if (alipayInfoRes.getAlipayAccount() == null || alipayInfoRes.getAlipayAccount().equals("") || alipayInfoRes.getAlipayAccount().equals("null")) {
                tv_save.setText("保存");
            } else {
                tv_save.setText("修改");
                et_name.setText(alipayInfoRes.getAlipayName());
                et_alipay.setText(alipayInfoRes.getAlipayAccount());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnSelectByUserIdFialCallBack(String state, String respanse) {

        // State "0" is ignored for the lookup, so the form simply stays as it was.
        if (state.equals("0")) {

        } else if (state.equals("2")) {
            // The logged-in flag is stored as the string "false" before the login screen is
            // opened.
            PreferenceHelper.write(BindAlipayActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (state.equals("3")) {
            // After a refresh the lookup is repeated through initDatas, which reads the new token
            // and shows the loading dialog again.
            RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
            refresTokenUtil.refresToken();
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    initDatas();
                }
            });
        }

    }

    @Override
    public void closeSelectByUserIdProgress() {
        closeLoadingProgressDialog();
    }

    // 绑定支付宝
    @Override
    public void OnBindAliPaySuccCallBack(String state, String respanse) {
        // A fixed success message is shown and the screen closes without reading the response
        // body.
        Log.e("aksjfhkjasdh", "===========" + respanse);
        MyToast.show(BindAlipayActivity.this, "保存成功");
        finish();
    }

    @Override
    public void OnBindAliPayFialCallBack(String state, String respanse) {
        Log.e("aksjfhkjasdh", "======fail=====" + respanse);
        // Only state "0" shows a save-failed message; "2" and "3" are handled like the lookup
        // failures, except that "3" retries submit, which re-reads and re-validates the form.
        if (state.equals("0")) {
            MyToast.show(BindAlipayActivity.this, "保存失败");
        } else if (state.equals("2")) {
            PreferenceHelper.write(BindAlipayActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (state.equals("3")) {
            RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
            refresTokenUtil.refresToken();
            refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                @Override
                public void refresSuccess() {
                    submit();
                }
            });
        }
    }

    @Override
    public void closeBindAliPayProgress() {
        closeLoadingProgressDialog();
    }

}
