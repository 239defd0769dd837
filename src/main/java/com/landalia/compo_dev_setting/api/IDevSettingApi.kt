/*
 * Declares per-device setting actions keyed by a device id string. The switch calls report through
 * a ChangeCallback, and the SD-card prompt reports through two lambdas. The remaining calls either
 * return a Boolean directly or return nothing.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import androidx.activity.ComponentActivity
import app.callback6.ChangeCallback
import app.componentlocator.LifecycleMountable
import com.landalia.contact.Contact
import com.landalia.t_saas.bean.event.FormatStatus

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.api_impl.DevSettingApiImpl")
interface IDevSettingApi : LifecycleMountable {
    /**
     * alertPushSwitch, alertSwitch and openUploadVideo share one shape: an Int type, a Boolean
     * target state and a ChangeCallback.
     */
    fun alertPushSwitch(devId: String, type: Int, open: Boolean, callback: ChangeCallback)
    /**
     * The saved time is a Long; canChange4GOperator answers from the same device id.
     */
    fun save4GOperatorChangeTime(devId: String, time: Long)
    fun canChange4GOperator(devId: String): Boolean
    fun goToCustom(contact: Contact)
    fun supportCustom(contact: Contact): Boolean
    fun alertSwitch(devId: String, type: Int, open: Boolean, callback: ChangeCallback)
    fun openUploadVideo(devId: String, type: Int, enable: Boolean, callback: ChangeCallback)
    fun setPushIntervalTime(devId: String)
    /**
     * Both bell calls take the bell name as a String with the device id.
     */
    fun saPressCustomSystem(devId: String, bellName: String)
    fun saShowCustomSystem(devId: String, bellName: String)
    fun hasOpenAlert(devId: String): Boolean
    fun hasOpenUpload(devId: String): Boolean
    fun setDefaultScheduledPush(devId: String)
    /**
     * The deviceId may be null. onInterceptClick returns a Boolean to the implementation, while
     * onResult receives a FormatStatus.
     */
    fun shouldPromptSdCardFormat(
        context: ComponentActivity,
        deviceId: String?,
        onInterceptClick: () -> Boolean,
        onResult: (FormatStatus) -> Unit
    )
}
