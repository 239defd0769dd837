/*
 * Exposes a single Smartlink start call that takes a network SSID and password.
 */
package com.landalia.iotvideo.netconfig.smartlink;

public class SmartlinkNetConfig {
    public void startSmartLink(String ssid, String pwd) {
    }
}
