/*
 * Builds an init query URL from the CHANNEL_ID, APP_ID and QD params plus the device IMEI in the
 * constructor, then sends it asynchronously when run.
 */
package com.lanvorio.sdk;

import android.content.Context;
import android.net.Uri;

import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.utils.ThirdInit;

import java.util.Map;

final class InitRequestTask implements Runnable {
	
	String imei;
	String requestUrl;
	final ThirdApi api;
	
	InitRequestTask(ThirdApi api, Context context, Map params) {
		this.api = api;
		this.imei = ThirdInit.getImei(context);
		// Each value is percent-encoded with Uri.encode so reserved characters cannot break the
		// query string; the params values are cast to String, so a non-String value throws
		// ClassCastException here.
		this.requestUrl = new StringBuilder()
				.append("http://service.example:8000/sp/getNewUserFROmDisanfang.e?&partnerId=")
				.append(Uri.encode((String)params.get(ThirdApi.CHANNEL_ID)))
				.append("&appId=")
				.append(Uri.encode((String)params.get(ThirdApi.APP_ID)))
				.append("&qn=")
				.append(Uri.encode((String)params.get(ThirdApi.QD)))
				.append("&imei=")
				.append(Uri.encode(this.imei))
				.toString();
	}

	@Override
	public void run() {
		ThirdHttpManager.getAsync(requestUrl, new InitResponseListener(this));
	}
}
