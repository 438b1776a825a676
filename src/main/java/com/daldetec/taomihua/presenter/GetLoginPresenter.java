/*
 * Submits a mobile number and sign through GetLoginImpl and routes the result to a GetLoginView.
 * Every outcome closes the progress indicator before a callback runs. Success and failure are
 * posted via a main-Looper Handler with "1" and "0". onToLogin and onLossToken call the failure
 * callback directly with "2" and "3", so a view can tell these from a plain failure by the status
 * string.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetLoginImpl;
import com.daldetec.taomihua.view.GetLoginView;

public class   GetLoginPresenter extends BasePresenter<GetLoginView> {

    private GetLoginView getLoginView;
    private GetLoginImpl getLoginImpl;
    private Handler mHandler;

    public GetLoginPresenter( GetLoginView getLoginView) {
       this.getLoginView = getLoginView;
       getLoginImpl=new GetLoginImpl();
        // Main-Looper Handler used to run the success and failure view calls on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getLogin(String mobile, String sign) {
        getLoginImpl.getLogin(mobile, sign, new ICallBackListener() {
            // final is required because the Runnable captures s.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       getLoginView.closeGetLoginProgress();
                       getLoginView.OnGetLoginSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       getLoginView.closeGetLoginProgress();
                       getLoginView.OnGetLoginFialCallBack("0",s);
                    }
                });
            }
            // Not posted through mHandler, so this runs on the thread that invoked the listener.
            @Override
            public void onToLogin(String s) {
               getLoginView.closeGetLoginProgress();
               getLoginView.OnGetLoginFialCallBack("2",s);
            }

            // Shares the failure callback with onFaild and onToLogin; only the "3" status
            // distinguishes it.
            @Override
            public void onLossToken(String s) {
               getLoginView.closeGetLoginProgress();
               getLoginView.OnGetLoginFialCallBack("3",s);
            }

        });
    }
}
