/*
 * Converts between a guest's permission value and the list of PermissionItem rows used to edit it.
 * permissionItemsToLong starts from a default that depends on the protocol flag, applies each
 * item's state at its index through GuestPermission, and returns the combined long.
 * generatePermissionItems works in the other direction. It reads one state per index and uses the
 * device's capabilities to decide which indexes to show, with one index range when isGPermission
 * holds and another range otherwise.
 */
package app.playback;

import androidx.annotation.NonNull;

import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R;
import com.landalia.sharedevice.entity.GuestPermission;
import com.landalia.sharedevice.entity.PermissionItem;

import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.ui2.ResourceUtils;
import app.device.permission.ShareStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * 将 GuestPermission 与 List<PermissionItem> 相互转换
 */
public class GuestPermissionUtils {

    private static final String TAG = "GuestPermissionUtils";

    /**
     * 将 List<PermissionItem> 转为 long
     *
     * @param permissionItemlist 包含各个权限子项的列表
     * @param isIOTProtocol      是否是 IOT 协议的设备
     * @return 将权限子项列表转为 long 类型的 访客权限值
     */
    public static long permissionItemsToLong(@NonNull List<PermissionItem> permissionItemlist, boolean isIOTProtocol) {
        Logger2.verbose(TAG, "permissionItemList2Long(..), isIotDev = " + isIOTProtocol + ", permissionItemList = " + permissionItemlist);
        // The start value is 21 for IoT protocol devices and 5 otherwise. The same numbers are
        // returned below when the items combine to zero.
        GuestPermission guestPermission;
        if (isIOTProtocol) {
            guestPermission = new GuestPermission(21L);
        } else {
            guestPermission = new GuestPermission(5L);
        }

        // An empty list skips both the loop and the zero check, so it returns the value
        // GuestPermission holds right after construction.
        if (permissionItemlist.size() > 0) {
            for (int i = 0; i < permissionItemlist.size(); i++) {
                PermissionItem permissionItem = permissionItemlist.get(i);
                int index = permissionItem.getIndex();
                int state = permissionItem.getState();
                guestPermission.setItemPermission(index, state);
            }
            if (0L == guestPermission.getPermission()) { // 权限值为 0 时返回默认值
                if(isIOTProtocol) {
                    return 21L;
                }
                return 5L;
            }
        }
        Logger2.info(TAG, "guestPermission = " + guestPermission.toString());
        return guestPermission.getPermission();
    }


    /**
     * 生成 List<PermissionItem>
     *
     * @param guestPermission 访客权限
     * @param devInfo         设备信息
     * @return PermissionItem 的列表，参数为 null 时返回 null
     */
    public static List<PermissionItem> generatePermissionItems(GuestPermission guestPermission, Contact devInfo) {
        if (guestPermission == null || devInfo == null) {
            Logger2.info(TAG, "generatePermissionItemList(), (guestPermission == null || devInfo == null) == TRUE, so: permissionItemList = null");
            return null;
        }
        List<PermissionItem> permissionItemList = new ArrayList<>();
        // Indexes 2 to 8 get labels from labelFor and no description. Index 2 is listed but cannot
        // be changed.
        if (guestPermission.isGPermission()) {
            for (int i = 2; i <= 8; i++) {
                boolean isOperationable = true;
                if (i == 2) {
                    isOperationable = false;
                }
                int state = guestPermission.getItemPermission(i);
                String title = ShareStrings.labelFor(i);
                PermissionItem item = new PermissionItem(i, false, isOperationable,
                        state, title, null);

                // 部分子项只在满足条件的设备上显示
                if (i == 3) {
                    if (devInfo.isSupportShakeHead()) {
                        permissionItemList.add(item);
                    }
                } else if (i == 6) {
                    if (!devInfo.isSmartHomeContatct()) {
                        permissionItemList.add(item);
                    }
                } else if (i == 7) {
                    if (devInfo.contactType == 5) {
                        permissionItemList.add(item);
                    }
                }  else {
                    permissionItemList.add(item);
                }
            }
        } else {
            // Indexes 4 to 6 each get a summary title and a description, and all three are always
            // added. Index 4 cannot be changed.
            for (int i = 4; i <= 6; i++) {
                boolean isOperationable = true;
                if (i == 4) {
                    isOperationable = false;
                }

                int state = guestPermission.getItemPermission(i);

                String title = ShareStrings.summaryFor(i);
                String desc;
                if (i == 5) {
                    // If the model-info service is not registered, index 5 falls back to the
                    // non-PTZ description.
                    IDevModelInfoApi devModelInfo = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                    if(devModelInfo != null && devModelInfo.isSupportPtz(devInfo.contactId)) {
                        desc = ResourceUtils.getString3(R.string.Pa);
                    } else {
                        desc = ResourceUtils.getString3(R.string.wk);
                    }
                } else {
                    desc = ShareStrings.tipFor(i);
                }
                PermissionItem item = new PermissionItem(
                        i, true,
                        isOperationable,
                        state, title, desc
                );
                permissionItemList.add(item);
            }
        }
        Logger2.info(TAG, "generatePermissionItemList(), permissionItemList = " + permissionItemList);
        return permissionItemList;
    }
}
