/*
 * Fetches rolling messages with only a sign through SelectRollingMsgImpl and delivers the raw
 * response to a SelectRollingMsgView. The listener closes the view's progress indicator before
 * every callback. "1" goes to the success callback, and "0", "2" and "3" go to the fail callback.
 * Success and failure are posted to the main looper; the other two run wherever the listener is
 * invoked.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectRollingMsgImpl;
import com.daldetec.taomihua.view.SelectRollingMsgView;

public class SelectRollingMsgPresenter extends BasePresenter<SelectRollingMsgView> {
    private SelectRollingMsgView selectRollingMsgView;
    private SelectRollingMsgImpl selectRollingMsgImpl;
    /**
     * Created on the main looper so that posted Runnables run on the UI thread.
     */
    private Handler mHandler;

    public SelectRollingMsgPresenter(SelectRollingMsgView selectRollingMsgView){
        this.selectRollingMsgView = selectRollingMsgView;
        selectRollingMsgImpl = new SelectRollingMsgImpl();
        mHandler = new Handler(Looper.getMainLooper());
    }

    //查询轮播消息
    public void selectRollingMsg(String sign){
        // A new listener is built for each call, so repeated calls each produce their own
        // callback.
        selectRollingMsgImpl.selectRollingMsg(sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress closes before the result callback, so the indicator is already
                        // gone when the view handles the data.
                        selectRollingMsgView.closeSelectRollingMsgProgress();
                        selectRollingMsgView.OnSelectRollingMsgSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectRollingMsgView.closeSelectRollingMsgProgress();
                        selectRollingMsgView.OnSelectRollingMsgFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                selectRollingMsgView.closeSelectRollingMsgProgress();
                selectRollingMsgView.OnSelectRollingMsgFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                selectRollingMsgView.closeSelectRollingMsgProgress();
                selectRollingMsgView.OnSelectRollingMsgFialCallBack("3",s);
            }
        });
    }
}
