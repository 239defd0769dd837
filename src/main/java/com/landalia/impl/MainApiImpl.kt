/*
 * Implements the main module API by forwarding calls to reporters, the push manager and activity
 * launchers, and finds other modules through ServiceLocator. Constructing it registers the
 * instance as the write interceptor of IotDeviceWriteUtils, so device writes consult
 * onBeforeWrite. Opening screens depends on device info from IDevListApi, and if that service or
 * the device is missing, nothing is started.
 */
package com.landalia.impl

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.device_setting.tdevice.record.renew.NewRecordSettingActivity
import com.landalia.pincode.PinCodeSettingActivity
import com.landalia.playback.gdevice.PlayBackListActivity
import com.landalia.t_saas.kits.dev_model.BeforeWriteHook
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.t_saas.kits.dev_model.WriteType
import com.landalia.user_center.push_msg.PushMsgManager
import com.prinodex.api_main.IMainApi

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.playback.CommonClickReporter

import app.componentlocator.ServiceLocator

class MainApiImpl : IMainApi, BeforeWriteHook{
    init {
        // Registration happens on construction, so the hook is active as soon as an instance
        // exists.
        IotDeviceWriteUtils.getInstance().setWriteInterceptor(this)
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun commonClickSA(feature: String?, level: String?, operation: String?, name: String?) {
        CommonClickReporter.reportCommonClick(feature, level, operation, name)
    }


    override fun loadPushMsgSetting() {
        // Runs in a fresh MainScope, so the load executes on the main dispatcher.
        MainScope().launch {
            PushMsgManager.loadPushMsgSetting()
        }
    }

    override fun getOnlineEventPushEnable(callback: (Boolean) -> Unit) {
        PushMsgManager.queryOnlineEventPushEnable(callback)
    }

    override fun onBeforeWrite(deviceId: String): WriteType {
        // A missing service or a null result leaves the value null, which falls through to
        // DO_WRITE, and only an explicit true selects BATTERY_DRAIN.
        val isBatteryDrainMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isBatteryDrainMode(deviceId)
        return if (isBatteryDrainMode == true){
            WriteType.BATTERY_DRAIN
        }else{
            WriteType.DO_WRITE
        }
    }

    override fun openNewRecordSettingActivity(context: Context, devId: String, hasDevicePlannedRecording: Boolean) {
        val api = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        // Starts the settings screen only when device info is found for devId.
        api?.obtainDevInfoWithDevId(devId)?.let {
            NewRecordSettingActivity.startActivity(context, it, hasDevicePlannedRecording)
        }
    }
    override fun openGDevPlayback(context: Context, deviceId: String, showWebEntrance : Boolean) {
        ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)?.let {
                val serverStatus = ServiceLocator.getInstance()
                    .getService(IDevPayServerApi::class.java)
                    ?.devVasServerStatus(deviceId)
                // Only an ACTIVATED status enables storage, and a null status from a missing
                // service gives false.
                val isOpenStorageService =
                    serverStatus == IDevPayServerApi.ServerType.ACTIVATED
                val intent = Intent(context, PlayBackListActivity::class.java)
                intent.putExtra("contact", it)
                intent.putExtra("isShowCloudPlayback", true)
                intent.putExtra("isOpenStorageService", isOpenStorageService)
                intent.putExtra("showWebEntrance", showWebEntrance)
                // A non-Activity context cannot start an activity in an existing task, so a new
                // task is required.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
    }

    override fun openPinCodeSettingActivity(context: Context, devId: String) {
        PinCodeSettingActivity.start(context, devId)
    }
}
