/*
 * Sends a mobile number and sign through GetCodeImpl and maps the four listener outcomes onto a
 * GetCodeView. Each outcome closes the progress indicator before the callback. Success gives "1"
 * and failure gives "0", both posted to the main thread via mHandler. onToLogin and onLossToken
 * reuse the failure callback with "2" and "3", called directly on the listener's thread.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetCodeImpl;
import com.daldetec.taomihua.view.GetCodeView;

public class   GetCodePresenter extends BasePresenter<GetCodeView> {

    private GetCodeView getCodeView;
    private GetCodeImpl getCodeImpl;
    private Handler mHandler;

    public GetCodePresenter( GetCodeView getCodeView) {
       this.getCodeView = getCodeView;
       getCodeImpl=new GetCodeImpl();
        // Main-Looper Handler, used only by onSuccess and onFaild.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getCode(String mobile, String sign) {
        getCodeImpl.getCode(mobile, sign, new ICallBackListener() {
            // s is final so the posted Runnable can read it after this method returns.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       getCodeView.closeGetCodeProgress();
                       getCodeView.OnGetCodeSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                       getCodeView.closeGetCodeProgress();
                       getCodeView.OnGetCodeFialCallBack("0",s);
                    }
                });
            }
            // Status "2" lets the view tell this case apart from an ordinary failure, which
            // arrives as "0".
            @Override
            public void onToLogin(String s) {
               getCodeView.closeGetCodeProgress();
               getCodeView.OnGetCodeFialCallBack("2",s);
            }

            // Status "3" marks the onLossToken outcome on the same failure callback.
            @Override
            public void onLossToken(String s) {
               getCodeView.closeGetCodeProgress();
               getCodeView.OnGetCodeFialCallBack("3",s);
            }

        });
    }
}
