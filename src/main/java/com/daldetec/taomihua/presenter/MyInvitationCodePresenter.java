/*
 * Requests invitation-code data through MyInvitationCodeImpl with token, uid and sign and reports
 * back to a MyInvitationCodeView. All four listener outcomes close the progress indicator before
 * the callback. onSuccess posts "1" and onFaild posts "0" to the main thread through a main-Looper
 * Handler. onToLogin and onLossToken call the failure callback directly with "2" and "3" on
 * whatever thread invoked the listener.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.MyInvitationCodeImpl;
import com.daldetec.taomihua.view.MyInvitationCodeView;

public class   MyInvitationCodePresenter extends BasePresenter<MyInvitationCodeView> {

    private MyInvitationCodeView myInvitationCodeView;
    private MyInvitationCodeImpl myInvitationCodeImpl;
    private Handler mHandler;

    public MyInvitationCodePresenter(MyInvitationCodeView myInvitationCodeView) {
        this.myInvitationCodeView = myInvitationCodeView;
        myInvitationCodeImpl=new MyInvitationCodeImpl();
        // Bound to the main Looper, so the Runnables posted by onSuccess and onFaild run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void myInvitationCode(  String token, String uid, String sign) {
        // token, uid and sign are forwarded unchanged, together with the listener that receives
        // the outcome.
        myInvitationCodeImpl.myInvitationCode(  token, uid, sign, new ICallBackListener() {
            // final lets the posted Runnable read s after this method has returned.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myInvitationCodeView.closeMyInvitationCodeProgress();
                        myInvitationCodeView.OnMyInvitationCodeSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myInvitationCodeView.closeMyInvitationCodeProgress();
                        myInvitationCodeView.OnMyInvitationCodeFialCallBack("0",s);
                    }
                });
            }
            // Status "2" separates this outcome from an ordinary failure, which arrives as "0".
            @Override
            public void onToLogin(String s) {
                myInvitationCodeView.closeMyInvitationCodeProgress();
                myInvitationCodeView.OnMyInvitationCodeFialCallBack("2",s);
            }

            // Status "3" marks the onLossToken outcome on the shared failure callback.
            @Override
            public void onLossToken(String s) {
                myInvitationCodeView.closeMyInvitationCodeProgress();
                myInvitationCodeView.OnMyInvitationCodeFialCallBack("3",s);
            }

        });
    }
}
