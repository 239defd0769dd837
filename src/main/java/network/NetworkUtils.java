/*
 * Wraps ConnectivityManager and WifiManager lookups into static checks for mobile and Wi-Fi
 * connection, active-network availability and background data. It also provides helpers that read
 * the connected Wi-Fi details and classify a frequency. Both managers are resolved through the
 * application context on every call, and the Wi-Fi info and name helpers first require
 * isWifiConnected2 to report a connection.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import logging.Logger2;

public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * Resolves from the application context, so passing an Activity or a Service gives the same
     * manager.
     */
    public static ConnectivityManager getConnectivityManager(final Context context) {
        Context applicationContext = context.getApplicationContext();
        return (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 判断Mobile网络是否已连接
     * @param context A context
     * @return 是否已连接
     */
    public static boolean isMobileConnected2(final Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Stays false when no mobile network info exists or it is unavailable; only an available
        // network reports its isConnected value.
        boolean result = false;
        if (networkInfo != null) {
            if (networkInfo.isAvailable()) {
                result = networkInfo.isConnected();
                Logger2.debug(TAG, "isMobileConnected(), networkInfo.isAvailable() == TRUE, networkInfo.isConnected() == " + result);
            } else {
                Logger2.debug(TAG, "isMobileConnected(), networkInfo.isAvailable() == FALSE");
            }
        } else {
            Logger2.debug(TAG, "isMobileConnected(), networkInfo == null");
        }
        return result;
    }


    /**
     * 判断WIFI是否已连接
     * @param context A context
     * @return 是否已连接
     */
    public static boolean isWifiConnected2(final Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean result = false;
        if (networkInfo != null) {
            if (networkInfo.isAvailable()) {
                result = networkInfo.isConnected();
                Logger2.debug(TAG, "isWifiConnected(), networkInfo.isAvailable() == TRUE, networkInfo.isConnected() == " + result);
            } else {
                Logger2.debug(TAG, "isWifiConnected(), networkInfo.isAvailable() == FALSE");
            }
        } else {
            Logger2.debug(TAG, "isWifiConnected(), networkInfo == null");
        }
        return result;
    }

    public static WifiManager getWifiManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        return (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
    }


    /**
     * 获取WIFI信息
     * @param context A context
     * @return WIFI信息，WIFI未连接时为 null
     */
    @Nullable
    public static WifiInfo getWifiInfo(final Context context) {
        // Returns null before touching WifiManager whenever the Wi-Fi check fails, which is the
        // null case the doc promises.
        if (!isWifiConnected2(context)) {
            return null;
        }

        return getWifiManager(context).getConnectionInfo();
    }


    /**
     * 检查是否有活动网络且允许后台数据
     * @param context A context
     * @return 是否可后台连接
     */
    public static boolean isBackgroundDataEnabled(final Context context) {
        ConnectivityManager connManager = getConnectivityManager(context);
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        // Needs both an active network and the background data setting; with no active network the
        // setting is not consulted.
        return networkInfo != null && connManager.getBackgroundDataSetting();
    }


    /**
     * 获取当前活动网络是否可用。
     * @param context A context
     * @return 当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = getConnectivityManager(context);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static String getConnectedWifiName(Context context) {
        // Returns "" in three cases: Wi-Fi not connected, no connection info, or an empty SSID.
        String result = "";
        if (!isWifiConnected2(context)) {
            Logger2.debug(TAG, "getConnectWifiName(), isWifiConnected() == FALSE, so, return \"\"");
            return result;
        }

        WifiInfo wifiInfo = getWifiManager(context).getConnectionInfo();
        if (wifiInfo == null) {
            Logger2.debug(TAG, "getConnectWifiName(), isWifiConnected() == TRUE, but wifiInfo == NULL");
            return result;
        }

        String wifiName = wifiInfo.getSSID();
        if (wifiName.length() <= 0) {
            Logger2.debug(TAG, "getConnectWifiName(), isWifiConnected() == TRUE, but wifiInfo != NULL, ssid.length() <= 0");
            return result;
        }
        // ssid值会用双引号"xxx"包住，所以需自行去除双引号
        char temp = '\"';
        // Only a leading quote triggers stripping, and then both the first and last characters are
        // removed: a quoted "Home" becomes Home, while an unquoted Home is kept as is.
        if (wifiName.charAt(0) == temp) {
            wifiName = wifiName.substring(1, wifiName.length() - 1);
        }

        Logger2.debug(TAG, "getConnectWifiName(), isWifiConnected() == TRUE, but wifiInfo != NULL, ssid == " + wifiName);
        return wifiName;
    }

    /**
     * Classifies by the first decimal digit of the value. 5180 gives "5180" and true, 2412 gives
     * false, and a negative value starts with '-' so it gives false. String.valueOf never returns
     * an empty string for an int, so the length test always passes.
     */
    public static boolean is5GFrequency(int frequency) {
        String compareTemp = String.valueOf(frequency);
        return compareTemp.length() > 0 && compareTemp.charAt(0) == '5';
    }
}
