/*
 * Payment screen: onCreate builds a full-screen WebView, initialises the shared PayManager, reads
 * the payment extras, checks each one and starts payment only when all are present. onResume acts
 * on every second resume, either polling the pay status while a payment is in progress or hiding
 * the WebView. onDestroy releases resources after the superclass teardown.
 */
package com.pribetra.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pribetra.plugin.activity.logic.LogicWeChatNotityActivity;
import com.pribetra.plugin.data.DeviceHelper;
import com.pribetra.plugin.manager.PayManager;
import com.pribetra.plugin.util.Log;
import com.pribetra.plugin.util.ToastHelper;

public class WeChatNotityActivity extends LogicWeChatNotityActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.print("-----------onCreate------------");
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        initViews();
        initData();
        initListeners();
        controller = PayManager.getInstance();
        controller.init(this);
        Intent intent = getIntent();
        // getExtras() may be null when no extras were passed; an empty Bundle lets the lookups
        // below fall back to their defaults.
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        tokenId = bundle.getString("tid", "");
        // A token that is a URL is loaded straight into the WebView with the phone info appended;
        // validation and payment still run below.
        if (tokenId.startsWith("http")) {
            webView.loadUrl(tokenId + "&phoneInfo=" + DeviceHelper.getInstance().getPhoneInfo(this));
        }
        agentId = bundle.getInt("aid");
        agentBillId = bundle.getString("bn");
        payType = bundle.getString("pay_type");
        // 逐项校验页面参数, 不合法的逐项提示;
        boolean wrong = false;
        if (TextUtils.isEmpty(tokenId)) {
            ToastHelper.getInstance().showToast(this, "\u4f20\u5165\u7684TokenID\u53c2\u6570\u4e3a\u7a7a");
            wrong = true;
        }
        if (agentId == 0) {
            ToastHelper.getInstance().showToast(this, "\u4f20\u5165\u7684agentID\u4e3a\u4e0d\u5408\u6cd5");
            wrong = true;
        }
        if (TextUtils.isEmpty(agentBillId)) {
            ToastHelper.getInstance().showToast(this, "\u4f20\u5165\u7684agentBillID\u53c2\u6570\u4e3a\u7a7a");
            wrong = true;
        }
        if (TextUtils.isEmpty(payType)) {
            ToastHelper.getInstance().showToast(this, "\u4f20\u5165\u7684payType\u53c2\u6570\u4e3a\u7a7a");
            wrong = true;
        }
        if (!wrong) { // 页面参数合法才执行后面的语句;
            // tokenId must contain an underscore, because the trade id is everything before the
            // last one: "abc_12_7" gives "abc_12", and with no underscore substring(0, -1) throws.
            tradeId = tokenId.substring(0, tokenId.lastIndexOf("_"));
            // 开始支付;
            startPay();
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onResume() {
        super.onResume();
        Log.print("-----------onResume------------");
        resumeCount++;
        // Only even counts act: the first resume after onCreate gives 1 and is skipped, the next
        // resume after a pause gives 2 and is handled, and 3 is skipped again.
        if (resumeCount % 2 == 0) {
            if (paying) { // 当前正在支付中;
                queryPayStatus();
            } else {
                if (!tokenId.startsWith("http")) {
                    if (webView.getVisibility() == View.VISIBLE) {
                        webView.setVisibility(View.GONE);
                        notifyStatus("isLoaded");
                    }
                }
            }
        }
    }

    @Override protected void onDestroy() {
        Log.print("-----------onDestroy------------");
        super.onDestroy();
        release();
    }
}
