/*
 * Implements the device-settings API by forwarding each call to a helper: CustomKit for
 * custom-system support, AlertOpenUtils for the alert, video-upload and defence switches,
 * ModelInfoParser for the push interval, DeviceSpCache for the 4G operator change time, and
 * DevSettingSaReporter for the two custom-system reports. The class keeps no state of its own.
 * save4GOperatorChangeTime stores a time in DeviceSpCache, and canChange4GOperator later compares
 * that stored time with the clock.
 */
package com.landalia.compo_impl_dev_setting.api_impl

import androidx.activity.ComponentActivity
import app.callback6.ChangeCallback
import app.componentlocator.ServiceLocator
import app.prefs2.DeviceSpCache
import app.sa.DevSettingSaReporter
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.compo_impl_dev_setting.utils.AlertOpenUtils
import com.landalia.compo_impl_dev_setting.utils.CustomKit
import com.landalia.compo_impl_dev_setting.utils.TFCardFormatter
import com.landalia.contact.Contact
import com.landalia.t_saas.bean.event.FormatStatus
import com.prinodex.cmp.api_compose.IComposeApi
import app.devicecache.ModelInfoParser
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DevSettingApiImpl : IDevSettingApi {
    override fun supportCustom(contact: Contact): Boolean = CustomKit.isCustomSupported(contact)

    override fun goToCustom(contact: Contact) = CustomKit.goToCustom(contact)

    override fun setPushIntervalTime(deviceId: String) = ModelInfoParser.syncNoDisturb(deviceId)

    override fun hasOpenAlert(deviceId: String): Boolean = AlertOpenUtils.isAlertEnabled(deviceId)

    override fun alertSwitch(
        deviceId: String, defenceState: Int, isChecked: Boolean, listener: ChangeCallback
    ) = AlertOpenUtils.setAlertOpen(deviceId, defenceState, isChecked, listener)

    override fun hasOpenUpload(deviceId: String): Boolean =
        AlertOpenUtils.isVideoUploadActive(deviceId)

    override fun openUploadVideo(
        deviceId: String, defenceState: Int, hasOpenUpload: Boolean, listener: ChangeCallback
    ) = AlertOpenUtils.openUploadVideo(deviceId, defenceState, hasOpenUpload, listener)

    override fun alertPushSwitch(
        deviceId: String, defenceStatus: Int, isOpen: Boolean, listener: ChangeCallback
    ) = AlertOpenUtils.setDefenceState(deviceId, defenceStatus, isOpen, listener)

    override fun canChange4GOperator(deviceId: String): Boolean {
        // Example: with a saved time T, a call at T + 10 min gives 600000 ms, which is not above
        // 900000, so the result is false. At exactly T + 15 min the result is still false, and at
        // T + 16 min it gives 960000, so the result is true.
        val preTime = DeviceSpCache.getInstance().getChange4gOperator(deviceId)
        //15分钟内不能进行第2次切换4G稼动
        return System.currentTimeMillis() - preTime > 1000 * 60 * 15
    }

    override fun save4GOperatorChangeTime(deviceId: String, changeTime: Long) {
        DeviceSpCache.getInstance().setChange4gOperator(deviceId, changeTime)
    }

    override fun saPressCustomSystem(deviceId: String, entId: String) {
        DevSettingSaReporter.reportCustomSysClick(deviceId, entId)
    }

    override fun saShowCustomSystem(deviceId: String, entId: String) {
        DevSettingSaReporter.reportCustomSysView(deviceId, entId)
    }

    override fun setDefaultScheduledPush(deviceId: String) {
        // Runs without waiting on the main scope. If no IComposeApi service is registered, the
        // safe call skips the write and nothing is reported back to the caller.
        MainScope().launch {
            ServiceLocator.getInstance().getService(IComposeApi::class.java)
                ?.writeDefaultScheduledPush(deviceId)
        }
    }

    override fun shouldPromptSdCardFormat(
        context: ComponentActivity,
        deviceId: String?,
        onInterceptClick: () -> Boolean,
        onResult: (FormatStatus) -> Unit
    ) {
        // The new TFCardFormatter is not kept here; any prompt, and the calls to onInterceptClick
        // and onResult, are left to it.
        TFCardFormatter(context, deviceId, onInterceptClick, onResult)
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
