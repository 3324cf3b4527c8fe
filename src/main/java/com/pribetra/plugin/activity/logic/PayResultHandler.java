/*
 * Receives every asynchronous result of the payment flow as a Message whose what is one of the
 * Constant codes, and updates the activity from it. The success path chains: version success fills
 * the supported log levels and calls checkTokenId, token validation success calls onTokenValid,
 * and submit-pay success sends the pay parameter, by its prefix, to startAlipay, the WebView or
 * AlipayPayRunnable. Failure and error codes show a toast where coded, log at INFO or ERROR and
 * end with notifyStatus. Status-query and SDK results are mapped to status codes for notifyStatus.
 */
package com.pribetra.plugin.activity.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.data.SubmitPayResponse;
import com.pribetra.plugin.data.VersionResponse;
import com.pribetra.plugin.util.Log;
import com.pribetra.plugin.util.TaskExecutor;
import com.pribetra.plugin.util.ToastHelper;

import java.util.ArrayList;

final class PayResultHandler extends Handler {
    /**
     * Package-visible so AlipayPayRunnable can construct PayTask with this activity.
     */
    final LogicWeChatNotityActivity activity;

    PayResultHandler(LogicWeChatNotityActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the thread of this handler's Looper, so messages posted from worker tasks are
     * processed here one at a time in arrival order; unknown codes reach default and are ignored.
     */
    public final void handleMessage(Message message) {
        switch (message.what) {
            case Constant.VERSION_SUCCESS: // 获取版本信息成功;
                activity.versionInfo = ((VersionResponse) message.obj).getVersionInfo();
                if (activity.versionInfo != null) {
                    // A fresh list replaces any earlier one, so a repeated version reply does not
                    // pile up duplicates; one level is added per set flag, in the fixed order
                    // verbose, debug, info, error, warn, assert.
                    activity.supportedTypes = new ArrayList<>();
                    if (activity.versionInfo.isVerbose()) {
                        activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_VERBOSE);
                    }
                    if (activity.versionInfo.isDebug()) {
                        activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_DEBUG);
                    }
                    if (activity.versionInfo.isInfo()) {
                        activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_INFO);
                    }
                    if (activity.versionInfo.isError()) {
                        activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_ERROR);
                    }
                    if (activity.versionInfo.isWarn()) {
                        activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_WARN);
                    }
                    if (activity.versionInfo.isAssert()) {
                        activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_ASSERT);
                    }
                }
                activity.notifyResult(activity.buildLog("调用GetVersionInfo()成功"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                // Only this success branch carries the flow forward: token validation starts here
                // and its reply comes back as VALIDATE_SUCCESS, VALIDATE_FAILED or VALIDATE_ERROR.
                activity.checkTokenId();
                break;
            case Constant.VERSION_FAILED: // 获取版本信息失败;
                ToastHelper.getInstance().showToast(activity, "版本信息获取失败");
                // A failed reply may still carry version info; when it does, the levels are filled
                // as on success, but the flow stops at notifyStatus instead of checking the token.
                if (message.obj != null) {
                    if (((VersionResponse) message.obj).getVersionInfo() != null) {
                        activity.versionInfo = ((VersionResponse) message.obj).getVersionInfo();
                        if (activity.versionInfo != null) {
                            activity.supportedTypes = new ArrayList<>();
                            if (activity.versionInfo.isVerbose()) {
                                activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_VERBOSE);
                            }
                            if (activity.versionInfo.isDebug()) {
                                activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_DEBUG);
                            }
                            if (activity.versionInfo.isInfo()) {
                                activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_INFO);
                            }
                            if (activity.versionInfo.isError()) {
                                activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_ERROR);
                            }
                            if (activity.versionInfo.isWarn()) {
                                activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_WARN);
                            }
                            if (activity.versionInfo.isAssert()) {
                                activity.supportedTypes.add(LogicWeChatNotityActivity.LEVEL_ASSERT);
                            }
                        }
                    }
                }
                activity.notifyResult(activity.buildLog("调用GetVersionInfo()失败"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                activity.notifyStatus("调用GetVersionInfo()失败");
                break;
            case Constant.VERSION_ERROR: // 获取版本信息发生异常;
                ToastHelper.getInstance().showToast(activity, "版本信息获取错误");
                activity.notifyResult(activity.buildLog("调用GetVersionInfo()异常"),
                        LogicWeChatNotityActivity.LEVEL_ERROR);
                activity.notifyStatus("调用GetVersionInfo()异常");
                break;
            case Constant.SUBMIT_PAY_SUCCESS: // 提交支付成功;
                // release is called first on every submit outcome, whether success, failure or
                // error.
                activity.release();
                activity.notifyResult(activity.buildLog("调用SubmitPay成功"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                String param = ((SubmitPayResponse) message.obj).getPayParam();
                Log.print("param:" + param);
                if (param.startsWith("weixin:") || param.startsWith("alipayqr:") ||
                        param.startsWith("alipays:")) {
                    activity.webView.setBackgroundColor(activity.getResources().getColor(
                            android.R.color.transparent));
                    // paying is true only for app-scheme parameters, which makes the activity poll
                    // the pay status on its next counted resume.
                    activity.paying = true;
                    activity.startAlipay(param);
                } else if (param.startsWith("http") || param.startsWith("https")) {
                    activity.webView.setBackgroundColor(activity.getResources().getColor(
                            android.R.color.white));
                    activity.webView.loadUrl(param);
                    activity.paying = false;
                } else {
                    activity.paying = false;
                    // The runnable reports back to this same handler with ALIPAY_PAY_SUCCESS
                    // carrying the SDK's result, or ALIPAY_PAY_FAIL carrying a reason.
                    TaskExecutor.execute(new AlipayPayRunnable(this, param));
                }
                break;
            case Constant.SUBMIT_PAY_FAIL: // 提交支付失败;
                activity.release();
                // message.obj must be non-null here; its text becomes the toast, and an empty text
                // falls back to a generic maintenance message.
                if (!TextUtils.isEmpty(message.obj.toString())) {
                    ToastHelper.getInstance().showToast(activity, message.obj.toString());
                } else {
                    ToastHelper.getInstance().showToast(activity, "系统维护中,请稍后重试");
                }
                activity.notifyResult(activity.buildLog("调用SubmitPay失败"),
                        LogicWeChatNotityActivity.LEVEL_ERROR);
                activity.notifyStatus("调用SubmitPay失败");
                break;
            case Constant.SUBMIT_PAY_ERROR: // 提交支付发生异常;
                activity.release();
                // The toast appears only when the error text contains the connection-error phrase;
                // other errors are only logged and reported.
                if (message.obj.toString().contains("连接服务器出错")) {
                    ToastHelper.getInstance().showToast(activity, "连接服务器出错");
                }
                activity.notifyResult(activity.buildLog("调用SubmitPay异常"),
                        LogicWeChatNotityActivity.LEVEL_ERROR);
                activity.notifyStatus("调用SubmitPay异常");
                break;
            case Constant.QUERRY_STATUS_SUCCESS: // 查询支付结果成功;
                activity.notifyResult(activity.buildLog("调用QueryPayStatus成功"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                // Only "1" is reported, as status "01"; any other value is logged and otherwise
                // ignored.
                String status = (String) message.obj;
                if ("1".equals(status)) {
                    activity.notifyStatus("01", null);
                }
                break;
            case Constant.QUERRY_STATUS_FAIL: // 查询支付结果失败;
                activity.notifyResult(activity.buildLog("调用QueryPayStatus失败"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                // Maps "0" to status "00" and "-1" to "-1"; any other value produces no status.
                String res = (String) message.obj;
                if ("0".equals(res)) {
                    activity.notifyStatus("00", null);
                } else if ("-1".equals(res)) {
                    activity.notifyStatus("-1", null);
                }
                break;
            case Constant.QUERRY_STATUS_ERROR: // 查询支付结果发生异常;
                ToastHelper.getInstance().showToast(activity, "连接服务器出错");
                activity.notifyResult(activity.buildLog("调用QueryPayStatus异常"),
                        LogicWeChatNotityActivity.LEVEL_ERROR);
                activity.notifyStatus("调用QueryPayStatus异常");
                break;
            case Constant.VALIDATE_SUCCESS: // 校验tokenID成功;
                activity.notifyResult(activity.buildLog("调用CheckPayTokenID成功"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                activity.onTokenValid();
                break;
            case Constant.VALIDATE_FAILED: // 校验tokenID失败;
                ToastHelper.getInstance().showToast(activity, "Token校验失败");
                activity.notifyResult(activity.buildLog("调用CheckPayTokenID失败"),
                        LogicWeChatNotityActivity.LEVEL_INFO);
                // Validation failure and error both end the flow with notifyStatus; only
                // VALIDATE_SUCCESS calls onTokenValid.
                activity.notifyStatus("调用CheckPayTokenID失败");
                break;
            case Constant.VALIDATE_ERROR: // 校验tokenID发生异常;
                ToastHelper.getInstance().showToast(activity, "Token校验错误");
                activity.notifyResult(activity.buildLog("调用CheckPayTokenID异常"),
                        LogicWeChatNotityActivity.LEVEL_ERROR);
                activity.notifyStatus("调用CheckPayTokenID异常");
                break;
            case Constant.ALIPAY_PAY_SUCCESS:
                // The SDK's result string is passed through unparsed as the second argument, with
                // no status code.
                activity.notifyStatus(null, message.obj.toString());
                break;
            case Constant.ALIPAY_PAY_FAIL: // 支付SDK调起失败;
                activity.notifyResult(
                        activity.buildLog("支付SDK调用失败:" + message.obj.toString()),
                        LogicWeChatNotityActivity.LEVEL_ERROR);
                // A failed SDK call is reported as status "-1" with the reason, the same code a
                // failed status query with "-1" produces.
                activity.notifyStatus("-1", message.obj.toString());
                break;
            case Constant.WEBVIEW_GOBACK:
                // Goes back in the WebView history when there is a page to return to; otherwise it
                // reports through notifyStatus instead.
                if (activity.webView != null && activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.notifyStatus("TODO");
                }
                break;
            default:
                break;
        }
    }
}
