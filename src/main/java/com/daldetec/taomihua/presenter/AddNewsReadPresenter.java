/*
 * Asks AddNewsReadImpl to count a read of the message with the given id and relays the reply to
 * the AddNewsReadView passed to the constructor. Success and failure are posted to a main-looper
 * Handler, closing the progress display and then reporting status "1" or "0" with the reply text.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.AddNewsReadImpl;
import com.daldetec.taomihua.view.AddNewsReadView;

/**
 * 用户看某一个消息时添加阅读量
 * 预告类
 */
public class AddNewsReadPresenter extends BasePresenter<AddNewsReadView> {
	private AddNewsReadView addNewsReadView;
	private AddNewsReadImpl addNewsReadImpl;
	private Handler mHandler;

	public AddNewsReadPresenter(AddNewsReadView addNewsReadView) {

		this.addNewsReadView = addNewsReadView;
		addNewsReadImpl = new AddNewsReadImpl();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void addNewsRead(String id,String sign) {

		addNewsReadImpl.addNewsRead(id,sign, new ICallBackListener() {
			@Override
			public void onSuccess(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addNewsReadView.closeAddNewsReadProgress();
						addNewsReadView.OnAddNewsReadSuccCallBack("1",arg);
					}
				});


			}
			// Login and lost-token callbacks are empty, so the progress display is not closed in
			// those cases.
			@Override
			public void onToLogin(String arg) {
			}
			@Override
			public void onFaild(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addNewsReadView.closeAddNewsReadProgress();
						addNewsReadView.OnAddNewsReadFialCallBack("0",arg);
					}
				});
			}

			@Override
			public void onLossToken(String args) {

			}
		});
	}
}
