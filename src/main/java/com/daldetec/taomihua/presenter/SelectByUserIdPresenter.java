/*
 * Fetches a user's information for the given token and uid through SelectByUserIdImpl and forwards
 * the result to a SelectByUserIdView. The listener always closes the view's progress indicator
 * first. It then calls the success callback with "1", or the fail callback with "0", "2" or "3",
 * depending on which listener method the impl invokes.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectByUserIdImpl;
import com.daldetec.taomihua.view.SelectByUserIdView;

public class SelectByUserIdPresenter extends BasePresenter<SelectByUserIdView> {
    private SelectByUserIdView selectByUserIdView;
    private SelectByUserIdImpl selectByUserIdImpl;
    private Handler mHandler;

    public SelectByUserIdPresenter(SelectByUserIdView selectByUserIdView){
        this.selectByUserIdView = selectByUserIdView;
        selectByUserIdImpl = new SelectByUserIdImpl();
        // Handler on the main looper; only the success and failure branches post through it.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //根据用户ID查询用户信息
    public void selectByUserId(String token,String uid,String sign){
        // Each request gets its own listener instance, which captures this presenter's view and
        // handler.
        selectByUserIdImpl.selectByUserId(token, uid, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectByUserIdView.closeSelectByUserIdProgress();
                        selectByUserIdView.OnSelectByUserIdSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectByUserIdView.closeSelectByUserIdProgress();
                        selectByUserIdView.OnSelectByUserIdFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                // Runs directly on the thread that calls onToLogin, as does the token-loss branch
                // below, unlike the posted branches above.
                selectByUserIdView.closeSelectByUserIdProgress();
                selectByUserIdView.OnSelectByUserIdFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                selectByUserIdView.closeSelectByUserIdProgress();
                selectByUserIdView.OnSelectByUserIdFialCallBack("3",s);
            }
        });
    }
}
