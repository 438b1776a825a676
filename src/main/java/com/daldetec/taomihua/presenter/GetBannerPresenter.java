/*
 * Fetches banner data through GetBannerImpl using only a sign string and forwards the result to a
 * GetBannerView on the main thread. For success or failure, a posted Runnable closes the progress
 * indicator and then calls the matching callback with "1" or "0" plus the listener's string.
 * onToLogin and onLossToken have empty bodies, so those outcomes make no view call at all.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetBannerImpl;
import com.daldetec.taomihua.view.GetBannerView;

public class   GetBannerPresenter extends BasePresenter<GetBannerView> {

    private GetBannerView getBannerView;
    private GetBannerImpl getBannerImpl;
    private Handler mHandler;

    public GetBannerPresenter(GetBannerView getBannerView) {
        this.getBannerView = getBannerView;
        getBannerImpl=new GetBannerImpl();
        // The main-Looper Handler moves the result from the listener's thread onto the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getBanner( String sign) {
        getBannerImpl.getBanner( sign, new ICallBackListener() {
            // The parameter is final so the anonymous Runnable below can capture it.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getBannerView.closeGetBannerProgress();
                        getBannerView.OnGetBannerSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getBannerView.closeGetBannerProgress();
                        getBannerView.OnGetBannerFialCallBack("0",s);
                    }
                });
            }
            // Empty, so the view's callbacks only ever receive "1" or "0".
            @Override
            public void onToLogin(String s) {
            }

            @Override
            public void onLossToken(String s) {
            }

        });
    }
}
