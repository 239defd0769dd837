/*
 * Carries the result of a firmware check for one device: a result code, the device id and the
 * current and newest version strings. All four are set once in the constructor and read through
 * public fields, getters or toString.
 */
package device.firmware;

public class FirmwareUpdateInfo {
    public int resultState;
    public String deviceId;
    /**
     * Has no getter; it can be read only through the field or toString.
     */
    public String currentVersion;
    public String newestVersion;

    public FirmwareUpdateInfo(int resultState, String deviceId, String currentVersion, String newestVersion) {
        this.resultState = resultState;
        this.deviceId = deviceId;
        this.currentVersion = currentVersion;
        this.newestVersion = newestVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public int getResultState() {
        return resultState;
    }

    @Override
    public String toString() {
        // Labels the output DeviceFirmwareUpdateInfo, not the class name.
        return "DeviceFirmwareUpdateInfo{" +
                "resultState=" + resultState +
                ", deviceId='" + deviceId + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", newestVersion='" + newestVersion + '\'' +
                '}';
    }
}
