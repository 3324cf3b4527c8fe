/*
 * Replaces the process-wide default uncaught-exception handler and keeps the previous one. For a
 * non-null throwable it starts CrashToastThread to show a message, sleeps 3000 ms while that
 * thread runs, and then kills the process.
 */
package com.pribetra.plugin.exception;

import android.content.Context;

import com.pribetra.plugin.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	Context mContext;

	private static CrashHandler instance;
	
	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}
	
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		if(context != null) {
			mContext = context;
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

			Thread.setDefaultUncaughtExceptionHandler(this);

		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// A null throwable goes to the saved default handler; if none was saved, the else branch
		// still sleeps and kills the process.
		if (!handleException(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.print(e.getMessage());
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
	}

	private boolean handleException(Throwable ex) {
		if (ex == null ) {
			return false;
		}
		
		new CrashToastThread(this, ex).start();
		return true;
	}

}
