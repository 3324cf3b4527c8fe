package com.pelriro.android.h5_library.manager;

import android.os.AsyncTask;

import com.lanvorio.sdk.common.http.IThirdHttpListener;
import com.lanvorio.sdk.common.http.ThirdHttpManager;

/**
 * Asks the pay server for an H5 order's state, off the main thread; the answer's body (null when
 * the request fails) goes to the listener on the main thread.
 */
public final class QueryH5PayStatesTask extends AsyncTask<Void, Void, String> {

    /**
     * tradeNo is appended as is, without URL encoding.
     */
    static final String QUERY_URL = "http://pay.payserver.example:8000/sp/queryH5PayState.e?prepay_id=";

    public interface QueryH5PayListener {
        void onQueryResult(String states);
    }

    private final String tradeNo;
    private final QueryH5PayListener listener;

    public QueryH5PayStatesTask(String tradeNo, QueryH5PayListener listener) {
        this.tradeNo = tradeNo;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A one-element array lets the anonymous listener set a value the method then returns.
        final String[] body = new String[1];
        ThirdHttpManager.getAsync(QUERY_URL + tradeNo, new IThirdHttpListener() {
            @Override
            public void onResponse(Object response) {
                body[0] = (String) response;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // The result is null when onError ran or onResponse set nothing.
        return body[0];
    }

    @Override
    protected void onPostExecute(String states) {
        // Runs on the main thread; a failed query reaches the listener as null.
        listener.onQueryResult(states);
    }
}
