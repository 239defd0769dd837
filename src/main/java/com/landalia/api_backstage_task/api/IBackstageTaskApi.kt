/*
 * Component API for background app services. It covers network-change, device-event and
 * passthrough-message listeners, stored crash info, and the error-issue and custom-server windows.
 * It also handles token refresh, push registration and local device search. Listeners are attached
 * and detached through paired add and remove methods that take the same listener type.
 */
package com.landalia.api_backstage_task.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import apiannotation.ApiImpl
import com.landalia.global.constants.HelpIssueType
import app.componentlocator.LifecycleMountable
import app.events.FcsVasUpdateListener
import app.events.ReceiveChangeListener
import devicecallback.ConnectionListener
import devicecallback.DeviceCallback

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.impl.BackstageTaskImpl")
interface IBackstageTaskApi : LifecycleMountable {
    fun addNetChangeCallback(callback: ConnectionListener)

    fun removeNetChangeCallback(callback: ConnectionListener)

    fun saveRefreshTokenTime(time: String)

    fun getBuglyCrashInfo(): String?

    fun getLastBuglyCrashInfo(): String?

    fun saveBuglyCrashInfo(info: String)

    fun saveLastBuglyCrashInfo(info: String)

    fun showErrorIssueWindow()

    fun loadDevsInfo()

    fun removeUpdateInfo(devId: String)

    fun errorIssueWindowShowing(): Boolean

    fun hideCustomServerWindow()

    fun showGuestUnboundDialog(context: Context)

    /**
     * hideCustom defaults to true and cancelCallback to null, so Kotlin callers may pass only the
     * activity, tip and device id; deviceId itself is nullable.
     */
    fun createOrShowErrorIssueWindow(activity: Activity, customTip: HelpIssueType, deviceId: String?, hideCustom: Boolean = true, cancelCallback: (() -> Unit)? = null)

    fun onLoginSuccess()

    fun addEventListener(listener: DeviceCallback)

    fun addPassthroughMsgListener(listener: ReceiveChangeListener)

    fun removePassthroughMsgListener(listener: ReceiveChangeListener)

    fun removeEventListener(listener: DeviceCallback)

    fun dismissCustomServerWindow()

    fun refreshLocalNetSearch()

    fun refreshToken()

    fun manualStartBackStateTask()

    fun setDefaultTimeZone(timeZone: String)

    fun registerTNotify()

    fun registerPush()

    fun showCustomServerWindow()

    /**
     * Registration takes a LifecycleOwner alongside the listener, unlike the other add methods
     * here.
     */
    fun addVasOrFcsUpdateListener(listener: FcsVasUpdateListener, lifecycleOwner: LifecycleOwner)

    /**
     * Returns a Boolean, unlike the other remove methods, which return nothing.
     */
    fun removeVasOrFcsUpdateListener(listener: FcsVasUpdateListener): Boolean

    /**
     * Overload of the no-argument showCustomServerWindow that also takes a host activity, an
     * integer type and a showNext flag.
     */
    fun showCustomServerWindow(activity: FragmentActivity, type: Int, showNext: Boolean)

    fun getUpdateDevInfo(deviceId: String): String?

    fun getLastEventAlarmId(deviceId: String): String?

    fun getFloatBannerState(): Boolean
    fun setFloatBannerState(isShow: Boolean)

    /**
     * deviceId may be null.
     */
    fun getErrorIssueWindowTag(activity: Activity, customTip: HelpIssueType, deviceId: String?): String

    /**
     * shouldDismissDirect defaults to false when omitted.
     */
    fun dismissOrHideErrorIssueWindow(shouldDismissDirect: Boolean = false)

    fun customWindowShowing(): Boolean

}
