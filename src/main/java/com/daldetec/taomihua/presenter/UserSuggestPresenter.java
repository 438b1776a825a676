/*
 * Submits user feedback text, with token, uid and sign, through UserSuggestImpl and reports the
 * outcome to a UserSuggestView. Success and failure are posted to the main thread. Each closes the
 * progress indicator, then calls back with "1" or "0".
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.UserSuggestImpl;
import com.daldetec.taomihua.view.UserSuggestView;

public class UserSuggestPresenter extends BasePresenter<UserSuggestView> {
    private UserSuggestView userSuggestView;
    private UserSuggestImpl userSuggestImpl;
    private Handler mHandler;

    public UserSuggestPresenter(UserSuggestView userSuggestView){
        this.userSuggestView = userSuggestView;
        userSuggestImpl = new UserSuggestImpl();
        // Main-looper handler used by the success and failure branches.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //意见反馈 添加
    public void userSuggest(String token,String uid,String content,String sign){
        // content is forwarded as given; no length or emptiness check happens here.
        userSuggestImpl.userSuggest(token, uid, content, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        userSuggestView.closeUserSuggestProgress();
                        userSuggestView.OnUserSuggestSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        userSuggestView.closeUserSuggestProgress();
                        userSuggestView.OnUserSuggestFialCallBack("0",s);
                    }
                });
            }

            // The login-expiry and token-loss outcomes do nothing. No callback reaches the view,
            // and the progress indicator is left as it is.
            @Override
            public void onToLogin(String s) {

            }

            @Override
            public void onLossToken(String s) {

            }
        });
    }

}
