/*
 * Queries the online switch by type and sign through OnlineSwitchImpl and forwards the result to
 * an OnlineSwitchView on the main thread. Success and failure first close the view's progress
 * indicator, then deliver the response string tagged "1" or "0".
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.OnlineSwitchImpl;
import com.daldetec.taomihua.view.OnlineSwitchView;

public class OnlineSwitchPresenter extends BasePresenter<OnlineSwitchView> {
    private OnlineSwitchView onlineSwitchView;
    private OnlineSwitchImpl onlineSwitchImpl;
    private Handler mHandler;

    public OnlineSwitchPresenter(OnlineSwitchView onlineSwitchView){
        this.onlineSwitchView = onlineSwitchView;
        onlineSwitchImpl = new OnlineSwitchImpl();
        // Handler on the main looper. The success and failure results are posted through it so the
        // view is touched on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //查询上线开关
    public void onlineSwitch(int type,String sign){
        onlineSwitchImpl.onlineSwitch(type, sign,new ICallBackListener() {
            // s is final so the anonymous Runnable below can capture it.
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onlineSwitchView.closeOnlineSwitchProgress();
                        onlineSwitchView.OnOnlineSwitchSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onlineSwitchView.closeOnlineSwitchProgress();
                        onlineSwitchView.OnOnlineSwitchFialCallBack("0",s);
                    }
                });
            }

            // The login-expiry and token-loss outcomes do nothing here. The view gets no callback
            // for them, and its progress indicator is left as it is.
            @Override
            public void onToLogin(String s) {

            }

            @Override
            public void onLossToken(String s) {

            }
        });
    }
}
