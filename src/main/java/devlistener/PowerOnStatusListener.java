package devlistener;

/**
 * Told when a device reports its camera on or off (IoTVideoMgr, path Action.cameraOn).
 */
public interface PowerOnStatusListener {
    void onPowerOnStatus(String devId, boolean isPowerOn);
}
