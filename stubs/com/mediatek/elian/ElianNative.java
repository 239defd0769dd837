package com.mediatek.elian;

import com.landalia.p2p.GwCameraStandIn;

/**
 * Stand-in for MediaTek's Elian smart-connect library (libelianjni; not served by Maven Central),
 * which broadcasts Wi-Fi settings to a camera in Wi-Fi frames. Nothing is broadcast here: the G cameras waiting for a
 * smart link (GwCameraStandIn) get the settings when a connection starts; it keeps the settings of the running connection,
 * and start and stop answer as the library does
 * (0 = done, -1 = not initialised or nothing to stop).
 */
public class ElianNative {
    private boolean initialised;
    private String ssid;
    private String password;

    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        initialised = true;
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
        if (!initialised) {
            return -1;
        }
        this.ssid = ssid;
        this.password = password;
        GwCameraStandIn.INSTANCE.receiveWifi(GwCameraStandIn.SMART_LINK, ssid, password);
        return 0;
    }

    public int StopSmartConnection() {
        if (ssid == null) {
            return -1;
        }
        ssid = null;
        password = null;
        return 0;
    }
}
