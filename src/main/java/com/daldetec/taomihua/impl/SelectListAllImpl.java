/*
 * Requests a list from the "/supply/selectListAll" path in two ways. selectListAll takes paging,
 * sort and filter strings, while selectListAll2 takes a different filter set that includes an int
 * type. Both methods record the same path in preferences, run the service call on the IO scheduler
 * and deliver the result to the callback on the main thread.
 */
package com.daldetec.taomihua.impl;

import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.model.SelectListAllModel;
import com.xdroid.common.utils.PreferenceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectListAllImpl implements SelectListAllModel {

    /**
     * The nine strings are forwarded positionally in this signature's order, starting with
     * currPage and sign. Any reordering must keep matching the service method's parameter order.
     */
    @Override
    public void selectListAll(String currPage, String sign, String supplyType, String uid, String isCompensate, String hitsSort, String recommend, String raidersIndex, String orderIndexSort, ICallBackListener callBackListener) {
        IServiceAPI mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/supply/selectListAll");
        }
        mIServiceAPI.selectListAll(currPage,sign,supplyType,uid,isCompensate,hitsSort,recommend,raidersIndex,orderIndexSort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance()
                        .createSubscriber(callBackListener));
    }

    /**
     * Writes the same path as selectListAll, so the stored REQUEST_CODE value does not tell the
     * two methods apart.
     */
    public void selectListAll2(String supplyType, String recommend, int type, String currPage, String minPassProbability, String minLendingSpeed,
                               String isCredit, String isOperator, String isIdentity, String raidersIndexSort, String hitsSort, String sign, ICallBackListener callBackListener) {
        if (BaseApplication.getAppContext()!=null){
            PreferenceHelper.write(BaseApplication.getAppContext(),SPConstants.SHARED_PREFERENCE_NAME,SPConstants.REQUEST_CODE,"/supply/selectListAll");
        }
        // The service is fetched inline, and twelve arguments are passed by position: type stays
        // an int, the rest are strings, and sign comes last here instead of second.
        Api.getInstance().getGankService().selectListAll2(supplyType, recommend, type, currPage, minPassProbability, minLendingSpeed,
                isCredit, isOperator, isIdentity, raidersIndexSort, hitsSort, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(callBackListener));
    }


}
