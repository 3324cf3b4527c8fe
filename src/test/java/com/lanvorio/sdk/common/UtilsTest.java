/*
 * Robolectric tests of the SDK utilities against the stub pay server that TestHost starts: HTTP
 * get, post and download, network naming, IMEI lookup and storage, parameter checks, JSON parsing
 * per pay type and the MD5 sign. Every HTTP answer except the download is asserted straight after
 * the call, so those checks expect getAsync and postAsync to have called the listener before
 * returning.
 */
package com.lanvorio.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.lanvorio.sdk.TestHost;
import com.lanvorio.sdk.ThirdApi;
import com.lanvorio.sdk.common.constants.ThirdConstants;
import com.lanvorio.sdk.common.http.IThirdHttpListener;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.utils.Md5SignUtils;
import com.lanvorio.sdk.common.utils.ParamUtils;
import com.lanvorio.sdk.common.utils.SystemUtils;
import com.lanvorio.sdk.common.utils.ThirdInit;
import com.lanvorio.sdk.wx.WXInfo;
import com.lanvorio.sdk.wx.WXJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends TestHost {
	/**
	 * Each request to this URL is answered 0000 and recorded as a registration by the stub pay
	 * server, as the assertions below show.
	 */
	private static final String REGISTER = "http://service.example:8000/sp/getNewUserFROmDisanfang.e?&partnerId=1&appId=2&qn=3&imei=4";

	/**
	 * A one-slot array so the anonymous listener can store the last response or exception for the
	 * test to read.
	 */
	private final Object[] answer = new Object[1];
	private final IThirdHttpListener listener = new IThirdHttpListener() {
		@Override
		public void onResponse(Object response) {
			answer[0] = response;
		}

		@Override
		public void onError(Exception e) {
			answer[0] = e;
		}
	};

	@Test
	public void thirdHttpManagerGetsPostsAndDownloads() throws Exception {
		ThirdHttpManager.getAsync(REGISTER, listener);
		assertEquals("0000", answer[0]);
		ThirdHttpManager.postAsync(REGISTER, "body", null, listener);
		assertEquals("0000", answer[0]);
		// One GET and one POST to the same URL, so two registrations.
		assertEquals(2, payServer.registrations().size());

		File dir = Files.createTempDirectory("download").toFile();
		answer[0] = null;
		ThirdHttpManager.downloadAsync(REGISTER, dir.getPath(), listener);
		// Download is the only call awaited; it answers with the saved File, whose content is the
		// same 0000 body.
		File saved = (File) await(() -> answer[0]);
		assertEquals("0000", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

		String unknown = "http://service.example:8000/sp/unknown.e";
		ThirdHttpManager.getAsync(unknown, listener);
		// An unknown path makes each request kind report an exception of exactly the class
		// IOException, not a subclass.
		assertEquals(IOException.class, answer[0].getClass());
		// Cleared before each call so a stale answer cannot pass the next check.
		answer[0] = null;
		ThirdHttpManager.postAsync(unknown, "body", null, listener);
		assertEquals(IOException.class, answer[0].getClass());
		answer[0] = null;
		ThirdHttpManager.downloadAsync(unknown, dir.getPath(), listener);
		assertEquals(IOException.class, answer[0].getClass());

		payServer.stop();
		ThirdHttpManager.getAsync(REGISTER, listener);
		// With the stub pay server stopped the connection is refused, reported as
		// ConnectException.
		assertEquals(java.net.ConnectException.class, answer[0].getClass());
	}

	@Test
	public void networkInfoNamesTheConnection() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", SystemUtils.getNetworkInfo(app));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals("3g-net", SystemUtils.getNetworkInfo(app));
		// No active network at all yields unknow rather than null.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("unknow", SystemUtils.getNetworkInfo(app));
	}

	@Test
	public void getImeiTakesTheFirstCompleteSlotAndStoresIt() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		assertEquals(IMEI, ThirdInit.getImei(app));
		// getImei also stores the value it found in the PAY_EXCEPTION preferences under the key
		// imei.
		assertEquals(IMEI, app.getSharedPreferences(ThirdConstants.SP.PAY_EXCEPTION, Context.MODE_PRIVATE).getString("imei", null));

		// a second SIM only
		TelephonyManager second = ReflectionHelpers.callConstructor(TelephonyManager.class,
				ClassParameter.from(Context.class, app), ClassParameter.from(int.class, 2));
		// Adds a TelephonyManager for subscription 2 in slot 1 that has a subscriber ID, while the
		// first slot's is cleared below.
		shadowOf(tm).setTelephonyManagerForSubscriptionId(2, second);
		shadowOf(second).setSubscriberId("460000000000002");
		SubscriptionInfo sim2 = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo();
		shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sim2);
		shadowOf(tm).setImei(1, "860000000000002");
		shadowOf(tm).setSubscriberId(null);
		// With slot 0 missing its subscriber ID, the IMEI of slot 1 is taken.
		assertEquals("860000000000002", ThirdInit.getImei(app));

		shadowOf(tm).setReadPhoneStatePermission(false);
		// Without READ_PHONE_STATE the answer is null, yet the value stored by the last success
		// stays.
		assertNull(ThirdInit.getImei(app));
		assertEquals("860000000000002", app.getSharedPreferences(ThirdConstants.SP.PAY_EXCEPTION, Context.MODE_PRIVATE).getString("imei", null));
	}

	@Test
	public void paramUtilsRefusesWhatInitAndPayBothNeed() throws Exception {
		ParamUtils.getInstance().checkParams(app, params(H5_PARTNER));
		refused(null, params(H5_PARTNER));
		refused(app, null);
		// Each of these keys is refused both when empty and when absent.
		for (String key : new String[]{ThirdApi.CHANNEL_ID, ThirdApi.APP_ID, ThirdApi.QD}) {
			Map<String, String> params = params(H5_PARTNER);
			params.put(key, "");
			refused(app, params);
			params.remove(key);
			refused(app, params);
		}
	}

	/**
	 * Passes only if checkParams throws ThirdException; any other exception escapes and fails the
	 * test.
	 */
	private static void refused(Context context, Map<String, String> params) {
		try {
			ParamUtils.getInstance().checkParams(context, params);
			fail("accepted " + params);
		} catch (ThirdException expected) {
		}
	}

	@Test
	public void wxJsonParserReadsEachPayType() {
		// Payload fields depend on payType: 4 gives prepay URL, ID and order ID; 2 gives app and
		// token IDs; 7 gives token and agent, with agent_bill_id read as the order ID.
		WXInfo h5 = WXJsonParser.parse("{\"Android\":{\"payType\":\"4\",\"prepay_url\":\"http://p\",\"prepay_id\":\"wx1\",\"orderId\":\"B1\"}}");
		assertEquals("http://p|wx1|B1", h5.getPrepay_url() + "|" + h5.getPrepay_id() + "|" + h5.getOrderId());
		WXInfo app = WXJsonParser.parse("{\"Android\":{\"payType\":\"2\",\"appId\":\"a1\",\"tokenId\":\"t1\"}}");
		assertEquals("a1|t1", app.getApp_ID() + "|" + app.getToken_ID());
		WXInfo plugin = WXJsonParser.parse("{\"Android\":{\"payType\":\"7\",\"tokenId\":\"T1_1\",\"agent_id\":\"9\",\"agent_bill_id\":\"B1\"}}");
		assertEquals("T1_1|9|B1", plugin.getToken_ID() + "|" + plugin.getAgentId() + "|" + plugin.getOrderId());
		// A type 7 reply lacking its fields, a bare code and a reply with no Android object all
		// parse to null.
		assertNull(WXJsonParser.parse("{\"Android\":{\"payType\":\"7\"}}"));
		assertNull(WXJsonParser.parse("1003"));
		assertNull(WXJsonParser.parse("{\"iOS\":{}}"));
	}

	@Test
	public void md5SignIsTheHexMd5OfTheJoinedValues() {
		// The digest comes out as lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5SignUtils.shenzhoufu_Md5("a", "b", "c", "", "", ""));
		// A null value is signed exactly as the text null.
		assertEquals(Md5SignUtils.shenzhoufu_Md5("1", "2", "3", "null", "5", "6"), Md5SignUtils.shenzhoufu_Md5("1", "2", "3", null, "5", "6"));
	}
}
