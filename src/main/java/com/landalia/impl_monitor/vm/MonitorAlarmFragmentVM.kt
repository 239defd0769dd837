/*
 * Listens for in-app device alarm broadcasts while a device id is set and turns each one into
 * LiveData events for the fragment. Alarms for the watched device show an alert view, and
 * other-device or door alarms show a dialog. The flag mIsAlarmAlerting is shared by every path. It
 * is set when the alert view or a dialog is shown, and cleared by the two delayed dismiss
 * runnables, the confirm-mute action or the other-device task finishing. While it is set, new
 * broadcasts are dropped. initData registers the receiver, and onDestroyView unregisters it.
 */
package com.landalia.impl_monitor.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.landalia.alarm_close_voice_view.AlarmAlertView
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.CommonDialog
import com.landalia.compo_api_push.api.IAlarmManagerApi
import com.landalia.compo_api_push.entity.AlarmMessage
import com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl
import com.landalia.impl_monitor.ui.fragment.MonitorFragmentMarker
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.p2p.utils.ThreadUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.componentlocator.ServiceLocator
import app.callback2.ResultCallback
import app.callback2.TaskListener
import logging.Logger2
import app.timer.WeakMessageHandler

class MonitorAlarmFragmentVM : ABaseVM(), MonitorFragmentMarker {

    /**
     * The message callback does nothing. The handler is used only to post and cancel the two
     * 15-second dismiss runnables.
     */
    private val mHandler = WeakMessageHandler { }

    // 是否设备正在进行告警
    private var mIsAlarmAlerting = false

    // mReceiver 生命周期内的设备 ID
    private var mDeviceId: String? = null

    /**
     * Starts as ILLEGAL and is later posted NORMAL or CLOSED by onCurrentDeviceAlarmMessage.
     */
    val mShowAlarmAlertViewLd = MutableLiveData(AlarmAlertView.State.ILLEGAL)
    val mDismissAlarmAlertViewLd = MutableLiveData(false)
    val mShowConfirmMuteAlarmVoiceDialogLd = MutableLiveData(false)
    /**
     * Holds the alarm to show in a dialog. The fragment reports back through onShownAlarmDialog
     * once it is displayed.
     */
    val mShowAlarmDialogLd = MutableLiveData<AlarmMessageInfo?>()
    val mDismissAlarmDialogLd = MutableLiveData(false)

    /**
     * 接收设备告警消息广播
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Before initData sets a device id, every broadcast is ignored.
            val depId: String = mDeviceId ?: return
            if (intent == null || intent.action != "com.prinodex.MONITOR_NEWDEVICEALARMING"){
                return
            }
            val alarmType = intent.getIntExtra("alarm_type", 0)
            val messageType = intent.getIntExtra("messagetype", -1)
            val serializableExtra = intent.getSerializableExtra("alarmMessage")
            // A missing extra, or one of another type, becomes null and is dropped below.
            val alarmMessage = if (serializableExtra is AlarmMessage) serializableExtra else null
            Logger2.info(TAG, "mReceiver.onReceive(..), intent = $intent, alarmType = $alarmType, messageType = $messageType" +
                    ", alarmMessage = $alarmMessage, mIsAlarmAlerting = $mIsAlarmAlerting")
            // Alarms arriving while an alert view or dialog is active are discarded, not queued.
            if (mIsAlarmAlerting || alarmMessage == null) {
                return
            }
            // Type 1 splits on whether alarmId equals the watched device, and type 2 is a door
            // alarm. The default -1 and any other value are ignored.
            when (messageType) {
                1 -> {
                    if (alarmMessage.alarmId == depId) {
                        onCurrentDeviceAlarmMessage(alarmType)
                    } else {
                        onOtherDeviceAlarmMessage(AlarmMessageInfo(alarmMessage, messageType))
                    }
                }
                2 -> {
                    onDoorAlarmMessage(AlarmMessageInfo(alarmMessage, messageType))
                }
            }
        }
    }

    /**
     * 关闭当前设备报警
     */
    private val mDismissAlarmAlertViewRunnable = Runnable {
        Logger2.info(TAG, "mDismissAlarmAlertViewRunnable.Runnable{..}, dismiss AlarmAlertView")
        // Posts the dismiss event and clears the gate so the next broadcast is handled.
        mDismissAlarmAlertViewLd.postValue(true)
        mIsAlarmAlerting = false
    }

    /**
     * 关闭告警对话框
     */
    private val mDismissAlarmDialogRunnable = Runnable {
        Logger2.info(TAG, "mDismissAlarmDialogRunnable.Runnable{..}, dismiss AlarmDialog")
        mDismissAlarmDialogLd.postValue(true)
        mIsAlarmAlerting = false
    }

    private fun onCurrentDeviceAlarmMessage(alarmType: Int) {
        val contact = DeviceUtils.getContactById(mDeviceId)
        if (contact == null) {
            return
        }
        // An addType of 2 without hasPermission(6) shows nothing and leaves the gate unset.
        if (contact.addType == 2 && !contact.hasPermission(6)) {
            Logger2.info(TAG,"onCurrentDeviceAlarmMessage(alarmType = $alarmType), not show AlarmAlertView")
            return
        }
        Logger2.info(TAG, "onCurrentDeviceAlarmMessage(alarmType = $alarmType), show AlarmAlertView")
        // Cancels any pending dismiss so only one 15-second timer runs for the view.
        mHandler.removeCallbacks(mDismissAlarmAlertViewRunnable)
        val alarmAlertViewState = when (alarmType) {
            // alarmType 13 or 54 selects CLOSED, and any other value, such as 0, selects NORMAL.
            13, 54 ->
                AlarmAlertView.State.CLOSED
            else ->
                AlarmAlertView.State.NORMAL
        }
        mShowAlarmAlertViewLd.postValue(alarmAlertViewState)
        mIsAlarmAlerting = true
        // 15 * 1000 = 15000 ms until the view is dismissed and the gate is cleared.
        mHandler.postDelayed(mDismissAlarmAlertViewRunnable, 15 * 1000L)
    }

    private fun onDoorAlarmMessage(alarmMessageInfo: AlarmMessageInfo) {
        Logger2.info(TAG, "onDoorAlarmMessage(..), alarmMessageInfo = $alarmMessageInfo")
        // Cancels a pending dialog dismiss but does not set the gate. That happens when the
        // fragment calls onShownAlarmDialog.
        mHandler.removeCallbacks(mDismissAlarmDialogRunnable)
        mShowAlarmDialogLd.postValue(alarmMessageInfo)
    }

    private fun onOtherDeviceAlarmMessage(alarmMessageInfo: AlarmMessageInfo) {
        Logger2.info(TAG, "onOtherDeviceAlarmMessage(..), alarmMessageInfo = $alarmMessageInfo")
        mHandler.removeCallbacks(mDismissAlarmDialogRunnable)
        mShowAlarmDialogLd.postValue(alarmMessageInfo)
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.prinodex.MONITOR_NEWDEVICEALARMING")
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            application.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else{
            application.registerReceiver(mReceiver, intentFilter)
        }
    }

    private fun unregisterReceiver() {
        application.unregisterReceiver(mReceiver)
    }

    fun initData(deviceId: String) {
        Logger2.info(TAG, "initData(deviceId = $deviceId)")
        mDeviceId = deviceId
        if (deviceId != null) {
            registerReceiver()
        }
    }

    /**
     * 点击当前设备报警控件时弹出确认静音对话框
     */
    fun onAlarmAlertViewClicked() {
        Logger2.info(TAG, "onAlarmCloseViewClicked()")
        mShowConfirmMuteAlarmVoiceDialogLd.postValue(true)
    }

    fun onDestroyView() {
        // The receiver is registered only when initData ran, and initData is also what sets
        // mDeviceId, so this check pairs the unregister with that registration.
        if (mDeviceId != null) {
            unregisterReceiver()
        }
    }

    fun onShownAlarmDialog(alarmMessageInfo: AlarmMessageInfo) {
        Logger2.info(TAG, "onShownAlarmDialog(..), alarmMessageInfo = $alarmMessageInfo")
        // Only type 1 dialogs get the 15-second auto-close. Type 2 dialogs stay until dismissed
        // another way, yet both set the gate.
        when (alarmMessageInfo.messageType) {
            // 15s 后自动关闭对话框
            1 -> {
                mHandler.removeCallbacks(mDismissAlarmDialogRunnable)
                mHandler.postDelayed(mDismissAlarmDialogRunnable, 15 * 1000L)
            }
        }
        mIsAlarmAlerting = true
    }

    /**
     * 设置当前设备不再进行告警
     */
    val mOnConfirmCurrentDeviceAlarmDialogClickListener: CommonDialog.OnDialogClickListener =
        object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {
                Logger2.info(TAG, "mOnConfirmCurrentDeviceAlarmDialogClickListener.onCancelClick()")
            }

            // Hides the alert view, cancels its timer and clears the gate before calling
            // keepClient for the watched device. The reply is only logged.
            override fun onRightBtnClick() {
                Logger2.info(TAG, "mOnConfirmCurrentDeviceAlarmDialogClickListener.onOkClick()")
                mDismissAlarmAlertViewLd.postValue(true)
                mHandler.removeCallbacks(mDismissAlarmAlertViewRunnable)
                mIsAlarmAlerting = false
                mDeviceId?.let {
                    val alarmingApi = ServiceLocator.getInstance().getService(IAlarmManagerApi::class.java)
                    alarmingApi?.keepClient(it, MuteDeviceRespListener())
                }
            }
        }

    private class MuteDeviceRespListener : ResultCallback {
        override fun onSuccess() {
            Logger2.info(TAG, "requestSetDeviceMute(), onSuccess(..)")
        }

        override fun onError(code: Int, msg: String?) {
            Logger2.info(
                TAG,
                "requestSetDeviceMute(), onError(..): errorCode = $code, errorMsg = $msg"
            )
        }
    }

    /**
     * 其它设备告警对话框的事件监听，可跳转到告警设备的监控页面
     */
    val mOtherDeviceAlarmDialogEventListener: TaskListener = object : TaskListener {
        // Cancels the dialog auto-close once the task starts, so the dialog is not dismissed under
        // it.
        override fun onStart() {
            mHandler.removeCallbacks(mDismissAlarmDialogRunnable)
        }

        override fun onFinish() {
            mIsAlarmAlerting = false
        }

        // Switches to the main thread, starts the monitor screen for the alarming device with
        // recording requested, then posts finishActivityLD to close the current screen.
        override fun onProgress(alarmingDeviceId: String) {
            val listener = this
            with(ThreadUtils) {
                runOnMainThread(listener) {
                    Logger2.info(
                        TAG,
                        "OnShowOtherDeviceAlarmDialogListener.onGotoAlarmingDeviceMonitorActivity" +
                                "(alarmingDeviceId = $alarmingDeviceId), goto $alarmingDeviceId monitor activity"
                    )
                    val launchConfig = MonitorLaunchConfig.Builder()
                        .setDeviceId(alarmingDeviceId)
                        .setRequestRecord(true)
                        .build()
                    MonitorCompoApiImpl.startMonitorActivity(application, launchConfig)
                    finishActivityLD.postValue(true)
                }
            }
        }
    }


    /**
     * Equality uses both alarmMessage and messageType, and hashCode combines the same two fields
     * as 31 * hash + messageType.
     */
    class AlarmMessageInfo(val alarmMessage: AlarmMessage, val messageType: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlarmMessageInfo) return false
            if (alarmMessage != other.alarmMessage) return false
            if (messageType != other.messageType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = alarmMessage.hashCode()
            result = 31 * result + messageType
            return result
        }

        override fun toString(): String {
            return "AlarmMessageInfo(alarmMessage=$alarmMessage, messageType=$messageType)"
        }
    }

    companion object {
        private const val TAG = "MonitorAlarmFragmentVM"
    }

}
