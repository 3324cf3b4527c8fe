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
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {//返回true,WebView不处理
        // Only weixin:, alipayqr: and alipays: links are taken over; every other URL keeps the
        // default WebView handling.
        if (!str.startsWith("weixin:") && !str.startsWith("alipayqr:") && !str.startsWith("alipays:")) {
            return super.shouldOverrideUrlLoading(webView, str);
        }
        // The flag is set before the app is started, so the activity already knows an external app
        // was launched when it regains control.
        activity.appLaunched = true;
        activity.startPayApp(str);
        // Returning true stops the WebView from trying to load a scheme it cannot open itself.
        return true;
    }
	
    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }
	
    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }
	
    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        Log.print("-------------onReceivedError--------------" + i);
        // Only ERROR_UNSUPPORTED_SCHEME hides the progress view and reports a load error; other
        // codes are only logged.
        if (i == ERROR_UNSUPPORTED_SCHEME) {
            this.activity.progressView.setVisibility(View.GONE);
            this.activity.onLoadError("onReceivedError");
        }
    }
	
    /**
     * Runs only on API 23 and later, because onReceivedHttpError does not exist below that level.
     */
    @TargetApi(23)
    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // HTTP error statuses are logged without changing the page or the activity state.
        Log.print("-------------onReceivedHttpError--------------" + webResourceResponse.getStatusCode());
    }
}
