/*
 * Requests notice data through GetNoticeImpl with only a sign, yet it handles all four listener
 * outcomes for a GetNoticeView. Each outcome closes the progress indicator first. Success is
 * posted to the main thread as "1" and failure as "0". onToLogin and onLossToken call the failure
 * callback directly with "2" and "3", without going through the Handler.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetNoticeImpl;
import com.daldetec.taomihua.view.GetNoticeView;

public class   GetNoticePresenter extends BasePresenter<GetNoticeView> {

    private GetNoticeView getNoticeView;
    private GetNoticeImpl getNoticeImpl;
    private Handler mHandler;

    public GetNoticePresenter(GetNoticeView getNoticeView) {
        this.getNoticeView = getNoticeView;
        getNoticeImpl=new GetNoticeImpl();
        // Main-Looper Handler, used only by the success and failure paths.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getNotice( String sign) {
        getNoticeImpl.getNotice( sign, new ICallBackListener() {
            // final is needed for capture by the anonymous Runnable.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getNoticeView.closeGetNoticeProgress();
                        getNoticeView.OnGetNoticeSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getNoticeView.closeGetNoticeProgress();
                        getNoticeView.OnGetNoticeFialCallBack("0",s);
                    }
                });
            }
            // Called directly, so the view calls run on whichever thread delivered this outcome;
            // "2" separates it from a plain failure.
            @Override
            public void onToLogin(String s) {
                getNoticeView.closeGetNoticeProgress();
                getNoticeView.OnGetNoticeFialCallBack("2",s);
            }

            // Status "3" on the shared failure callback identifies the onLossToken outcome.
            @Override
            public void onLossToken(String s) {
                getNoticeView.closeGetNoticeProgress();
                getNoticeView.OnGetNoticeFialCallBack("3",s);
            }

        });
    }
}
