package com.lanvorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.pribetra.plugin.exception.CrashHandler;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.lanvorio.sdk.common.utils.AppCheckUtils;
import com.lanvorio.sdk.wx.ActivityCallback;
import com.lanvorio.sdk.wx.WXPayManager;
import com.pelriro.android.h5_library.manager.CheckOderManager;

public class ThirdActivity extends Activity implements ActivityCallback {
	private ThirdInfo payInfo;
	IThirdCallback payCallback;
	boolean payCompleted = false;
	private String tradeNo = null;

	private String errorCode = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CrashHandler.getInstance().init(this);
		payInfo = (ThirdInfo) this.getIntent().getSerializableExtra("payInfo");
		ThirdManager.getInstance().setThirdCallback(this);
		payCompleted = false;
		startPay(payInfo.getPayType());
	}

	protected void startPay(String payType) {
		if (ThirdApi.TYPE.TYPE_WECHAT.equals(payType)) {
			if (AppCheckUtils.checkApp(this, "com.tencent.mm")) {
					WXPayManager.getInstance().sendRequest(this, payInfo, this);
			} else {
				finishWithError("1011");
			}
		} else {
			finishWithError("1000");
		}
	}

	protected void onResume() {
		super.onResume();
		if (payCompleted) {
			if (!TextUtils.isEmpty(tradeNo)) {
				CheckOderManager checkOderManager = new CheckOderManager();
				checkOderManager.checkState(this, tradeNo,
						new PayQueryCallback(this));
			}
			finish();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 4128) {
			String respCode = data.getExtras().getString("respCode");
			if (!TextUtils.isEmpty(respCode)) {
				if ("01".equals(respCode)) {
					payCallback.onPaySuccess();
				}
				if ("00".equals(respCode)) {
					finishWithError("1012");
				}
				if ("-1".equals(respCode)) {
					finishWithError("1013");
				}
			}
		}
	}

	final void finishWithError(String errorCode) {
		ThirdManager.getInstance().closeLoading();
		payCallback.onPayFailed(errorCode);
		finish();
	}

	@Override
	public void setPayCallback(IThirdCallback callback) {
		this.payCallback = callback;
	}

	@Override
	public void payResult(String outTradeNo, boolean isSuccess, String errMsg) {
		tradeNo = outTradeNo;
		payCompleted = isSuccess;
		if (!TextUtils.isEmpty(errMsg)) {
			if (errMsg.equals("1013")) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals("1002")) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals("1003")) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals("1005")) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals("1004")) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals("1025")) {
				{
					finishWithError(errMsg);
					return;
				}
			}
		}

	}
}
