/*
 * Checks version data through GetVersionImpl with a String type and a sign and passes the result
 * to a GetVersionView. Success and failure are posted to the main thread, where each closes the
 * progress indicator and then calls the success callback with "1" or the failure callback with
 * "0". onToLogin and onLossToken have empty bodies.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetVersionImpl;
import com.daldetec.taomihua.view.GetVersionView;

public class   GetVersionPresenter extends BasePresenter<GetVersionView> {

    private GetVersionView getVersionView;
    private GetVersionImpl getVersionImpl;
    private Handler mHandler;

    public GetVersionPresenter(GetVersionView getVersionView) {
        this.getVersionView = getVersionView;
        getVersionImpl=new GetVersionImpl();
        // Main-Looper Handler that moves the result from the listener's thread onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getVersion( String type, String sign) {
        getVersionImpl.getVersion( type, sign, new ICallBackListener() {
            // The final modifier lets the Runnable capture s.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getVersionView.closeGetVersionProgress();
                        getVersionView.OnGetVersionSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getVersionView.closeGetVersionProgress();
                        getVersionView.OnGetVersionFialCallBack("0",s);
                    }
                });
            }
            // No body: the view's callbacks only ever see "1" or "0" from this presenter.
            @Override
            public void onToLogin(String s) {
            }

            @Override
            public void onLossToken(String s) {
            }

        });
    }
}
