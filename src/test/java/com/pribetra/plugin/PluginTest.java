package com.pribetra.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.lanvorio.sdk.TestHost;
import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.activity.WeChatNotityActivity;
import com.pribetra.plugin.api.PribetraPlugin;
import com.pribetra.plugin.exception.CrashHandler;
import com.pribetra.plugin.util.IdentifierLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** PribetraPlugin.pay and WeChatNotityActivity as Android starts them, against the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest extends TestHost {

	private ActivityController<WeChatNotityActivity> pay(String order) throws Exception {
		PribetraPlugin.pay(host(), order);
		return plugin(started(component(WeChatNotityActivity.class)));
	}

	private static Intent result(ActivityController<WeChatNotityActivity> plugin) throws Exception {
		awaitFinish(plugin);
		assertEquals(Constant.RESULTCODE, shadowOf(plugin.get()).getResultCode());
		return shadowOf(plugin.get()).getResultIntent();
	}

	private static String respCode(ActivityController<WeChatNotityActivity> plugin) throws Exception {
		return result(plugin).getStringExtra("respCode");
	}

	private static String bill(String order) {
		return order.split(",")[2];
	}

	/** A "weixin://" order: WeChat opened, the order settled (or not) there, the payer back. */
	private String backFromWeChat(String state) throws Exception {
		String order = pluginOrder();
		ActivityController<WeChatNotityActivity> plugin = pay(order);
		started(view("weixin:"));
		if (state != null) {
			settle(bill(order), state);
		}
		comeBack(plugin);
		return respCode(plugin);
	}

	@Test
	public void weixinParameterOpensWeChatAndAnswersPaid() throws Exception {
		assertEquals("01", backFromWeChat("SUCCESS"));
	}

	@Test
	public void httpParameterLoadsInTheWebView() throws Exception {
		String order = pluginOrder();
		String page = "http://pay.payserver.example:8000/sp/prepay.e?prepay_id=wx" + bill(order).substring(1);
		payServer.setPayParam(bill(order), page);
		ActivityController<WeChatNotityActivity> plugin = pay(order);
		WebView web = (WebView) ((ViewGroup) plugin.get().findViewById(android.R.id.content)).getChildAt(0);
		await(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void alipayOrderStringGoesToAlipayAndAnswersItsResult() throws Exception {
		PayTask.setAnswer(null);
		String order = pluginOrder();
		payServer.setPayParam(bill(order), "partner=x&out_trade_no=" + bill(order));
		assertTrue(result(pay(order)).getStringExtra("respMessage").contains("resultStatus={6001}"));
	}

	@Test
	public void failedStepsEndThePluginWithTheirRespCode() throws Exception {
		assertEquals("token unknown", "-1", respCode(pay("X1_1,1,B1,30")));
		ActivityController<WeChatNotityActivity> noToken = plugin(new Intent(app, WeChatNotityActivity.class)
				.putExtra("aid", 1).putExtra("bn", "B1").putExtra("pay_type", "30"));
		comeBack(noToken);
		assertEquals("no token", "-1", respCode(noToken));
		String refused = pluginOrder();
		payServer.setPayParam(bill(refused), null);
		assertEquals("submit refused", "-1", respCode(pay(refused)));
		assertEquals("unpaid", "00", backFromWeChat(null));
		assertEquals("closed", "-1", backFromWeChat("CLOSED"));
		pluginServer.stop(); // stopped again by @After, which JDK 17's HttpServer allows
		assertEquals("server down", "-1", respCode(pay(pluginOrder())));
	}

	@Test
	public void uncaughtExceptionShowsItsToastAndEndsTheProcess() throws Exception {
		Thread.UncaughtExceptionHandler jvm = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler.getInstance().init(app);
		try {
			String[][] cases = {{"permission denied", "系统权限校验错误,请检查应用权限设置"}, {"boom", "很抱歉,程序出现异常,即将退出"}};
			Thread[] crashes = new Thread[cases.length];
			for (int i = 0; i < cases.length; i++) {
				String message = cases[i][0], toast = cases[i][1];
				crashes[i] = new Thread(() -> {
					throw new IllegalStateException(message);
				});
				crashes[i].start();
				await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
			}
			for (Thread crash : crashes) {
				crash.join(10000);
				assertFalse(crash.isAlive());
			}
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(jvm);
		}
	}

	@Test
	public void identifierIsThePhonesDeviceId() {
		// cached for the JVM: every phone of the suite has this device id and READ_PHONE_STATE
		assertEquals(IMEI, IdentifierLoader.getIdentifier(app, false));
	}
}
