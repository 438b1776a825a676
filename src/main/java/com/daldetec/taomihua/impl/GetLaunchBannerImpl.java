/*
 * Fetches the launch banner data using only the sign. The path /info/getlaunchbanner is stored
 * first, and the reply is delivered to the listener after the IO-thread request finishes.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.GetLaunchBannerModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetLaunchBannerImpl implements GetLaunchBannerModel {

    @Override
    public void getLaunchBanner(String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Shares the REQUEST_CODE key with all the other request classes, so this value is not
            // unique to the launch banner.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/info/getlaunchbanner");
        }
        mIServiceAPI.getLaunchBanner(sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
