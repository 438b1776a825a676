/*
 * Requests the user's invite data through MyInviteImpl and reports the outcome to a MyInviteView.
 * In every outcome the view's progress indicator is closed before the result callback runs. Each
 * callback carries a status string: "1" for success, "0" for failure, and "2" or "3" for the two
 * login and token cases.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.MyInviteImpl;
import com.daldetec.taomihua.view.MyInviteView;

public class MyInvitePresenter extends BasePresenter<MyInviteView> {
    private MyInviteView myInviteView;
    private MyInviteImpl myInviteImpl;
    /**
     * Bound to the main looper, so Runnables posted through it reach the view on the main thread.
     */
    private Handler mHandler;

    public MyInvitePresenter(MyInviteView myInviteView){
        this.myInviteView = myInviteView;
        myInviteImpl = new MyInviteImpl();
        mHandler = new Handler(Looper.getMainLooper());
    }

    //我的邀请
    public void myInvite(String token,String uid,String sign){
        // Each call builds a new listener, so overlapping requests report separately. The token,
        // uid and sign are passed to the impl unchanged.
        myInviteImpl.myInvite(token, uid, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myInviteView.closeMyInviteProgress();
                        myInviteView.OnMyInviteSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myInviteView.closeMyInviteProgress();
                        myInviteView.OnMyInviteFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                // Unlike the success and failure paths, this branch and the token-loss one are not
                // posted through mHandler. They run on whichever thread invokes the listener.
                myInviteView.closeMyInviteProgress();
                myInviteView.OnMyInviteFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                myInviteView.closeMyInviteProgress();
                myInviteView.OnMyInviteFialCallBack("3",s);
            }
        });
    }
}
