/*
 * Public entry point, a lazily created singleton, that validates caller params through ParamUtils
 * and then runs the work on a new thread: an init request, an untyped PayTask, a WxPayTask or an
 * AliPayTask. A validation failure raises ThirdException, which is only printed, so the call
 * returns normally and this code does not invoke the given callback.
 */
package com.lanvorio.sdk;

import android.content.Context;

import com.lanvorio.sdk.common.ThirdException;
import com.lanvorio.sdk.common.utils.ParamUtils;

import java.util.Map;

public final class ThirdApi {

	/**
	 * Key names for the params map; InitRequestTask reads CHANNEL_ID, APP_ID and QD from it.
	 */
	public static final String APP_NAME = "appName";

	public static final String PACKAGE_NAME = "packageName";
	
	public static final String APP_VERSION = "appVersion";
	
	public static final String CHANNEL_ID = "channelId";
	
	public static final String KEY = "key";

	public static final String APP_ID = "appId";

	public static final String MONEY = "money";

	public static final String PRICE_POINT_DESC = "pricePointDec";

	public static final String PRICE_POINT_NAME = "pricePointName";
	
	public static final String QD = "qd";
	
	public static final String CP_PARAM = "cpParam";
	
	public static final String SIGN = "sign";

	/**
	 * Payment type codes passed to ThirdManager.pay and compared with ThirdInfo.getPayType() in
	 * ThirdActivity.
	 */
	public class TYPE {
		public static final String TYPE_ALIPAY = "1000200020000000";

		public static final String TYPE_WECHAT = "1000200010000000";
	}

	private static ThirdApi instance;

	private ThirdApi() {
	}

	public static ThirdApi getInstance() {
		// The class lock ensures concurrent first calls create only one instance.
		synchronized (ThirdApi.class) {
			if (instance == null) {
				instance = new ThirdApi();
			}
		}
		return instance;
	}

	public final void init(Context context, Map params) {
		try {
			ParamUtils.getInstance().checkParams(context, params);
			// Each call starts a fresh thread, but the IMEI is read and the URL built on the
			// calling thread, inside the InitRequestTask constructor.
			new Thread(new InitRequestTask(this, context, params)).start();
		}catch (ThirdException e) {
			e.printStackTrace();
		}
	}

	public final void pay(Context context, Map params, IThirdCallback callback, boolean isScan) {
		try {
			ParamUtils.getInstance().checkParams(context, params);
			new Thread(new PayTask(this, context, params, callback, isScan)).start();
		} catch(ThirdException e) {
			e.printStackTrace();
		}
	}

	public final void wxPay(Context context, Map params, IThirdCallback callback, boolean isScan) {
		try {
			ParamUtils.getInstance().checkParams(context, params);
			new Thread(new WxPayTask(this, context, params, callback, isScan)).start();
		} catch(ThirdException e) {
			e.printStackTrace();
		}
	}
	
	public final void aliPay(Context context, Map params, IThirdCallback callback, boolean isScan) {
		try {
			ParamUtils.getInstance().checkParams(context, params);
			new Thread(new AliPayTask(this, context, params, callback, isScan)).start();
		} catch(ThirdException e) {
			e.printStackTrace();
		}
	}
}
