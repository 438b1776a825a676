/*
 * Fetches main alert data, needing only a sign, through SelectMainAlertImpl and reports to a
 * SelectMainAlertView. Each listener outcome closes the view's progress indicator first. It then
 * calls the success callback with "1", or the fail callback with "0", "2" or "3". Only the success
 * and failure outcomes are moved to the main thread through mHandler.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectMainAlertImpl;
import com.daldetec.taomihua.view.SelectMainAlertView;

public class SelectMainAlertPresenter extends BasePresenter<SelectMainAlertView> {
    private SelectMainAlertView selectMainAlertView;
    private SelectMainAlertImpl selectMainAlertImpl;
    private Handler mHandler;

    public SelectMainAlertPresenter(SelectMainAlertView selectMainAlertView){
        this.selectMainAlertView = selectMainAlertView;
        selectMainAlertImpl = new SelectMainAlertImpl();
        // Handler created on the main looper at construction, so later posts run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //主弹窗查询
    public void selectMainAlert(String sign){
        // Only sign is sent for this query; no token or uid.
        selectMainAlertImpl.selectMainAlert(sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectMainAlertView.closeSelectMainAlertProgress();
                        selectMainAlertView.OnSelectMainAlertSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectMainAlertView.closeSelectMainAlertProgress();
                        selectMainAlertView.OnSelectMainAlertFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                // This branch and the token-loss one call the view on whatever thread invokes
                // them.
                selectMainAlertView.closeSelectMainAlertProgress();
                selectMainAlertView.OnSelectMainAlertFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                selectMainAlertView.closeSelectMainAlertProgress();
                selectMainAlertView.OnSelectMainAlertFialCallBack("3",s);
            }
        });
    }
}
