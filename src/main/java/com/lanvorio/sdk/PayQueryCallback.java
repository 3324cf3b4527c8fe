package com.lanvorio.sdk;

import com.pelriro.android.h5_library.manager.CheckOderManager;

final class PayQueryCallback implements CheckOderManager.QueryPayListener {
	final ThirdActivity activity;
	
	PayQueryCallback(ThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getPayState(String states) {
		if ("SUCCESS".equalsIgnoreCase(states)) {
			activity.payCallback.onPaySuccess();
		} else if ("NOTPAY".equalsIgnoreCase(states)) {
			activity.finishWithError("1012");
		} else if ("CLOSED".equalsIgnoreCase(states)) {
			activity.finishWithError("1014");
		} else if ("PAYERROR".equalsIgnoreCase(states)) {
			activity.finishWithError("1013");
		} else {
			activity.finishWithError("1013");
		}
		activity.payCompleted = false;
	}
}
