/*
 * Binds an Alipay account to a user by sending the account, the holder name, token, uid and sign
 * to /userOtherInfo/bindAliPay. No argument is checked or trimmed here, so empty or null strings
 * go to the service as passed.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.BindAliPayModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAliPayImpl implements BindAliPayModel {

    @Override
    public void bindAliPay(String token, String alipayAccount, String alipayName, String uid, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/userOtherInfo/bindAliPay");
        }
        // Scheduling and result delivery follow the same IO-then-main-thread chain used by every
        // request class in this package.
        mIServiceAPI.bindAliPay(token, alipayAccount, alipayName, uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
