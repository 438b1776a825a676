/*
 * Handles any exception that no thread caught. It logs the exception, reports its text through
 * ErrorLogUtil with category "1" and request code "0", waits, closes every activity tracked by
 * AppManager, and then kills the app's own process.
 */
package com.daldetec.taomihua.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xdroid.utils.AppManager;

/**程序的Crash异常处理类
 * 自定义错误处理,收集错误信息
 * 发送错误报告等操作均在此完成.
 * */

@SuppressLint("SimpleDateFormat")
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Application softApp;

	public AppExceptionHandler(Application app) {
		softApp = app;

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		Log.e("asdkfjaskdjf","=========="+ex.toString());
		ErrorLogUtil errorLogUtil = new ErrorLogUtil();
		errorLogUtil.sendLog("1","0",ex.toString());
		try {
			// Blocks the crashing thread for three seconds before the activities are closed and
			// the process is killed. An interrupt simply ends the wait early.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}

		
		AlarmManager mgr = (AlarmManager) softApp
				.getSystemService(Context.ALARM_SERVICE);
		
		
		AppManager.getInstance().killAllActivity();

		android.os.Process.killProcess(android.os.Process.myPid());

	}



}
