/*
 * Retrieves the user's invitation code. The path is stored in preferences first, and then token,
 * uid and sign go to the service call, whose result comes back on the main thread through Api's
 * subscriber wrapping the callback.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.MyInvitationCodeModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyInvitationCodeImpl implements MyInvitationCodeModel {
    @Override
    public void myInvitationCode(String token, String uid, String sign, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        // The write happens before subscribing, so the stored path is set before the request
        // starts. With a null context the previous value stays in place.
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/userOtherInfo/myInvitationCode");
        }
        mIServiceAPI.myInvitationCode(token,uid,sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }
}
