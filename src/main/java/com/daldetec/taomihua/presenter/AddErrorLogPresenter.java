/*
 * Forwards error-log fields to AddErrorLogImpl and relays the reply to the AddErrorLogView given
 * at construction. The success and failure callbacks are posted to a main-looper Handler, so the
 * view is touched on the UI thread; each closes the progress display before reporting status "1"
 * or "0" with the reply text. The login and lost-token callbacks are empty, so those outcomes
 * leave the view untouched.
 */
package com.daldetec.taomihua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.impl.AddErrorLogImpl;
import com.daldetec.taomihua.view.AddErrorLogView;

public class AddErrorLogPresenter extends BasePresenter<AddErrorLogView> {
	private AddErrorLogView addErrorLogView;
	private AddErrorLogImpl addErrorLogImpl;
	private Handler mHandler;

	public AddErrorLogPresenter(AddErrorLogView addErrorLogView) {

		this.addErrorLogView = addErrorLogView;
		addErrorLogImpl = new AddErrorLogImpl();
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void addErrorLog(String userId,String userRealName, String appType,String category,String ip,String errorUrl,String appIntro,String errorIntroduce,String sign) {

		// errorIntroduce is passed in the model's errorIntro position.
		addErrorLogImpl.addErrorLog(userId,userRealName,appType,category,ip,errorUrl,appIntro,errorIntroduce,sign, new ICallBackListener() {
			@Override
			public void onSuccess(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addErrorLogView.closeAddErrorLogProgress();
						addErrorLogView.OnAddErrorLogSuccCallBack("1",arg);
					}
				});


			}
			@Override
			public void onToLogin(String arg) {
			}
			@Override
			public void onFaild(final String arg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addErrorLogView.closeAddErrorLogProgress();
						addErrorLogView.OnAddErrorLogFialCallBack("0",arg);
					}
				});
			}

			@Override
			public void onLossToken(String arg) {

			}
		});
	}
}
