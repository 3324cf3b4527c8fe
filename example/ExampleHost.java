/*
 * Runs one WeChat payment end to end under Robolectric against the stub pay and plugin servers. It
 * fakes a phone with READ_PHONE_STATE granted, a SIM and WeChat installed, registers the partner,
 * and calls init and wxPay with one parameter map. Robolectric only records the activities the SDK
 * starts, so started() pulls each recorded intent and the test builds that activity itself. The
 * test then settles the bill on the pay server, cycles the plugin activity through leaving and
 * returning, and hands its result to ThirdActivity. Finally it prints which callback fired.
 */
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

import com.lanvorio.sdk.IThirdCallback;
import com.lanvorio.sdk.ThirdActivity;
import com.lanvorio.sdk.ThirdApi;
import com.pribetra.plugin.activity.WeChatNotityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.PayServer;
import stub.PluginServer;

/**
 * The example host: an app on a phone with WeChat, paying one WeChat order through the SDK.
 * Robolectric is the Android host; the servers are the stubs in stubs/.
 * Run: mvn -B -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	/**
	 * Written by the pay callback and printed at the end; it stays null if neither callback has
	 * fired.
	 */
	private String result;

	@Test
	public void run() throws Exception {
		// the phone: READ_PHONE_STATE granted, a SIM, and WeChat installed
		Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		// Without this grant, telephony reads throw SecurityException, which ImsiUtil turns into a
		// null result.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setImei(0, "860000000000001");
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460000000000001");
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		// Installing the package makes a getPackageInfo lookup, as AppCheckUtils.checkApp does,
		// find WeChat instead of throwing NameNotFoundException.
		shadowOf(app.getPackageManager()).installPackage(weChat);

		PayServer payServer = PayServer.start();
		// The plugin server takes the running pay server, so the pay server must start first; the
		// finally block stops them in reverse order.
		PluginServer pluginServer = PluginServer.start(payServer);
		try {
			// Channel id and key match the CHANNEL_ID and KEY put into the params below.
			payServer.addPartner("10001", "merchant-key", 7);
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();

			Map<String, String> params = new HashMap<>();
			// CHANNEL_ID, APP_ID and QD must be non-empty, or ParamUtils.checkParams throws
			// ThirdException.
			params.put(ThirdApi.CHANNEL_ID, "10001");
			params.put(ThirdApi.APP_ID, "2001");
			params.put(ThirdApi.QD, "demo");
			params.put(ThirdApi.KEY, "merchant-key");
			params.put(ThirdApi.MONEY, "600");
			params.put(ThirdApi.PRICE_POINT_NAME, "gems");
			params.put(ThirdApi.PRICE_POINT_DESC, "60gems");
			params.put(ThirdApi.CP_PARAM, "order-42");
			params.put(ThirdApi.APP_NAME, "demo");
			params.put(ThirdApi.PACKAGE_NAME, "com.example.host");

			ThirdApi.getInstance().init(host, params);
			ThirdApi.getInstance().wxPay(host, params, new IThirdCallback() {
				@Override
				public void onPaySuccess() {
					result = "onPaySuccess";
				}

				@Override
				public void onPayFailed(String code) {
					result = "onPayFailed(" + code + ")";
				}
			}, false);

			// Android's part: start the activities the SDK asks for
			ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, started(app, ThirdActivity.class.getName())).setup().get();
			// This intent is kept because its "bn" extra carries the bill number, and it is the
			// request intent later passed back to ThirdActivity.
			Intent toPlugin = started(app, WeChatNotityActivity.class.getName());
			ActivityController<WeChatNotityActivity> plugin = Robolectric.buildActivity(WeChatNotityActivity.class, toPlugin).setup();
			// The implicit VIEW intent stands for opening WeChat; its data is the pay link.
			Intent toWeChat = started(app, Intent.ACTION_VIEW);
			System.out.println("WeChat opens " + toWeChat.getData());

			// the payer pays in WeChat, then comes back to the app
			String billNo = toPlugin.getStringExtra("bn");
			// Marks the bill SUCCESS on the pay server, so a later status query sees it as paid.
			InputStream in = new URL("http://pay.payserver.example:8000/sp/settle.e?id=" + billNo + "&state=SUCCESS").openStream();
			in.close();
			// Pausing, stopping and resuming mimics the payer leaving for WeChat and coming back.
			plugin.pause().stop().restart().start().resume();
			await(() -> plugin.get().isFinishing() ? Boolean.TRUE : null);
			// Robolectric does not deliver activity results on its own, so the plugin's result
			// code and data are handed to ThirdActivity against the request intent.
			shadowOf(third).receiveResult(toPlugin, shadowOf(plugin.get()).getResultCode(), shadowOf(plugin.get()).getResultIntent());
			System.out.println("callback: " + result);
		} finally {
			pluginServer.stop();
			payServer.stop();
		}
	}

	/** The next activity started for the component class or the action. */
	private static Intent started(Application app, String componentOrAction) throws Exception {
		// Each poll takes one recorded intent off the queue, so an intent that doesn't match is
		// dropped and not seen again.
		return await(() -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			// Matching on either the action or the component class lets one helper find both
			// explicit and implicit starts.
			boolean match = next != null && (componentOrAction.equals(next.getAction())
					|| next.getComponent() != null && componentOrAction.equals(next.getComponent().getClassName()));
			return match ? next : null;
		});
	}

	/** Runs the main looper until the step gives an answer (20 s at most). */
	private static <T> T await(Callable<T> step) throws Exception {
		// 400 tries with 50 ms sleeps gives the 20 s limit.
		for (int i = 0; i < 400; i++) {
			// Runs the queued main-thread work, such as handler messages and posted results,
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			T value = step.call();
			if (value != null) {
				return value;
			}
			// The sleep gives background threads and the stub servers time to answer.
			Thread.sleep(50);
		}
		// The AssertionError fails the test.
		throw new AssertionError("no answer in time");
	}
}
