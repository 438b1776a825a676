/*
 * Fetches a page of invite entries. The currPage, pageSize and type strings are passed with token,
 * uid and sign to the service after the path is saved in preferences, and the result reaches the
 * callback on the main thread.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.SelectInviteListModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectInviteListImpl implements SelectInviteListModel {
    @Override
    public void selectInviteList(String token, String uid, String currPage, String pageSize, String type, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/userInvite/selectList");
        }
        // Paging values are forwarded unchanged as strings; no parsing or range check happens
        // before the request.
        mIServiceAPI.selectInviteList(token,uid,currPage,pageSize,type,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }
}
