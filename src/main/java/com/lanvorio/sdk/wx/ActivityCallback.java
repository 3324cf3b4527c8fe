package com.lanvorio.sdk.wx;

import com.lanvorio.sdk.IThirdCallback;

/**
 * Implemented by the caller of WXPayManager.sendRequest to receive the outcome of one pay request.
 */
public interface ActivityCallback {

	/**
	 * 支付回调
	 * 
	 * @param arg
	 * @param isPaySuccess
	 * @param errorCode
	 */
	void payResult(String arg, boolean isPaySuccess, String errorCode);

	void setPayCallback(IThirdCallback payCallback);

}
