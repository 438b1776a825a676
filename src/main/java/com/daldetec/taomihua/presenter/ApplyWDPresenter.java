/*
 * Submits a withdrawal request through ApplyWDImpl with token, uid and sign, and translates the
 * four listener callbacks into calls on the ApplyWDView given to the constructor. Every callback
 * first closes the progress display, then reports a status code with the reply: "1" success, "0"
 * failure, "2" when login is required, "3" when the token is lost.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.ApplyWDImpl;
import com.daldetec.taomihua.view.ApplyWDView;

/**
 * 申请提现的预告类
 */
public class ApplyWDPresenter extends BasePresenter<ApplyWDView> {

    private ApplyWDView applyWDView;
    private ApplyWDImpl applyWDImpl;
    private Handler mHandler;

    public ApplyWDPresenter(ApplyWDView applyWDView) {
        this.applyWDView = applyWDView;
        applyWDImpl = new ApplyWDImpl();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 需要的参数是
     * @param token
     * @param uid
     * @param sign
     */
    public void applyWD(String token, String uid, String sign) {
        applyWDImpl.applyWD(token, uid, sign, new ICallBackListener() {
            @Override
            public void onSuccess(final String arg) {
                // Posting to the main-looper Handler moves success and failure onto the UI thread
                // before the view is touched.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyWDView.closeApplyWDProgress();
                        applyWDView.OnApplyWDSuccCallBack("1", arg);
                    }
                });

            }

            //去登录界面
            @Override
            public void onToLogin(final String args) {
                // This and the lost-token branch call the view without posting, so they run on the
                // thread the impl uses.
                applyWDView.closeApplyWDProgress();
                applyWDView.OnApplyWDFialCallBack("2", args);
            }

            @Override
            public void onFaild(final String arg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyWDView.closeApplyWDProgress();
                        applyWDView.OnApplyWDFialCallBack("0", arg);

                    }
                });
            }

            @Override
            public void onLossToken(final String args) {
                applyWDView.closeApplyWDProgress();
                applyWDView.OnApplyWDFialCallBack("3", args);
            }
        });
    }
}
