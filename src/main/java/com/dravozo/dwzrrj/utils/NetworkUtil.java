/*
 * Looks up the current Wi-Fi SSID through the system WifiManager.
 */
package com.dravozo.dwzrrj.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

    /**
     * 当前连接的 Wi-Fi 名称，没有时为空串
     */
    public static String getNetName(Context context) {
        // Using the application context keeps the service from being tied to the caller's
        // lifetime.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // Returned as the platform gives it, so any quotes or placeholder text in the SSID stay in
        // it.
        return info.getSSID();
    }
}
