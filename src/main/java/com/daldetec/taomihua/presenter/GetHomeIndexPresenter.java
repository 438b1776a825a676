/*
 * Loads home-index data for an int type and a sign through GetHomeIndexImpl and hands the result
 * to a GetHomeIndexView. Success and failure are both posted to the main thread, where the
 * progress indicator is closed first and the callback then receives "1" or "0" with the listener's
 * string. onToLogin and onLossToken do nothing here.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetHomeIndexImpl;
import com.daldetec.taomihua.view.GetHomeIndexView;

public class   GetHomeIndexPresenter extends BasePresenter<GetHomeIndexView> {

    private GetHomeIndexView getHomeIndexView;
    private GetHomeIndexImpl getHomeIndexImpl;
    private Handler mHandler;

    public GetHomeIndexPresenter(GetHomeIndexView getHomeIndexView) {
        this.getHomeIndexView = getHomeIndexView;
        getHomeIndexImpl=new GetHomeIndexImpl();
        // Created on the main Looper, so posted Runnables run on the UI thread even if this
        // constructor runs elsewhere.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getHomeIndex( int type, String sign) {
        getHomeIndexImpl.getHomeIndex( type, sign, new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getHomeIndexView.closeGetHomeIndexProgress();
                        getHomeIndexView.OnGetHomeIndexSuccCallBack("1",s);
                    }
                });
            }
            // The failure text is delivered as "0" through the failure callback.
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getHomeIndexView.closeGetHomeIndexProgress();
                        getHomeIndexView.OnGetHomeIndexFialCallBack("0",s);
                    }
                });
            }
            // No body: these two outcomes reach neither view callback, which therefore only ever
            // see "1" and "0".
            @Override
            public void onToLogin(String s) {
            }

            @Override
            public void onLossToken(String s) {
            }

        });
    }
}
