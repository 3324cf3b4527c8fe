package com.pelriro.android.h5_library.manager;

import android.content.Context;

/** Checks an H5 order's state with the pay server. */
public class CheckOderManager {

    public interface QueryPayListener {
        void getPayState(String states);
    }

    public CheckOderManager() {
    }

    /** Asks for the trade's state; the state (null when it can't be had) reaches the listener on the main thread. */
    public void checkState(Context context, String tradeNo, QueryPayListener listener) {
        // A new task runs per call. AsyncTask.execute is called on the main thread so that the
        // result returns there.
        new QueryH5PayStatesTask(tradeNo, new H5PayQueryListener(this, context, tradeNo, listener)).execute();
    }
}
