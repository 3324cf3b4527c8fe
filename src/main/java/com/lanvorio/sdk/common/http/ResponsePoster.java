/*
 * Runnable that passes one stored response to the listener's onResponse when run, and does nothing
 * if the listener is null. ThirdHttpManager posts it to its Handler, so the listener runs on that
 * Handler's Looper thread.
 */
package com.lanvorio.sdk.common.http;

final class ResponsePoster implements Runnable {
    final ThirdHttpManager manager;
    private final IThirdHttpListener listener;
    private final Object response;

    ResponsePoster(ThirdHttpManager manager, IThirdHttpListener listener, Object response) {
        this.manager = manager;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
