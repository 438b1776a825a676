/*
 * Fetches one page of the user's invite list through SelectInviteListImpl and hands the raw
 * response to a SelectInviteListView. The paging values currPage and pageSize and the type filter
 * travel to the impl as strings, untouched. Every outcome closes the view's progress indicator,
 * then reports with a status tag. Success uses the success callback with "1"; the other outcomes
 * use the fail callback with "0", "2" or "3".
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.SelectInviteListImpl;
import com.daldetec.taomihua.view.SelectInviteListView;

public class SelectInviteListPresenter extends BasePresenter<SelectInviteListView> {
    private SelectInviteListView selectInviteListView;
    private SelectInviteListImpl selectInviteListImpl;
    private Handler mHandler;

    public SelectInviteListPresenter(SelectInviteListView selectInviteListView){
        this.selectInviteListView = selectInviteListView;
        selectInviteListImpl = new SelectInviteListImpl();
        // Main-looper handler through which success and failure are delivered to the view.
        mHandler = new Handler(Looper.getMainLooper());
    }

    //分页查询邀请列表
    public void selectInviteList(String token,String uid,String currPage,String pageSize,String type,String sign){
        // No paging state is kept here. The caller tracks which page to request next and passes it
        // on each call.
        selectInviteListImpl.selectInviteList(token, uid, currPage, pageSize, type, sign,new ICallBackListener() {
            @Override
            public void onSuccess(final String s) {
                //回到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectInviteListView.closeSelectInviteListProgress();
                        selectInviteListView.OnSelectInviteListSuccCallBack("1",s);
                    }
                });
            }

            @Override
            public void onFaild(final String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectInviteListView.closeSelectInviteListProgress();
                        selectInviteListView.OnSelectInviteListFialCallBack("0",s);
                    }
                });
            }

            //登录信息过期，重新登录
            @Override
            public void onToLogin(String s) {
                // Called on the listener's own thread, not posted; the same holds for the
                // token-loss branch.
                selectInviteListView.closeSelectInviteListProgress();
                selectInviteListView.OnSelectInviteListFialCallBack("2",s);
            }

            //Token失效,刷新令牌获取
            @Override
            public void onLossToken(String s) {
                selectInviteListView.closeSelectInviteListProgress();
                selectInviteListView.OnSelectInviteListFialCallBack("3",s);
            }
        });
    }
}
