/*
 * Maps device connectivity to a small status code. It first requires an active network, then
 * checks the Wi-Fi, mobile and WiMAX network infos in that order.
 */
package com.garnorio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

public class NetworkUtils {

    /**
     * 네트워크 상태를 가져옴
     *
     * @return int Network Status
     * <li><i>0</i>: Connect Failed</li>
     * <li><i>1</i>: Wifi Connect Success</li>
     * <li><i>2</i>: Mobile Data Connect Success</li>
     */
    public static int getStatus(@NonNull Context context) {
        int status = 0;
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no active network, the result stays 0 even if a per-type info reports
        // connecting.
        if (mgr != null && mgr.getActiveNetworkInfo() != null) {
            NetworkInfo nwInfo3g = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo nwInfoWifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo nwInfoWimax = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            // Wi-Fi wins when several are up, so Wi-Fi plus mobile gives 1. WiMAX also reports 1,
            // sharing the Wi-Fi code because there is no separate value for it.
            if (nwInfoWifi != null && nwInfoWifi.isConnectedOrConnecting()) {
                status = 1;
            } else if (nwInfo3g != null && nwInfo3g.isConnectedOrConnecting()) {
                status = 2;
            } else if (nwInfoWimax != null && nwInfoWimax.isConnectedOrConnecting()) {
                status = 1;
            }
        }
        return status;
    }
}
