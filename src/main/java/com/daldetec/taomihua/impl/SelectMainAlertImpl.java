/*
 * Requests main alert data using only a sign. The method first saves its endpoint path in
 * preferences, then subscribes the service observable on the IO scheduler with results observed on
 * the main thread by Api's wrapped callback.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.SelectMainAlertModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectMainAlertImpl implements SelectMainAlertModel {
    @Override
    public void selectMainAlert(String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // A null context skips the preference write but not the request.
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/supply/selectMainAlert");
        }
        mIServiceAPI.selectMainAlert(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }
}
