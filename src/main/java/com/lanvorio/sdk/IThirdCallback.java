/*
 * Receives a payment's outcome: success, or failure with a result code string.
 */
package com.lanvorio.sdk;

public interface IThirdCallback {
	void onPaySuccess();

	void onPayFailed(String code);
}
