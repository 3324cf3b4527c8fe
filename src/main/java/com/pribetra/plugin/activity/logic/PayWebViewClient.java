/*
 * Web view client that keeps pay-app links out of the WebView and reports load errors to the
 * activity. A URL starting with weixin:, alipayqr: or alipays: sets the activity's appLaunched
 * flag, is handed to startPayApp and is not loaded here. Any other URL gets the default handling.
 * The page start and finish callbacks only call super. Load errors and HTTP errors are printed to
 * the log.
 */
package com.pribetra.plugin.activity.logic;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribetra.plugin.util.Log;

/*
 *处理webview客户端, 拦截微信和支付宝的链接交给对应应用处理
 */
final class PayWebViewClient extends WebViewClient{
    private LogicWeChatNotityActivity activity;
	
    PayWebViewClient(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {//返回true,WebView不处理
        // startsWith is case-sensitive, so a link written as "WEIXIN:..." falls through to the
        // default handling.
        if (!url.startsWith("weixin:") && !url.startsWith("alipayqr:") && !url.startsWith("alipays:")) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // appLaunched is set before startPayApp is called, so the flag is already true while the
        // launch runs.
        activity.appLaunched = true;
        activity.startPayApp(url);
        return true;
    }
	
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }
	
    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
	
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Log.print("-------------onReceivedError--------------" + errorCode);
        // Only ERROR_UNSUPPORTED_SCHEME hides the progress view and reports a load error; other
        // codes are only logged.
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            // The progress view is hidden before onLoadError runs, so the spinner is gone before
            // the error is handled.
            this.activity.progressView.setVisibility(View.GONE);
            this.activity.onLoadError("onReceivedError");
        }
    }
	
    /**
     * onReceivedHttpError exists from API 23 on, so older WebViews never call this override.
     */
    @TargetApi(23)
    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // HTTP error statuses are only logged: they neither reach onLoadError nor change the
        // progress view.
        Log.print("-------------onReceivedHttpError--------------" + webResourceResponse.getStatusCode());
    }
}
