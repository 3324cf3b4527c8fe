/*
 * Stores the outcome of the order HTTP request on the shared WXPayManager: the reply cast to a
 * String on success, or null on error.
 */
package com.lanvorio.sdk.wx;

import com.lanvorio.sdk.common.http.IThirdHttpListener;

final class PayHttpListener implements IThirdHttpListener {

    final WXPayManager manager;

    PayHttpListener(WXPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object obj) {
        this.manager.response = (String) obj;
    }

    @Override
    public void onError(Exception e) {
        this.manager.response = null;
    }
}
