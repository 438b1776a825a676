/*
 * Binds a bank card: the user types a real name, ID number, reserved phone and card number and
 * picks a bank from SelectListActivity. submit checks the fields in form order and signs uid, the
 * five form values and mobile type "2". It then calls IServiceAPI.bindCard as an Rx observable
 * whose callbacks run on the main thread. If the server reports a lost token, the token is
 * refreshed and submit runs again from the start, re-reading both the fields and the new token.
 */
package com.daldetec.taomihua.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityBankbindingBinding;
import com.daldetec.taomihua.enty.BankCardRes;
import com.daldetec.taomihua.impl.RefresSuccessImpl;
import com.daldetec.taomihua.util.MyToast;
import com.daldetec.taomihua.util.RefresTokenUtil;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankBindingActivity extends BaseActivity implements View.OnClickListener{
    private ActivityBankbindingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_bankbinding);
        initClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_bank:
                Intent intent = new Intent(BankBindingActivity.this,SelectListActivity.class);
                // Type 1 asks the shared list screen for banks, and the chosen name comes back
                // under the "bank" extra.
                intent.putExtra("type",1);
                startActivityForResult(intent,1);
                break;
        }
    }

    private void initClick() {
        binding.rlBack.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.tvBank.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 with extras puts the chosen bank into tvBank, which submit later reads as
        // the bank value; super runs after this handling.
        switch (resultCode){
            case 0:
                if (data == null || data.getExtras() == null) {
                    break;
                }
                String bank = data.getExtras().getString("bank");
                binding.tvBank.setText(bank);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        // validate
        String name = binding.etRealName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MyToast.show(this,"请输入真实姓名");
            return;
        }

        String idNo = binding.etIdNo.getText().toString().trim();
        if (TextUtils.isEmpty(idNo)) {
            MyToast.show(this,"请输入身份证号！");
            return;
        }

        String phone = binding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.show(this,"请输入银行预留手机号！");
            return;
        }

        String bank = binding.tvBank.getText().toString().trim();
        if (TextUtils.isEmpty(bank)) {
            MyToast.show(this,"请选择银行！");
            return;
        }

        String cardNo = binding.etCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            MyToast.show(this,"请输入银行卡号！");
            return;
        }

        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID,"0");
        // The token defaults to "" and is passed to bindCard on its own; it is not part of the
        // signed map.
        String accessToken = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN,"");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid",uid);
        hashMap.put("realName",name);
        hashMap.put("phone",phone);
        hashMap.put("bank",bank);
        hashMap.put("cardNo",cardNo);
        hashMap.put("idNo",idNo);
        // The literal "2" is also passed directly to bindCard, so the signed value and the sent
        // value must stay the same.
        hashMap.put("mobileType","2");
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this,"");
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if(BaseApplication.getAppContext()!=null) {
            // The request path is written under REQUEST_CODE in preferences before the call is
            // made.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/bankCard/bindCard");
        }
        // The call is subscribed on the IO scheduler and observed on the main thread, so the
        // listener below can close the dialog, show toasts and finish the activity directly.
        mIServiceAPI.bindCard(accessToken,uid,name,phone,bank,cardNo,idNo,"2",sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String result) {
                        closeLoadingProgressDialog();
                        // Any success callback shows the parsed message and closes the screen,
                        // whatever the message says.
                        BankCardRes bankCardRes = new Gson().fromJson(result,BankCardRes.class);
                        MyToast.show(BankBindingActivity.this, bankCardRes.getMessage());
                        finish();
                    }
                    @Override
                    public void onFaild(String message) {
                        // A failure or a login request only hides the dialog here; no message is
                        // shown and no navigation happens.
                        closeLoadingProgressDialog();
                    }
                    @Override
                    public void onToLogin(String message) {
                        closeLoadingProgressDialog();
                    }
                    @Override
                    public void onLossToken(String message) {
                        closeLoadingProgressDialog();
                        // After a refresh, submit runs again in full: it validates again, reads
                        // the refreshed token from preferences, rebuilds the sign and shows the
                        // loading dialog again.
                        RefresTokenUtil refresTokenUtil = new RefresTokenUtil();
                        refresTokenUtil.refresToken();
                        refresTokenUtil.setAdapterToFraImpl(new RefresSuccessImpl() {
                            @Override
                            public void refresSuccess() {
                                submit();
                            }
                        });
                    }
                }));


    }

}
