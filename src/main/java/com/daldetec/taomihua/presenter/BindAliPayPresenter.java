/*
 * Sends an account-binding request with token, account, name, uid and sign through BindAliPayImpl
 * and reports the outcome to a BindAliPayView. Each of the four listener outcomes first closes the
 * view's progress indicator and then calls a view callback with a status string: "1" for
 * onSuccess, "0" for onFaild, "2" for onToLogin and "3" for onLossToken. Only the success and
 * failure results are posted to the main thread through mHandler.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.BindAliPayImpl;
import com.daldetec.taomihua.view.BindAliPayView;

public class   BindAliPayPresenter extends BasePresenter<BindAliPayView> {

    private BindAliPayView bindAliPayView;
    private BindAliPayImpl bindAliPayImpl;
    private Handler mHandler;

    public BindAliPayPresenter(BindAliPayView bindAliPayView) {
        this.bindAliPayView = bindAliPayView;
        bindAliPayImpl=new BindAliPayImpl();
        // Bound to the main Looper, so each Runnable posted here runs on the UI thread, whatever
        // thread delivered the result.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void bindAliPay(String token, String alipayAccount, String alipayName, String uid, String sign) {
        // The five arguments are passed on unchanged and in the same order.
        bindAliPayImpl.bindAliPay(token, alipayAccount, alipayName, uid, sign, new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bindAliPayView.closeBindAliPayProgress();
                        bindAliPayView.OnBindAliPaySuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bindAliPayView.closeBindAliPayProgress();
                        bindAliPayView.OnBindAliPayFialCallBack("0",s);
                    }
                });
            }
            // Runs the view calls directly rather than through mHandler, so they execute on
            // whichever thread invoked the listener.
            @Override
            public void onToLogin(String s) {
                bindAliPayView.closeBindAliPayProgress();
                bindAliPayView.OnBindAliPayFialCallBack("2",s);
            }

            @Override
            public void onLossToken(String s) {
                bindAliPayView.closeBindAliPayProgress();
                bindAliPayView.OnBindAliPayFialCallBack("3",s);
            }

        });
    }
}
