/*
 * Helpers for setting up a device through its own access-point Wi-Fi. They detect a device hotspot
 * by SSID prefix, pull the numeric device ID out of that SSID, and work out the device or gateway
 * IPv4 address from DHCP data or from the phone's own address. DHCP integers go through
 * intToInetAddress, which treats the low byte as the first octet. searchLanDevice runs a LAN scan
 * and, after a successful scan, chains into searchApDevice. Both search helpers report through
 * SearchCallback.
 */
package com.landalia.lib_ap_config_net.kits;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.device.NetUtils2;
import app.netconfig.LocalNetSearchManager;
import app.netconfig.SearchListener;
import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.netconfig.DevNetConfigMgr;
import com.landalia.iotvideo.netconfig.DeviceInfo;
import com.landalia.iotvideo.player.api.IIoTCallback;
import device.localnet2.LocalNetDevInfo;
import logging.Logger2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;

public final class ApUtils {

    /**
     * Accepts the GW_AP_ or GW_IPC_ prefix. Any failure, such as a missing Wi-Fi service or
     * connection info, is logged and reported as false.
     */
    public static boolean isCurrentNetApWifi(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifiManager.getConnectionInfo().getSSID();
            if (TextUtils.isEmpty(ssid)) {
                return false;
            }

            // Android returns the SSID wrapped in double quotes, for example "GW_AP_123", so the
            // quotes are removed before the prefix checks.
            ssid = ssid.replace("\"", "");
            if (ssid.startsWith("GW_AP_")) {
                return true;
            }

            if (ssid.startsWith("GW_IPC_")) {
                return true;
            }

            if (ssid.startsWith("GW_AP_0")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger2.error("ApUtils", "currentNetIsApWifi exception:" + e.getMessage());
        }

        return false;
    }

    public static String getApDeviceIp(Context context) {
        String apDeviceIp = "192.168.1.1";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            String phoneIp = getLocalIpv4Address();
            int serverIp = dhcpInfo.serverAddress;

            if (serverIp == 0) {
                Logger2.info("ApUtils", "getAPDeviceIp serverAddress is invalid， phoneIp:" + phoneIp);
                return toGatewayIp(phoneIp);
            }
            apDeviceIp = ApUtils.intToInetAddress(serverIp).getHostAddress();
            Logger2.info("ApUtils", "getAPDeviceIp serverAddress：" + apDeviceIp + "， phoneIp:" + phoneIp);
            return apDeviceIp;
        } catch (Exception e) {
            Logger2.error("ApUtils", "getAPDeviceIp Exception:" + e.getMessage());
            return apDeviceIp;
        }
    }

    public static String getApLanGatewayIp(Context context) {
        String gatewayIp = getApDeviceIp(context);
        if (!gatewayIp.endsWith(".1")) {
            int lastIndex = gatewayIp.lastIndexOf(".");
            if (lastIndex > 0) {
                gatewayIp = gatewayIp.substring(0, lastIndex + 1) + "1";
            }
        }

        return gatewayIp;
    }

    /**
     * Computes exactly the same value as getApLanGatewayIp.
     */
    public static String getApHostIp(Context context) {
        String hostIp = getApDeviceIp(context);
        if (!hostIp.endsWith(".1")) {
            int lastIndex = hostIp.lastIndexOf(".");
            if (lastIndex > 0) {
                hostIp = hostIp.substring(0, lastIndex + 1) + "1";
            }
        }

        return hostIp;
    }

    /**
     * Replaces the final octet with 1. Null or empty input is returned as is, and a string with no
     * dot after position 0 is left unchanged.
     */
    public static String toGatewayIp(String hostIp) {
        if (TextUtils.isEmpty(hostIp)) {
            return hostIp;
        }

        if (!hostIp.endsWith(".1")) {
            int lastIndex = hostIp.lastIndexOf(".");
            if (lastIndex > 0) {
                hostIp = hostIp.substring(0, lastIndex + 1) + "1";
            }
        }

        return hostIp;
    }

    /**
     * Returns the SSID without GW_AP_ when it is a device hotspot, an empty string when it is not,
     * and null on any exception. Only GW_AP_ is stripped, so GW_IPC_123 is returned whole and
     * GW_AP_0123 gives 0123.
     */
    public static String getDevIdFromApSsid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifiManager.getConnectionInfo().getSSID();
            ssid = ssid.replace("\"", "");
            Logger2.debug("ApUtils", "getDevIdFromApWifiSsid apName:" + ssid);
            if (ApUtils.isCurrentNetApWifi(context)) {
                ssid = ssid.replace("GW_AP_", "");
                return ssid;
            }
        } catch (Exception e) {
            Logger2.error("ApUtils", "getApWifiSsid exception:" + e.getMessage());
            return null;
        }

        return "";
    }

    /**
     * String-only counterpart to getDevIdFromApSsid: it drops surrounding quotes, removes every
     * occurrence of the three prefixes, and returns the rest only if it is all digits. GW_AP_0 is
     * removed before GW_AP_, so GW_AP_0123 gives 123, while GW_AP_12A gives null.
     */
    public static String parseDevIdFromSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        // Assumes a leading quote has a matching trailing one and cuts one character from each
        // end; a lone quote character makes substring throw.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        ssid = ssid.replace("GW_AP_0", "");
        ssid = ssid.replace("GW_AP_", "");
        ssid = ssid.replace("GW_IPC_", "");

        if (!TextUtils.isDigitsOnly(ssid)) {
            return null;
        }

        return ssid;
    }

    public static String getGatewayIp(Context context) {
        String envGatewayIP = "";
        try {

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            envGatewayIP = ApUtils.intToInetAddress(dhcpInfo.serverAddress).getHostAddress();
            Logger2.info("ApUtils", "getGatewayIp routerIp：" + envGatewayIP);
        } catch (Exception e) {
            Logger2.error("ApUtils", "getApRouterIp Exception:" + e.getMessage());
        }

        return envGatewayIP;
    }


    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, which can belong
     * to any interface, or the string "null" when there is none. A SocketException from listing
     * the interfaces propagates to the caller.
     */
    public static String getLocalIpv4Address() throws SocketException {
        String localIP = "null";
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress ia = inetAddresses.nextElement();
                if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                    return ia.getHostAddress();
                }
            }
        }
        return localIP;
    }


    /**
     * Android's DhcpInfo stores the first octet in the lowest byte, so the bytes are taken from
     * low to high; 0x0101A8C0 becomes 192.168.1.1. A 4-byte array is always a valid length, so
     * UnknownHostException cannot occur and is turned into an AssertionError.
     */
    public static InetAddress intToInetAddress(int ipAddr) {
        byte[] ipAddress = new byte[4];

        ipAddress[0] = (byte) (ipAddr & 0xFF);
        ipAddress[1] = (byte) ((ipAddr >> 8) & 0xFF);
        ipAddress[2] = (byte) ((ipAddr >> 16) & 0xFF);
        ipAddress[3] = (byte) ((ipAddr >> 24) & 0xFF);

        try {
            return InetAddress.getByAddress(ipAddress);
        } catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }

    /**
     * True for any non-empty result, so it is false both when the phone is off a device hotspot
     * and when reading the SSID fails.
     */
    public static boolean hasApDevId(Context context) {
        String devId = getDevIdFromApSsid(context);
        if(TextUtils.isEmpty(devId)){
            return false;
        }
        return true;
    }

    public static boolean isApGatewayIp(String routerIp) {
        if(TextUtils.isEmpty(routerIp)){
            return false;
        }

        if(routerIp.startsWith("10.") && routerIp.endsWith(".1")){
            return true;
        }
        return false;
    }

    /**
     * Any search already running is stopped first, so the new search starts fresh. Results arrive
     * in onDeviceList. Exactly one device whose address ends in .1 is reported as a
     * LocalNetDevInfo. Zero devices, several devices, or an error report two nulls. A single
     * device at any other address triggers no callback at all.
     */
    public static void searchApDevice(SearchCallback callback){
        if (LocalNetSearchManager.getInstance().isSearching()) {
            LocalNetSearchManager.getInstance().stop();
        }

        LocalNetSearchManager.getInstance().startSearch(2, 5000, new SearchListener() {
            @Override
            public void onSearchFinish() {
                Logger2.info("ApUtils", "onSearchFinish");
            }

            @Override
            public void onDeviceFound(LocalNetDevInfo device) {
            }

            @Override
            public void onDeviceList(List<LocalNetDevInfo> list) {
                if (list.size() == 1) {
                    String sourceIp = list.get(0).getInetAddress().getHostAddress();
                    if(callback !=null && !TextUtils.isEmpty(sourceIp) && sourceIp.endsWith(".1")){
                        callback.onResult(list.get(0), null);
                        return;
                    }
                } else {
                    if(callback!=null){
                        callback.onResult(null, null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                Logger2.error("ApUtils", "onError errorCode: " + errorCode + ", errorReason: " + errorReason);
                if(callback!=null){
                    callback.onResult(null, null);
                }
            }
        });
    }

    /**
     * Runs a LAN search through DevNetConfigMgr. A successful search is always followed by
     * searchApDevice, so the callback can fire twice: first with a LAN result or nulls, then with
     * the AP result. onStart and onError do nothing, so a failed LAN search produces no callback
     * and no AP search. Here the callback is dereferenced without a null check.
     */
    public static void searchLanDevice(SearchCallback callback) {

        //先使用局域网扫描
        DevNetConfigMgr.INSTANCE.searchLanDevs(new IIoTCallback<DeviceInfo[]>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(@Nullable ErrorInfo error) {

            }

            @Override
            public void onSuccess(DeviceInfo[] devs) {
                // Only a single result is examined; zero or several devices go straight to the AP
                // search without a LAN report.
                if (devs != null && devs.length == 1) {
                    DeviceInfo deviceInfo = devs[0];
                    if(deviceInfo == null){
                        callback.onResult(null, null);
                        searchApDevice(callback);
                        return;
                    }

                    // The device IP integer is converted with NetUtils2, and only an address
                    // ending in .1 is reported as found; otherwise nulls are reported before the
                    // AP search starts.
                    String sourceIp = NetUtils2.intToInetAddress(deviceInfo.getIp()).getHostAddress();
                    if(!TextUtils.isEmpty(sourceIp) && sourceIp.endsWith(".1")){
                        callback.onResult(null, deviceInfo);
                    }else{
                        callback.onResult(null, null);
                    }

                    searchApDevice(callback);

                    return;
                }

                searchApDevice(callback);
            }
        }, 8000L);
    }

    /**
     * Each call carries at most one device: the AP search fills the first argument and the LAN
     * search fills the second, and both null means nothing suitable was found.
     */
    public interface SearchCallback{
        void onResult(LocalNetDevInfo localNetDevInfo, DeviceInfo deviceInfo);
    }
}
