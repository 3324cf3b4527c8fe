package com.pelriro.android.h5_library.manager;

import android.content.Context;

final class H5PayQueryListener implements QueryH5PayStatesTask.QueryH5PayListener {
    final CheckOderManager manager;
    private final Context context;
    private final String param;
    private final CheckOderManager.QueryPayListener listener;

    H5PayQueryListener(CheckOderManager manager, Context context, String param, CheckOderManager.QueryPayListener listener) {
        this.manager = manager;
        this.context = context;
        this.param = param;
        this.listener = listener;
    }

    // QueryH5PayStatesTask calls it from onPostExecute, on the main thread
    @Override
    public void onQueryResult(String states) {
        listener.getPayState(states);
    }
}
