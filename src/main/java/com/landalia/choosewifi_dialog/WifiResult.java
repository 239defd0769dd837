/*
 * Plain holder for one scan result: SSID, frequency tested for 5 GHz, capabilities string resolved
 * to an encryption type, and the signal level used for sorting and icons.
 */
package com.landalia.choosewifi_dialog;

/**
 * @FileName:com.landalia.choosewifi_dialog.WifiResult
 * @Description:wifi实体类
 */
public class WifiResult {

    public String ssid;
    public int frequency;
    public String capabilities;
    public int level;

    @Override
    public String toString() {
        return "WifiResult{" +
                "SSID='" + ssid + '\'' +
                ", frequency=" + frequency +
                ", capabilities='" + capabilities + '\'' +
                ", level=" + level +
                '}';
    }
}
