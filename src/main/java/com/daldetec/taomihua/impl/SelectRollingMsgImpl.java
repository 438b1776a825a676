/*
 * Fetches rolling message data using only a sign. The endpoint path is recorded in preferences,
 * and the service call then runs on the IO scheduler while the callback receives its outcome on
 * the main thread.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.SelectRollingMsgModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectRollingMsgImpl implements SelectRollingMsgModel {
    @Override
    public void selectRollingMsg(String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // The value written here replaces any path stored by an earlier request under the same
        // key.
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/supply/selectRollingMsg");
        }
        mIServiceAPI.selectRollingMsg(sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }
}
