/*
 * Runs one pay-order round trip. doInBackground signs the order fields, builds a GET query from
 * them and starts the request with a PayHttpListener that writes the reply into the manager's
 * response field, which it then returns. onPostExecute closes the loading indicator and routes
 * that reply. Text containing "Android" is parsed into a WXInfo, which either opens a web view for
 * the H5 pay type or hands a comma-joined string to the plugin's pay call. Known error strings map
 * to their own codes, and every other failure reports through the manager's callback.
 */
package com.lanvorio.sdk.wx;

import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pribetra.plugin.api.PribetraPlugin;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.constants.ThirdConstants;
import com.lanvorio.sdk.common.constants.ThirdResult;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.lanvorio.sdk.common.utils.HttpHeaderUtils;
import com.lanvorio.sdk.common.utils.Md5SignUtils;
import com.pelriro.android.h5_library.manager.WebViewManager;

final class PayOrderTask extends AsyncTask {

    final WXPayManager manager;
    private final ThirdInfo info;
    private final Context context;

    PayOrderTask(WXPayManager manager, ThirdInfo info, Context context) {
        this.manager = manager;
        this.info = info;
        this.context = context;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The argument is the manager's response field returned by doInBackground, so it is either
        // null or a String.
        String response = (String) result;
        super.onPostExecute(response);
        ThirdManager.getInstance().closeLoading();

        // A null or empty reply skips to the final else and reports TYPE_PAY_EXCEPTION.
        if (!TextUtils.isEmpty(response)) {
            // A substring test is used to choose the JSON path; parse then requires a top-level
            // "Android" key.
            if (response.contains("Android")) {
                WXInfo info = null;
                // When parse returns null (bad JSON or no "Android" object), nothing is sent to
                // the callback.
                if ((info = WXJsonParser.parse(response)) != null) {
                    try {
                        String payType = info.getPay_Type();
                        // A pay type that matches neither compared flag also leaves this block
                        // without a callback.
                        if (payType != null && payType.equals(ThirdConstants.VER.FLAG_WECHAT_H5)) {
                            String prepayUrl = info.getPrepay_url();
                            String prepayId = info.getPrepay_id();
                            // All three fields must be non-empty; for example, a prepay_url with
                            // an empty prepay_id reports TYPE_WX_ERR.
                            if (!TextUtils.isEmpty(info.getOrderId()) && !TextUtils.isEmpty(prepayUrl) && !TextUtils.isEmpty(prepayId)) {
                                // The marker is joined with "&", so prepayUrl is expected to
                                // already contain a query string.
                                String newPrepayUrl = prepayUrl + "&type=android";
                                WebViewManager webViewManager = new WebViewManager(context, true);
                                webViewManager.showWebView(newPrepayUrl);
                                // Success is reported with the prepay id as soon as the web view
                                // is shown, not after payment completes.
                                manager.payCallback.payResult(prepayId, true, null);
                            } else {
                                manager.notifyError(ThirdResult.TYPE_WX_ERR);
                            }
                        }else if(payType != null && payType.equals(ThirdConstants.VER.FLAG_WECHAT)){
                            String token = info.getToken_ID();
                            String orderId = info.getOrderId();
                            String agentId = info.getAgentId();
                            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(agentId)) {
                                // For example, token "t", agentId "a" and orderId "o" give
                                // "t,a,o," followed by FLAG_PAY_TYPE.
                                String h5info = token + "," + agentId + "," + orderId + "," + ThirdConstants.VER.FLAG_PAY_TYPE;

                                // The cast needs the context given to sendRequest to be an
                                // Activity; otherwise the ClassCastException is caught below and
                                // reported as TYPE_PAY_EXCEPTION.
                                PribetraPlugin.pay((Activity) context, h5info);
                            } else {
                                manager.notifyError(ThirdResult.TYPE_WX_ERR);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        manager.notifyError(ThirdResult.TYPE_PAY_EXCEPTION);
                    }
                }
            } else {
                // A reply that is not JSON is matched against the known error strings, and
                // unmatched text keeps the generic TYPE_PAY_EXCEPTION.
                String code = ThirdResult.TYPE_PAY_EXCEPTION;
                if (ThirdResult.TYPE_PAY_NO_SIGN.equals(response)) {
                    code = ThirdResult.TYPE_PAY_NO_SIGN;
                } else if (ThirdResult.TYPE_PAY_SIGN_ERROR.equals(response)) {
                    code = ThirdResult.TYPE_PAY_SIGN_ERROR;
                } else if (ThirdResult.PAY_EXCEPTION_PARAM.equals(response)) {
                    code = ThirdResult.PAY_EXCEPTION_PARAM;
                }
                manager.notifyError(code);
            }
        } else {
            manager.notifyError(ThirdResult.TYPE_PAY_EXCEPTION);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The key goes into the signature but is not itself placed in the URL.
        String sign = Md5SignUtils.shenzhoufu_Md5(info.getPartnerId(), info.getQd(), info.getAppId(), info.getAppFeeId(), info.getPayType(), info.getKey());

        // Field values are percent-encoded with Uri.encode, while sign is appended as-is. The qd
        // value is sent as qn and payType is sent as currency.
        String requestUrl = "http://pay.payserver.example:8000/sp/disanfangSDKJieKou.e?partnerId=" + Uri.encode(info.getPartnerId()) + "&appFeeId=" + Uri.encode(info.getAppFeeId()) + "&appId=" + Uri.encode(info.getAppId()) + "&qn=" + Uri.encode(info.getQd()) + "&currency=" + Uri.encode(info.getPayType()) + "&sign=" + sign + "&cpparam=" + Uri.encode(info.getCpparam()) + "&money=" + Uri.encode(info.getMoney()) + "&package_name=" + Uri.encode(info.getPackageName()) + "&app_name=" + Uri.encode(info.getAppName()) + "&payType=7,4" + "&mobileGenre=Android" + "&appFeeName=" + Uri.encode(info.getPriciePointName());

        Map<String, String> httpHeaders = HttpHeaderUtils.getHeadersByDefault(context);
        ThirdHttpManager.getAsync(requestUrl, httpHeaders, new PayHttpListener(manager));
        // This returns the field PayHttpListener writes, and the value reaches onPostExecute as
        // its argument.
        return manager.response;
    }

}
