/*
 * Fetches the notices from /withdrawals/getNotice with only a sign. The path is saved under
 * REQUEST_CODE when the context exists, then the result returns to the listener through Api's
 * subscriber.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.GetNoticeModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetNoticeImpl implements GetNoticeModel {

    @Override
    public void getNotice(String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/withdrawals/getNotice");
        }
        // The list of notices comes only through the listener callback, which observeOn places on
        // the Android main thread.
        mIServiceAPI.getNotice(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
