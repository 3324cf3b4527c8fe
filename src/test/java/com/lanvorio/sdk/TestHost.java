package com.lanvorio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lanvorio.sdk.common.http.IThirdHttpListener;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.utils.Md5SignUtils;
import com.lanvorio.sdk.wx.WXInfo;
import com.lanvorio.sdk.wx.WXJsonParser;
import com.pribetra.plugin.activity.WeChatNotityActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stub.PayServer;
import stub.PluginServer;

/** A phone with WeChat and READ_PHONE_STATE, the stub servers, and Android's part in starting activities. */
public abstract class TestHost {
	/**
	 * Set both as the slot 0 IMEI and as the device id, so either lookup finds the same value.
	 */
	public static final String IMEI = "860000000000001";
	public static final String KEY = "merchant-key";
	public static final String H5_PARTNER = "10004";
	public static final String PLUGIN_PARTNER = "10007";

	protected Application app;
	protected PayServer payServer;
	protected PluginServer pluginServer;

	/** What the SDK answered the caller. */
	public static class Callback implements IThirdCallback {
		public volatile String result;

		@Override
		public void onPaySuccess() {
			result = "success";
		}

		@Override
		public void onPayFailed(String code) {
			result = code;
		}
	}

	@Before
	public void startPhoneAndServers() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Without this grant the SDK cannot read the IMEI.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setImei(0, IMEI);
		shadowOf(tm).setDeviceId(IMEI);
		// UtilsTest clears this to make the IMEI of slot 1 the one chosen.
		shadowOf(tm).setSubscriberId("460000000000001");
		// Installs a package named com.tencent.mm; aPhoneWithoutWeChatCantPay removes it.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		shadowOf(app.getPackageManager()).installPackage(weChat);
		payServer = PayServer.start();
		// The plugin server is given the pay server, so the pay server is started first.
		pluginServer = PluginServer.start(payServer);
		// Both partners share KEY. They are registered with 4 and 7, the payType values
		// WXJsonParser reads for an H5 order and for a plugin order.
		payServer.addPartner(H5_PARTNER, KEY, 4);
		payServer.addPartner(PLUGIN_PARTNER, KEY, 7);
	}

	@After
	public void stopServers() throws InterruptedException {
		pluginServer.stop();
		payServer.stop();
		for (Looper looper : ShadowLooper.getAllLoopers()) { // the SDK's threads loop for ever: end them before Robolectric resets
			if (looper != Looper.getMainLooper()) {
				looper.quit();
				// Waits at most 10 s for each thread, so a thread that does not end cannot hang
				// the suite.
				looper.getThread().join(10000);
			}
		}
	}

	public static Map<String, String> params(String channelId) {
		Map<String, String> params = new HashMap<>();
		params.put(ThirdApi.CHANNEL_ID, channelId);
		params.put(ThirdApi.APP_ID, "2001");
		// The space must survive URL encoding: initRegistersTheUserWithThePayServer expects "demo
		// 2" back.
		params.put(ThirdApi.QD, "demo 2");
		params.put(ThirdApi.KEY, KEY);
		// The cashier shows 600 as "6.0 元".
		params.put(ThirdApi.MONEY, "600");
		params.put(ThirdApi.PRICE_POINT_NAME, "gems");
		params.put(ThirdApi.CP_PARAM, "order-42");
		return params;
	}

	/** Runs the main looper until the step answers (20 s at most). */
	public static <T> T await(Callable<T> step) throws Exception {
		// 400 rounds with a 50 ms sleep each comes to about 20 s.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = step.call();
			// Any value other than null or Boolean.FALSE ends the wait, so a step can answer true
			// or an object.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no answer in time");
	}

	/** The next activity the SDK starts that matches. */
	public Intent started(Predicate<Intent> match) throws Exception {
		return await(() -> {
			// Each round takes one intent off the started queue. An intent that does not match is
			// dropped, not kept for a later call.
			Intent next = shadowOf(app).getNextStartedActivity();
			return next != null && match.test(next) ? next : null;
		});
	}

	public static Predicate<Intent> component(Class<?> type) {
		return intent -> intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
	}

	public static Predicate<Intent> view(String scheme) {
		// An ACTION_VIEW intent without data throws NullPointerException here.
		return intent -> Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData().toString().startsWith(scheme);
	}

	public static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** ThirdApi.wxPay from an activity, and ThirdActivity started as Android would. */
	public ActivityController<ThirdActivity> wxPay(Map<String, String> params, Callback callback) throws Exception {
		ThirdApi.getInstance().wxPay(host(), params, callback, false);
		// wxPay only asks for ThirdActivity to start; the activity is built here from the captured
		// intent.
		return Robolectric.buildActivity(ThirdActivity.class, started(component(ThirdActivity.class))).setup();
	}

	/** An order of the plugin's partner, placed on the pay server as the SDK does: "tokenId,agentId,billNo,30". */
	public static String pluginOrder() {
		// A null appFeeId is signed as "null", the same as the appFeeId=null sent in the URL. qn
		// is "demo" in both the sign and the URL.
		String sign = Md5SignUtils.shenzhoufu_Md5(PLUGIN_PARTNER, "demo", "2001", null, ThirdApi.TYPE.TYPE_WECHAT, KEY);
		WXInfo info = WXJsonParser.parse(get("http://pay.payserver.example:8000/sp/disanfangSDKJieKou.e?partnerId=" + PLUGIN_PARTNER
				+ "&appFeeId=null&appId=2001&qn=demo&currency=" + ThirdApi.TYPE.TYPE_WECHAT + "&sign=" + sign + "&money=600"));
		// For example "T1_1,9,B1,30".
		return info.getToken_ID() + "," + info.getAgentId() + "," + info.getOrderId() + ",30";
	}

	/** The plugin's activity, started as Android would from the intent it was asked with. */
	public static ActivityController<WeChatNotityActivity> plugin(Intent intent) {
		return Robolectric.buildActivity(WeChatNotityActivity.class, intent).setup();
	}

	/** Runs the main looper until the activity has finished. */
	public static void awaitFinish(ActivityController<? extends Activity> activity) throws Exception {
		await(() -> activity.get().isFinishing());
	}

	/** The payer leaves for the pay app and comes back. */
	public static void comeBack(ActivityController<? extends Activity> activity) throws Exception {
		// The lifecycle an activity goes through when the user leaves for another app and returns.
		activity.pause().stop().restart().start().resume();
	}

	/** The payer settles an order on the pay server (in WeChat). */
	public static void settle(String id, String state) {
		get("http://pay.payserver.example:8000/sp/settle.e?id=" + id + "&state=" + state);
	}

	/**
	 * UtilsTest relies on getAsync answering before it returns, so body[0] is set here. It stays
	 * null on error.
	 */
	public static String get(String url) {
		String[] body = new String[1];
		ThirdHttpManager.getAsync(url, new IThirdHttpListener() {
			@Override
			public void onResponse(Object response) {
				body[0] = (String) response;
			}

			@Override
			public void onError(Exception e) {
			}
		});
		return body[0];
	}
}
