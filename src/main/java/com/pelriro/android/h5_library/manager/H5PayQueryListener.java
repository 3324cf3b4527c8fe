package com.pelriro.android.h5_library.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    @Override
    public void onQueryResult(final String states) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.getPayState(states);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.getPayState(states));
        }
    }
}
