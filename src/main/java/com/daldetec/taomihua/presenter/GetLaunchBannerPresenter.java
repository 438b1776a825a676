/*
 * Requests launch-banner data through GetLaunchBannerImpl with a single sign argument and relays
 * the result to a GetLaunchBannerView. Success and failure go through a Handler on the main
 * Looper. Each posted Runnable closes the progress indicator and then calls the success callback
 * with "1" or the failure callback with "0", passing the listener's string. The onToLogin and
 * onLossToken outcomes are left empty.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetLaunchBannerImpl;
import com.daldetec.taomihua.view.GetLaunchBannerView;

public class   GetLaunchBannerPresenter extends BasePresenter<GetLaunchBannerView> {

    private GetLaunchBannerView getLaunchBannerView;
    private GetLaunchBannerImpl getLaunchBannerImpl;
    private Handler mHandler;

    public GetLaunchBannerPresenter(GetLaunchBannerView getLaunchBannerView) {
        this.getLaunchBannerView = getLaunchBannerView;
        getLaunchBannerImpl=new GetLaunchBannerImpl();
        // Posting through this Handler is what puts both view calls on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getLaunchBanner( String sign) {
        getLaunchBannerImpl.getLaunchBanner( sign, new ICallBackListener() {
            // final lets the anonymous Runnable capture the result string.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getLaunchBannerView.closeGetLaunchBannerProgress();
                        getLaunchBannerView.OnGetLaunchBannerSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getLaunchBannerView.closeGetLaunchBannerProgress();
                        getLaunchBannerView.OnGetLaunchBannerFialCallBack("0",s);
                    }
                });
            }
            // Left empty, so neither of these two outcomes triggers any call on the view.
            @Override
            public void onToLogin(String s) {
            }

            @Override
            public void onLossToken(String s) {
            }

        });
    }
}
