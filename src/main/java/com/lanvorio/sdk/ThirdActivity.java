/*
 * Runs one payment flow: it reads a serialized ThirdInfo from the launching intent, registers
 * itself with ThirdManager, and starts a payment only for TYPE_WECHAT when the WX package is
 * installed. payResult records the trade number and success flag, and onResume then queries the
 * order so PayQueryCallback can report the final state. Every failure path goes through
 * finishWithError, which dereferences payCallback, so setPayCallback must run first.
 */
package com.lanvorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.exception.CrashHandler;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.constants.ThirdConstants;
import com.lanvorio.sdk.common.constants.ThirdResult;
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
		// A missing "payInfo" extra makes getPayType() below throw NullPointerException.
		payInfo = (ThirdInfo) this.getIntent().getSerializableExtra("payInfo");
		ThirdManager.getInstance().setThirdCallback(this);
		payCompleted = false;
		startPay(payInfo.getPayType());
	}

	protected void startPay(String payType) {
		// Any other type, TYPE_ALIPAY or null included, fails at once with TYPE_PAY_NULL.
		if (ThirdApi.TYPE.TYPE_WECHAT.equals(payType)) {
			if (AppCheckUtils.checkApp(this, ThirdConstants.PAY_TYPE.WX_PACKAGE)) {
					WXPayManager.getInstance().sendRequest(this, payInfo, this);
			} else {
				finishWithError(ThirdResult.TYPE_NO_WX);
			}
		} else {
			finishWithError(ThirdResult.TYPE_PAY_NULL);
		}
	}

	protected void onResume() {
		super.onResume();
		// The order query needs a non-empty trade number; the activity finishes right after
		// starting the query without waiting, and PayQueryCallback later resets payCompleted.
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
		// respCode "01" reports success, "00" maps to TYPE_WX_NO and "-1" to TYPE_WX_ERR; other
		// codes leave the activity open.
		if (resultCode == Constant.RESULTCODE) {
			String respCode = data.getExtras().getString("respCode");
			if (!TextUtils.isEmpty(respCode)) {
				if ("01".equals(respCode)) {
					payCallback.onPaySuccess();
				}
				if ("00".equals(respCode)) {
					finishWithError(ThirdResult.TYPE_WX_NO);
				}
				if ("-1".equals(respCode)) {
					finishWithError(ThirdResult.TYPE_WX_ERR);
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
		// These are stored before errMsg is checked so onResume can query later; only the six
		// codes below finish the activity, and any other or empty message leaves it open.
		tradeNo = outTradeNo;
		payCompleted = isSuccess;
		if (!TextUtils.isEmpty(errMsg)) {
			if (errMsg.equals(ThirdResult.TYPE_WX_ERR)) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals(ThirdResult.TYPE_PAY_NO_SIGN)) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals(ThirdResult.TYPE_PAY_SIGN_ERROR)) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals(ThirdResult.TYPE_PAY_EXCEPTION)) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals(ThirdResult.PAY_EXCEPTION_PARAM)) {
				finishWithError(errMsg);
				return;
			}
			if (errMsg.equals(ThirdResult.TYPE_ALI_EXCEPTION)) {
				finishWithError(errMsg);
				return;
			}
		}

	}
}
