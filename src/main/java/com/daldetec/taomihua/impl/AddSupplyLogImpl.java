/*
 * Logs a supply-item view for a user by sending token, uid, supplyId and sign. The endpoint path
 * is recorded first whenever an application context exists, and the response is handed to the
 * listener afterwards.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.AddSupplyLogModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddSupplyLogImpl implements AddSupplyLogModel {

    @Override
    public void addSupplyLog(String token, String uid, String supplyId, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/supply/addSupplyLog");
        }
        // The method returns at once; the network work runs on an IO thread and the callback
        // arrives later on the main thread.
        mIServiceAPI.addSupplyLog(token, uid, supplyId, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
