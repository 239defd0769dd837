/*
 * True only for device id 7 paired with one of four listed subtype ids.
 */
package app.device;

public class DeviceTypes {

    public static boolean isDeviceSubtype(int deviceId, int subtypeId) {
        return deviceId == 7 && (subtypeId == 31 || subtypeId == 8 || subtypeId == 18 || subtypeId == 28);
    }

}
