/*
 * Robolectric tests that drive ThirdApi end to end against TestHost's stub servers: registration
 * on init, the H5 and plugin pay routes, the cashier dialog, refusal codes, and how order states
 * and plugin response codes become callback results. Since the SDK answers from other threads,
 * most steps poll with await, which idles the main looper between tries; the view helpers at the
 * end walk the view tree depth-first.
 */
package com.lanvorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.activity.WeChatNotityActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThirdApiTest extends TestHost {

	@Test
	public void initRegistersTheUserWithThePayServer() throws Exception {
		ThirdApi.getInstance().init(host(), params(H5_PARTNER));
		// Registration is sent asynchronously, so this polls until the stub pay server has
		// recorded one and takes the first.
		Map<String, String> registration = await(() -> payServer.registrations().isEmpty() ? null : payServer.registrations().get(0));
		assertEquals(H5_PARTNER, registration.get("partnerId"));
		assertEquals("2001", registration.get("appId"));
		assertEquals("demo 2", registration.get("qn"));
		assertEquals(IMEI, registration.get("imei"));
	}

	@Test
	public void wxPayOfAnH5OrderOpensThePrepayPageAndIsPaidOnComingBack() throws Exception {
		Callback callback = new Callback();
		ActivityController<ThirdActivity> third = wxPay(params(H5_PARTNER), callback);
		// Waits for the activity's payCompleted flag before reading what the WebView loaded.
		await(() -> third.get().payCompleted);
		String url = shadowOf(find(third.get().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://pay.payserver.example:8000/sp/prepay.e?prepay_id=") && url.endsWith("&type=android"));

		// The order id is the text between the first = and the first &, so
		// prepay.e?prepay_id=wx1&type=android gives wx1, which is then settled on the stub server.
		settle(url.substring(url.indexOf("=") + 1, url.indexOf("&")), "SUCCESS");
		comeBack(third);
		assertEquals("success", await(() -> callback.result));
	}

	@Test
	public void wxPayOfAPluginOrderIsPaidThroughThePluginsResult() throws Exception {
		Callback callback = new Callback();
		ActivityController<ThirdActivity> third = wxPay(params(PLUGIN_PARTNER), callback);
		// For the plugin partner ThirdActivity starts WeChatNotityActivity, whose bn extra is the
		// bill number settled below.
		Intent toPlugin = started(component(WeChatNotityActivity.class));
		ActivityController<WeChatNotityActivity> plugin = plugin(toPlugin);
		started(view("weixin:"));

		settle(toPlugin.getStringExtra("bn"), "SUCCESS");
		comeBack(plugin);
		awaitFinish(plugin);
		// The two activities were built separately, so the plugin's result code and intent are
		// handed to ThirdActivity by hand.
		shadowOf(third.get()).receiveResult(toPlugin, shadowOf(plugin.get()).getResultCode(), shadowOf(plugin.get()).getResultIntent());
		assertEquals("success", callback.result);
	}

	@Test
	public void theCashierShowsThePriceGoesOnWithWeChatAndCancelsOnClose() throws Exception {
		Callback callback = new Callback();
		ThirdApi.getInstance().pay(host(), params(H5_PARTNER), callback, false);
		View cashier = await(() -> ShadowDialog.getLatestDialog()).getWindow().getDecorView();
		// A money value of 600 is shown as 6.0 元, the amount divided by 100.
		assertTrue(text(cashier).contains("6.0 元"));
		assertTrue(text(cashier).contains("支付宝支付"));
		((View) find(cashier, TextView.class, "微信支付").getParent()).performClick();
		// Clicking the row of the 微信支付 label starts ThirdActivity with a ThirdInfo of the WeChat
		// type, the H5 partner and money 600 unchanged.
		ThirdInfo info = (ThirdInfo) started(component(ThirdActivity.class)).getSerializableExtra("payInfo");
		assertEquals(ThirdApi.TYPE.TYPE_WECHAT, info.getPayType());
		assertEquals(H5_PARTNER, info.getPartnerId());
		assertEquals("600", info.getMoney());

		ShadowDialog.reset();
		ThirdApi.getInstance().pay(host(), params(H5_PARTNER), callback, false);
		await(() -> ShadowDialog.getLatestDialog()).getWindow().getDecorView().findViewWithTag("close").performClick();
		// No await: closing the cashier has reported 1001 by the time performClick returns.
		assertEquals("1001", callback.result);
	}

	@Test
	public void aliPayIsNotPaidByThisSdk() throws Exception {
		Callback callback = new Callback();
		ThirdApi.getInstance().aliPay(host(), params(H5_PARTNER), callback, false);
		Intent intent = started(component(ThirdActivity.class));
		assertEquals(ThirdApi.TYPE.TYPE_ALIPAY, ((ThirdInfo) intent.getSerializableExtra("payInfo")).getPayType());
		// Setting up ThirdActivity with the Alipay intent is enough for the callback to hold 1000
		// right after.
		Robolectric.buildActivity(ThirdActivity.class, intent).setup();
		assertEquals("1000", callback.result);
	}

	@Test
	public void thePayServersRefusalsReachTheCaller() throws Exception {
		// Each row names a param, the bad value put in its place, and the code the callback must
		// get.
		String[][] cases = {{"channelId", "99999", "1002"}, {"key", "wrong-key", "1003"}, {"money", "1.5", "1004"}};
		for (String[] refusal : cases) {
			Callback callback = new Callback();
			Map<String, String> params = params(H5_PARTNER);
			params.put(refusal[0], refusal[1]);
			wxPay(params, callback);
			assertEquals(refusal[2], await(() -> callback.result));
		}
		payServer.stop();
		HttpServer unavailable = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
		unavailable.createContext("/", e -> {
			e.sendResponseHeaders(503, -1);
			e.close();
		});
		unavailable.start();
		try {
			Callback refused = new Callback();
			wxPay(params(H5_PARTNER), refused);
			assertEquals("1005", await(() -> refused.result));
		} finally {
			unavailable.stop(0);
		}
		// With nothing listening on port 8000 any more, the callback gets the same 1005.
		Callback noAnswer = new Callback();
		wxPay(params(H5_PARTNER), noAnswer);
		assertEquals("1005", await(() -> noAnswer.result));
	}

	@Test
	public void aPhoneWithoutWeChatCantPay() throws Exception {
		shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
		Callback callback = new Callback();
		wxPay(params(H5_PARTNER), callback);
		// Checked with no await, so the refusal is already in the callback once wxPay's setup
		// returns.
		assertEquals("1011", callback.result);
	}

	@Test
	public void paramsWithoutChannelIdStartNothing() throws Exception {
		Map<String, String> params = params(H5_PARTNER);
		params.remove(ThirdApi.CHANNEL_ID);
		ThirdApi.getInstance().wxPay(host(), params, new Callback(), false);
		Thread.sleep(300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theH5OrdersStateGivesTheCallersResult() throws Exception {
		// Each row is an order state and the result it must give; a null state gives 1013 like
		// PAYERROR.
		String[][] cases = {{"SUCCESS", "success"}, {"NOTPAY", "1012"}, {"CLOSED", "1014"}, {"PAYERROR", "1013"}, {null, "1013"}};
		for (String[] state : cases) {
			Callback callback = new Callback();
			new PayQueryCallback(third(callback)).getPayState(state[0]);
			assertEquals(state[1], callback.result);
		}
	}

	@Test
	public void thePluginsRespCodeGivesTheCallersResult() throws Exception {
		String[][] cases = {{"01", "success"}, {"00", "1012"}, {"-1", "1013"}};
		for (String[] code : cases) {
			Callback callback = new Callback();
			ThirdActivity third = third(callback);
			Intent request = new Intent(third, WeChatNotityActivity.class);
			third.startActivityForResult(request, 1);
			shadowOf(third).receiveResult(request, Constant.RESULTCODE, new Intent().putExtra("respCode", code[0]));
			assertEquals(code[1], callback.result);
		}
	}

	/** A ThirdActivity holding the caller's callback, past its own pay (an Alipay one, refused). */
	private ThirdActivity third(Callback callback) throws Exception {
		ThirdManager.getInstance().pay(host(), params(H5_PARTNER), callback, ThirdApi.TYPE.TYPE_ALIPAY, false);
		ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, started(component(ThirdActivity.class))).setup().get();
		// Clears the Alipay refusal so each caller's assertion sees only its own result.
		callback.result = null;
		return third;
	}

	static <T extends View> T find(View view, Class<T> type) {
		return find(view, type, null);
	}

	/** The first view of the type (and, for a TextView, with the text) in the tree. */
	static <T extends View> T find(View view, Class<T> type, String text) {
		// Tests a view before its children, so a matching parent wins; a text may only be given
		// with a TextView type, because the match is cast to TextView.
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** All the text shown in the tree. */
	static String text(View view) {
		// Each TextView adds its text and a | in depth-first order, so TextViews a then b give
		// a|b|.
		StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}
}
