/*
 * Forwards a pay-status query result to a CheckOderManager.QueryPayListener, passing the states
 * string unchanged to getPayState. It is built with the manager, context and trade number of the
 * query.
 */
package com.pelriro.android.h5_library.manager;

import android.content.Context;

final class H5PayQueryListener implements QueryH5PayStatesTask.QueryH5PayListener {
    final CheckOderManager manager;
    private final Context context;
    private final String tradeNo;
    private final CheckOderManager.QueryPayListener listener;

    H5PayQueryListener(CheckOderManager manager, Context context, String tradeNo, CheckOderManager.QueryPayListener listener) {
        this.manager = manager;
        this.context = context;
        this.tradeNo = tradeNo;
        this.listener = listener;
    }

    // QueryH5PayStatesTask calls it from onPostExecute, on the main thread
    @Override
    public void onQueryResult(String states) {
        listener.getPayState(states);
    }
}
