/*
 * Shows the bank card bound to the stored user, or an unbound layout when the server returns none.
 * On every resume it signs the uid, records the endpoint path in preferences and calls
 * selectBankCard with the stored token. The request runs on the io scheduler and its callbacks on
 * the main thread. Success parses the reply with Gson and swaps between the bound and unbound
 * views; the other callbacks only close the loading dialog. The back button finishes the screen,
 * and both add and rebind open BankBindingActivity.
 */
package com.daldetec.taomihua.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.databinding.ActivityMyBankBinding;
import com.daldetec.taomihua.enty.BankCardRes;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBankActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMyBankBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_bank);
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card is queried again on every resume, so after returning from BankBindingActivity
        // the screen shows the current binding.
        selectBankCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Rebinding and adding a card both open the same binding screen; what is shown
            // afterwards comes from the next onResume query.
            case R.id.tv_again:
                openActivity(BankBindingActivity.class);
                break;
            case R.id.tv_addBank:
                openActivity(BankBindingActivity.class);
                break;
        }
    }

    private void initClick() {
        binding.rlBack.setOnClickListener(this);
        binding.tvAgain.setOnClickListener(this);
        binding.tvAddBank.setOnClickListener(this);
    }

    private void selectBankCard() {
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", uid);
        // The sign is the MD5 of the key-sorted map, which here holds only uid.
        String strSign = SortKeyUtil.sortKeys(hashMap).toString();
        String sign = TGmd5.getMD5(strSign);
        showLoadingProgressDialog(this, "");
            IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
            if (BaseApplication.getAppContext() != null) {
                // The endpoint path is written to preferences before the request, and only when
                // the application context exists.
                PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/bankCard/selectBankCard");
            }
            // Network work runs on Schedulers.io while the callbacks that change views are
            // delivered on the Android main thread.
            mIServiceAPI.selectBankCard(token, uid, sign).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                        @Override
                        public void onSuccess(String resanpse) {
                            closeLoadingProgressDialog();
                            BankCardRes res =new Gson().fromJson(resanpse, BankCardRes.class);
                            // A null data object is treated as no bound card: the unbound layout
                            // is shown, and the card details and rebind button are hidden.
                            if(res.getData()!=null){
                                binding.rlUnbound.setVisibility(View.GONE);
                                binding.rlBindings.setVisibility(View.VISIBLE);
                                binding.tvAgain.setVisibility(View.VISIBLE);
                                binding.tvBankName.setText(res.getData().getBank());
                                binding.tvBankNo.setText(res.getData().getCardNo());
                            }else{
                                binding.rlUnbound.setVisibility(View.VISIBLE);
                                binding.rlBindings.setVisibility(View.GONE);
                                binding.tvAgain.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFaild(String resanpse) {
                            // Failure, lost-token and to-login callbacks only close the dialog, so
                            // the views keep whatever state the last successful load left.
                            closeLoadingProgressDialog();
                            Log.e("onFaild", "" + resanpse.toString());

                        }

                        @Override
                        public void onLossToken(String resanpse) {
                            closeLoadingProgressDialog();
                        }

                        @Override
                        public void onToLogin(String resanpse) {
                            closeLoadingProgressDialog();
                        }

                    }));

    }

}
