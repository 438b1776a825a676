/*
 * Requests the /info/appIndex data for a given int type. The path is written to shared preferences
 * before the call, and the result comes back asynchronously through the subscriber that Api
 * creates for the listener.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.AppIndexModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppIndexImpl implements AppIndexModel {

    @Override
    public void appIndex(int type, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/info/appIndex");
        }
        // type goes to the service as given, so zero or negative values are not filtered out here.
        mIServiceAPI.appIndex(type, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
