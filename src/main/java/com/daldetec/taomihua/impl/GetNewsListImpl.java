/*
 * Requests one page of the news list for an int type. Both the type and the page number are
 * forwarded unchanged after the path is recorded, and the page arrives at the listener on the main
 * thread.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.GetNewsListModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetNewsListImpl implements GetNewsListModel {

    @Override
    public void getNewsList(int type, int currPage, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/info/getnewslist");
        }
        // currPage is not range-checked here, so zero or negative page numbers go to the server as
        // given.
        mIServiceAPI.getNewsList(type, currPage, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
