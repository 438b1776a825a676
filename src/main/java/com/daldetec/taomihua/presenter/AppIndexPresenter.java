/*
 * Requests home-page data of a given type from AppIndexImpl and relays the reply to the
 * AppIndexView set in the constructor. On success or failure it posts to a main-looper Handler,
 * closes the progress display and reports status "1" or "0" with the reply. onToLogin and
 * onLossToken do nothing, so neither the view nor its progress display is notified then.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.AppIndexImpl;
import com.daldetec.taomihua.view.AppIndexView;

/** 首页数据  **/


public class AppIndexPresenter extends BasePresenter<AppIndexView> {
	/**
	 * Kept separately from BasePresenter's mView, which this class does not read.
	 */
	private AppIndexView appIndexView;
	private AppIndexImpl appIndexImpl;
	private Handler mHandler;

	public AppIndexPresenter(AppIndexView appIndexView) {

		this.appIndexView = appIndexView;
		appIndexImpl = new AppIndexImpl();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void appIndex(int type,String sign) {

		// type goes straight through to the model as an int.
		appIndexImpl.appIndex(type, sign,new ICallBackListener() {
			@Override
			public void onSuccess(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						appIndexView.closeAppIndexProgress();
						appIndexView.OnAppIndexSuccCallBack("1",arg);
					}
				});


			}
			@Override
			public void onToLogin(String args) {

			}

			@Override
			public void onFaild(final String args) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						appIndexView.closeAppIndexProgress();
						appIndexView.OnAppIndexFialCallBack("0",args);

					}
				});
			}

			@Override
			public void onLossToken(String args) {

			}
		});
	}
}
