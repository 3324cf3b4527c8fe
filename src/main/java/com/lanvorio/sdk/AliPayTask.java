/*
 * Runs a payment with the TYPE_ALIPAY type on the thread that executes it, passing context,
 * params, callback and the async flag to ThirdManager.pay.
 */
package com.lanvorio.sdk;

import android.content.Context;
import android.os.Looper;

import com.lanvorio.sdk.common.manager.ThirdManager;

import java.util.Map;

final class AliPayTask implements Runnable {
	
	final ThirdApi api;
	private final Map params;
	private final Context context;
	private final boolean async;
	private final IThirdCallback callback;
	
	AliPayTask(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean async) {
		this.api = api;
		this.context = context;
		this.params = params;
		this.callback = callback;
		this.async = async;
	}
	
	@Override
	public void run() {
		// Gives this worker thread a Looper; loop() then blocks until that Looper quits.
		Looper.prepare();
		ThirdManager.getInstance().pay(context, params, callback, ThirdApi.TYPE.TYPE_ALIPAY, async);
		Looper.loop();
	}
}
