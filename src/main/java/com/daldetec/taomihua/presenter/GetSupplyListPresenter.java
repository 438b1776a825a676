/*
 * Fetches a supply list page through GetSupplyListImpl and reports the result to a
 * GetSupplyListView. The five arguments are passed on in the same order. Each of the four outcomes
 * closes the view's progress indicator before calling a callback. Success ("1") and failure ("0")
 * are posted to the main thread via mHandler. onToLogin ("2") and onLossToken ("3") reuse the
 * failure callback and run directly on the listener's thread.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetSupplyListImpl;
import com.daldetec.taomihua.view.GetSupplyListView;

public class   GetSupplyListPresenter extends BasePresenter<GetSupplyListView> {

    private GetSupplyListView getSupplyListView;
    private GetSupplyListImpl getSupplyListImpl;
    private Handler mHandler;

    public GetSupplyListPresenter(GetSupplyListView getSupplyListView) {
        this.getSupplyListView = getSupplyListView;
        getSupplyListImpl=new GetSupplyListImpl();
        // Created on the main Looper, so the success and failure Runnables run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getSupplyList(String supplyType, int currPage, String recommend, int type,  String sign) {
        // supplyType and recommend are Strings while currPage and type are ints; the order must
        // match GetSupplyListImpl.getSupplyList.
        getSupplyListImpl.getSupplyList(supplyType, currPage, recommend, type,  sign, new ICallBackListener() {
            // s is final so the Runnable can still read it after onSuccess returns.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getSupplyListView.closeGetSupplyListProgress();
                        getSupplyListView.OnGetSupplyListSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getSupplyListView.closeGetSupplyListProgress();
                        getSupplyListView.OnGetSupplyListFialCallBack("0",s);
                    }
                });
            }
            // Not posted, unlike onSuccess and onFaild.
            @Override
            public void onToLogin(String s) {
                getSupplyListView.closeGetSupplyListProgress();
                getSupplyListView.OnGetSupplyListFialCallBack("2",s);
            }

            @Override
            public void onLossToken(String s) {
                getSupplyListView.closeGetSupplyListProgress();
                getSupplyListView.OnGetSupplyListFialCallBack("3",s);
            }

        });
    }
}
