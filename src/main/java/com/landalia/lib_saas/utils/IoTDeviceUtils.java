/*
 * Classifies a contact, or a contact id string, by the numeric range of its id; the Contact
 * overload hands its id to the string overload.
 */
package com.landalia.lib_saas.utils;

import android.text.TextUtils;

import com.landalia.contact.Contact;

import app.numparse.NumberParser;

/**
 * 智能设备工具类
 *
 */
@Deprecated
public class IoTDeviceUtils {
    //IoT设备Id的起始值
    private static final long START_ID_OF_IOT_DEVICE = 0x100000000L;

    /**
     * 是否为物联网设备
     *
     * @param contact 设备
     * @return 是否为物联网设备
     */
    @Deprecated
    public static boolean isIoTDevice(Contact contact) {
        if (contact == null) {
            return false;
        } else {
            return isIoTDevice(contact.contactId);
        }
    }

    @Deprecated
    public static boolean isIoTDevice(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return false;
        }
        long id;
        try {
            id = NumberParser.INSTANCE.parseLongSafe(contactId);
        } catch (NumberFormatException e) {
            return false;
        }
        // Negative ids or ids above 0x100000000 count; exactly 0x100000000, 0 and anything in
        // between do not. Empty ids and ids whose parse throws NumberFormatException give false.
        return id < 0 || id > START_ID_OF_IOT_DEVICE;
    }
}
