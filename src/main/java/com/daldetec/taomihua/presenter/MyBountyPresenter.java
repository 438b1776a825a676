/*
 * Sends a token, uid and sign through MyBountyImpl and relays the result to a MyBountyView. Every
 * outcome closes the progress indicator before its callback. Success is posted to the main thread
 * with "1" and failure with "0". onToLogin and onLossToken call the failure callback directly with
 * "2" and "3", so the view tells those cases apart only by the status string.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.MyBountyImpl;
import com.daldetec.taomihua.view.MyBountyView;

public class   MyBountyPresenter extends BasePresenter<MyBountyView> {

    private MyBountyView myBountyView;
    private MyBountyImpl myBountyImpl;
    private Handler mHandler;

    public MyBountyPresenter(MyBountyView myBountyView) {
        this.myBountyView = myBountyView;
        myBountyImpl=new MyBountyImpl();
        // Main-Looper Handler, used only by onSuccess and onFaild.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void myBounty(  String token, String uid, String sign) {
        myBountyImpl.myBounty(  token, uid, sign, new ICallBackListener() {
            // s is final because the anonymous Runnable captures it.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myBountyView.closeMyBountyProgress();
                        myBountyView.OnMyBountySuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myBountyView.closeMyBountyProgress();
                        myBountyView.OnMyBountyFialCallBack("0",s);
                    }
                });
            }
            // Runs on the listener's calling thread, since it bypasses mHandler.
            @Override
            public void onToLogin(String s) {
                myBountyView.closeMyBountyProgress();
                myBountyView.OnMyBountyFialCallBack("2",s);
            }

            // "3" on the failure callback marks the onLossToken outcome, distinct from "0" and
            // "2".
            @Override
            public void onLossToken(String s) {
                myBountyView.closeMyBountyProgress();
                myBountyView.OnMyBountyFialCallBack("3",s);
            }

        });
    }
}
