/*
 * Sends one error-log report to the server. It takes the shared service from Api, records the
 * endpoint path in shared preferences, then passes all nine report fields and the sign to the call
 * unchanged, and the result reaches the caller's listener.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.AddErrorLogModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddErrorLogImpl implements AddErrorLogModel {

    @Override
    public void addErrorLog(String userId, String userRealName, String appType, String category, String ip, String errorUrl, String appIntro, String errorIntro, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Skipped when the application context is null; the request below is still sent, and
            // only the recorded path is missing.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/errorlog/addErrorLog");
        }
        mIServiceAPI.addErrorLog(userId, userRealName, appType, category, ip, errorUrl, appIntro, errorIntro, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
