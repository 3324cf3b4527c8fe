/*
 * Shows a crash message as a toast from its own thread, using the context saved in CrashHandler.
 */
package com.pribetra.plugin.exception;

import android.os.Looper;

import com.pribetra.plugin.util.ToastHelper;

final class CrashToastThread extends Thread {
	
	private final Throwable throwable;
	private CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler, Throwable throwable) {
		this.crashHandler = crashHandler;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		// A Toast needs a Looper on the thread that shows it; loop() keeps this thread alive until
		// the process is killed.
		Looper.prepare();
		
		String errorMessage = throwable.getMessage();
		// A message containing "permission" gets the permission-settings text; other messages and
		// a null message get the generic exit text.
		if (errorMessage != null && errorMessage.contains("permission")) {
			ToastHelper.getInstance().showToast(crashHandler.mContext, "系统权限校验错误,请检查应用权限设置");
		} else {
			ToastHelper.getInstance().showToast(crashHandler.mContext, "很抱歉,程序出现异常,即将退出");
		}
		
		Looper.loop();
	}
}
