package devlistener;

/**
 * Told when a device's online value changes (IoTVideoMgr, path ProReadonly._online).
 */
public interface DevOnlineStatusListener {
    void onStatusChanged(String devId, int status);
}
