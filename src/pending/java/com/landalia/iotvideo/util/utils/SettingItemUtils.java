/*
 * Builds the row lists behind a device settings screen and a device information view. Section
 * titles (SettingTitle) and rows (SettingItem) are appended in display order to one list, and each
 * row kind is marked by its integer type, with every type value set in only one helper. initItems
 * and initApSettingItems decide which sections appear, mainly from the contact's add type, online
 * state and whether DeviceInfoUtils holds writable properties for the device, and each add helper
 * appends one section's rows to the caller's list. Device values are read from the DeviceInfoUtils
 * singleton while building, so the texts stay fixed until the list is rebuilt.
 */
package com.landalia.iotvideo.util.utils;

import android.content.Context;
import android.util.Log;

import com.landalia.contact.Contact;
import com.landalia.iotvideo.bean.ProConst;
import com.landalia.iotvideo.bean.ProWritable;
import com.landalia.iotvideo.bean.local.DeviceInfo;
import com.landalia.iotvideo.bean.local.SettingItem;
import com.landalia.iotvideo.bean.local.SettingTitle;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.utils.Utils;

import g.h.a.a.a.e.c;

import java.util.ArrayList;
import java.util.List;

public class SettingItemUtils {
    public final static String TAG = "SettingItemUtils";

    /**
     * Cuts strings longer than 12 characters to 12 plus "...": "Living room camera" becomes
     * "Living room ...". A null string throws NullPointerException.
     */
    public static String getLimitStr(String str) {
        if (str.length() > 12) {
            return str.substring(0, 12) + "...";
        } else {
            return str;
        }
    }

    /**
     * Returns four label/value rows in fixed order: the contact id, versionInfo.swVer from the
     * device's ProConst, then the getIp and getMac values from DeviceInfoUtils, each label taken
     * from its own string resource.
     */
    public static List<DeviceInfo> getDeviceInfos(Context context, String
            contactId) {
        ProConst proConst = DeviceInfoUtils.getInstance().getProConst(contactId);
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        DeviceInfo deviceInfo1 = new DeviceInfo();
        deviceInfo1.name = context.getString(2131755103);
        deviceInfo1.info = contactId;
        deviceInfos.add(deviceInfo1);
        DeviceInfo deviceInfo2 = new DeviceInfo();
        deviceInfo2.name = context.getString(2131755663);
        // Both null checks let a device with no cached ProConst or version info show an empty
        // value instead of throwing.
        deviceInfo2.info = proConst != null && proConst.versionInfo != null ? proConst.versionInfo.swVer : "";
        deviceInfos.add(deviceInfo2);
        DeviceInfo deviceInfo3 = new DeviceInfo();
        deviceInfo3.name = context.getString(2131756096);
        deviceInfo3.info = DeviceInfoUtils.getInstance().getIp(contactId);
        deviceInfos.add(deviceInfo3);
        DeviceInfo deviceInfo4 = new DeviceInfo();
        deviceInfo4.name = context.getString(2131756148);
        deviceInfo4.info = DeviceInfoUtils.getInstance().getMac(contactId);
        deviceInfos.add(deviceInfo4);
        return deviceInfos;
    }

    /**
     * 加载AP模式的设置项
     *
     * @param
     */
    public static List<c> initApSettingItems(Context context, Contact contact) {
        // Passes isApMode = true so addBasic adds its type 1 to 3 rows even without writable
        // properties, then adds only the two addApNet rows in a second section; no alarm, cloud or
        // type-1 title follows.
        List<c> items = new ArrayList<>();
        SettingTitle itemTitle = new SettingTitle();
        itemTitle.title = context.getString(2131755340);
        items.add(itemTitle);
        addBasic(items, context, contact, true);

        itemTitle = new SettingTitle();
        itemTitle.title = context.getString(2131756247);
        items.add(itemTitle);
        addApNet(items, context);
        return items;
    }

    /**
     * 加载item
     *
     * @param
     */
    public static List<c> initItems(Context context, Contact contact) {
        List<c> items = new ArrayList<>();
        SettingTitle itemTitle;
        Log.d(TAG, "initItems, addType:" + contact.getAddType() + "\nonLineState:" + contact.onLineState);
        // Full list only for an online (onLineState 1) device with add type 1 and cached writable
        // properties: basic, cloud when Utils.isZh is true, alarm and network sections, then a
        // type-1 title. Any other contact gets the shorter list below.
        if (contact.getAddType() == 1 && contact.onLineState == 1 && DeviceInfoUtils.getInstance().getProWritable(contact.contactId) != null) {
            itemTitle = new SettingTitle();
            itemTitle.title = context.getString(2131755340);
            items.add(itemTitle);
            addBasic(items, context, contact, false);

            // When Utils.isZh is false this section is skipped, so every later row sits earlier in
            // the list.
            if (Utils.isZh(context)) {
                // 云服务
                itemTitle = new SettingTitle();
                itemTitle.title = context.getString(2131755210);
                items.add(itemTitle);
                addVas(items, context, contact.contactId);
            }

            itemTitle = new SettingTitle();
            itemTitle.title = context.getString(2131756795);
            items.add(itemTitle);
            addAlarm(items, context, contact);

            itemTitle = new SettingTitle();
            itemTitle.title = context.getString(2131756247);
            items.add(itemTitle);
            addNet(items, context, contact);

            itemTitle = new SettingTitle();
            // type 1 sets this title apart from the section titles above, which leave type unset.
            itemTitle.type = 1;
            itemTitle.title = context.getResources().getString(2131757065);
            items.add(itemTitle);
        } else {
            itemTitle = new SettingTitle();
            itemTitle.title = context.getString(2131755340);
            items.add(itemTitle);
            addBasic(items, context, contact, false);

            // Only devices whose add type is not 1 can reach this with both conditions true, since
            // the full branch already took the rest; the title resource here differs from the full
            // list's alarm title.
            if (contact.onLineState == 1 && DeviceInfoUtils.getInstance().getProWritable(contact.contactId) != null) {
                itemTitle = new SettingTitle();
                itemTitle.title = context.getString(2131756683);
                items.add(itemTitle);
                addAlarm(items, context, contact);
            }

            itemTitle = new SettingTitle();
            itemTitle.type = 1;
            // The closing title's text depends only on add type: add type 1 uses the same string
            // as the full list.
            if (contact.getAddType() == 1) {
                itemTitle.title = context.getResources().getString(2131757065);
            } else {
                itemTitle.title = context.getResources().getString(2131755679);
            }
            items.add(itemTitle);
        }

        return items;
    }

    /**
     * 基础设置的项目
     *
     * @param items
     * @param context
     * @param contact
     * @param isApMode 是否AP设备配网界面
     */
    public static void addBasic(List<c> items, Context context, Contact contact, boolean isApMode) {
        SettingItem item = new SettingItem(0);
        item.type = 0;
        item.name = getLimitStr(contact.contactName);
        item.rightName = context.getString(2131755103) + contact.contactId;
        item.needSwitch = false;
        items.add(item);
        // && binds tighter than ||, so this reads (add type 1 and online and writable properties
        // present) or isApMode; AP mode therefore adds these rows even with no cached properties.
        if ((contact.getAddType() == 1 && contact.onLineState == 1) && (DeviceInfoUtils.getInstance().getProWritable(contact.contactId) != null)
                || isApMode) {
            item = new SettingItem(0);
            item.type = 1;
            item.name = context.getString(2131756889);
            ProWritable time = DeviceInfoUtils.getInstance().getProWritable(contact.contactId);
            // Without writable properties, as can happen in AP mode, the text is the fixed "UTC
            // +0.0". Otherwise a value v gives "UTC +v" when v >= 0 and "UTC v" when negative,
            // since v then carries its own minus sign.
            if (time != null) {
                if (time.timeZone.setVal >= 0) {
                    item.rightName = "UTC +" + DeviceInfoUtils.getInstance().getProWritable(contact.contactId).timeZone.setVal;
                } else {
                    item.rightName = "UTC " + DeviceInfoUtils.getInstance().getProWritable(contact.contactId).timeZone.setVal;
                }
            } else {
                item.rightName = "UTC +0.0";
            }

            item.needSwitch = false;
            items.add(item);

            item = new SettingItem(0);
            item.type = 2;
            item.name = context.getString(2131756667);
            item.needSwitch = false;
            items.add(item);

            item = new SettingItem(0);
            item.type = 3;
            item.name = context.getString(2131756572);
            item.needSwitch = false;
            items.add(item);
        }
    }

    public static void addAlarm(List<c> items, Context context, Contact contact) {
        // The local holds the whole ProWritable, not just its alarm setting.
        ProWritable almEvtSetting = DeviceInfoUtils.getInstance().getProWritable(contact.contactId);
        SettingItem item;

        item = new SettingItem(0);
        item.type = 7;
        item.name = context.getString(2131756795);
        item.explanation = context.getString(2131755673);
        item.needSwitch = false;
        // With no properties or no almEvtSetting the row shows the same string that isAlertOpen's
        // false case picks, without calling isAlertOpen; otherwise isAlertOpen chooses between the
        // two strings.
        if (almEvtSetting != null && almEvtSetting.almEvtSetting != null) {
            item.rightName = context.getString(DeviceInfoUtils.getInstance().isAlertOpen(contact.contactId) ?
                    2131755263 : 2131755262);
        } else {
            item.rightName = context.getString(2131755262);
        }
        items.add(item);

        if (contact.getAddType() != 1) {
        }
    }

    public static void addApNet(List<c> items, Context context) {
        // Two fixed rows, types 11 and 12, carry no device data, so no contact is needed.
        SettingItem item = new SettingItem(0);
        item.type = 11;
        item.needSwitch = false;
        item.name = context.getString(2131755306);
        items.add(item);

        item = new SettingItem(0);
        item.type = 12;
        item.needSwitch = false;
        item.name = context.getString(2131756742);
        items.add(item);
    }


    public static void addNet(List<c> items, Context context, Contact contact) {
        // Rows of types 8, 9 and 10; only the type-10 row reads device data, taking its
        // hasNewVersion flag and its right-hand version text from DeviceInfoUtils.
        SettingItem item = new SettingItem(0);
        item.type = 8;
        item.name = context.getString(2131756253);
        item.needSwitch = false;
        items.add(item);

        item = new SettingItem(0);
        item.type = 9;
        item.name = context.getString(2131756623);
        item.needSwitch = false;
        items.add(item);

        item = new SettingItem(0);
        item.type = 10;
        item.name = context.getString(2131755438);
        item.needSwitch = false;
        item.hasNewVersion = DeviceInfoUtils.getInstance().hasNewVersion(contact.contactId);
        item.rightName = DeviceInfoUtils.getInstance().getDeviceVersion(contact.contactId);
        items.add(item);
    }

    public static void addVas(List<c> items, Context context, String
            contactId) {

        // The type-4 row's right text is one of two strings chosen by getDeviceSupportCloud.
        SettingItem item = new SettingItem(0);
        item.name = context.getString(2131756229);
        item.type = 4;
        item.needSwitch = false;
        item.isVisible = true;
        item.rightName = DeviceInfoUtils.getInstance().getDeviceSupportCloud(contactId) ?
                context.getResources().getString(2131755294) : context.getResources().getString(2131756351);
        items.add(item);

        // The type-6 switch reads on only when getUploadVideo is true and getPassAlertType returns
        // above 0; upload on with alert type 0 still shows off.
        item = new SettingItem(0);
        item.name = context.getString(2131755503);
        item.explanation = context.getString(2131755504);
        item.type = 6;
        item.needSwitch = true;
        item.switchType = DeviceInfoUtils.getInstance().getUploadVideo(contactId)
                && DeviceInfoUtils.getInstance().getPassAlertType(contactId) > 0;
        items.add(item);
    }


}
