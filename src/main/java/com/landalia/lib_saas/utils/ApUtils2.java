package com.landalia.lib_saas.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import app.app.AppBuildInfo;
import network.IpAddressUtils;
import network.NetworkUtils;

/**
 * AP设置上的工具类
 *
 */
@Deprecated
public class ApUtils2 {
    /**
     * Type value that DeviceUtils.getApDeviceListByType matches to select AP devices.
     */
    public static final int AP_868 = 1;//868的AP模式

    public static final String TEST_DEVICE_ID = "8888888";

    /**
     * False when no Wi-Fi name is reported or it is empty.
     */
    public static boolean currentNetIsApWifi(Context context) {
        String ssid = NetworkUtils.getConnectedWifiName(context);
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return ssid.startsWith("GW_IPC_") || ssid.startsWith("GW_AP_") || ssid.startsWith("GW_AP_0");
    }

    public static String getAPDeviceIp(Context context) {
        try {
            // Takes the DHCP server address of the current Wi-Fi link as the device address,
            // reading the service through AppBuildInfo.application rather than the passed context.
            int ipinfus = ((WifiManager) AppBuildInfo.application.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().serverAddress;
            InetAddress ip = IpAddressUtils.intToInetAddress(ipinfus);
            return ip.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure along the lookup yields this fixed address instead of null.
            return "192.168.1.1";
        }
    }

    /**
     * Same lookup as getAPDeviceIp but returns the address object; the result is null only if
     * parsing the default literal also fails.
     */
    public static InetAddress getAPDeviceNetAddress(Context context) {
        try {
            int ipinfus = ((WifiManager) AppBuildInfo.application.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().serverAddress;
            InetAddress ip = IpAddressUtils.intToInetAddress(ipinfus);
            return ip;
        } catch (Exception e) {
            e.printStackTrace();
            InetAddress ip1 = null;
            try {
                ip1 = InetAddress.getByName("192.168.1.1");
            } catch (UnknownHostException e2) {
                e2.printStackTrace();
            }
            return ip1;
        }
    }

    /**
     * AP模式启动的WIFI
     *
     * @param ssid wifi名称
     * @return 是否为AP模式启动的WIFI
     */
    public static boolean isAPStartWifi(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return ssid.startsWith("GW_AP_");
    }

    /**
     * Ap环境的模式
     *
     * @return 是否处于AP环境
     */
    public static boolean isApModeEnvironment(Context context) {
        // True only when mobile data is not reported connected and the Wi-Fi name has an AP
        // prefix.
        return (!NetworkUtils.isMobileConnected2(context)) && currentNetIsApWifi(context);
    }

    public static boolean isApWifi(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.startsWith("GW_IPC_") || s.startsWith("GW_AP_");
    }


    /**
     * Narrowest check, matching only names starting "GW_AP_0".
     */
    public static boolean isIoTAPWifi(Context context) {
        String ssid = NetworkUtils.getConnectedWifiName(context);
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return ssid.startsWith("GW_AP_0");
    }

    public static boolean isIoTAPWifi(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.startsWith("GW_AP_0");
    }

    /**
     * AP 设置WIFI热点密码。设置wifi密码 发送
     *
     * @param wifiPwd wifi密码
     * @return 发送的命令
     */
    public static byte[] setDeviceApWifiPwd(String wifiPwd) {

        // Layout: byte 0 is 0x02, byte 8 is 0x01, the password starts at offset 144 and all other
        // bytes stay zero, as a new Java array is zero-filled. A password over 128 bytes runs past
        // the 272-byte array and throws ArrayIndexOutOfBoundsException; getBytes uses the platform
        // default charset.
        byte[] cmd = new byte[272];
        for (int i = 0; i < cmd.length; i++) {
            cmd[0] = 0;

        }
        cmd[0] = (byte) 0x02;
        cmd[8] = (byte) 0x01;
        byte[] bytes_pwd = wifiPwd.getBytes();
        for (int i = 0; i < bytes_pwd.length; i++) {
            cmd[i + 144] = bytes_pwd[i];

        }

        return cmd;
    }

    /**
     * Example: "GW_AP_12345" gives "12345"; "GW_AP_abc", or a suffix beyond int range such as
     * "9999999999", gives "111111"; a name with no underscore, null or empty comes back unchanged.
     */
    public static String wifiNameSubToContactID(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            int dengIndex = ssid.lastIndexOf("_");
            if (dengIndex != -1) {
                String cid = ssid.substring(dengIndex + 1);
                String contactId = "";
                try {
                    Integer.parseInt(cid);//过滤非数字
                    contactId = cid;
                } catch (Exception e) {
                    contactId = "111111";
                }
                return contactId;
            }
        }
        return ssid;
    }

}
