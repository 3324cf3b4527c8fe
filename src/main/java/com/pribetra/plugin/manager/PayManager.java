/*
 * Client for the plugin server's version, verify, submit, query and log endpoints, one HTTPS POST
 * each. init must run first: it keeps the application context, creates the HttpsClient that every
 * call uses and initialises AppConfig. Each public method builds a field map, posts it through
 * call to BASE_URL plus the endpoint name and reads the reply's code with getInt, so a reply
 * without code throws JSONException, while message and the other fields fall back through opt
 * methods.
 */
package com.pribetra.plugin.manager;

import android.content.Context;

import com.pribetra.plugin.common.AppConfig;
import com.pribetra.plugin.common.PribetraResult;
import com.pribetra.plugin.data.SubmitPayResponse;
import com.pribetra.plugin.data.VersionInfo;
import com.pribetra.plugin.data.VersionResponse;
import com.pribetra.plugin.net.HttpsClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * 插件服务器的接口, 每个方法一次 HTTPS 请求;
 */
public final class PayManager {
    private static final String BASE_URL = "https://wxpay.pribetra.example:8443/pay/";

    private static final PayManager instance = new PayManager();

    /**
     * Both are set by init; holding the application context keeps the singleton from pinning an
     * activity.
     */
    private Context context;
    private HttpsClient client;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        client = new HttpsClient(this.context);
        AppConfig.getInstance().init(this.context);
    }

    public VersionResponse checkVersion() throws IOException, JSONException {
        // The version endpoint takes no fields, so an empty map is posted.
        JSONObject json = call("version", new HashMap<String, String>());
        VersionInfo info = new VersionInfo(json.optBoolean("verbose"), json.optBoolean("debug"),
                json.optBoolean("info"), json.optBoolean("warn"), json.optBoolean("error"),
                json.optBoolean("assert"));
        return new VersionResponse(json.getInt("code"), json.optString("message"), info);
    }

    public PribetraResult verify(String token, int agentId, String billNo)
            throws IOException, JSONException {
        return result(call("verify", order(token, agentId, billNo)));
    }

    public SubmitPayResponse submit(String token, int agentId, String billNo, String payType,
            String clientInfo) throws IOException, JSONException {
        Map<String, String> fields = order(token, agentId, billNo);
        // payType and clientInfo join the three order fields.
        fields.put("payType", payType);
        fields.put("clientInfo", clientInfo);
        JSONObject json = call("submit", fields);
        return new SubmitPayResponse(json.getInt("code"), json.optString("message"),
                json.optString("payParam"));
    }

    /**
     * The result's code is the pay status: 1 paid, 0 unpaid, -1 failed.
     */
    public PribetraResult query(String token, int agentId, String billNo, boolean async)
            throws IOException, JSONException {
        Map<String, String> fields = order(token, agentId, billNo);
        // Sent as the text true or false.
        fields.put("async", String.valueOf(async));
        return result(call("query", fields));
    }

    public PribetraResult submitLog(String message, int level) throws IOException, JSONException {
        Map<String, String> fields = new HashMap<>();
        fields.put("message", message);
        fields.put("level", String.valueOf(level));
        return result(call("log", fields));
    }

    /**
     * Fields shared by verify, submit and query, returned in a new mutable map so callers can add
     * their own.
     */
    private static Map<String, String> order(String token, int agentId, String billNo) {
        Map<String, String> fields = new HashMap<>();
        fields.put("token", token);
        fields.put("agentId", String.valueOf(agentId));
        fields.put("billNo", billNo);
        return fields;
    }

    private static PribetraResult result(JSONObject json) throws JSONException {
        return new PribetraResult(json.getInt("code"), json.optString("message"));
    }

    private JSONObject call(String method, Map<String, String> fields)
            throws IOException, JSONException {
        // Parses the whole body as one JSON object, so a reply that is not an object raises
        // JSONException; network and HTTP failures arrive as IOException from HttpsClient.
        return new JSONObject(client.post(BASE_URL + method, fields));
    }
}
