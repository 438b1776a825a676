/*
 * Fetches one page of news for an int type and page number through GetNewsListImpl and passes the
 * result to a GetNewsListView. The three arguments are forwarded unchanged, along with the
 * listener. Success and failure are posted to the main thread, where each closes the progress
 * indicator and then calls the matching callback with "1" or "0". onToLogin and onLossToken make
 * no view call.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.GetNewsListImpl;
import com.daldetec.taomihua.view.GetNewsListView;

public class   GetNewsListPresenter extends BasePresenter<GetNewsListView> {

    private GetNewsListView getNewsListView;
    private GetNewsListImpl getNewsListImpl;
    private Handler mHandler;

    public GetNewsListPresenter(GetNewsListView getNewsListView) {
        this.getNewsListView = getNewsListView;
        getNewsListImpl=new GetNewsListImpl();
        // Handler on the main Looper so posted Runnables run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getNewsList( int type, int currPage, String sign) {
        getNewsListImpl.getNewsList( type, currPage, sign, new ICallBackListener() {
            // final lets the posted Runnable capture s.
            @Override
            public void onSuccess(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getNewsListView.closeGetNewsListProgress();
                        getNewsListView.OnGetNewsListSuccCallBack("1",s);
                    }
                });
            }
            @Override
            public void onFaild(final  String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getNewsListView.closeGetNewsListProgress();
                        getNewsListView.OnGetNewsListFialCallBack("0",s);
                    }
                });
            }
            // Empty, so the view never receives status "2" or "3" from this presenter.
            @Override
            public void onToLogin(String s) {
            }

            @Override
            public void onLossToken(String s) {
            }

        });
    }
}
