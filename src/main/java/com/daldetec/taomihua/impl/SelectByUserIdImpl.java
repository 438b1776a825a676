/*
 * Requests data by user through token, uid and sign. The endpoint path is written to preferences
 * before the service call, which is subscribed on the IO scheduler and observed on the main
 * thread, where the wrapped callback receives the result.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.SelectByUserIdModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectByUserIdImpl implements SelectByUserIdModel {
    @Override
    public void selectByUserId(String token, String uid, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // Overwrites the single REQUEST_CODE entry, so it holds only the path of the latest call
        // made from any of these methods that writes it.
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/userOtherInfo/selectByUserId");
        }
        mIServiceAPI.selectByUserId(token,uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }
}
