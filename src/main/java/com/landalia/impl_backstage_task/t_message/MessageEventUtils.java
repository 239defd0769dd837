/*
 * Turns JSON push-event payloads into beans with GsonKit and passes each to a service fetched from
 * ServiceLocator. Alarms go to IotAlarmUtilsApi, low-battery pushes to IPushApi's dialog, device
 * permission changes to IDevListApi and the plugin event channel, and user-message updates to
 * INoticeMgrApi. The handlers are static and keep no state apart from alarmIds. handleAlarmEvent
 * writes alarmIds, mapping each device id to its latest alarm id, and getAlarmId reads it back. A
 * payload that parses to null is ignored without any service call.
 */
package com.landalia.impl_backstage_task.t_message;

import android.text.TextUtils;

import app.account.Account;
import app.componentlocator.ServiceLocator;
import app.account7.DeviceEvent;
import app.device2.DevPermissionEventBus;
import logging.Logger2;
import app.numparse.NumberParser;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_push.api.IPushApi;
import com.landalia.compo_api_push.api.IotAlarmUtilsApi;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent;
import com.landalia.t_saas.bean.http.LowBatteryPush;
import com.landalia.t_saas.bean.http.PushAlarm;
import com.landalia.t_saas.bean.local.UserMsgUpdateEvent;
import com.fenrano.api_msg_center.notice.INoticeMgrApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.HashMap;
import java.util.Map;

public class MessageEventUtils {

    private static final String TAG = "MessageEventUtils";

    /**
     * Keyed by device id. A newer alarm for the same device replaces the earlier alarm id.
     */
    public static Map<String, String> alarmIds = new HashMap<>();


    public static void handleAlarmEvent(String event, String tag) {
        PushAlarm pushAlarm = GsonKit.Companion.fromJson(event, PushAlarm.class);
        Logger2.info(TAG, "onNotify event:" + event + ",pushAlarm:" + pushAlarm);
        if (pushAlarm != null && pushAlarm.alarmInfo != null) {
            Logger2.info(TAG, "getImage from server,check is prinodexDevStart");
            // Defaults to true, so when no plugin service is registered every alarm goes through.
            // With the service, either its app check or its device check is enough.
            boolean isPrinodexDevice = true;
            IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
            if (pluginApi != null) {
                isPrinodexDevice = (pluginApi.isPrinodexApp() || pluginApi.isPrinodexDevice(pushAlarm.alarmInfo.deviceId));
            }
            Logger2.info(TAG, "getImage from server,check is prinodexDevEnd");
            if (!isPrinodexDevice) {
                Logger2.info(TAG, "not prinodex device,need return");
                return;
            }
            try {
                int type = NumberParser.INSTANCE.parseIntSafe(pushAlarm.alarmInfo.alarmType);
                // Alarms of type 32768 stop here, so neither getAlarmInfo nor the alarmIds update
                // runs for them.
                if (type == 32768) {
                    Logger2.info(TAG, "video bit alarm,need return");
                    return;
                }
                IotAlarmUtilsApi api = ServiceLocator.getInstance().getService(IotAlarmUtilsApi.class);
                if (api != null) {
                    Logger2.info(TAG, "getImage from server,alarmType:" + type);
                    api.getAlarmInfo(pushAlarm.alarmInfo.deviceId, pushAlarm.alarmInfo.alarmId, type, pushAlarm.alarmInfo.devCfg);
                }
                // Recorded even when IotAlarmUtilsApi is missing. It is skipped if getAlarmInfo
                // throws, because control jumps to the catch.
                alarmIds.put(pushAlarm.alarmInfo.deviceId, pushAlarm.alarmInfo.alarmId);
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so a bad alarm never reaches the caller.
                Logger2.error(TAG, "AlarmEvent error:" + e.getMessage());
            }
        }
    }

    /**
     * Returns null for a device that has had no alarm pass the filters above.
     */
    public static String getAlarmId(String deviceId) {
        return alarmIds.get(deviceId);
    }

    public static void handleLowBatteryEvent(String event, String tag) {
        Logger2.info(TAG, "receiveBatteryEvent");
        LowBatteryPush lowBatteryPush = GsonKit.Companion.fromJson(event, LowBatteryPush.class);
        if (lowBatteryPush != null && lowBatteryPush.pushMsg != null) {
            try {
                // Uses the same 32768 filter as alarms, applied here to pushType.
                if (lowBatteryPush.pushMsg.pushType == 32768) {
                    Logger2.info(TAG, "video bit alarm,need return");
                    return;
                }
                IPushApi api = ServiceLocator.getInstance().getService(IPushApi.class);
                if (api != null) {
                    // Falls back to an empty string, so showPushMsgDialog never gets a null
                    // subtype. For example, a null pushContent or an empty subPushType both send
                    // "".
                    String pushType = "";
                    if (lowBatteryPush.pushMsg.pushContent != null &&
                            !TextUtils.isEmpty(lowBatteryPush.pushMsg.pushContent.subPushType)) {
                        pushType = lowBatteryPush.pushMsg.pushContent.subPushType;
                    }
                    api.showPushMsgDialog(false, lowBatteryPush.pushMsg.deviceId, lowBatteryPush.pushMsg.pushType, lowBatteryPush.pushMsg.pushTime, pushType);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "receiveBatteryEvent error:" + e.getMessage());
            }
        }
    }


    public static void handleDevPermissionUpdate(String event, String tag) {
        DevPermissionUpdateEvent devPermissionUpdateEvent = GsonKit.Companion.fromJson(event, DevPermissionUpdateEvent.class);
        Logger2.info(TAG, "updateDevPermission(eventMessage), devPermissionUpdateEvent = " + devPermissionUpdateEvent);
        if (devPermissionUpdateEvent != null) {
            IDevListApi api = ServiceLocator.getInstance().getService(IDevListApi.class);
            if (api != null) {
                // Refreshes the "permission" property for the device. The bus is told only when
                // the callback reports success, and the callback returns null as its result.
                api.refreshContactProperty(String.valueOf(devPermissionUpdateEvent.deviceId), "permission", devPermissionUpdateEvent.permission,
                        success -> {
                            if (success) {
                                DevPermissionEventBus.INSTANCE.notifyPermissionUpdated(devPermissionUpdateEvent);
                            }
                            return null;
                        });
            }
            // Runs straight away and does not wait for the refresh callback, so plugins are
            // notified whether or not the refresh succeeds.
            IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
            if (pluginApi != null) {
                DeviceEvent.DeviceChange.DevicePermissionChange event1 = new DeviceEvent.DeviceChange.DevicePermissionChange(devPermissionUpdateEvent.deviceId + "", devPermissionUpdateEvent.permission);
                pluginApi.notifyEvent(event1);
            }
        }
    }

    public static void handleUserMsgUpdate(String event, String tag) {
        UserMsgUpdateEvent userMsgUpdateEvent = GsonKit.Companion.fromJson(event, UserMsgUpdateEvent.class);
        Logger2.info(TAG, "updateUserMsg(eventMessage), userMsgUpdateEvent = " + userMsgUpdateEvent);
        if (userMsgUpdateEvent != null) {
            AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
            Account account = accountSPApi.getActiveAccountInfo();
            if (account == null) {
                Logger2.error(TAG, "updateUserMsg(eventMessage), account = null");
                return;
            }
            // Only updates addressed to the active account's iotVideoAccessId lead to a message
            // request. TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(userMsgUpdateEvent.userId, account.iotVideoAccessId)) {
                Logger2.error(TAG, "updateUserMsg(eventMessage), userMsgUpdateEvent.userId = " + userMsgUpdateEvent.userId + ", is not current user's accessId: " + account.iotVideoAccessId);
                return;
            }
            INoticeMgrApi api = ServiceLocator.getInstance().getService(INoticeMgrApi.class);
            api.requestMsg(true);
        }
    }


}
