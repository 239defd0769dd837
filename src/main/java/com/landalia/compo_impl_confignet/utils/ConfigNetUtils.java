/*
 * Reads the connected Wi-Fi SSID and classifies or trims SSID strings by their GW_IPC_, GW_AP_ and
 * GW_AP_0 prefixes. Double quotes are stripped first, because Android's WifiInfo reports SSIDs
 * wrapped in quotes.
 */
package com.landalia.compo_impl_confignet.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import logging.Logger2;

public class ConfigNetUtils {
    private static final String CONST_PREFIX = "GW_AP_";

    public static String getApWifiSsid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID().replace("\"", "");
            return ssid;
        } catch (Exception e) {
            Logger2.warn("ConfigNetUtils", "getApWifiSsid exception:" + e.getMessage());
        }
        return null;

    }

    public static boolean isIpcOrApSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        ssid = ssid.replace("\"", "");
        return ssid.startsWith("GW_IPC_") || ssid.startsWith("GW_AP_");
    }

    public static boolean isConfigNetSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return isIpcOrApSsid(ssid) || isGwAp0Ssid(ssid);
    }

    public static boolean isGwAp0Ssid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        ssid = ssid.replace("\"", "");
        return ssid.startsWith("GW_AP_0");
    }

    /**
     * GW_AP_0 is checked first: "GW_AP_0AB" gives "AB", whereas removing GW_AP_ first would leave
     * "0AB". replace removes the prefix text anywhere in the name, not only at the start. A name
     * with neither prefix gives null.
     */
    public static String extractApSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        ssid = ssid.replace("\"", "");
        if (ssid.contains("GW_AP_0")) {
            ssid = ssid.replace("GW_AP_0", "");
            return ssid;
        }
        if (ssid.contains(CONST_PREFIX)) {
            ssid = ssid.replace(CONST_PREFIX, "");
            return ssid;
        }
        return null;
    }
}
