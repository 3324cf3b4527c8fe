/*
 * Carries a submit reply's code and message plus its payParam field, which PayManager reads with
 * optString, so a missing field does not throw.
 */
package com.pribetra.plugin.data;

import com.pribetra.plugin.common.PribetraResult;

public class SubmitPayResponse extends PribetraResult {
    private final String payParam;

    public SubmitPayResponse(int code, String message, String payParam) {
        super(code, message);
        this.payParam = payParam;
    }

    /**
     * weixin:/alipays:/alipayqr: 链接, http 页面, 或交给支付宝SDK的参数;
     */
    public String getPayParam() {
        return payParam;
    }
}
