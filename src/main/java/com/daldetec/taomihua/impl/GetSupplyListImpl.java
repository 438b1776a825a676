/*
 * Requests a page of supply items, filtered by supplyType, a recommend flag and an int type. All
 * five arguments are passed through unchanged after the path is recorded, and the page is
 * delivered to the listener on the main thread.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.GetSupplyListModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetSupplyListImpl implements GetSupplyListModel {

    @Override
    public void getSupplyList(String supplyType, int currPage, String recommend, int type, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/supply/getSupplyList");
        }
        // Argument order here must match the service method's parameters, since supplyType and
        // recommend are both strings and a swap would still compile.
        mIServiceAPI.getSupplyList(supplyType, currPage, recommend, type, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Api.getInstance().createSubscriber(callBackListener));
    }

}
