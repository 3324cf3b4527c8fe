/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state.
 */
package com.pribetra.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {
	private Context mContext;

    public NetworkHelper(Context context) {
        this.mContext = context;
    }


    /**
     * Returns false when the service or its network list is null or empty; one connected entry is
     * enough for true, for example a connected mobile network alongside a disconnected Wi-Fi
     * network.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager)this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager == null) {
            return false;
        } else {
            NetworkInfo[] nis = connManager.getAllNetworkInfo();
            if(nis == null) {
                return false;
            } else {
                for(int i = 0; i < nis.length; ++i) {
                    if(nis[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

                return false;
            }
        }
    }
}
