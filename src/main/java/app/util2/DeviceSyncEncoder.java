/*
 * Serializes a list of device sync records into one string: each record is eight '|'-separated
 * fields led by a numeric operation code, and records are joined by commas.
 */
package app.util2;

import com.cydara.entity.DeviceSync;
import com.cydara.entity.RaltaraDevice;
import com.cydara.entity.OptionType;

import java.util.List;

public class DeviceSyncEncoder {

    public static String encodeSyncList(OptionType optionType, List<DeviceSync> deviceSyncList) {

        String type;
        switch (optionType) {
            case Add:
                type = "1";
                break;
            case Update:
                type = "3";
                break;
            case Drop:
                type = "2";
                break;

            // Any OptionType other than Add, Update and Drop maps to 0, and a null optionType
            // throws before any output.
            default:
                type = "0";
                break;
        }

        StringBuilder src = new StringBuilder();

        for (DeviceSync sync : deviceSyncList) {
            RaltaraDevice dev = sync.getRaltaraDevice();
            // A record without a device still gets an empty secret field, so every record keeps
            // eight fields.
            String secretKey = dev == null ? "" : dev.secretKey;

            src.append(type + "|"//0
                    + sync.getModifyTime() + "|"//1
                    + sync.getDeviceInfoVersion() + "|"//2
                    + sync.getGroupID() + "|"//3
                    + sync.getDeviceID() + "|"//4
                    + sync.getPermission() + "|"//5
                    + secretKey + "|"//6
                    + sync.getRemarkName() //7
                    + ",");
        }

        // Every record ends in a comma, so the last character is dropped, and one Add record gives
        // 1|time|version|group|id|permission|key|remark.
        String str = src.toString();
        // An empty list leaves an empty string, which is returned as it is.
        return str.isEmpty() ? str : str.substring(0, str.length() - 1);
    }

}
