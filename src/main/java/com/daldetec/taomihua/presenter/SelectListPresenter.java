/*
 * Fetches a page of list entries for a user through SelectListImpl and passes the response string
 * to a SelectListView. In each of the four outcomes the progress indicator closes before the
 * status-tagged callback: "1" for success, and "0", "2" or "3" for failure. Only success and
 * failure are posted to the main thread.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectListImpl;
import com.daldetec.taomihua.view.SelectListView;

public class SelectListPresenter extends BasePresenter<SelectListView> {
    private SelectListView selectListView;
    private SelectListImpl selectListImpl;
    private Handler mHandler;

    public SelectListPresenter(SelectListView selectListView){
        this.selectListView = selectListView;
        selectListImpl = new SelectListImpl();
        // Main-looper handler used by the success and failure branches.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //根据用户ID分页查询列表
    public void selectList(String token,String uid ,String currPage,String pageSize,String sign){
        // currPage and pageSize are strings handed straight to the impl; the presenter keeps no
        // page counter.
        selectListImpl.selectList(token, uid, currPage, pageSize, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectListView.closeSelectListProgress();
                        selectListView.OnSelectListSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectListView.closeSelectListProgress();
                        selectListView.OnSelectListFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                // Invoked directly on the listener's calling thread, as is the token-loss branch.
                // s is not final because nothing captures it.
                selectListView.closeSelectListProgress();
                selectListView.OnSelectListFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                selectListView.closeSelectListProgress();
                selectListView.OnSelectListFialCallBack("3",s);
            }
        });
    }
}
