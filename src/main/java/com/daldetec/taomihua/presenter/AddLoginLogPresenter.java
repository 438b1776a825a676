/*
 * Sends the login-log fields to AddLoginLogImpl and maps each of the four listener callbacks onto
 * the AddLoginLogView supplied to the constructor, closing its progress display first. Success
 * reports status "1" and failure "0", both posted to a main-looper Handler; onToLogin reports "2"
 * and onLossToken "3".
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.AddLoginLogImpl;
import com.daldetec.taomihua.view.AddLoginLogView;

/**
 * 记录用户操作行为
 * 预告类
 */
public class AddLoginLogPresenter extends BasePresenter<AddLoginLogView> {
	private AddLoginLogView addLoginLogView;
	private AddLoginLogImpl addLoginLogImpl;
	private Handler mHandler;

	public AddLoginLogPresenter(AddLoginLogView addLoginLogView) {

		this.addLoginLogView = addLoginLogView;
		addLoginLogImpl = new AddLoginLogImpl();
		// Binding to the main looper lets callbacks arriving on any thread be run on the UI
		// thread.
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void addLoginLog(String token,String uid, String version,String deviceInfo,String sign) {

		addLoginLogImpl.addLoginLog(token,uid,version,deviceInfo,sign, new ICallBackListener() {
			@Override
			public void onSuccess(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addLoginLogView.closeAddLoginLogProgress();
						addLoginLogView.OnAddLoginLogSuccCallBack("1",arg);
					}
				});


			}
			@Override
			public void onToLogin(final String arg) {
				// Unlike success and failure, this and onLossToken call the view directly, on
				// whatever thread the impl invokes them from.
				addLoginLogView.closeAddLoginLogProgress();
				addLoginLogView.OnAddLoginLogFialCallBack("2",arg);
			}
			@Override
			public void onFaild(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addLoginLogView.closeAddLoginLogProgress();
						addLoginLogView.OnAddLoginLogFialCallBack("0",arg);
					}
				});
			}

			@Override
			public void onLossToken(final String arg) {
				addLoginLogView.closeAddLoginLogProgress();
				addLoginLogView.OnAddLoginLogFialCallBack("3",arg);
			}
		});
	}
}
