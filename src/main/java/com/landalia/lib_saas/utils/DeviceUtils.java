/*
 * Filters and classifies devices by name prefix, numeric type and model codes, and one bit of a
 * contact's configuration flags. Each method is a standalone static check with no shared state.
 */
package com.landalia.lib_saas.utils;

import android.text.TextUtils;

import com.landalia.contact.Contact;
import com.landalia.lib_saas.entity.LocalDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {


    /**
     * Only ApUtils2.AP_868 selects anything; other types return an empty list. Keeps non-null
     * devices named "GW_AP_" but not "GW_AP_0"; data itself must not be null.
     */
    public static List<LocalDevice> getApDeviceListByType(List<LocalDevice> data, int Type) {
        List<LocalDevice> apLocalDevicedeviceList = new ArrayList<>();
        if (Type == ApUtils2.AP_868) {
            for (LocalDevice device : data) {
                if (device != null && !TextUtils.isEmpty(device.name)) {
                    if (device.name.startsWith("GW_AP_") && !device.name.startsWith("GW_AP_0")) {
                        apLocalDevicedeviceList.add(device);
                    }
                }
            }
        }
        return apLocalDevicedeviceList;
    }

    public static boolean is868Device(int localType, int localModel) {
        // Both the type and the model must match.
        boolean isIpc = localType == 7;
        boolean is868IPC = localModel == 30
                || localModel == 31
                || localModel == 32
                || localModel == 8
                || localModel == 18
                || localModel == 28;
        return isIpc && is868IPC;
    }

    public static boolean isHXSTDevice(Contact contact) {
        // Tests bit 9: 512 passes and 511 fails; negative flags are rejected before the shift.
        return contact != null && contact.getConfigFunction() >= 0 && 1 == (contact.getConfigFunction() >> 9 & 1);
    }
}
