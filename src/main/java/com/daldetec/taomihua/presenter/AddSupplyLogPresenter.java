/*
 * Records a click on a supply entry through AddSupplyLogImpl and reports the outcome to the
 * AddSupplyLogView given at construction, always closing its progress display first. Status codes
 * are "1" for success, "0" for failure, "2" for onToLogin and "3" for onLossToken.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.AddSupplyLogImpl;
import com.daldetec.taomihua.view.AddSupplyLogView;

/**
 * 记录用户点击供应信息的记录
 * 预告类
 */
public class AddSupplyLogPresenter extends BasePresenter<AddSupplyLogView> {
	private AddSupplyLogView addSupplyLogView;
	private AddSupplyLogImpl addSupplyLogImpl;
	private Handler mHandler;

	public AddSupplyLogPresenter(AddSupplyLogView addSupplyLogView) {

		this.addSupplyLogView = addSupplyLogView;
		addSupplyLogImpl = new AddSupplyLogImpl();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void addSupplyLog(String token, String uid, String id, String sign) {

		// The id parameter fills the model's supplyId slot.
		addSupplyLogImpl.addSupplyLog(token,uid, id,sign, new ICallBackListener() {
			@Override
			public void onSuccess(final String arg) {
				// Only success and failure are posted to the main-looper Handler; the other two
				// callbacks reach the view on the impl's calling thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addSupplyLogView.closeAddSupplyLogProgress();
						addSupplyLogView.OnAddSupplyLogSuccCallBack("1",arg);
					}
				});


			}
			//去登录
			@Override
			public void onToLogin(final String arg) {
				addSupplyLogView.closeAddSupplyLogProgress();
				addSupplyLogView.OnAddSupplyLogFialCallBack("2",arg);
			}
			@Override
			public void onFaild(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addSupplyLogView.closeAddSupplyLogProgress();
						addSupplyLogView.OnAddSupplyLogFialCallBack("0",arg);
					}
				});
			}

			@Override
			public void onLossToken(final String arg) {
				addSupplyLogView.closeAddSupplyLogProgress();
				addSupplyLogView.OnAddSupplyLogFialCallBack("3",arg);
			}
		});
	}
}
