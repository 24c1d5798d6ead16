/*
 * Reads the Wi-Fi MAC address string from the system WifiManager through the application context
 * and passes it to native code via GarnorioUtils.SetMacAddress.
 */
package com.garnorio.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

public class DeviceUtils {

    /**
     * Mac Address 문자열을 구해 저장
     */
    public static void getMacAddress(@NonNull Context context) {
        WifiManager cWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When no Wi-Fi service is available, nothing is stored at all.
        if (cWifiManager != null) {
            String macAddrStr = cWifiManager.getConnectionInfo().getMacAddress();
            // MacAddr 저장
            GarnorioUtils.SetMacAddress(macAddrStr);
        }
    }
}
