/*
 * Reports a login event with token, uid, version and device info. The endpoint path is first
 * stored under the shared REQUEST_CODE key, then the call runs on the RxJava IO scheduler and its
 * outcome returns through a subscriber built by Api.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.AddLoginLogModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddLoginLogImpl implements AddLoginLogModel {

    @Override
    public void addLoginLog(String token, String uid, String version, String deviceInfo, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/addLoginLog");
        }
        // observeOn delivers the listener callbacks on the Android main thread, so the listener
        // may update views directly.
        mIServiceAPI.addLoginLog(token, uid, version, deviceInfo, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
