/*
 * Process-wide singleton that starts a pay-order task and holds the state the task and its
 * listener share: the latest reply text and the callback that gets the result.
 */
package com.lanvorio.sdk.wx;

import android.content.Context;

import com.lanvorio.sdk.common.ThirdInfo;

/**
 * 微信支付管理器
 */
public class WXPayManager {
	private static WXPayManager instance = null;

	private WXPayManager() {
	}

	public static WXPayManager getInstance() {
		synchronized (WXPayManager.class) {
			if (instance == null) {
				instance = new WXPayManager();
			}
		}
		return instance;
	}

	String response;

	ActivityCallback payCallback;


	public void sendRequest(Context context, ThirdInfo info, ActivityCallback payCallback) {
		// Each call replaces the stored callback, so notifyError reaches the one from the most
		// recent request.
		this.payCallback = payCallback;
		new PayOrderTask(this,info,context).execute();
	}

	final void notifyError(String error_code) {
		payCallback.payResult(null, false, error_code);
	}
}
