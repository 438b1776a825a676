/*
 * Looks up a record by id for a user, given token, uid and sign, through SelectByIdImpl and passes
 * the raw response string to a SelectByIdView. Every outcome closes the view's progress indicator
 * before its callback. Success reports status "1", and the three failure kinds share the fail
 * callback with "0", "2" or "3".
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectByIdImpl;
import com.daldetec.taomihua.view.SelectByIdView;

public class SelectByIdPresenter extends BasePresenter<SelectByIdView> {
    private SelectByIdView selectByIdView;
    private SelectByIdImpl selectByIdImpl;
    private Handler mHandler;

    public SelectByIdPresenter(SelectByIdView selectByIdView){
        this.selectByIdView = selectByIdView;
        selectByIdImpl = new SelectByIdImpl();
        // Main-looper handler that moves the success and failure results onto the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //根据id查询信息
    public void selectById(String token,String uid,String id,String sign){
        selectByIdImpl.selectById(token, uid, id, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectByIdView.closeSelectByIdProgress();
                        selectByIdView.OnSelectByIdSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectByIdView.closeSelectByIdProgress();
                        selectByIdView.OnSelectByIdFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                // Called directly rather than posted, so this branch and the token-loss one run on
                // the thread that invokes the listener. s need not be final because no Runnable
                // captures it.
                selectByIdView.closeSelectByIdProgress();
                selectByIdView.OnSelectByIdFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                selectByIdView.closeSelectByIdProgress();
                selectByIdView.OnSelectByIdFialCallBack("3",s);
            }
        });
    }
}
