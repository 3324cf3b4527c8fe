package com.pelriro.android.h5_library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the H5 prepay page in a WebView over the given activity. */
public class WebViewManager {

    private final Context context;

    /** The boolean is kept for its caller; nothing reads it. */
    public WebViewManager(Context context, boolean isShow) {
        // The context must be an Activity, because showWebView adds the view through a cast to
        // Activity.
        this.context = context;
    }

    /** Loads the page; a "weixin:" link is handed to the WeChat app instead of being loaded. */
    public void showWebView(String url) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true keeps the WebView from loading a weixin: link itself. Every other
                // link loads in the WebView.
                if (link.startsWith("weixin:")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    return true;
                }
                return false;
            }
        });
        ((Activity) context).addContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }
}
