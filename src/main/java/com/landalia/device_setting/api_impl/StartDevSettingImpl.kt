/*
 * Opens the device setting screens on behalf of IStartDevSettingApi callers and keeps a list of
 * gesture update listeners. startGDevSetting builds its own Intent to MainControlActivity. The
 * event record and T-device paths both hand off to static starters on IotVideoControlActivity. The
 * listener list lives in this instance, and the getter hands back that same list, so later add and
 * remove calls show through it.
 */
package com.landalia.device_setting.api_impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.callback4.GestureUpdateListener
import activitytracker.ActivityTracker
import app.device.permission.DevicePermissionUtils
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.device_setting.MainControlActivity
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import logging.Logger2

class StartDevSettingImpl : IStartDevSettingApi {
    private val gestureUpdateListenerList = mutableListOf<GestureUpdateListener>()
    override fun startGDevSetting(context: Context, device: Contact) {
        val intent = Intent(context, MainControlActivity::class.java)
        // The device travels under the key "contact", so the receiving screen must read that same
        // key.
        intent.putExtra("contact", device)
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context.
        if (context !is Activity) { // 如果是Activity上下文，就不用设置参数了
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun startEventRecordSetting(context: Context, device: Contact) {
        // For a device that is not a master device, this only logs and returns, and the caller
        // gets no signal that nothing opened.
        if (!DevicePermissionUtils.isMasterDevice(device)) {
            Logger2.info("EventIntervalHintCheck", "点击间隔提示：非主人账号，不打开事件录制设置")
            return
        }
        Logger2.info("EventIntervalHintCheck", "点击间隔提示：打开事件录制设置，设备=${device.contactId}")
        IotVideoControlActivity.startEventRecordSettingActivity(context, device)
    }

    override fun startTDevSetting(
        context: Context,
        device: Contact,
        simpleTDev: Boolean,
        isLightDev: Boolean,
        isPlayVideo: Boolean,
        isAutoAlarmOpen: Boolean,
        withIntercomAudio: Boolean,
        voiceCallIncoming: Boolean,
        isTakeMessage: Boolean,
        isOpenRedAlert: Boolean,
        isShowFullScan: Boolean,
        dataMap: Any?,
        isLeaveMessage: Boolean,
        isLeaveVideo: Boolean,
        isShowDetail: Boolean,
        isOpenDeviceSerialNumberCopy: Boolean,
        isShowTranslateBtn: Boolean,
        startForResultLauncher: ActivityResultLauncher<Intent>?,
    ) {
        // Arguments are passed by position, so their order must match the parameter order of
        // startActivity. Two swapped Boolean arguments would still compile.
        IotVideoControlActivity.startActivity(
            context, device,
            simpleTDev,
            isLightDev,
            isPlayVideo,
            isAutoAlarmOpen,
            withIntercomAudio,
            voiceCallIncoming,
            isTakeMessage,
            isOpenRedAlert,
            isShowFullScan,
            dataMap,
            isLeaveMessage,
            isLeaveVideo,
            isShowDetail,
            isOpenDeviceSerialNumberCopy,
            isShowTranslateBtn,
            startForResultLauncher
        )
    }

    /**
     * 当前顶层页面是否为IotVideoControlActivity
     */
    override fun iotControlActivityResume(): Boolean {
        // This is false when the current activity is null or of another type.
        return ActivityTracker.getCurrentActivity() is IotVideoControlActivity
    }

    override fun addOnGestureUpdateListener(listener: GestureUpdateListener) {
        // contains compares with equals, so a second registration of an equal listener is ignored.
        if (gestureUpdateListenerList.contains(listener)) return
        gestureUpdateListenerList.add(listener)
    }

    override fun removeOnGestureUpdateListener(listener: GestureUpdateListener) {
        // Removing a listener that was never added changes nothing.
        gestureUpdateListenerList.remove(listener)
    }

    override fun getOnGestureUpdateListenerList(): List<GestureUpdateListener> {
        // The backing mutable list itself is returned, only typed as a read-only List.
        return gestureUpdateListenerList
    }
}
