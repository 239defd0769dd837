/*
 * Builds the row lists shown on a device's settings screens: detection and alarm rows, sound and
 * picture rows, the main settings page, the basic page and the device information page. It also
 * provides the text and icon helpers those rows display. Each builder reads cached device state
 * from DeviceInfoUtils and optional services from ServiceLocator, then adds SettingItem,
 * SettingBaseItem or DeviceInfo rows whose numeric type tells one row from another. The pin-code
 * support check is the one asynchronous part: two shared static maps cache each device's answer
 * and queue the callbacks that wait while a request is running. When the answer arrives later, a
 * row can be appended to a list the caller already holds, and a callback reports the change.
 */
package com.landalia.device_setting.tdevice;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.api_backstage_task.api.IBackstageTaskApi;
import com.landalia.api_backstage_task.entity.UpdateDev;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IDevPayServerApi;
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.entity.PinCodeSupportBean;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_dev_setting.api.IDevSettingApi;
import com.landalia.compo_impl_confignet.entity.FourGOperatorEntity;
import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.VoiceIcon;
import com.landalia.device_setting.tdevice.bean.DeviceInfo;
import com.landalia.device_setting.tdevice.smart_voice.VoiceMgr;
import com.landalia.device_setting.tdevice.soundandpicture.AntiFlickType;
import com.landalia.impl_monitor.utils.DeviceBatteryHelper;
import com.landalia.impl_monitor.utils.DeviceUtils;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.DevFunCode;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.bean.prowritable.AiDetectType;
import com.landalia.t_saas.bean.prowritable.WorkMode;
import com.landalia.widget_battery.BatteryStateView;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import app.app.AppBuildInfo;
import app.bits.BitUtils;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.devicecache.DeviceVersionCache;
import eventlist.EventListItem;
import logging.Logger2;
import app.device.permission.DevicePermissionUtils;
import app.playback.SettingBaseItem;
import app.playback.SettingItem;

/**
 * 设备设置项工具类
 */
public class SettingItemUtils {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "SettingItemUtils";

    /**
     * 获取设备设置项列表
     *
     * @param context 上下文
     * @param contact 联系人信息
     * @return 设置项列表
     */
    public static List<EventListItem> getSettingItems(Context context, Contact contact) {
        // Lays out the detection and alarm list in a fixed order. First come the guard switch and
        // plan rows and the optional pairing, voice and intercom rows. Then a detection header,
        // the detection switches and a plugin filter over them. Then an alarm header with its
        // rows, an optional repelling row and a closing message row. When the device list service
        // is missing, supportAiBoxRegion stays false; every later devListApi call sits behind that
        // flag, so none of them is reached with a null service.
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        boolean supportAiBoxRegion = false;
        if (devListApi != null) {
            supportAiBoxRegion = devListApi.supportAIBoxRegion(contact.contactId);
        }
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        List<EventListItem> settingItemList = new ArrayList<>();
        SettingItem settingItemDeviceInfo = new SettingItem(1);
        settingItemDeviceInfo.type = 0;
        settingItemDeviceInfo.name = context.getString(R.string.E3);
        settingItemDeviceInfo.needSwitch = true;
        // Row type 0 is a switch whose state comes straight from isGuardEnabled for this device.
        settingItemDeviceInfo.switchType = DeviceInfoUtils.getInstance().isGuardEnabled(contact.contactId);
        settingItemList.add(settingItemDeviceInfo);

        //布撤防时间
        SettingItem settingItemGuardPlanTime = new SettingItem(1);
        settingItemGuardPlanTime.type = 1;
        settingItemGuardPlanTime.name = context.getString(R.string.P7);
        settingItemGuardPlanTime.explanation = context.getString(R.string.X7);
        settingItemGuardPlanTime.needSwitch = false;
        // The right-hand text is the plan window, for example 22:00 to 06:00, with a connector
        // string between the two times that marks a window crossing midnight; see
        // getPlanTimeRange.
        settingItemGuardPlanTime.rightName = getPlanTimeRange(contact.contactId);
        // The Prinodex app, or a missing plugin service, always shows the plan item. Other apps show
        // it only when the plugin allows it for this device.
        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
            // With the plugin present and its app-variant check false, the plugin decides per
            // device whether the plan row appears; otherwise the row is added unconditionally.
            boolean isDisplay = iPluginApi.isDisplayEventDetectionSchedule(contact.contactId);
            if (isDisplay) {
                settingItemList.add(settingItemGuardPlanTime);
            }
        } else {
            settingItemList.add(settingItemGuardPlanTime);
        }

        //母子机 告警联动
        if (DeviceInfoUtils.getInstance().supportPairset(contact.contactId)) {
            SettingItem settingItemPairset = new SettingItem(1);
            settingItemPairset.type = 11;
            settingItemPairset.name = context.getString(R.string.Ab);
            settingItemPairset.explanation = context.getString(R.string.Bb);
            settingItemPairset.needSwitch = false;
            // The right-hand text is one of two strings, picked by isPairsetOpened; the row has no
            // switch of its own.
            final boolean isOpened = DeviceInfoUtils.getInstance().isPairsetOpened(contact.contactId);
            settingItemPairset.rightName = isOpened ? context.getString(R.string.Sb)
                    : context.getString(R.string.Rb);
            settingItemList.add(settingItemPairset);
        }

        //智能语音
        if (DeviceInfoUtils.getInstance().isSupportSmartVoice(contact.contactId)) {
            SettingItem settingItemSmartVoice = new SettingItem(1);
            settingItemSmartVoice.type = 20;
            settingItemSmartVoice.name = context.getString(R.string.Ai);
            settingItemSmartVoice.needSwitch = false;
            settingItemList.add(settingItemSmartVoice);
        }

        if (DeviceInfoUtils.getInstance().dev_voice_intercom_support(contact.contactId)) {
            SettingItem settingItemVoiceIntercom = new SettingItem(1);
            settingItemVoiceIntercom.type = 14;
            settingItemVoiceIntercom.name = context.getString(R.string.gb);
            settingItemVoiceIntercom.needSwitch = false;
            // The intercom row's right text comes from getSettingTips, which weighs connection
            // type, work mode, battery level and PIR level to pick its wording.
            settingItemVoiceIntercom.rightName = getSettingTips(context, contact.contactId);
            settingItemList.add(settingItemVoiceIntercom);
        }

        //智能侦测
        SettingBaseItem settingBaseItemIntelligentDetection = new SettingBaseItem(1);
        // This header row groups every detection row that follows, up to the alarm header further
        // down.
        settingBaseItemIntelligentDetection.text = context.getString(R.string.p5);
        settingBaseItemIntelligentDetection.checked = true;
        settingItemList.add(settingBaseItemIntelligentDetection);

        //记录已显示的检测项类型，用于按插件配置过滤
        List<Integer> showList = new ArrayList<>();

        // showList records the type number of each detection row the plugin may hide later; a row
        // whose number is not recorded here, such as the type 20 animal row, stays whatever the
        // plugin answers. The same BIRD_IDENTIFY code decides both this type 2 row and the type 22
        // bird row below, so exactly one of them can appear.
        DevFunCode.FunCode birdIdentifyCode = DevFunCode.FunCode.BIRD_IDENTIFY;
        //支持鸟类识别时不显示人形检测项
        if (!DeviceInfoUtils.getInstance().supportFuncCode(contact.contactId, birdIdentifyCode)) {
            // Both branches produce type 2. With supportFuncBit2 true it is a switch showing
            // isHumanDetectLevel2; otherwise it is a row without a switch whose right text is the
            // motion sensitivity from getMotionSensitivityText.
            if (DeviceInfoUtils.getInstance().supportFuncBit2(contact.contactId)) {
                SettingItem settingItemHumanoid = new SettingItem(2);
                settingItemHumanoid.name = context.getString(R.string.F7);
                settingItemHumanoid.needSwitch = true;
                settingItemHumanoid.switchType = DeviceInfoUtils.getInstance().isHumanDetectLevel2(contact.contactId);
                settingItemHumanoid.type = 2;
                showList.add(settingItemHumanoid.type);
                settingItemList.add(settingItemHumanoid);
            } else {
                SettingItem settingItemSensitivity = new SettingItem(1);
                settingItemSensitivity.type = 2;
                settingItemSensitivity.name = context.getString(R.string.F7);
                settingItemSensitivity.explanation = context.getString(R.string.a7);
                settingItemSensitivity.needSwitch = false;
                settingItemSensitivity.rightName = getMotionSensitivityText(context, contact.contactId);
                showList.add(settingItemSensitivity.type);
                settingItemList.add(settingItemSensitivity);
            }
        }

        // Because && binds tighter than ||, this reads as (AIBox region and the AIBox human flag)
        // or (no AIBox region and the device's own flag). The car, fire and pet checks below use
        // the same pattern, so with an AIBox region only the AIBox flags decide.
        if (supportAiBoxRegion && devListApi.enableAIBoxHumanDetect(contact.contactId)
                || (!supportAiBoxRegion && DeviceInfoUtils.getInstance().hasHumanDetect(contact.contactId))) {
            final int onSurfaceType = 9;
            showList.add(onSurfaceType);
            addItem(
                    settingItemList,
                    onSurfaceType,
                    context.getString(R.string.T6),
                    DeviceInfoUtils.getInstance().isHumanDetectLevel2(contact.contactId),
                    null
            );
        }
        //车辆检测
        if (supportAiBoxRegion && devListApi.enableAIBoxCarDetect(contact.contactId)
                || (!supportAiBoxRegion && DeviceInfoUtils.getInstance().supportFuncBit13(contact.contactId))) {
            final int carCheckType = 12;
            showList.add(carCheckType);
            addItem(
                    settingItemList,
                    carCheckType,
                    context.getString(R.string.h8),
                    DeviceInfoUtils.getInstance().hasCarDetect(contact.contactId),
                    null
            );
        }

        //火焰检测
        if (supportAiBoxRegion && devListApi.enableAIBoxFireDetect(contact.contactId)
                || (!supportAiBoxRegion && DeviceInfoUtils.getInstance().supportFuncBit12(contact.contactId))) {
            final int fireCheckType = 13;
            showList.add(fireCheckType);
            // Fire detection is the only switch in this block built with a subtitle, passed as the
            // last argument to addItem.
            addItem(
                    settingItemList,
                    fireCheckType,
                    context.getString(R.string.hb),
                    DeviceInfoUtils.getInstance().hasOpenFireDetect(contact.contactId),
                    context.getString(R.string.vf)
            );
        }

        if (DeviceInfoUtils.getInstance().isBotSnapPicture(contact.contactId)) {
            SettingItem settingItemBotSnap = new SettingItem(1);
            settingItemBotSnap.type = 16;
            settingItemBotSnap.name = context.getString(R.string.Tb);
            settingItemBotSnap.needSwitch = true;
            settingItemBotSnap.switchType = DeviceInfoUtils.getInstance().isBotSnapPictureEnable(contact.contactId);
            // The literal 16 is recorded so the plugin filter below can hide this snapshot switch
            // like the detection rows.
            showList.add(16);
            settingItemList.add(settingItemBotSnap);
        }

        //宠物检测
        if (supportAiBoxRegion && devListApi.enableAIBoxPetDetect(contact.contactId)
                || (!supportAiBoxRegion && DeviceInfoUtils.getInstance().supportFuncBit14(contact.contactId))) {
            final int petCheckType = 18;
            showList.add(petCheckType);
            addItem(
                    settingItemList,
                    petCheckType,
                    context.getString(R.string.i8),
                    DeviceInfoUtils.getInstance().hasPetDetect(contact.contactId),
                    null
            );
        }

        //动物检测
        if (DeviceInfoUtils.getInstance().dev_animal_detect_support(contact.contactId)) {
            final int animalCheckType = 20;
            // This row uses type 20 but is not recorded in showList, so the plugin filter never
            // removes it; it can appear together with the type 21 animal row below.
            addItem(
                    settingItemList,
                    animalCheckType,
                    context.getString(R.string.Di),
                    DeviceInfoUtils.getInstance().isAnimalCheck(contact.contactId),
                    null
            );
        }

        //哭声检测
        if (supportAiBoxRegion) {
            // With an AIBox region, only the AIBox cry flag counts and hasCryDetect is never
            // consulted; without one, hasCryDetect alone decides. Both branches add the same type
            // 19 row with the same switch state.
            if (devListApi.enableAIBoxCryDetect(contact.contactId)) {
                final int cryCheckType = 19;
                showList.add(cryCheckType);
                addItem(
                        settingItemList,
                        cryCheckType,
                        context.getString(R.string.of),
                        DeviceInfoUtils.getInstance().isCryDetectLevel2(contact.contactId),
                        null
                );
            }
        } else if (DeviceInfoUtils.getInstance().hasCryDetect(contact.contactId)) {
            final int cryCheckType = 19;
            showList.add(cryCheckType);
            addItem(
                    settingItemList,
                    cryCheckType,
                    context.getString(R.string.of),
                    DeviceInfoUtils.getInstance().isCryDetectLevel2(contact.contactId),
                    null
            );
        }

        //动物检测 新字段
        if (DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_SUPPORT_ANIMAL_DETECT)) {
            final int animalCheckType = 21;
            showList.add(animalCheckType);
            // The same isAiDetectSupported call is used twice with different AiDetectType values:
            // the SUPPORT value decides whether the row exists, and the plain value becomes the
            // switch state. The bird and squirrel rows follow the same pairing.
            addItem(
                    settingItemList,
                    animalCheckType,
                    context.getString(R.string.ej),
                    DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_ANIMAL_DETECT),
                    null
            );
        }

        //鸟类识别检测
        if (DeviceInfoUtils.getInstance().supportFuncCode(contact.contactId, birdIdentifyCode)) {
            final int birdCheckType = 22;
            showList.add(birdCheckType);
            addItem(
                    settingItemList,
                    birdCheckType,
                    context.getString(R.string.cj),
                    DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_BIRD_DETECT),
                    null
            );
        }

        //松鼠检测
        if (DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_SUPPORT_SQUIRREL_DETECT)) {
            final int squirrelCheckType = 23;
            showList.add(squirrelCheckType);
            addItem(
                    settingItemList,
                    squirrelCheckType,
                    context.getString(R.string.dj),
                    DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_SQUIRREL_DETECT),
                    null
            );
        }

        // Runs only when the plugin is present and its app-variant check is false. A SettingItem
        // whose type was recorded in showList is removed unless the plugin's returned list
        // contains that type, and a null return removes all of them. Example: showList [2, 9, 19]
        // with a returned list [9] removes the type 2 and 19 rows and keeps the type 9 row and
        // every header. The test looks only at type numbers across the whole list, so an earlier
        // row given a recorded number would be filtered too.
        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
            List<Integer> displayList = iPluginApi.getDisplayEventTriggerTypes(contact.contactId, showList);
            settingItemList.removeIf(entity -> {
                        if (entity instanceof SettingItem) {
                            if (showList.contains(((SettingItem) entity).type)) {
                                return displayList == null || !displayList.contains(((SettingItem) entity).type);
                            }
                        }
                        return false;
                    }
            );
        }

        //告警设置
        if (DeviceInfoUtils.getInstance().isSupportOpenAlarm(contact.contactId)
                || DeviceInfoUtils.getInstance().isSupportGuardPlan(contact.contactId)
                || DeviceInfoUtils.getInstance().hasPtzInfo(contact.contactId)
                || DeviceInfoUtils.getInstance().hasRbLightEn(contact.contactId)
                || DeviceInfoUtils.getInstance().hasCryDetect(contact.contactId)) {
            // The alarm header is added when any one of these five capability checks passes.
            SettingBaseItem tf = new SettingBaseItem(1);
            tf.text = context.getString(R.string.a8);
            tf.checked = true;
            settingItemList.add(tf);
        }

        //警戒开关
        if (DeviceInfoUtils.getInstance().isSupportOpenAlarm(contact.contactId)) {
            // The alarm row is a switch that is not clickable, so it is changed only through the
            // switch.
            final SettingItem settingItemAlarm = new SettingItem(1);
            settingItemAlarm.needSwitch = true;
            settingItemAlarm.clickable = false;
            // getAlarmSwitchValue is read as a bit field: with human alarm support the switch
            // shows bit 1 and the row is type 17, otherwise it shows bit 0 and the row is type 5.
            // Example: a value of 2 (binary 10) turns the type 17 switch on but would leave the
            // type 5 switch off; a value of 3 turns either one on.
            if (DeviceInfoUtils.getInstance().isSupportHumanAlarmSwitch(contact.contactId)) {
                settingItemAlarm.name = context.getString(R.string.s7);
                settingItemAlarm.explanation = context.getString(R.string.t7);
                settingItemAlarm.type = 17;
                settingItemAlarm.switchType = ((DeviceInfoUtils.getInstance().getAlarmSwitchValue(contact.contactId) >> 1) & 0x1) == 1;
            } else {
                settingItemAlarm.name = context.getString(R.string.Y7);
                settingItemAlarm.explanation = context.getString(R.string.Z7);
                settingItemAlarm.type = 5;
                settingItemAlarm.switchType = (DeviceInfoUtils.getInstance().getAlarmSwitchValue(contact.contactId) & 0x1) == 1;
            }
            settingItemList.add(settingItemAlarm);
        }

        //远程报警
        if (DeviceInfoUtils.getInstance().isSupportGuardPlan(contact.contactId) && !DeviceInfoUtils.getInstance().isSupportAlarmDuration(contact.contactId)) {
            // The type 7 row and the type 10 duration row below depend on isSupportAlarmDuration
            // in opposite ways, so at most one of them appears. This one's right text is the alarm
            // sound length in whole minutes from getSoundDurationText.
            SettingItem settingItemAlarmSound = new SettingItem(2);
            settingItemAlarmSound.name = context.getString(R.string.wd);
            settingItemAlarmSound.explanation = context.getString(R.string.m1);
            settingItemAlarmSound.needSwitch = false;
            settingItemAlarmSound.type = 7;
            settingItemAlarmSound.rightName = getSoundDurationText(context, contact.contactId);
            settingItemList.add(settingItemAlarmSound);
        }

        // Voice-only devices never get the tracking row; the switch is on only when getMtEn
        // returns exactly 1.
        if (!DeviceInfoUtils.getInstance().voice_only_support(contact.contactId)
                && (DeviceInfoUtils.getInstance().hasPtzInfo(contact.contactId)
                || DeviceInfoUtils.getInstance().hasCryDetect(contact.contactId))) {
            SettingItem settingItemTrack = new SettingItem(2);
            settingItemTrack.name = context.getString(R.string.Q2);
            settingItemTrack.explanation = context.getString(R.string.R2);
            settingItemTrack.needSwitch = true;
            settingItemTrack.switchType = DeviceInfoUtils.getInstance().getMtEn(contact.contactId) == 1;
            settingItemTrack.type = 6;
            settingItemList.add(settingItemTrack);
        }

        //告警闪光灯
        if (DeviceInfoUtils.getInstance().hasRbLightEn(contact.contactId)) {
            SettingItem settingItemAlarmFlashLight = new SettingItem(2);
            settingItemAlarmFlashLight.name = context.getString(R.string.O2);
            settingItemAlarmFlashLight.explanation = context.getString(R.string.P2);
            settingItemAlarmFlashLight.needSwitch = true;
            // The flash row switch reflects isLightEnOne for the device.
            settingItemAlarmFlashLight.switchType = DeviceInfoUtils.getInstance().isLightEnOne(contact.contactId);
            settingItemAlarmFlashLight.type = 8;
            settingItemList.add(settingItemAlarmFlashLight);
        }

        //告警时长
        if (DeviceInfoUtils.getInstance().isSupportAlarmDuration(contact.contactId)) {
            SettingItem settingItemAlarmDuration = new SettingItem(1);
            settingItemAlarmDuration.type = 10;
            settingItemAlarmDuration.name = context.getString(R.string.I9);
            settingItemAlarmDuration.explanation = context.getString(R.string.m1);
            settingItemAlarmDuration.needSwitch = false;
            // The right text is one of two strings, picked by isOpenAlarmDuration; the row itself
            // has no switch.
            settingItemAlarmDuration.rightName = DeviceInfoUtils.getInstance().isOpenAlarmDuration(contact.contactId)
                    ? context.getString(R.string.h5)
                    : context.getString(R.string.Z);
            settingItemList.add(settingItemAlarmDuration);
        }

        // A missing pay service leaves both flags false, which skips the repelling row.
        // isOnBISServer is true only when devBISStatus returns ACTIVATED.
        IDevPayServerApi iDevPayServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
        boolean isSupportsBIS = false;
        boolean isOnBISServer = false;
        if (iDevPayServerApi != null) {
            isSupportsBIS = iDevPayServerApi.devSupportBIS(contact.contactId);
            final IDevPayServerApi.ServerType type = iDevPayServerApi.devBISStatus(contact.contactId);
            isOnBISServer = type == IDevPayServerApi.ServerType.ACTIVATED;
        }

        // The repelling row (type 24) needs the repelling capability and BIS support. It shows a
        // switch only while BIS is activated; otherwise it still appears, with switchType holding
        // the repelling state.
        if (DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_SUPPORT_SQUIRREL_EXPEL) && isSupportsBIS) {
            final int expelType = 24;
            final boolean isOpened = DeviceInfoUtils.getInstance().isAiDetectSupported(contact.contactId, AiDetectType.TYPE_SQUIRREL_REPELLING);
            SettingItem settingItemSensitivity = new SettingItem(1);
            settingItemSensitivity.type = expelType;
            settingItemSensitivity.name = context.getString(R.string.fj);
            settingItemSensitivity.needSwitch = isOnBISServer;
            settingItemSensitivity.switchType = isOpened;
            settingItemSensitivity.explanation = context.getString(R.string.gj);
            settingItemSensitivity.iconRes = R.drawable.J8;
            settingItemList.add(settingItemSensitivity);
        }

        //消息通知
        final SettingItem settingItemMessage = new SettingItem(1);
        settingItemMessage.type = 3;
        settingItemMessage.name = context.getString(R.string.b8);
        settingItemMessage.explanation = context.getString(R.string.o5);
        // A negative do-not-disturb value counts as no do-not-disturb. switchType is true only
        // when almEvtEnable is exactly 3 and that value is negative. Example: enable 3 with
        // disturb -1 gives true and the h5 text; enable 3 with disturb 0 gives false and the Z
        // text.
        int disturbState = DeviceInfoUtils.getInstance().getAlmEvtNoDisturb(contact.contactId);
        settingItemMessage.switchType = ((DeviceInfoUtils.getInstance().getAlmEvtEnable(contact.contactId) == 3) && disturbState < 0);
        settingItemMessage.needSwitch = false;
        settingItemMessage.rightName = disturbState < 0 ? context.getString(R.string.h5) : context.getString(R.string.Z);

        // The guard row at the top and this message row are added unconditionally, so the returned
        // list is never empty.
        settingItemList.add(settingItemMessage);

        return settingItemList;
    }

    /**
     * Appends one type 21 row when the device list service reports a WiFi/4G device and the
     * current user is the device's master; otherwise the list is unchanged. The right text depends
     * on connection type: 2 gives the dh string, 3 gives the bh string, and any other value gives
     * an empty string. A missing service counts as not a 4G device.
     */
    public static void add4GTip(List<EventListItem> settingItemList, Context context, Contact contact) {
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        boolean is4GDev = false;
        if (devListApi != null) {
            is4GDev = devListApi.verifyIsWifi4GDevice(contact.contactId);
        }
        int type = DeviceInfoUtils.getInstance().getConnectType(contact.contactId);
        String tip = "";
        if (2 == type) {
            tip = context.getString(R.string.dh);
        } else if (3 == type) {
            tip = context.getString(R.string.bh);
        }

        if (is4GDev && DevicePermissionUtils.INSTANCE.isMasterDevice(contact)) {
            SettingItem settingItemDeviceInfo = new SettingItem(0);
            settingItemDeviceInfo.name = context.getString(R.string.Zg);
            settingItemDeviceInfo.type = 21;
            settingItemDeviceInfo.needSwitch = false;
            settingItemDeviceInfo.rightName = tip;
            settingItemList.add(settingItemDeviceInfo);
        }
    }

    /**
     * Sets visible to false on the last entry, and only when that entry is a SettingItem; a
     * trailing SettingBaseItem or an empty list is left as it is.
     */
    public static void clearLastDivider(List<EventListItem> settingItemList) {
        if (!settingItemList.isEmpty()) {
            EventListItem last = settingItemList.get(settingItemList.size() - 1);
            if (last instanceof SettingItem) {
                ((SettingItem) last).visible = false;
            }
        }
    }

    /**
     * Maps a level from 1 to 10 onto four steps: 1–2 give 2.5, 3–5 give 5, 6–7 give 7.5 and 8–10
     * give 10. Any other value gives 0. getAlarmItems multiplies the result by 10 for a
     * percentage, so level 6 shows "75%" and level 0 shows "0%".
     */
    public static float getLevelScale(int level) {
        float v = 0f;
        switch (level) {
            case 1:
            case 2:
                v = 2.5f;
                break;
            case 3:
            case 4:
            case 5:
                v = 5f;
                break;
            case 6:
            case 7:
                v = 7.5f;
                break;
            case 8:
            case 9:
            case 10:
                v = 10f;
                break;
        }
        return v;
    }

    /**
     * Uses the same four groups as getLevelScale but returns the step index 1 to 4, and 0 outside
     * 1 to 10. Example: level 5 gives step 2, matching 50% from getLevelScale; changing one
     * grouping without the other makes the percentage and the level disagree.
     */
    public static int getVolumeLevel(int level) {
        int v = 0;
        switch (level) {
            case 1:
            case 2:
                v = 1;
                break;
            case 3:
            case 4:
            case 5:
                v = 2;
                break;
            case 6:
            case 7:
                v = 3;
                break;
            case 8:
            case 9:
            case 10:
                v = 4;
                break;
        }
        return v;
    }

    /**
     * Builds the sound and picture list. Each row carries both a type and a viewType, and the two
     * numbers do not always match. When the writable state is missing, the microphone and quality
     * rows are still added but keep their default level and enabled values, and the OSD row is
     * skipped. A missing AP mode service counts as not being in AP mode.
     */
    public static List<EventListItem> getAlarmItems(Context context, String deviceId) {
        final ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
        final List<EventListItem> settingItems = new ArrayList<>();
        SettingItem settingItem;
        final IApModeApi iApModeApi = ServiceLocator.getInstance().getService(IApModeApi.class);
        boolean isApMode = false;
        if (iApModeApi != null) {
            isApMode = iApModeApi.isApMode();
        }

        // Logs the three values that decide whether the first row below is added.
        Logger2.info(TAG, "addAlarm : supportTalk = " + DeviceInfoUtils.getInstance().lacksFuncBit4(deviceId)
                + " supportAudioMode = " + DeviceInfoUtils.getInstance().lacksFuncBit9(deviceId)
                + " getAudioMode = " + DeviceInfoUtils.getInstance().getAudioMode(deviceId));
        // 联动配置 & 语音告警
        if (!isApMode && DeviceInfoUtils.getInstance().lacksFuncBit4(deviceId) && DeviceInfoUtils.getInstance().lacksFuncBit9(deviceId) && DeviceInfoUtils.getInstance().getAudioMode(deviceId) != -1) {
            // The type 5 row needs all four checks: not in AP mode, lacksFuncBit4 and
            // lacksFuncBit9 both true, and an audio mode other than -1.
            settingItem = new SettingItem(5);
            settingItem.type = 5;
            settingItem.viewType = 4;
            settingItem.name = context.getString(R.string.za);
            settingItem.needSwitch = false;
            settingItems.add(settingItem);
        }
        //语音回复
        final IDevPayServerApi iDevPayServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
        // The voice reply row shows the enabled voice's name, or an empty string when there is no
        // enabled voice or its name is empty.
        if (iDevPayServerApi != null && iDevPayServerApi.devSupportICS(deviceId)) {
            final VoiceIcon voiceIcon = VoiceMgr.INSTANCE.getEnableVoice(deviceId);
            settingItem = new SettingItem(5);
            settingItem.viewType = 4;
            settingItem.type = 8;
            settingItem.needSwitch = false;
            settingItem.name = context.getString(R.string.Og);
            settingItem.rightName = (voiceIcon != null && !TextUtils.isEmpty(voiceIcon.getVoiceName())) ? voiceIcon.getVoiceName() : "";
            settingItems.add(settingItem);
        }

        // The message row (type 0) is added unconditionally and gets no name here; only its
        // enabled flag is set, from isMessageNotifyEnable.
        settingItem = new SettingItem(5);
        settingItem.viewType = 0;
        settingItem.type = 0;
        settingItem.needSwitch = false;
        settingItem.enabled = DeviceInfoUtils.getInstance().isMessageNotifyEnable(deviceId);
        settingItems.add(settingItem);

        // 麦克风
        if (DeviceInfoUtils.getInstance().lacksFuncBit4(deviceId)) {
            // The microphone row shares its gate with the first row: lacksFuncBit4 alone.
            settingItem = new SettingItem(5);
            settingItem.viewType = 1;
            settingItem.type = 1;
            settingItem.needSwitch = false;
            // The stored volume setVal feeds both the percentage text and the step level. The row
            // is enabled only when volume.time is zero or more. Example: setVal 8 gives "100%" and
            // level 4; a time of -1 leaves the row disabled.
            if (proWritable != null && proWritable.volume != null) {
                settingItem.rightName = (int) (getLevelScale(proWritable.volume.setVal) * 10) + "%";
                settingItem.level = getVolumeLevel(proWritable.volume.setVal);
                settingItem.enabled = proWritable.volume.time >= 0;
            }
            settingItems.add(settingItem);
        }

        // 画质
        settingItem = new SettingItem(5);
        // The picture quality row is added unconditionally. Its level is videoLevel copied without
        // mapping, and it is enabled when videoParam.time is zero or more.
        settingItem.viewType = 2;
        settingItem.type = 2;
        settingItem.needSwitch = false;
        if (proWritable != null && proWritable.videoParam != null && proWritable.videoParam.param != null) {
            final ProWritable.VideoParam.Param param = proWritable.videoParam.param;
            settingItem.enabled = proWritable.videoParam.time >= 0;
            settingItem.level = param.videoLevel;
        }
        settingItems.add(settingItem);

        // 防闪烁
        if (DeviceInfoUtils.getInstance().supportAntiFlick(deviceId)) {
            settingItem = new SettingItem(5);
            settingItem.viewType = 3;
            settingItem.type = 3;
            settingItem.needSwitch = false;
            settingItem.name = context.getString(R.string.i5);
            // The right text is the anti-flicker frequency, or a fallback string when neither
            // frequency bit is set; see getAntiFlickText.
            settingItem.rightName = getAntiFlickText(deviceId);
            settingItems.add(settingItem);
        }

        // 光照
        if (DeviceInfoUtils.getInstance().supportLightSensitivity(deviceId) || DeviceInfoUtils.getInstance().supportEnvironmentMode(deviceId)) {
            // Type 4 and the type 7 row below share the same name string. Type 4 shows the
            // environment mode and type 7 the night view mode, and a device meeting both
            // conditions gets both rows.
            settingItem = new SettingItem(5);
            settingItem.viewType = 3;
            settingItem.type = 4;
            settingItem.needSwitch = false;
            settingItem.name = context.getString(R.string.R8);
            settingItem.rightName = getStatusText(context, deviceId);
            settingItems.add(settingItem);
        }

        if (DeviceInfoUtils.getInstance().voice_only_support(deviceId)) {
            settingItem = new SettingItem(5);
            settingItem.viewType = 3;
            settingItem.type = 7;
            settingItem.needSwitch = false;
            settingItem.name = context.getString(R.string.R8);
            settingItem.rightName = getLightModeText(deviceId);
            settingItems.add(settingItem);
        }

        // OSD/时间戳
        if (proWritable != null && proWritable.videoParam != null && proWritable.videoParam.param != null) {
            // The OSD row appears only when the device reports format support. Its right text is
            // one of two strings, picked by the 24-hour flag.
            boolean isSupport = proWritable.videoParam.param.isOsdFormatSupported();
            boolean is24Time = proWritable.videoParam.param.isOsdTimeFormat24();
            Logger2.debug(TAG, "是否支持osdFormat：" + isSupport + "，当前是否是24小时制：" + is24Time);
            if (isSupport) {
                settingItem = new SettingItem(5);
                settingItem.viewType = 3;
                settingItem.type = 9;
                settingItem.needSwitch = false;
                settingItem.name = context.getString(R.string.Dk);
                settingItem.rightName = is24Time ? context.getString(R.string.Ek) :
                        context.getString(R.string.Fk);
                settingItems.add(settingItem);
            }
        }

        // This is the only row in the list built with a switch; its state comes from
        // isHuffmanCodingEnable.
        if (DeviceInfoUtils.getInstance().supportHuffmanCoding(deviceId)) {
            settingItem = new SettingItem(5);
            settingItem.viewType = 6;
            settingItem.type = 10;
            settingItem.needSwitch = true;
            settingItem.switchType = DeviceInfoUtils.getInstance().isHuffmanCodingEnable(deviceId);
            settingItem.name = context.getString(R.string.Ak);
            settingItem.explanation = context.getString(R.string.Bk);
            settingItems.add(settingItem);
        }

        return settingItems;
    }


    /**
     * 添加切换项
     */
    public static void addItem(List<EventListItem> settingItemList,
                               int itemType, String title, boolean isChecked, String subtitle) {
        // Every item built here has a switch. A subtitle, when given, shows under the title; it may
        // be null.
        SettingItem item = new SettingItem(1);
        // The type number set here is what the plugin filter in getSettingItems matches against.
        item.type = itemType;
        item.name = title;
        item.needSwitch = true;
        item.switchType = isChecked;
        item.explanation = subtitle;
        settingItemList.add(item);
    }

    /**
     * Cuts a name longer than 12 characters to its first 12 and adds "...". Example: a
     * 17-character name keeps 12 characters plus the dots, so 15 characters are shown, while a
     * 12-character name is returned unchanged. The argument must be non-null, because length() is
     * called on it directly.
     */
    public static String abbreviate(String str) {
        if (str.length() > 12) {
            str = str.substring(0, 12) + "...";
        }
        return str;
    }


    /**
     * PIN码支持结果缓存
     */
    public static final Map<String, Boolean> pinCodeSupportCache = new ConcurrentHashMap<>();

    /**
     * 请求进行中时等待结果的回调
     */
    public static final Map<String, List<BooleanCallback>> pendingPinCodeCallbacks =
            new ConcurrentHashMap<>();

    /**
     * 检查PIN码支持 - 异步，仅主人设备
     */
    public static void checkPinCodeSupport(String deviceId, BooleanCallback callback) {
        // Flow: look up the services and the device, answer from the cache if possible, join a
        // request already running, or start a new one. Missing services, an unknown device or a
        // user who is not the master end the call here without invoking the callback, so a caller
        // can wait forever for an answer that never comes.
        final IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        final AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if (devListApi == null || accountMgrApi == null) {
            return;
        }
        final Contact contact = devListApi.obtainDevInfoWithDevId(deviceId);
        if (contact == null || !DevicePermissionUtils.INSTANCE.isMasterDevice(contact)) {
            return;
        }


        // 检查缓存
        Boolean cached = pinCodeSupportCache.get(deviceId);
        // A cached answer is returned synchronously on the caller's thread. Nothing in this class
        // removes cache entries, so a false answer, including one produced by a parse error, is
        // reused by later calls.
        if (cached != null) {
            if (callback != null) {
                callback.onResult(cached);
            }
            return;
        }

        // While a request for this device is running, later callers are queued in its pending list
        // instead of sending a second request.
        List<BooleanCallback> callbacks = pendingPinCodeCallbacks.get(deviceId);
        if (callbacks != null) {
            // 已经在请求中，添加回调
            if (callback != null) {
                callbacks.add(callback);
            }
            return;
        }

        // 开始新的请求
        callbacks = new ArrayList<>();
        // A null callback still starts the request, so the answer is cached for later callers.
        if (callback != null) {
            callbacks.add(callback);
        }
        // The pending entry is registered before the request is sent, so calls made during the
        // request find it and queue their callbacks.
        pendingPinCodeCallbacks.put(deviceId, callbacks);

        // 发送请求
        accountMgrApi.getAccountMgr().getHttpService().pinCodeSupport(
                deviceId,
                new SubscriberListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(@NonNull JsonObject t) {
                        // Any failure while reading the response is logged and counts as false: a
                        // non-zero code, missing data, or an exception from Gson. Only code 0 with
                        // a data support value of true gives true; a null support value gives
                        // false.
                        Logger2.info(TAG, "pinCodeSupport response = " + t);
                        boolean isSupport = false;
                        try {
                            PinCodeSupportBean pinCodeSupportBean = new Gson().fromJson(t, PinCodeSupportBean.class);
                            int code = pinCodeSupportBean.getCode();
                            if (code != 0) {
                                throw new Exception("code != 0," + code);
                            }
                            PinCodeSupportBean.DataBean dataBean = pinCodeSupportBean.getData();
                            if (dataBean == null) {
                                throw new Exception("dataBean == null");
                            }
                            Boolean support = dataBean.getSupport();
                            isSupport = support != null && support;
                        } catch (Exception e) {
                            Logger2.error(TAG, "pinCodeSupport parse error = " + e.getMessage());
                        }
                        // 更新缓存
                        pinCodeSupportCache.put(deviceId, isSupport);

                        // 通知所有回调
                        final boolean result = isSupport;
                        // The cache is written just before this call, so a callback that calls
                        // checkPinCodeSupport again gets the cached answer instead of starting a
                        // new request.
                        notifyPinCodeCallbacks(deviceId, result);
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        // On failure nothing is cached and the pending list is removed without
                        // invoking the queued callbacks, so the next call for this device sends a
                        // fresh request.
                        Logger2.error(TAG, "pinCodeSupport onFail = " + e.getMessage());
                        // 失败时从等待列表中移除
                        pendingPinCodeCallbacks.remove(deviceId);
                    }
                }
        );
    }

    /**
     * 通知PIN码支持的回调
     */
    public static void notifyPinCodeCallbacks(String deviceId, boolean isSupported) {
        // The list is taken out of the map before the loop, so each queued callback runs at most
        // once; a device with no pending list does nothing.
        List<BooleanCallback> list = pendingPinCodeCallbacks.remove(deviceId);
        if (list != null) {
            for (BooleanCallback c : list) {
                if (c != null) {
                    c.onResult(isSupported);
                }
            }
        }
    }

    /**
     * Receives the pin-code answer. It runs synchronously on a cache hit, and otherwise from the
     * request listener after the response is read.
     */
    public interface BooleanCallback {
        void onResult(boolean isSupported);
    }

    /**
     * Pads a value below 10 with one leading zero: 7 gives "07", 23 gives "23". It is used for the
     * hours and minutes in getPlanTimeRange.
     */
    public static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 获取提示项，支持PIN码时异步追加一项并回调
     */
    public static List<SettingItem> getTipItemsAsync(Context context, String deviceId, TipsCallback tipsCallback) {
        // Returns the default tip rows at once and keeps the same list for the asynchronous
        // append. On a cached true answer, the pin row is appended and tipsCallback runs before
        // this method returns. tipsCallback runs only on a true answer and is called without a
        // null check, so it must be non-null whenever support can be reported.
        List<SettingItem> settingItems = getDefaultItems(context, deviceId);

        checkPinCodeSupport(deviceId, isSupport -> {
            if (isSupport) {
                SettingItem item3 = new SettingItem(3);
                item3.name = context.getString(R.string.Aj);
                item3.type = 5;
                item3.needSwitch = false;
                settingItems.add(item3);
                tipsCallback.onTipsReady(settingItems);
            }
        });

        return settingItems;
    }

    /**
     * Receives the same list instance getTipItemsAsync returned, after the pin row has been
     * appended.
     */
    public interface TipsCallback {
        void onTipsReady(List<SettingItem> settingItems);
    }

    /**
     * Formats the K2 string through the ICU format service with one number, which
     * getSoundDurationText uses for minutes. The service is called without a null check, so it
     * must be registered.
     */
    public static String formatIcuText2(Context context, int param) {
        final IComposeIcuFormatApi icuFormatApi = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class);
        return icuFormatApi.formatIcuText(R.string.K2, context, param);
    }

    /**
     * 获取布撤防时段显示文本
     */
    public static String getPlanTimeRange(String deviceId) {
        // Reads the guard plan's start and end. When any link in the chain is missing, all four
        // values stay 0, so the text is 00:00 to 00:00 with the cross-midnight connector, since
        // equal times count as crossing midnight. plan.start and plan.end are read without null
        // checks.
        final ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
        int startHour = 0, startMin = 0, endHour = 0, endMin = 0;
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null && proWritable.guardParm.param.plan != null) {
            final ProWritable.Plan plan = proWritable.guardParm.param.plan;
            startHour = plan.start.hour;
            startMin = plan.start.minute;
            endHour = plan.end.hour;
            endMin = plan.end.minute;
        }
        // Times are turned into milliseconds since midnight only to compare them. Example: 08:30
        // gives 8×3,600,000 + 30×60,000 = 30,600,000 and 18:00 gives 64,800,000; end is greater,
        // so the Jc connector is used. For 22:00 to 06:00, end is smaller and Kc is used.
        long start = startHour * 3600000L + startMin * 60000L;
        long end = endHour * 3600000L + endMin * 60000L;
        StringBuilder sb = new StringBuilder();
        sb.append(twoDigits(startHour));
        sb.append(":");
        sb.append(twoDigits(startMin));
        sb.append("-");
        // 结束时间不晚于开始时间时表示跨天
        if (end <= start) {
            sb.append(AppBuildInfo.application.getString(R.string.Kc));
        } else {
            sb.append(AppBuildInfo.application.getString(R.string.Jc));
        }
        sb.append(twoDigits(endHour));
        sb.append(":");
        sb.append(twoDigits(endMin));
        return sb.toString();
    }

    /**
     * 获取设置提示
     */
    public static String getSettingTips(Context context, String deviceId) {
        // Picks the intercom wording in this order, and the first match wins. A WiFi connection
        // (type 2) uses the five-level text. A not-dormant work mode with a three-level PIR uses
        // hd. A device with supportFuncBit2 at 20% battery or less uses Nm for three-level PIR and
        // D2 otherwise. Remaining three-level PIR devices use the three-level text, and everything
        // else uses the five-level text. Example: a supportFuncBit2 device at 15% with a two-level
        // PIR gets D2.
        final int pirSen = DeviceInfoUtils.getInstance().getPirSen(deviceId),
                workValue = DeviceInfoUtils.getInstance().getWorkMode(deviceId);
        final boolean isBatteryDevice = DeviceInfoUtils.getInstance().supportFuncBit2(deviceId);
        final float batteryLevel = DeviceInfoUtils.getInstance().getBattery(deviceId);
        final boolean isWiFiCamera = DeviceInfoUtils.getInstance().getConnectType(deviceId) == 2;
        final ProWritable.AutoWorkModel.PIRLevelDef pirLevel = DeviceInfoUtils.getInstance().getPirLevel(deviceId);
        if (isWiFiCamera) {
            return getLevelText(context, pirSen);
        }
        if (WorkMode.MODE_NOT_DORMANT.getMode() == workValue && (ProWritable.AutoWorkModel.PIRLevelDef.THREE == pirLevel)) {
            return context.getString(R.string.hd);
        }
        if (isBatteryDevice && batteryLevel <= 20.0f) {
            if (ProWritable.AutoWorkModel.PIRLevelDef.THREE == pirLevel) {
                return context.getString(R.string.Nm);
            }
            return context.getString(R.string.D2);
        }
        //三档产品
        if (ProWritable.AutoWorkModel.PIRLevelDef.THREE == pirLevel) {
            return getDetectLevelText(context, pirSen);
        }
        return getLevelText(context, pirSen);
    }

    /**
     * 三档灵敏度描述
     *
     * @param context
     * @param level
     * @return
     */
    public static String getDetectLevelText(Context context, int level) {
        // Maps a three-level PIR value: 3 gives Om, 2 gives ad, and every other value, including 1
        // and 0, gives Nm.
        String desc;
        switch (level) {
            case 3:
                desc = context.getString(R.string.Om);
                break;
            case 2:
                desc = context.getString(R.string.ad);
                break;
            default:
                desc = context.getString(R.string.Nm);
                break;
        }
        return desc;
    }

    /**
     * 获取等级描述
     *
     * @param level
     * @return 描述
     */
    public static String getLevelText(Context context, int level) {
        // Maps levels 1 to 5 onto five strings and any other value onto an empty string. The same
        // string ids appear in getDetectLevelText at different level numbers (ad is level 1 here
        // but level 2 there), so the two scales are not interchangeable.
        String desc = "";
        switch (level) {
            case 1:
                desc = context.getString(R.string.ad);
                break;
            case 2:
                desc = context.getString(R.string.Om);
                break;
            case 3:
                desc = context.getString(R.string.x7);
                break;
            case 4:
                desc = context.getString(R.string.Nm);
                break;
            case 5:
                desc = context.getString(R.string.D2);
                break;
            default:
                break;
        }
        return desc;
    }

    /**
     * 获取环境模式描述
     */
    public static String getStatusText(Context context, String deviceId) {
        // Environment mode 0 gives T8 and 2 gives S8; mode 1 and any unknown value give U8,
        // because case 1 and default share one branch.
        int enviromentModel = DeviceInfoUtils.getInstance().getEnvironmentMode(deviceId);
        switch (enviromentModel) {
            case 0:
                return context.getString(R.string.T8);
            case 1:
            default:
                return context.getString(R.string.U8);
            case 2:
                return context.getString(R.string.S8);
        }
    }

    /**
     * 获取运动检测灵敏度文本
     */
    public static String getMotionSensitivityText(Context context, String deviceId) {
        // mdSen stays 0 when the writable state is missing. 0 and any value outside 1 to 3 fall
        // through to the Ko string.
        int level = 0;
        final ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
        if (proWritable != null && proWritable.guardParm != null && proWritable.guardParm.param != null) {
            level = proWritable.guardParm.param.mdSen;
        }
        String desc;
        switch (level) {
            case 1:
                desc = context.getString(R.string.Nm);
                break;
            case 2:
                desc = context.getString(R.string.ad);
                break;
            case 3:
                desc = context.getString(R.string.Om);
                break;
            case 0:
            default:
                desc = context.getString(R.string.Ko);
                break;
        }
        return desc;
    }

    /**
     * 获取声音时长文本
     */
    public static String getSoundDurationText(Context context, String deviceId) {

        // Converts the stored seconds to whole minutes by integer division, so 600 gives 10 and 90
        // gives 1, while 45 gives 0 and shows the Ko string instead of a minute count.
        final ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
        int soundEnSec = 0;
        if (proWritable != null && proWritable.guardParm != null
                && proWritable.guardParm.param != null) {
            soundEnSec = proWritable.guardParm.param.soundEn;
        }
        int soundEnMin = soundEnSec / 60;
        if (soundEnMin > 0) {
            return formatIcuText2(context, soundEnMin);
        } else {
            return context.getString(R.string.Ko);
        }
    }

    /**
     * 获取防闪模式文本
     */
    public static String getAntiFlickText(String deviceId) {
        // The bit for HZ_50 is checked first, so a value with both frequency bits set reports
        // "50HZ". With neither bit set, the Ko string is returned.
        int antiFlickEnable = DeviceInfoUtils.getInstance().getAntiFlick(deviceId);
        if (BitUtils.INSTANCE.getBit(antiFlickEnable, AntiFlickType.HZ_50.getValue()) == 1) {
            return "50HZ";
        } else if (BitUtils.INSTANCE.getBit(antiFlickEnable, AntiFlickType.HZ_60.getValue()) == 1) {
            return "60HZ";
        }
        return AppBuildInfo.application.getString(R.string.Ko);
    }

    /**
     * 获取夜视模式文本
     */
    public static String getLightModeText(String deviceId) {
        // Bits 1 to 4 are checked in order and the first set bit wins. With none set, the starting
        // value stays, and it is the same string that bit 1 gives.
        int nightView = DeviceInfoUtils.getInstance().getNightViewMode(deviceId);
        String status = AppBuildInfo.application.getString(R.string.ac);
        if (BitUtils.INSTANCE.getBit(nightView, 1) == 1) {
            status = AppBuildInfo.application.getString(R.string.ac);
        } else if (BitUtils.INSTANCE.getBit(nightView, 2) == 1) {
            status = AppBuildInfo.application.getString(R.string.qf);
        } else if (BitUtils.INSTANCE.getBit(nightView, 3) == 1) {
            status = AppBuildInfo.application.getString(R.string.jf);
        } else if (BitUtils.INSTANCE.getBit(nightView, 4) == 1) {
            status = AppBuildInfo.application.getString(R.string.rh);
        }
        return status;
    }


    /**
     * 设置项异步更新回调
     */
    public interface ItemsCallback {
        /**
         * Receives the list instance the caller already got from getInitItems, after the pin-code
         * row has been appended to it.
         */
        void onItemsReady(List<EventListItem> items);
    }

    /**
     * Passing a null callback means a pin-code row added after the asynchronous check is appended
     * without notifying anyone.
     */
    public static List<EventListItem> getInitItems(Context context, Contact contact) {
        return getInitItems(context, contact, null);
    }

    /**
     * 获取设备设置页的 Items
     */
    public static List<EventListItem> getInitItems(Context context, Contact contact, ItemsCallback itemsCallback) {
        // The full layout needs added type 1, online state 1, a cached writable state and isBySpec
        // false. Any other device gets the short layout further down: header, 4G tip, feedback or
        // custom and reset rows, and identification.
        final List<EventListItem> infoList = new ArrayList<>();
        Logger2.info(TAG, "initItems, addType:" + contact.getAddType() + "\nonLineState:" + contact.onLineState);
        final boolean isBySpec = DeviceInfoUtils.getInstance().isBySpec(contact.contactId);
        ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
        if (contact.getAddType() == 1
                && contact.onLineState == 1
                && proWritable != null
                && !isBySpec
        ) {
            SettingBaseItem settingAccount = new SettingBaseItem();
            settingAccount.text = context.getString(R.string.x0);
            settingAccount.checked = true;
            infoList.add(settingAccount);
            // false selects the header variant that adds the master-only type 22 row; the same
            // online checks hold here, so the header continues on to its plan row.
            addHeaderItems(infoList, context, contact, false);
            SettingBaseItem settingDevice = new SettingBaseItem();
            settingDevice.text = context.getString(R.string.J6);
            settingDevice.checked = true;
            infoList.add(settingDevice);
            addDeviceWorkItems(infoList, context, contact);
            SettingBaseItem other = new SettingBaseItem();
            other.text = context.getString(R.string.K6);
            other.checked = true;
            infoList.add(other);
            // If the pin-code answer arrives after this method returns, its row is appended after
            // the identification row, because the list is complete by then.
            addSupportItems(infoList, context, contact, itemsCallback);
            SettingBaseItem pm2 = new SettingBaseItem();
            pm2.text = "";
            pm2.type = 10;
            infoList.add(pm2);
            // This type 18 row is added with visible set to false.
            SettingItem item3 = new SettingItem(0);
            item3.name = context.getString(R.string.l7);
            item3.explanation = context.getString(R.string.la);
            item3.needSwitch = false;
            item3.type = 18;
            item3.visible = false;
            infoList.add(item3);
            //设备标识
            final SettingBaseItem identify = new SettingBaseItem();
            identify.type = 1;
            identify.text = context.getResources().getString(R.string.L7);
            infoList.add(identify);
            return infoList;
        }
        SettingBaseItem settingAccount = new SettingBaseItem();
        settingAccount.text = context.getString(R.string.x0);
        settingAccount.checked = true;
        infoList.add(settingAccount);
        // In the short layout, addHeaderItems stops after the base row and the optional master row
        // for devices that are offline, have another added type, or have no writable state.
        addHeaderItems(infoList, context, contact, false);
        add4GTip(infoList, context, contact);
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
            addFeedbackItem(infoList, context, contact);
        } else {
            addCustomItem(infoList, context, contact);
        }
        //设备标识
        final SettingBaseItem identify = new SettingBaseItem();
        identify.type = 1;
        // Only added type 1 uses L7 for the identification text; every other added type uses Ho.
        if (contact.getAddType() == 1) {
            identify.text = context.getResources().getString(R.string.L7);
        } else {
            identify.text = context.getResources().getString(R.string.Ho);
        }
        infoList.add(identify);
        return infoList;
    }

    /**
     * Builds the basic page. Header rows are built with the true flag, which adds the type 2 and
     * type 3 rows and reaches the plan row regardless of online state. A vidicon section follows
     * when supportLiveVidicon is true, and the footer rows always close the list.
     */
    public static List<EventListItem> getBasicItems(Context context, Contact contact) {
        final List<EventListItem> infoList = new ArrayList<>();
        SettingBaseItem settingAccount = new SettingBaseItem();
        settingAccount.text = context.getString(R.string.x0);
        infoList.add(settingAccount);
        addHeaderItems(infoList, context, contact, true);
        if (DeviceInfoUtils.getInstance().supportLiveVidicon(contact.contactId)) {
            SettingBaseItem settingDevice = new SettingBaseItem();
            settingDevice.text = context.getString(R.string.J6);
            infoList.add(settingDevice);
            SettingItem vidiconItem = new SettingItem(0);
            vidiconItem.type = 13;
            vidiconItem.name = context.getString(R.string.C);
            vidiconItem.needSwitch = false;
            infoList.add(vidiconItem);
        }
        SettingBaseItem footer = new SettingBaseItem();
        footer.text = context.getString(R.string.A0);
        infoList.add(footer);
        addFooterItems(infoList, context);
        return infoList;
    }

    /**
     * Appends the two footer rows, types 11 and 12, unconditionally.
     */
    public static void addFooterItems(List<EventListItem> infoList, Context context) {
        SettingItem item2 = new SettingItem(0);
        item2.type = 11;
        item2.needSwitch = false;
        item2.name = context.getString(R.string.sl);
        infoList.add(item2);
        SettingItem item3 = new SettingItem(0);
        item3.type = 12;
        item3.needSwitch = false;
        item3.name = context.getString(R.string.S7);
        infoList.add(item3);
    }

    /**
     * The custom row (type 16) needs the settings service and supportCustom; saShowCustomSystem is
     * called each time that row is added. The reset row (type 17) is always appended.
     */
    public static void addCustomItem(List<EventListItem> infoList, Context context, Contact contact) {
        IDevSettingApi iDevSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
        if (iDevSettingApi != null && iDevSettingApi.supportCustom(contact)) {
            SettingItem customSystem = new SettingItem(0);
            customSystem.type = 16;
            customSystem.name = context.getResources().getString(R.string.S9);
            customSystem.needSwitch = false;
            infoList.add(customSystem);
            iDevSettingApi.saShowCustomSystem(contact.contactId, contact.getEntId());
        }

        SettingItem resetItem = new SettingItem(0);
        resetItem.type = 17;
        resetItem.name = context.getString(R.string.dp);
        resetItem.needSwitch = false;
        infoList.add(resetItem);
    }

    /**
     * The row is built every time but added only when the plugin is present and its feedback entry
     * is not hidden, so a missing plugin adds nothing. It shares type 17 with the reset row in
     * addCustomItem; both callers pick exactly one of these two methods.
     */
    public static void addFeedbackItem(List<EventListItem> infoList, Context context, Contact contact) {
        SettingItem item3 = new SettingItem(0);
        item3.type = 17;
        item3.name = context.getString(R.string.uk);
        item3.needSwitch = false;
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (iPluginApi != null && !iPluginApi.isHiddenFeedbackEnter()) {
            infoList.add(item3);
        }

    }

    /**
     * Order: 4G tip, the traffic row for devices without traffic support, the pin-code row now or
     * later, feedback or custom and reset rows, then the last row's visible flag is cleared.
     */
    public static void addSupportItems(List<EventListItem> infoList, Context context, Contact contact, ItemsCallback itemsCallback) {
        add4GTip(infoList, context, contact);
        if (!DeviceUtils.INSTANCE.supportsTraffic(contact)) {
            SettingItem item2 = new SettingItem(0);
            item2.type = 8;
            item2.name = context.getString(R.string.R);
            item2.needSwitch = false;
            infoList.add(item2);
        }
        //设置提示
        final boolean hasSetTips = hasSettingTips(context, contact.contactId);
        // When the device already has default tip items, the pin-code row is added at once without
        // asking the server; otherwise the server is asked.
        if (hasSetTips) {
            addPinCodeItem(infoList, context);
        } else {
            // On a cache hit this callback runs synchronously, so the row lands before the
            // feedback rows and itemsCallback fires before the list is returned. After a network
            // answer, the row is appended to the end of the finished list. A false answer, or a
            // device that is not the master's, adds nothing and does not notify.
            checkPinCodeSupport(contact.contactId, isSupport -> {
                if (isSupport) {
                    addPinCodeItem(infoList, context);
                    if (itemsCallback != null) {
                        itemsCallback.onItemsReady(infoList);
                    }
                }
            });
        }
        //意见反馈 / 自定义和重置
        IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
            addFeedbackItem(infoList, context, contact);
        } else {
            addCustomItem(infoList, context, contact);
        }
        // Only rows present at this moment are affected; a pin-code row appended later keeps its
        // visible flag.
        clearLastDivider(infoList);
    }

    /**
     * Appends the pin-code row as type 14, without a switch.
     */
    public static void addPinCodeItem(List<EventListItem> infoList, Context context) {
        SettingItem item3 = new SettingItem(0);
        item3.type = 14;
        item3.name = context.getString(R.string.U6);
        item3.needSwitch = false;
        infoList.add(item3);
    }

    /**
     * The work mode row (type 19) appears only for devices that have a work mode, and an
     * unrecognised mode leaves its right text empty. The type 7 row follows unconditionally, and
     * added type 1 devices get further navigation rows after it.
     */
    public static void addDeviceWorkItems(List<EventListItem> infoList, Context context, Contact contact) {
        ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
        if (DeviceInfoUtils.getInstance().hasWorkMode(contact.contactId)) {
            SettingItem item2 = new SettingItem(0);
            item2.type = 19;
            item2.name = context.getString(R.string.bb);
            int workValue = DeviceInfoUtils.getInstance().getWorkMode(contact.contactId);
            if (workValue == WorkMode.MODE_LOW_POWER.getMode()) {
                item2.rightName = context.getString(R.string.Xc);
            } else if (workValue == WorkMode.MODE_SENTRY.getMode()) {
                item2.rightName = context.getString(R.string.Se);
            } else if (workValue == WorkMode.MODE_NOT_DORMANT.getMode()) {
                item2.rightName = context.getString(R.string.cb);
            } else if (workValue == WorkMode.MODE_STANDBY.getMode()) {
                item2.rightName = context.getString(R.string.Xe);
            } else {
                item2.rightName = "";
            }
            item2.needSwitch = false;
            infoList.add(item2);
        }
        SettingItem item2 = new SettingItem(0);
        item2.type = 7;
        item2.name = context.getString(R.string.E3);
        item2.needSwitch = false;
        if (proWritable != null && proWritable.almEvtSetting != null) {
            // The right text is g5 only when alarm settings exist and almEvtEnable is not 3; it is
            // h5 when the value is 3 or when the settings are missing.
            item2.rightName = context.getString((DeviceInfoUtils.getInstance().getAlmEvtEnable(contact.contactId) == 3) ? R.string.h5 : R.string.g5);
        } else {
            item2.rightName = context.getString(R.string.h5);
        }
        infoList.add(item2);
        if (contact.getAddType() == 1) {
            item2 = new SettingItem(0);
            item2.type = 3;
            item2.name = context.getString(R.string.O1);
            item2.needSwitch = false;
            infoList.add(item2);
            item2 = new SettingItem(0);
            item2.type = 2;
            item2.name = context.getString(R.string.yo);
            item2.needSwitch = false;
            infoList.add(item2);
            // This lookup is used without a null check, so the AP mode service must be registered
            // for added type 1 devices.
            boolean isApMode = ServiceLocator.getInstance().getService(IApModeApi.class).isApMode();
            // Reads as ((isSdkDev or hasCryDetect) and not in AP mode) or supportLiveVidicon, so
            // live vidicon devices get the type 13 row even in AP mode.
            if ((DeviceInfoUtils.getInstance().isSdkDev(contact.contactId)
                    || DeviceInfoUtils.getInstance().hasCryDetect(contact.contactId)) && !isApMode
                    || DeviceInfoUtils.getInstance().supportLiveVidicon(contact.contactId)) {
                item2 = new SettingItem(0);
                item2.type = 13;
                item2.name = context.getString(R.string.C);
                item2.needSwitch = false;
                infoList.add(item2);
            }

            //重定向功能
            if (DeviceInfoUtils.getInstance().isSupportRedirect(contact.contactId) || DeviceInfoUtils.getInstance().isSupportRedirectV2(contact.contactId)) {
                item2 = new SettingItem(0);
                item2.type = 20;
                item2.name = context.getString(R.string.Dh);
                item2.needSwitch = false;
                infoList.add(item2);
            }

            // The advanced row (type 15) appears for either advanced setting support or the
            // Gesture function code.
            boolean supportGesture = DeviceInfoUtils.getInstance().supportFuncCode(contact.contactId, DevFunCode.FunCode.Gesture);
            if (DeviceInfoUtils.getInstance().supportAdvanceSetting(contact.contactId) || supportGesture) {
                item2 = new SettingItem(0);
                item2.type = 15;
                item2.name = context.getString(R.string.Sj);
                item2.needSwitch = false;
                infoList.add(item2);
            }
        }
        //不显示分割线
        clearLastDivider(infoList);
    }

    /**
     * Builds the type 0 header row from the name, snapshot, version, signal and battery state.
     * With b false, a type 22 row follows for the master. Then either b adds the type 2 and 3
     * rows, or an offline or unsupported device stops early. The plan row for devices without
     * traffic support is last, and the final row's visible flag is cleared.
     */
    public static void addHeaderItems(List<EventListItem> infoList, Context context, Contact contact, boolean b) {
        final boolean isUpdating = isFirmwareUpdating(contact.contactId);
        SettingItem baseInfo = new SettingItem(0);
        baseInfo.type = 0;
        baseInfo.name = abbreviate(contact.contactName);
        // Devices with traffic support and supportFuncBit2 get q6 and gm joined by "、"; all others
        // get p7.
        baseInfo.explanation = DeviceUtils.INSTANCE.supportsTraffic(contact) && DeviceInfoUtils.getInstance().supportFuncBit2(contact.contactId) ?
                context.getString(R.string.q6).concat("、").concat(context.getString(R.string.gm)) : context.getString(R.string.p7);
        baseInfo.needSwitch = false;
        final ISnapRecordDownloadUtilsApi snapMgr = ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi.class);
        Optional<String> snapOptional = Optional.empty();
        if (snapMgr != null) {
            // The path is the first value in the screenshot map's iteration order; a missing
            // service or an empty map gives "".
            snapOptional = snapMgr.getScreenshotPath(contact.contactId).values().stream().findFirst();
        }
        baseInfo.path = snapOptional.isPresent() ? snapOptional.get() : "";
        if (contact.getAddType() == 1 && contact.onLineState == 1) {
            // The new-version flag is set only for added type 1 online devices, and is kept off
            // during the 20-minute update window from isFirmwareUpdating.
            baseInfo.hasNewVersion = DeviceVersionCache.INSTANCE.isVersionChanged(contact.contactId) && !isUpdating;
        }
        baseInfo.iconType = getSignalIcon(contact.contactId);
        baseInfo.expanded = DeviceInfoUtils.getInstance().supportFuncBit2(contact.contactId);
        baseInfo.status = DeviceBatteryHelper.INSTANCE.getChargeStatus(contact.contactId);
        // The battery value is truncated, so 87.9 becomes level 87.
        baseInfo.level = (int) DeviceInfoUtils.getInstance().getBattery(contact.contactId);
        baseInfo.count = DeviceBatteryHelper.INSTANCE.getBatteryColorRes(contact.contactId);
        final int chargeState = DeviceInfoUtils.getInstance().getCharging(contact.contactId);
        // Only a charging state of exactly 1 counts as charging; any other value gives NO_CHARGE.
        baseInfo.secondaryStatus = chargeState == 1 ? BatteryStateView.Status.IN_CHARGE : BatteryStateView.Status.NO_CHARGE;
        {
            infoList.add(baseInfo);
            if (!b && DevicePermissionUtils.INSTANCE.isMasterDevice(contact)) {
                SettingItem item = new SettingItem(0);
                item.type = 22;
                item.name = context.getString(R.string.X2);
                item.needSwitch = false;
                infoList.add(item);
            }

        }
        if (b) {
            SettingItem alarmItem = new SettingItem(0);
            alarmItem.type = 2;
            alarmItem.name = context.getString(R.string.yo);
            alarmItem.needSwitch = false;
            infoList.add(alarmItem);

            SettingItem timeItem = new SettingItem(0);
            timeItem.type = 3;
            timeItem.name = context.getString(R.string.O1);
            timeItem.needSwitch = false;
            infoList.add(timeItem);
        } else {
            // This early return also skips the plan row and the final clearLastDivider call,
            // leaving the last row's visible flag unchanged.
            if (contact.getAddType() != 1
                    || contact.onLineState != 1
                    || DeviceInfoUtils.getInstance().getWritable(contact.contactId) == null) {
                return;
            }
        }
        if (!DeviceUtils.INSTANCE.supportsTraffic(contact)) {
            final IDevPayServerApi iDevPayServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
            // A missing pay service counts as NOT_ACTIVATED, which selects the s0 text; the row's
            // enabled flag comes from contact.isSupportVas.
            final IDevPayServerApi.ServerType type = iDevPayServerApi != null
                    ? iDevPayServerApi.devVasServerStatus(contact.contactId)
                    : IDevPayServerApi.ServerType.NOT_ACTIVATED;
            SettingItem changeItem = new SettingItem(0);
            changeItem.name = context.getString(R.string.p0);
            changeItem.type = 4;
            changeItem.needSwitch = false;
            changeItem.enabled = contact.isSupportVas;
            final String planType = context.getResources().getString(type == IDevPayServerApi.ServerType.ACTIVATED
                    ? R.string.q0
                    : R.string.s0);
            changeItem.rightName = planType;
            infoList.add(changeItem);
        }
        clearLastDivider(infoList);
    }

    /**
     * 固件是否在升级中（开始升级 20 分钟内）
     */
    public static boolean isFirmwareUpdating(String contactId) {
        // An update counts as running for 20 × 60 × 1000 = 1,200,000 ms after its recorded start.
        // Example: a start 5 minutes ago (300,000 ms) gives true, and 25 minutes ago gives false.
        // A missing service or a null parse result gives false.
        final IBackstageTaskApi iBackstageTaskApi = ServiceLocator.getInstance().getService(IBackstageTaskApi.class);
        if (iBackstageTaskApi != null) {
            String devInfo = iBackstageTaskApi.getUpdateDevInfo(contactId);
            UpdateDev updateDev = GsonKit.Companion.fromJson(devInfo, UpdateDev.class);
            long currentTime = System.currentTimeMillis();
            if (updateDev != null && (currentTime - updateDev.getStartUpdateTime() < 20 * 60 * 1000L)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds up to three tip rows, types 0, 3 and 4, each behind its own check. hasSettingTips
     * treats a non-empty result as meaning the device has tips.
     */
    public static List<SettingItem> getDefaultItems(Context context, String deviceId) {
        List<SettingItem> settingItems = new ArrayList<>();
        if (isSettingEnabled(deviceId)) {
            SettingItem item = new SettingItem(3);
            item.type = 0;
            item.name = context.getString(R.string.l3);
            item.needSwitch = false;
            settingItems.add(item);
        }
        IPluginApi api = ServiceLocator.getInstance().getService(IPluginApi.class);
        // When the plugin service is missing, this defaults to the Prinodex behaviour.
        boolean isPrinodex = true;
        if (api != null) {
            isPrinodex = api.isPrinodexApp();
        }
        // The detection row needs supportDetection and the plugin's app-variant check to be true;
        // the existing note above covers the default.
        if (DeviceInfoUtils.getInstance().supportDetection(deviceId) && isPrinodex) {
            SettingItem item = new SettingItem(3);
            item.name = context.getString(R.string.mh);
            item.type = 3;
            item.needSwitch = false;
            settingItems.add(item);
        }

        if (DeviceInfoUtils.getInstance().supportLive(deviceId)) {
            SettingItem item = new SettingItem(3);
            item.name = context.getString(R.string.Pe);
            item.type = 4;
            item.needSwitch = false;
            settingItems.add(item);
        }
        return settingItems;
    }

    /**
     * For devices with traffic support, this is true only with connection type 1 and
     * supportFuncBit2 false. For other devices, supportFuncBit2 false is enough. Example: a
     * traffic device on connection type 2 gives false even without supportFuncBit2.
     */
    public static boolean isSettingEnabled(String deviceId) {
        int type = DeviceInfoUtils.getInstance().getConnectType(deviceId);
        boolean isBattery = DeviceInfoUtils.getInstance().supportFuncBit2(deviceId);
        if (DeviceUtils.INSTANCE.supportsTrafficById(deviceId)) {
            if (type == 1 && !isBattery) {
                return true;
            }
        } else {
            if (!isBattery) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the device information page. A missing device list service or an unknown device
     * returns an empty list. Otherwise it adds rows for ID, firmware version, cloud addresses, SN,
     * battery, signal, WiFi, MCU and model versions, location, the 4G channel, the firmware
     * upgrade and the network. Added type 2 devices get extra rows at the end.
     */
    public static List<EventListItem> getDeviceInfos2(Context mContext,
                                                      String mContactId,
                                                      FourGOperatorEntity.FourGOperatorBean operatorBean,
                                                      String firmwareVersionProText,
                                                      String netText) {

        Logger2.info(TAG, "getDeviceInfos(context = " + mContext + ", deviceId = " + mContactId + ")");

        final ProConst proConst = DeviceInfoUtils.getInstance().getProConst(mContactId);
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        Contact mContact = null;
        if (devListApi != null) {
            mContact = devListApi.obtainDevInfoWithDevId(mContactId);
        }
        List<EventListItem> infoList = new ArrayList<>();
        if (mContact == null) {
            return infoList;
        }
        boolean isMaster = DevicePermissionUtils.INSTANCE.isMasterDevice(mContact);
        // 固件是否升级中，升级中不显示版本号和新版本提示
        final boolean isUpdating = isFirmwareUpdating(mContact.contactId);
        SettingItem item = new SettingItem(6);
        item.name = mContext.getString(R.string.q6);
        item.rightName = mContactId;
        item.type = 3;
        infoList.add(item);
        //固件版本
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.name = mContext.getString(R.string.Un);
        String firmwareVersion;
        // Only the master sees the J5 text during the update window; other users see swVer. A
        // missing proConst or version info gives "".
        if (isUpdating && isMaster) {
            firmwareVersion = AppBuildInfo.application.getString(R.string.J5);
        } else {
            firmwareVersion = proConst != null && proConst.versionInfo != null ? proConst.versionInfo.swVer : "";
        }
        deviceInfo.info = firmwareVersion;
        deviceInfo.type = 12;
        // The new-version mark is evaluated only for added type 1 online devices and stays off
        // while an update is running.
        if (1 == mContact.getAddType() && mContact.onLineState == 1) {
            Logger2.info(TAG, "getDeviceInfos(context = " + mContext + ", deviceId = " + mContactId + "), model.action = " + DeviceInfoUtils.getInstance().getAction(mContactId));
            deviceInfo.isHaveNewVersion = DeviceVersionCache.INSTANCE.isVersionChanged(mContactId) && !isUpdating;
        }
        infoList.add(deviceInfo);

        // Both cloud address rows use the same check: devices without traffic support always get
        // them, and traffic devices only on connection type 1.
        if (!DeviceUtils.INSTANCE.supportsTraffic(mContact) || 1 == DeviceInfoUtils.getInstance().getConnectType(mContactId)) {
            deviceInfo = new DeviceInfo();
            deviceInfo.name = mContext.getString(R.string.fq);
            deviceInfo.type = 10;
            deviceInfo.info = DeviceInfoUtils.getInstance().getCloudAddress(mContactId);
            infoList.add(deviceInfo);
        }
        if (!DeviceUtils.INSTANCE.supportsTraffic(mContact) || 1 == DeviceInfoUtils.getInstance().getConnectType(mContactId)) {
            deviceInfo = new DeviceInfo();
            deviceInfo.name = mContext.getString(R.string.gq);
            deviceInfo.type = 11;
            deviceInfo.info = DeviceInfoUtils.getInstance().getCloudAddressBack(mContactId);
            infoList.add(deviceInfo);
        }
        // The SN row is added only when the contact has a non-empty serial number.
        if (!TextUtils.isEmpty(mContact.getDevSN())) {
            //SN号
            deviceInfo = new DeviceInfo();
            deviceInfo.name = mContext.getString(R.string.dr);
            deviceInfo.type = 15;
            deviceInfo.info = mContact.getDevSN();
            infoList.add(deviceInfo);
        }

        //显示电量
        if (DeviceInfoUtils.getInstance().isSupportBatteryInfo(mContactId)) {
            item = new SettingItem(6);
            item.name = mContext.getString(R.string.Q8);
            item.type = 5;
            // The battery row is clickable only with supportFuncBit2, and its text is the
            // truncated percentage, for example 64.7 shown as "64%".
            item.clickable = DeviceInfoUtils.getInstance().supportFuncBit2(mContactId);
            item.rightName = (int) DeviceInfoUtils.getInstance().getBattery(mContactId) + "%";
            infoList.add(item);
        }
        //显示信号强度
        if (DeviceUtils.INSTANCE.supportsTraffic(mContact) && DeviceInfoUtils.getInstance().supportFuncBit2(mContactId)) {
            item = new SettingItem(6);
            item.name = mContext.getString(R.string.fe);
            item.type = 6;
            // The signal row is added only for traffic devices with supportFuncBit2; its text
            // comes from the RSSI bands in getWifiSignalText.
            item.rightName = getWifiSignalText(mContactId);
            item.clickable = true;
            infoList.add(item);
        }
        //WiFi版本
        String wifiMcuVer = DeviceInfoUtils.getInstance().getWifiVersion(mContactId);
        // The WiFi version row needs a non-empty version and a device without traffic support,
        // checked by ID rather than by contact.
        if (!TextUtils.isEmpty(wifiMcuVer) && !DeviceUtils.INSTANCE.supportsTrafficById(mContactId)) {
            deviceInfo = new DeviceInfo();
            deviceInfo.name = mContext.getString(R.string.ig);
            deviceInfo.type = 13;
            deviceInfo.info = wifiMcuVer;
            infoList.add(deviceInfo);
        }
        //MCU版本
        if (DeviceUtils.INSTANCE.supportsTraffic(mContact)) {
            deviceInfo = new DeviceInfo();
            deviceInfo.name = mContext.getString(R.string.C3);
            deviceInfo.type = 8;
            deviceInfo.info = DeviceInfoUtils.getInstance().getMcuVersion(mContactId);
            infoList.add(deviceInfo);
            //设备端经纬度
            if (!TextUtils.isEmpty(DeviceInfoUtils.getInstance().getLatitude(mContactId)) ||
                    !TextUtils.isEmpty(DeviceInfoUtils.getInstance().getLongitude(mContactId))
            ) {
                deviceInfo = new DeviceInfo();
                deviceInfo.name = mContext.getString(R.string.cr);
                deviceInfo.type = 16;
                // Latitude and longitude are joined by a newline only when both are non-empty;
                // with one of them, the text is that value alone.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(DeviceInfoUtils.getInstance().getLatitude(mContactId))) {
                    sb.append(DeviceInfoUtils.getInstance().getLatitude(mContactId));
                    if (!TextUtils.isEmpty(DeviceInfoUtils.getInstance().getLongitude(mContactId))) {
                        sb.append("\n");
                    }
                }
                if (!TextUtils.isEmpty(DeviceInfoUtils.getInstance().getLongitude(mContactId))) {
                    sb.append(DeviceInfoUtils.getInstance().getLongitude(mContactId));
                }
                deviceInfo.info = sb.toString();
                infoList.add(deviceInfo);

            }
        }
        // The model service's version is preferred; when it is empty or the service is missing,
        // the contact's own MCU version is used. The row is added only when one of them is
        // non-empty.
        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        String modelVersion = "";
        if (devModelInfoApi != null) {
            modelVersion = devModelInfoApi.getDevMcuVersion(mContactId);
            Logger2.info(TAG, "modelVersion=" + modelVersion);
        }
        if (TextUtils.isEmpty(modelVersion)) {
            modelVersion = mContact.getDevMcuVersion();
            Logger2.info(TAG, "modelVersion2=" + modelVersion);
        }

        if (!TextUtils.isEmpty(modelVersion)) {
            deviceInfo = new DeviceInfo();
            deviceInfo.name = mContext.getString(R.string.dg);
            deviceInfo.type = 9;
            deviceInfo.info = modelVersion;
            infoList.add(deviceInfo);
        }

        //4g通道
        if (DeviceUtils.INSTANCE.supportsTraffic(mContact) && operatorBean != null && !TextUtils.isEmpty(operatorBean.getCurrNetwork().getMccMnc())) {
            // getCurrNetwork() is dereferenced without a null check. The right text prefers the
            // network name and falls back to the MCC/MNC code when the name is empty.
            item = new SettingItem(6);
            item.name = mContext.getString(R.string.ue);
            item.type = 4;
            item.rightName = TextUtils.isEmpty(operatorBean.getCurrNetwork().getNetwork()) ? operatorBean.getCurrNetwork().getMccMnc() : operatorBean.getCurrNetwork().getNetwork();
            //有支持的通道列表才允许跳转
            item.clickable = !operatorBean.getSupportList().isEmpty() && isMaster;
            infoList.add(item);
        }

        //固件版本升级
        item = new SettingItem(6);
        // The upgrade row is always added, shows the caller's text, and is clickable only for the
        // master.
        item.name = mContext.getString(R.string.Yd);
        item.type = 7;
        item.rightName = firmwareVersionProText;
        item.clickable = isMaster;
        infoList.add(item);

        if (!TextUtils.isEmpty(netText)) {
            // The network row appears only when netText is non-empty; its right text is left empty
            // and the text itself is not shown on the row.
            item = new SettingItem(6);
            item.name = mContext.getString(R.string.Th);
            item.type = 17;
            item.rightName = "";
            item.clickable = true;
            infoList.add(item);
        }
        // The AP mode service is used without a null check. Added type 2 devices outside AP mode
        // get a spacer, an optional custom row (type 1) and a type 2 row. That row is feedback
        // when the plugin is present with its app-variant check false, and reset otherwise.
        boolean apMode = ServiceLocator.getInstance().getService(IApModeApi.class).isApMode();
        if (2 == mContact.getAddType() && !apMode) {
            final SettingBaseItem identify = new SettingBaseItem();
            identify.text = "";
            identify.type = 10;
            infoList.add(identify);
            {
                //定制
                IDevSettingApi iDevSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
                if (iDevSettingApi != null && iDevSettingApi.supportCustom(mContact)) {
                    item = new SettingItem(6);
                    item.type = 1;
                    item.name = mContext.getResources().getString(R.string.S9);
                    infoList.add(item);
                    iDevSettingApi.saShowCustomSystem(mContactId, mContact.getEntId());
                }
                //意见反馈/重置
                IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
                if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
                    item = new SettingItem(6);
                    item.type = 2;
                    item.name = mContext.getString(R.string.uk);
                    // The feedback row is dropped when the plugin hides its feedback entry,
                    // leaving the spacer with only the custom row or nothing after it.
                    if (!iPluginApi.isHiddenFeedbackEnter()) {
                        infoList.add(item);
                    }
                } else {
                    item = new SettingItem(6);
                    item.type = 2;
                    item.name = mContext.getResources().getString(R.string.dp);
                    infoList.add(item);
                }
            }
        }
        // Added type 2 devices get the identification row regardless of AP mode.
        if (2 == mContact.getAddType()) {
            //设备标识
            final SettingBaseItem deviceIdentification = new SettingBaseItem();
            deviceIdentification.text = mContext.getString(R.string.L7);
            deviceIdentification.type = 1;
            infoList.add(deviceIdentification);
        }
        Logger2.info(TAG, "getDeviceInfos(context = " + mContext + ", deviceId = " + mContactId + "), infoList = " + infoList);
        return infoList;
    }


    /**
     * 获取WiFi信号强度文本
     */
    public static String getWifiSignalText(String mContactId) {

        // An RSSI of exactly 0 gives an empty string. Otherwise each band takes values strictly
        // above its bound: above -86, above -92, above -98, above -104, and anything else.
        // Example: -90 fails the first test and passes the second, giving the ie string; exactly
        // -86 also lands there.
        float rssi = DeviceInfoUtils.getInstance().getRssi1(mContactId);
        String value;
        if (rssi == 0) {
            value = "";
        } else if (rssi > -86) {
            value = AppBuildInfo.application.getString(R.string.he);
        } else if (rssi > -92) {
            value = AppBuildInfo.application.getString(R.string.ie);
        } else if (rssi > -98) {
            value = AppBuildInfo.application.getString(R.string.je);
        } else if (rssi > -104) {
            value = AppBuildInfo.application.getString(R.string.ke);
        } else {
            value = AppBuildInfo.application.getString(R.string.le);
        }
        return value;
    }

    /**
     * 获取信号图标
     */
    public static int getSignalIcon(String deviceId) {
        // Connection type 1 always gets the h5 icon. Types 3 and 2 map the model service's signal
        // value through pickSignalIcon, with a segment size of 25 and 33. A missing service or any
        // other type gives 0, meaning no icon.
        int type = DeviceInfoUtils.getInstance().getConnectType(deviceId);
        if (type == 1) {
            return R.drawable.h5;
        }
        final IDevModelInfoApi iDevModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        if (iDevModelInfoApi == null) {
            return 0;
        }
        int value = iDevModelInfoApi.getWifiSignal(deviceId);

        if (type == 3) {
            return pickSignalIcon(value, 25, false);
        } else if (type == 2) {
            return pickSignalIcon(value, 33, true);
        }

        return 0;
    }


    /**
     * Picks an icon from the signal value in steps of segment: a negative value gives index 0, up
     * to one segment gives 1, up to two gives 2, and beyond that the WiFi array's last entry. The
     * other array has one more step: up to three segments gives index 3 and anything higher gives
     * index 4. Example: WiFi 50 with segment 33 is at most 66, so index 2; a non-WiFi 80 with
     * segment 25 exceeds 75, so index 4.
     */
    public static int pickSignalIcon(int value, int segment, boolean isWifi) {
        final int[] wifiArray = {
                R.drawable.D0,
                R.drawable.F0,
                R.drawable.H0,
                R.drawable.J0
        };

        final int[] signalArray = {
                R.drawable.t0,
                R.drawable.v0,
                R.drawable.x0,
                R.drawable.z0,
                R.drawable.B0
        };
        if (value < 0) {
            return isWifi ? wifiArray[0] : signalArray[0];
        } else if (value <= segment) {
            return isWifi ? wifiArray[1] : signalArray[1];
        } else if (value <= segment * 2) {
            return isWifi ? wifiArray[2] : signalArray[2];
        } else if (value <= segment * 3) {
            return isWifi ? wifiArray[wifiArray.length - 1] : signalArray[3];
        } else {
            return isWifi ? wifiArray[wifiArray.length - 1] : signalArray[signalArray.length - 1];
        }
    }

    /**
     * 判断是否有设置提示项
     */
    public static boolean hasSettingTips(Context context, String deviceId) {
        // Builds the full default item list only to test whether it is empty, repeating every
        // check in getDefaultItems on each call.
        return !getDefaultItems(context, deviceId).isEmpty();
    }
}
