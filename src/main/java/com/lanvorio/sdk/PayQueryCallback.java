/*
 * Maps an order-state string from CheckOderManager onto the activity's payment callback, then
 * clears the activity's payCompleted flag.
 */
package com.lanvorio.sdk;

import com.lanvorio.sdk.common.constants.ThirdResult;
import com.pelriro.android.h5_library.manager.CheckOderManager;

final class PayQueryCallback implements CheckOderManager.QueryPayListener {
	final ThirdActivity activity;
	
	PayQueryCallback(ThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getPayState(String states) {
		// Matching ignores case; SUCCESS reports success, NOTPAY, CLOSED and PAYERROR each map to
		// an error code, and any other state, null included, falls through to TYPE_WX_ERR.
		if ("SUCCESS".equalsIgnoreCase(states)) {
			activity.payCallback.onPaySuccess();
		} else if ("NOTPAY".equalsIgnoreCase(states)) {
			activity.finishWithError(ThirdResult.TYPE_WX_NO);
		} else if ("CLOSED".equalsIgnoreCase(states)) {
			activity.finishWithError(ThirdResult.TYPE_WX_CLOSE);
		} else if ("PAYERROR".equalsIgnoreCase(states)) {
			activity.finishWithError(ThirdResult.TYPE_WX_ERR);
		} else {
			activity.finishWithError(ThirdResult.TYPE_WX_ERR);
		}
		activity.payCompleted = false;
	}
}
