/*
 * Obtains a new token from a user name, password and sign through RefreshTokenImpl and reports the
 * result to a RefreshTokenView. All four listener outcomes are posted to the main thread through
 * mHandler. There the view's progress indicator is closed, then the matching callback runs with a
 * status tag: "1" for success, or "0", "2" or "3" on the fail callback.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.RefreshTokenImpl;
import com.daldetec.taomihua.view.RefreshTokenView;

public class RefreshTokenPresenter extends BasePresenter<RefreshTokenView> {
    private RefreshTokenView refreshTokenView;
    private RefreshTokenImpl refreshTokenImpl;
    private Handler mHandler;

    public RefreshTokenPresenter(RefreshTokenView refreshTokenView){
        this.refreshTokenView = refreshTokenView;
        refreshTokenImpl = new RefreshTokenImpl();
        // Handler tied to the main looper. Every view call in this presenter goes through it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //Token失效,刷新令牌获取
    public void refreshToken(String userName,String passWord,String sign){
        // The credentials and sign are handed to the impl unchanged, and a fresh listener is
        // created for each call.
        refreshTokenImpl.refreshToken(userName, passWord, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTokenView.closeRefreshTokenProgress();
                        refreshTokenView.OnRefreshTokenSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTokenView.closeRefreshTokenProgress();
                        refreshTokenView.OnRefreshTokenFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(final String s) {
                // In this presenter the login-expiry and token-loss paths also post to the main
                // thread. That is why their s parameters are final: the Runnable captures them.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTokenView.closeRefreshTokenProgress();
                        refreshTokenView.OnRefreshTokenFialCallBack("2",s);
                    }
                });
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTokenView.closeRefreshTokenProgress();
                        refreshTokenView.OnRefreshTokenFialCallBack("3",s);
                    }
                });
            }
        });
    }
}
