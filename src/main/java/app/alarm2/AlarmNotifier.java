/*
 * Handles an incoming device alarm. triggerAlarm resolves the device's contact, requires a
 * logged-in user and builds an AlarmRecord. Except for type 99, it hands the record to
 * saveAlarmImage, which downloads the device snapshot and saves the record. Only then does it
 * decide whether to notify: a nonzero notifyType stops it, and for types other than 8 and 9 so
 * does a recent ignore time. sendAlarmNotification then asks the main API asynchronously and may
 * post an online alarm. findAlarmContact is the database fallback used by both paths and returns
 * null until appContext is assigned.
 */
package app.alarm2;

import android.content.Context;
import android.text.TextUtils;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_push.api.IPushSPUtilsApi;
import com.landalia.compo_api_push.api.OnlineAlarmApi;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;
import com.landalia.lib_saas.utils.DeviceUtils;
import com.prinodex.api_main.IMainApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import app.alarm.db.AlarmRecordDao;
import com.landalia.p2p.utils.ByteUtils;
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager;
import app.contact.db.ContactDao;
import app.componentlocator.ServiceLocator;
import command.DeviceCommander;
import app.keyvalue.StorageManager;
import logging.Logger2;

import java.io.File;

@Deprecated
public class AlarmNotifier {
    /**
     * Only its null state is read here: findAlarmContact returns null while it is unset.
     */
    public static Context appContext;
    /**
     * Written by setState and read back by getState; any int is accepted.
     */
    public static int p2pState;

    /**
     * 报警
     */
    public static synchronized void triggerAlarm(String id, int type, int flag, int channel, int alarmTypeForChannel, int totalChannel, String time, String picturePath, String videoPath, String sensorName, int devType) {
        // The method is static synchronized, so concurrent alarms pass through it one at a time.
        Logger2.info("P2PConnect", "alarmingWithPath(..): id = " + id + ", type = " + type + ", option = " + flag + ", group = " + channel + ", item = " + alarmTypeForChannel + ", counts = " + totalChannel + ", time = " + time + ", picture = " + picturePath + ", video = " + videoPath + ", sensorName = " + sensorName + ", deviceType = " + devType);
        IDevListApi api = ServiceLocator.getInstance().getService(IDevListApi.class);
        Logger2.debug("P2PConnect", "devListApi is null:" + (api == null));
        Contact contact = api != null ? api.obtainDevInfoWithDevId(id) : null;
        if (contact == null) {
            // When the device list is absent or lacks the id, fall back to the stored contact and
            // request a status query for this single device; the query is issued even if the
            // fallback also finds nothing.
            contact = findAlarmContact(id);
            DeviceCommander.getInstance().queryDevStatus(new String[]{id}, 2, ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getConfigStore());
        }
        if (contact == null) {
            Logger2.debug("P2PConnect", "contact == null, not to alarm");
            return;
        }
        AccountSPApi accountServiceApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // A missing account service yields an empty id, which the check below turns into an early
        // return.
        String userid = accountServiceApi != null ? accountServiceApi.getUserId() : "";
        if (TextUtils.isEmpty(userid)) {
            Logger2.debug("P2PConnect", "userId is empty, not to alarm");
            return;
        }
        byte[] devType1 = ByteUtils.shortToBytes(devType);
        int p1 = ByteUtils.bytesToShort(devType1, 0);
        int p2 = ByteUtils.bytesToShort(devType1, 2);
        // True when bit 0 of flag is set: flag 3 gives 3 & 1 = 1, so true; flag 2 gives 0, so
        // false.
        boolean bBiaozhunxianlushu = (flag & 0x01) == 1;
        DeviceUtils.is868Device(p1, p2);
        // Returning here happens before any AlarmRecord exists, so nothing is stored for this
        // type.
        if (type == 15) {
            // RECORD_FAILED_ALARM
            Logger2.debug("P2PConnect", "type == P2PValue.AlarmType.RECORD_FAILED_ALARM, not to alarm");
            return;
        }
        AlarmRecord alarmRecord = new AlarmRecord();
        // The millisecond timestamp also becomes the local image file name in saveAlarmImage.
        alarmRecord.alarmTime = String.valueOf(System.currentTimeMillis());
        alarmRecord.deviceId = String.valueOf(id);
        alarmRecord.alarmType = type;
        alarmRecord.activeUser = userid;
        alarmRecord.sensorName = sensorName;
        // Channel details are kept only for types 1 or 6 with flag bit 0 set. For example, type 6,
        // flag 1, channel 2 and alarmTypeForChannel 5 store group 2 and item 5, while type 6 with
        // flag 0 stores -1 and -1.
        boolean ast868 = (type == 1 || type == 6);
        if (ast868 && bBiaozhunxianlushu) {
            alarmRecord.group = channel;
            alarmRecord.item = alarmTypeForChannel;
        } else {
            alarmRecord.group = -1;
            alarmRecord.item = -1;
        }
        // Saving happens only inside saveAlarmImage, so a type 99 alarm is never written to the
        // record table.
        if (type != 99) {
            saveAlarmImage(alarmRecord, picturePath);
        }
        // The record is already saved by now, so this check and the interval check below stop only
        // the notification, not the history entry.
        Contact contact1 = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(id);
        if (contact1 != null && contact1.notifyType != 0) {
            Logger2.debug("P2PConnect", "notifyType is not disturb, not to alarm");
            return;
        }

        // Types 8 and 9 skip throttling. pushTime is in milliseconds and interval in seconds: with
        // interval 30, an ignore time 10 s ago gives diff 10000 < 30000, so no notification.
        if (type != 8 && type != 9) {
            long pushTime = ServiceLocator.getInstance().getService(IPushSPUtilsApi.class).getIgnoreAlarmTimeByUserId(userid);
            int interval = ServiceLocator.getInstance().getService(IUserSettingApi.class).getAlarmTimeIntervalByUserId(userid);
            long diff = System.currentTimeMillis() - pushTime;

            if (diff < interval * 1000) {
                Logger2.debug("P2PConnect", "the interval is less than " + (interval * 1000) + ", not to alarm");
                return;
            }
        }

        sendAlarmNotification(id, "", type);

    }//alarming

    /**
     * Builds <doc path>/allarmimage/<deviceId>/<alarmTime>.jpg and creates the directory if
     * needed. Then, only when the device-list service exists, it downloads the device picture
     * there, records the local path and saves the record; without that service nothing is
     * downloaded or saved.
     */
    public static void saveAlarmImage(AlarmRecord alarmRecord, String alarmPicPath) {
        String path = StorageManager.getDocPath() + File.separator + "allarmimage" + File.separator + alarmRecord.deviceId;
        File targetFile = new File(path);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        String localPath = path + File.separator + alarmRecord.alarmTime + ".jpg";
        // The device-side file is the given prefix plus "01.jpg", so "/sd/a/" becomes
        // "/sd/a/01.jpg". Any path containing the ramdisk folder is replaced by that folder's
        // fixed capture file.
        String devPath = alarmPicPath + "01.jpg";
        if (devPath.contains("/mnt/ramdisk/LiteOS")) {
            devPath = "/mnt/ramdisk/LiteOS/alarm_cap.jpg";
        }
        IDevListApi api = ServiceLocator.getInstance().getService(IDevListApi.class);
        if (api != null) {
            Contact contact = api.obtainDevInfoWithDevId(alarmRecord.deviceId);
            if (contact == null) {
                contact = findAlarmContact(alarmRecord.deviceId);
            }
            Logger2.debug("P2PConnect", "downloadAlarmImage, devImagePath = " + devPath + ", imagePath = " + localPath);
            DeviceCommander.getInstance().downloadAlarmImage(alarmRecord.deviceId, contact.contactPassword, devPath, localPath);
            alarmRecord.alarmPictruePath = localPath;
            AlarmRecordDao.save(alarmRecord);
        }
    }

    /**
     * Returns the current user's stored contact for this id only when its getDropFlag() is
     * nonzero. It returns null if the account service is missing, the user id is empty, appContext
     * is unset or no row matches.
     */
    public static Contact findAlarmContact(String alarmId) {

        AccountSPApi accountApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountApi == null) return null;
        String userId = accountApi.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger2.warn("P2PConnect", "userId is empty, not to alarm");
            return null;
        }
        if (appContext == null) return null;
        Contact contact = ContactDao.findContact(userId, alarmId);
        return contact != null && contact.getDropFlag() != 0 ? contact : null;
    }

    public static int getState() {
        return p2pState;
    }

    /**
     * Values 0, 1 and 2 are logged by name; other values are stored without a log.
     */
    public static void setState(int state) {
        p2pState = state;
        switch (p2pState) {
            case 0:
                Logger2.warn("P2PConnect", "P2P_STATE_NONE");
                break;
            case 1:
                Logger2.warn("P2PConnect", "P2P_STATE_CALLING");
                break;
            case 2:
                Logger2.warn("P2PConnect", "P2P_STATE_READY");
                break;
        }
    }

    public static void sendAlarmNotification(String deviceId, String alarmSource, int type) {
        // Holds the isForeground() result under this name; the check below posts only when it is
        // false.
        boolean isApplicationBroughtToBackground = ProcessLifecycleManager.isForeground();
        IMainApi api = ServiceLocator.getInstance().getService(IMainApi.class);
        if (api == null) return;
        // The decision runs inside the callback, so any notification may be posted after this
        // method has returned.
        api.getOnlineEventPushEnable(isOnlineEventPushEnable -> {
            IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
            // A missing plugin service counts as isPrinodexApp true.
            boolean isPrinodexApp = pluginApi == null || pluginApi.isPrinodexApp();
            Logger2.debug("P2PConnect", "receive alarm message. isForeground = " + isApplicationBroughtToBackground + ", isOnlineEventPushEnable = " + isOnlineEventPushEnable + ", isPrinodexApp = " + isPrinodexApp);

            if (!isApplicationBroughtToBackground && !isOnlineEventPushEnable && isPrinodexApp) {
                String dev_id = String.valueOf(deviceId);
                IDevListApi ml = ServiceLocator.getInstance().getService(IDevListApi.class);
                Contact obtainDevInfoWithDevId = ml != null ? ml.obtainDevInfoWithDevId(deviceId) : null;
                // The device id stands in as the displayed name when the device list is absent or
                // does not know the device; the timestamp passed below is in seconds.
                String nickname = obtainDevInfoWithDevId != null ? obtainDevInfoWithDevId.contactName : dev_id;
                OnlineAlarmApi onlineAlarmApi = ServiceLocator.getInstance().getService(OnlineAlarmApi.class);
                if (onlineAlarmApi != null) {
                    onlineAlarmApi.alarmSendNotification(nickname, dev_id, type, System.currentTimeMillis() / 1000, "");
                }
            }

            return null;
        });
    }
}
