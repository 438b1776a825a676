/*
 * Tells the server that the news item with the given id was read. The class stores its path under
 * the common REQUEST_CODE key, sends id and sign, and returns before any response arrives.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.AddNewsReadModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddNewsReadImpl implements AddNewsReadModel {

    @Override
    public void addNewsRead(String id, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Every request class in this package writes its path under this same preference key.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/info/newsread");
        }
        mIServiceAPI.addNewsRead(id, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
