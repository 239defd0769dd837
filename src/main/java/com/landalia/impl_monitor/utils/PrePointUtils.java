/*
 * Preset point helpers: finding a gap in an index array, building a per-user image path for a
 * device's preset picture, and sending preset commands as four-byte payloads through
 * DeviceCommander. prePointDir is fixed once, when the class loads.
 */
package com.landalia.impl_monitor.utils;

import app.componentlocator.ServiceLocator;
import app.keyvalue.StorageManager;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;

import command.DeviceCommander;

import java.io.File;
import java.util.Arrays;

public class PrePointUtils {

    public static final String prePointDir = StorageManager.getPicPath() + File.separator + "prepoint";

    /**
     * Returns the smallest non-negative index missing from nums, or -1 when 0 to n-1 are all
     * present. The caller's array is sorted in place. For example, {3, 0, 1} sorts to {0, 1, 3}
     * and gives 2, and {0, 0} gives 1.
     */
    public static int findFirstMissingIndex(int[] nums) {
        if (nums.length == 0) {
            return 0;
        }
        Arrays.sort(nums);
        for (int i = 0; i < nums.length; i++) {
            if (Arrays.binarySearch(nums, i) < 0) {
                return i;
            }
        }
        return -1; // 如果没有找到缺失的索引，返回-1
    }

    public static String getPrePointPath(String contactId, int contactType) {

        String currentUserId = "";
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            currentUserId = accountSPApi.getUserId();
        }
        // Gives prePointDir/<userId>/<contactId>_<contactType>.jpg, with an empty user segment
        // when no account service is registered.
        return prePointDir + File.separator + currentUserId + File.separator + contactId + "_" + contactType + ".jpg";
    }


    //发送预置点命令
    public static void sendPrePointCommand(String userToken, String contactId, int cmd, int val) {
        int contactIp = 0;

        IFListApi fListApi = ServiceLocator.getInstance().getService(IFListApi.class);
        Contact contact = fListApi.getFListInstance().findContact(contactId);
        // Nothing is sent for an empty token; the device IP stays 0 when the contact is not found.
        if (userToken.length() > 0) {
            byte[] data = {'W', 0, (byte) cmd, (byte) val};
            if (contact != null) {
                contactIp = contact.getDeviceIp();
            }

            DeviceCommander.getInstance().sendPresetCommand(contactId, userToken, data, contactIp);
            // Commands 1 and 3 are followed by a second, fixed payload: cmd 1 with val 5 sends
            // {'W',0,1,5} and then {'W',0,2,0}.
            if (cmd == 1 || cmd == 3) {

                byte[] gotoReset = {'W', 0, 2, 0};
                if (contact != null) {
                    contactIp = contact.getDeviceIp();
                }
                DeviceCommander.getInstance().sendPresetCommand(contactId, userToken, gotoReset, contactIp);
            }
        }
    }
}
