/*
 * Chrome client whose title and progress callbacks only pass through to the default
 * WebChromeClient behaviour. The constructor takes the activity but keeps no reference to it.
 */
package com.pribetra.plugin.activity.logic;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/*
 * WebChromeClient
 * 其主要辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等
 */
final class PayWebChromeClient extends WebChromeClient{
	
	PayWebChromeClient(LogicWeChatNotityActivity activity) {
	}

	@Override
	public final void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
	}
	
	@Override
	public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
