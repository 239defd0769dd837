/*
 * Converts between server DeviceSync records and local Contact objects, and compares lists of
 * DeviceSync records by device ID. Both conversion directions need the account user id from
 * AccountSPApi: mergeSyncIntoContact decodes the Raltara secret key with it, and
 * contactToDeviceSync encodes the password into that key with it, so both depend on the same
 * account id. mergeSyncIntoContact also pushes the final permission, name and serial number into
 * DevListCacheManager. The list helpers match records by getDeviceID, and isSameDevice with
 * isSameCredentials decide whether a matching record has changed.
 */
package app.device5;

import android.text.TextUtils;

import com.landalia.base_gw_utils.version.VersionUtils;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_config_net.ellazo.api.IRandomPwdUtilsApi;
import com.landalia.contact.Contact;
import com.landalia.impl_dev_list.repository.DevListCacheManager;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.RaltaraDevice;
import com.cydara.entity.SaasDevice;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account.Account;
import app.app.AppBuildInfo;
import com.landalia.p2p.utils.ByteUtils;
import app.componentlocator.ServiceLocator;
import command.DeviceCommander;
import app.device2.Uint32Checker;
import logging.Logger2;
import app.numparse.NumberParser;

public class DeviceSyncUtils {

    private static final String TAG_UTILS = "DevicesOptionUtils";

    /**
     * Merges into a fresh Contact, so the result carries only values taken from deviceSync and the
     * account. It returns null under the same conditions as mergeSyncIntoContact.
     */
    public static Contact deviceSyncToContact(DeviceSync deviceSync) {
        Contact contact = new Contact();
        return mergeSyncIntoContact(contact, deviceSync);
    }

    /**
     * Copies fields from deviceSync onto contact, or onto a new Contact when contact is null, and
     * returns it. It returns null when deviceSync is null or the user id is empty, and contact is
     * then left untouched. Fields that deviceSync does not supply keep their old values, for
     * example the passwords when decoding fails.
     */
    public static Contact mergeSyncIntoContact(Contact contact, DeviceSync deviceSync) {
        if (deviceSync == null) {
            return null;
        }
        Contact temContact;
        String threeNumber;
        AccountSPApi api = ServiceLocator.getInstance().getApi(AccountSPApi.class);
        // The user id is the key for decoding the Raltara secret key below, so nothing is merged
        // without it.
        threeNumber = api != null ? api.getUserId() : "";
        if (TextUtils.isEmpty(threeNumber)) {
            Logger2.error(TAG_UTILS, "user Id is empty");
            return null;
        }

        temContact = contact;
        if (temContact == null) {
            temContact = new Contact();
        }

        // Because '%' is stripped before URL decoding, percent escapes are never decoded, while
        // '+' still becomes a space: "Front+Door%20" turns into "Front+Door20" and then "Front
        // Door20". A null remark name throws here.
        String contactName = deviceSync.getRemarkName().replace("|", "").replace(",", "").replace("%", "");
        // Overwritten by the Raltara modify time further down when a Raltara device is present.
        temContact.setModifyTime(deviceSync.getModifyTime() + "");
        temContact.setDropFlag(Integer.valueOf(deviceSync.getDropFlag()));
        temContact.contactId = deviceSync.getDeviceID();
        temContact.tencentId = deviceSync.tid;
        temContact.picDays = deviceSync.getPicDays();
        // A decoding failure is only printed, and the stripped, undecoded name is kept.
        try {
            contactName = URLDecoder.decode(contactName, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        temContact.contactName = contactName;
        Logger2.info(TAG_UTILS, "castDevice2Contact cur_version:" + deviceSync.getDeviceInfoVersion());
        // An empty version leaves cur_version as it was, and "1" is copied unchanged.
        if (!TextUtils.isEmpty(deviceSync.getDeviceInfoVersion())) {
            if (!"1".equals(deviceSync.getDeviceInfoVersion())) {
                // "0" leaves cur_version untouched; other values pack one version part per byte
                if (!"0".equals(deviceSync.getDeviceInfoVersion())) {
                    try {
                        byte[] versionBytes = ByteUtils.intToBytes(NumberParser.INSTANCE.parseIntSafe(deviceSync.getDeviceInfoVersion()));
                        temContact.cur_version = "" + versionBytes[0] + "." + versionBytes[1] + "." + versionBytes[2];
                        StringBuilder sb = new StringBuilder();
                        sb.append(temContact.cur_version);
                        sb.append(".");
                        sb.append(versionBytes[3]);
                        temContact.cur_version = sb.toString();
                    } catch (NumberFormatException e) {
                        Logger2.error(TAG_UTILS, "castDevice2Contact cur_version e:" + e.getMessage());
                        temContact.cur_version = "1";
                    }
                }
            } else {
                temContact.cur_version = deviceSync.getDeviceInfoVersion();
            }
        }
        // activeUser takes the active account's threeNumber and is left unchanged when no account
        // info is returned.
        Account info = ServiceLocator.getInstance().getApi(AccountSPApi.class).getActiveAccountInfo();
        if (info != null) {
            temContact.activeUser = info.threeNumber;
        }
        temContact.setDevFunCode(deviceSync.getDevFunCode());
        temContact.setLinkType(deviceSync.getLinkType());
        DeviceInfoUpdateUtils.INSTANCE.updateVasInfo3(temContact, deviceSync);
        // These permission assignments are provisional: the block near the end sets the permission
        // again and wins whenever it completes.
        if (deviceSync.getSaasDevice() != null) {
            temContact.setPermission(NumberParser.INSTANCE.parseLongSafe(deviceSync.getSaasDevice().permission));
            temContact.setDevSN(deviceSync.getSaasDevice().sn);
            temContact.setUseTo(deviceSync.getSaasDevice().useTo);
        }
        if (deviceSync.getRaltaraDevice() != null) {
            // The prinodex package takes the Raltara permission. Other packages use the SaaS
            // permission only when a SaaS device is present.
            if ("com.prinodex".equals(AppBuildInfo.application.getPackageName())) {
                temContact.setPermission(NumberParser.INSTANCE.parseLongSafe(deviceSync.getRaltaraDevice().permission));
            } else if (deviceSync.getSaasDevice() != null) {
                temContact.setPermission(NumberParser.INSTANCE.parseLongSafe(deviceSync.getSaasDevice().permission));
            }
            // Replaces the modify time copied from the DeviceSync itself.
            temContact.setModifyTime(deviceSync.getRaltaraDevice().modifyTime + "");

            // "0" marks failure here: a missing API, a thrown exception or an empty result all end
            // as "0".
            String pwd;
            try {
                IRandomPwdUtilsApi randomPwdUtilsApi = ServiceLocator.getInstance().getApi(IRandomPwdUtilsApi.class);
                if (randomPwdUtilsApi != null) {
                    pwd = randomPwdUtilsApi.decodeRandomPwd(threeNumber, deviceSync.getRaltaraDevice().secretKey);
                } else {
                    Logger2.info(TAG_UTILS, "decodeRandomPwd failed: IRandomPwdUtilsApi is null0,mThreeNum:" + threeNumber);
                    pwd = "0";
                }
            } catch (Exception e) {
                Logger2.info(TAG_UTILS, "DeviceOptionUtils exception:0,mThreeNum:" + threeNumber);
                pwd = "0";
            }

            if (TextUtils.isEmpty(pwd)) {
                pwd = "0";
                Logger2.info(TAG_UTILS, "DeviceOptionUtils empty:0,mThreeNum:" + threeNumber);
            }
            Logger2.info(TAG_UTILS, "contactId:" + temContact.contactId);
            // Only a decoded password other than "0" updates the contact, so on failure the
            // contact keeps the passwords it already had. contactPassword gets the value from
            // DeviceCommander.EntryPassword, and userPassword gets the value returned by
            // decodeRandomPwd.
            if (!TextUtils.isEmpty(pwd) && !"0".equals(pwd)) {
                Logger2.info(TAG_UTILS, "decrypt pwd success,refresh local db");
                temContact.contactPassword = DeviceCommander.getInstance().EntryPassword(pwd);
                temContact.userPassword = pwd;
            }
            int devConfig = deviceSync.getRaltaraDevice().devConfig;
            // (byte) 1 compares as the int 1, so the flag is true exactly when the lowest bit of
            // devConfig is set. For example, devConfig 5 gives true and 4 gives false.
            temContact.gSupportSaasCloud = (devConfig & 1) == ((byte) 1);
            temContact.gDevConfig = devConfig;
        }

        temContact.uploadCLoudStatus = deviceSync.getStatus();
        if (deviceSync.getCustomCare() != null) {
            temContact.setEntId(deviceSync.getCustomCare().getEntId());
            // supportCustom2 is true only when getSupportCustom returns 0.
            temContact.supportCustom2 = deviceSync.getCustomCare().getSupportCustom() == 0;
            temContact.customUrl = deviceSync.getCustomCare().getCustomSysUrl();
            Logger2.info(TAG_UTILS, "custom care ent id:" + deviceSync.getCustomCare().getEntId());
        }

        // Prefer the Raltara permission, fall back to the SaaS one, then to a default
        try {
            String permissionStr = "";
            RaltaraDevice raltaraDevice = deviceSync.getRaltaraDevice();
            if (raltaraDevice != null) {
                permissionStr = raltaraDevice.permission;
            }
            SaasDevice saasDevice = deviceSync.getSaasDevice();
            if (saasDevice != null && TextUtils.isEmpty(permissionStr)) {
                permissionStr = saasDevice.permission;
            }

            if (TextUtils.isEmpty(permissionStr)) {
                Logger2.error(TAG_UTILS, "mergeDeviceAndContact.permissionStr == null or empty");
                // When both sources give an empty permission, the fixed value "117" is used and
                // the gap is logged as an error.
                permissionStr = "117";
            }
            // If parsing throws NumberFormatException, the catch below skips setPermission and
            // every cache update, leaving the earlier provisional permission in place.
            long permission = NumberParser.INSTANCE.parseLongSafe(permissionStr);
            temContact.setPermission(permission);
            // Mirrors the final permission, the name and, when present, the serial number into the
            // device-list cache under contactId, so the cache matches the merged contact.
            DevListCacheManager.INSTANCE.updateDevUploadCloudState(temContact.contactId, "permission", permission, null);
            DevListCacheManager.INSTANCE.updateDevUploadCloudState(temContact.contactId, "contactName", temContact.contactName, null);
            if (!TextUtils.isEmpty(temContact.getDevSN())) {
                DevListCacheManager.INSTANCE.updateDevUploadCloudState(temContact.contactId, "devSN", temContact.getDevSN(), null);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return temContact;
    }

    /**
     * Builds a DeviceSync from contact. It returns null when the user id is empty, when contact is
     * null, or when a non-IoT contact has no password. It strips '|' and ',' from
     * contact.contactName in place, which changes the caller's object.
     */
    public static DeviceSync contactToDeviceSync(Contact contact) {
        String mThreeNumber;
        AccountSPApi api = ServiceLocator.getInstance().getApi(AccountSPApi.class);
        mThreeNumber = api != null ? api.getUserId() : "";
        if (TextUtils.isEmpty(mThreeNumber)) {
            Logger2.error(TAG_UTILS, "user Id is empty");
            return null;
        }
        if (contact == null) {
            return null;
        }
        // Unlike the merge direction, '%' is kept and no URL encoding is applied. A null
        // contactName throws here.
        contact.contactName = contact.contactName.replace("|", "").replace(",", "");

        DeviceSync sync = new DeviceSync();
        sync.setModifyTime(contact.getModifyTime() + "");
        sync.setDropFlag(contact.getDropFlag() + "");
        sync.setDeviceID(contact.contactId);
        sync.tid = contact.tencentId;
        sync.setRemarkName(contact.contactName);

        String pwd = contact.userPassword;

        // IoT devices get only a SaasDevice carrying the permission, with no secret key or device
        // info version written.
        boolean isSaasDev = IoTDeviceUtils.isIoTDevice(contact);
        if (isSaasDev) {
            SaasDevice device = new SaasDevice();
            device.permission = String.valueOf(contact.getPermission());
            sync.setSaasDevice(device);
        } else {
            try {
                // userPassword is preferred, and contactPassword is the fallback.
                if (TextUtils.isEmpty(pwd)) {
                    pwd = contact.contactPassword;
                }
                if (TextUtils.isEmpty(pwd)) {
                    // Returning null here drops the contact, and contactsToDeviceSyncs then skips
                    // it.
                    return null;
                }
                RaltaraDevice device = new RaltaraDevice();
                try {
                    // A bad modify time is only logged and leaves modifyTime at its default, and
                    // the rest of the record is still built.
                    device.modifyTime = NumberParser.INSTANCE.parseLongSafe(contact.getModifyTime());
                } catch (Exception e) {
                    Logger2.error(TAG_UTILS, "set modifyTime error:" + e.toString());
                }
                device.permission = String.valueOf(contact.getPermission());
                // Encodes the password with the user id, the same id mergeSyncIntoContact passes
                // to decodeRandomPwd when it reads secretKey back.
                device.secretKey = DeviceCommander.getInstance().encodePassword(mThreeNumber, pwd, 128);

                sync.setRaltaraDevice(device);
                // An empty cur_version is sent as "1", which mergeSyncIntoContact copies back
                // unchanged.
                sync.setDeviceInfoVersion(TextUtils.isEmpty(contact.cur_version) ? "1" : VersionUtils.encodeVersion(contact.cur_version));
            } catch (Exception e) {
                Logger2.error(TAG_UTILS, "cast 2 device error:" + e.toString());
            }
        }
        return sync;
    }

    /**
     * Returns null rather than an empty list for null or empty input. Contacts that convert to
     * null are skipped, so the result can still be empty.
     */
    public static List<DeviceSync> contactsToDeviceSyncs(List<Contact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return null;
        }
        List<DeviceSync> result = new ArrayList<>();
        DeviceSync sync;
        for (Contact contact : contacts) {
            sync = contactToDeviceSync(contact);
            if (sync != null) {
                result.add(sync);
            }
        }
        return result;
    }

    /**
     * Keeps each device whose ID matches no entry in excluded, preserving order: IDs A, B, C with
     * B excluded give A, C. A null or empty excluded returns the devices list itself rather than a
     * copy, and a null or empty devices returns null. Each device scans all of excluded, so the
     * cost grows with the product of the two sizes.
     */
    public static List<DeviceSync> excludeDevicesById(List<DeviceSync> devices, List<DeviceSync> excluded) {
        List excludedList;
        if (!hasElements(excluded)) {
            return devices;
        } else if (!hasElements(devices)) {
            return null;
        } else {
            ArrayList result = new ArrayList();
            Iterator iterator = devices.iterator();

            label46:
            while (iterator.hasNext()) {
                DeviceSync device = (DeviceSync) iterator.next();
                excludedList = excluded;
                Iterator excludedIterator = excludedList.iterator();
                while (true) {
                    if (!excludedIterator.hasNext()) {
                        break;
                    }
                    if (device.getDeviceID().equals(((DeviceSync) excludedIterator.next()).getDeviceID())) {
                        // Jumping to the outer loop skips the add for this device at the first
                        // match.
                        continue label46;
                    }
                }
                result.add(device);
            }
            return result;
        }
    }

    /**
     * Filters exactly as excludeDevicesById does, with the same null and empty-list results.
     * Duplicate IDs in devices are each kept or dropped on their own.
     */
    public static List<DeviceSync> removeDevicesById(List<DeviceSync> devices, List<DeviceSync> removed) {
        if (!hasElements(removed)) {
            return devices;
        } else if (!hasElements(devices)) {
            return null;
        } else {
            ArrayList result = new ArrayList();
            Iterator iterator = devices.iterator();

            label46:
            while (iterator.hasNext()) {
                DeviceSync device = (DeviceSync) iterator.next();
                List removedList = removed;
                Iterator removedIterator = removedList.iterator();
                while (true) {
                    if (!removedIterator.hasNext()) {
                        break;
                    }
                    if (device.getDeviceID().equals(((DeviceSync) removedIterator.next()).getDeviceID())) {
                        continue label46;
                    }
                }
                result.add(device);

            }
            return result;
        }
    }

    /**
     * Collects devices that share an ID with an entry in others but differ according to
     * isSameDevice. Neither list may be null. A device is added once for each differing match, so
     * duplicate IDs in others can add it more than once, and devices with no match in others are
     * left out.
     */
    public static List<DeviceSync> findChangedDevices(List<DeviceSync> devices, List<DeviceSync> others) {
        ArrayList result = new ArrayList();
        List deviceList = devices;
        Iterator iterator = deviceList.iterator();

        while (iterator.hasNext()) {
            DeviceSync device = (DeviceSync) iterator.next();
            List otherList = others;
            Iterator otherIterator = otherList.iterator();

            while (otherIterator.hasNext()) {
                DeviceSync other = (DeviceSync) otherIterator.next();
                if (device.getDeviceID().equals(other.getDeviceID()) && !isSameDevice(device, other)) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * Compares ID, info version, drop flag, group, modify time, permission and remark name with
     * equals, and only then the credentials. The first mismatch stops the checks, and a null value
     * from any of sync's getters throws NullPointerException.
     */
    public static boolean isSameDevice(DeviceSync sync, DeviceSync other) {
        return sync.getDeviceID().equals(other.getDeviceID()) && sync.getDeviceInfoVersion().equals(other.getDeviceInfoVersion()) && sync.getDropFlag().equals(other.getDropFlag()) && sync.getGroupID().equals(other.getGroupID()) && sync.getModifyTime().equals(other.getModifyTime()) && sync.getPermission().equals(other.getPermission()) && sync.getRemarkName().equals(other.getRemarkName()) && isSameCredentials(sync, other);
    }

    /**
     * Returns false when either record is null or the IDs differ. For a device ID that
     * Uint32Checker reports as out of uint32 range, the keys are not compared and the result is
     * true.
     */
    public static boolean isSameCredentials(DeviceSync sync, DeviceSync other) {
        if (sync != null && other != null) {
            if (!sync.getDeviceID().equals(other.getDeviceID())) {
                return false;
            } else if (Uint32Checker.INSTANCE.isOutOfUint32Range(sync.getDeviceID())) {
                return true;
            } else {
                RaltaraDevice raltaraDevice = sync.getRaltaraDevice();
                RaltaraDevice otherRaltaraDevice = other.getRaltaraDevice();
                // Two missing Raltara devices or two null keys count as equal. A missing value on
                // only one side counts as different.
                if (raltaraDevice == null && otherRaltaraDevice == null) {
                    return true;
                } else if (raltaraDevice != null && otherRaltaraDevice != null) {
                    String secretKey = raltaraDevice.secretKey;
                    if (secretKey == null && otherRaltaraDevice.secretKey == null) {
                        return true;
                    } else if (secretKey != null) {
                        String otherSecretKey = otherRaltaraDevice.secretKey;
                        if (otherSecretKey != null) {
                            return secretKey.equals(otherSecretKey);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * True only for a non-null list with at least one element.
     */
    public static boolean hasElements(List<DeviceSync> list) {
        return list != null && list.size() > 0;
    }
}
