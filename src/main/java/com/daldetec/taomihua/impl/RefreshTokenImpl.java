/*
 * Requests a refreshed token by sending a user name, password and sign to the service. The
 * endpoint path is saved in shared preferences first, and the response is delivered to the
 * callback on the main thread after the call runs on the IO scheduler.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.RefreshTokenModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefreshTokenImpl implements RefreshTokenModel {
    @Override
    public void refreshToken(String userName, String passWord, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // Only the endpoint path is persisted here. The user name and password go straight to the
        // service call.
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/account/refreshToken");
        }
        mIServiceAPI.refreshToken(userName,passWord,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }
}
