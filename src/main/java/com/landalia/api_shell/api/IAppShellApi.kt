/*
 * Declares the app shell's cross-module entry points. They cover starting the main activity and
 * switching its fragments, and opening activities by URL or class name. They also cover session
 * errors, kick-off, token updates, location permission, ad SDK setup and tracking, and third-party
 * SDK registration. Crash time storage, per-module mute settings, a coins dialog and download
 * helpers are included as well.
 */
package com.landalia.api_shell.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.contact.ui.DeviceChooserView
import com.landalia.api_shell.constant.AppShellConstant.MainFgTag
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.api_impl.AppShellCompoImpl")
interface IAppShellApi : LifecycleMountable {
    /**
     * Redeclares the LifecycleMountable hooks.
     */
    override fun onMount()
    override fun onUnmount()
    fun startMainActivity(context: Context)
    fun switchFragment(fragmentTag: MainFgTag)
    /**
     * bundle may be null when there are no extras.
     */
    fun startActivity(context: Context, targetUrl: String, bundle: Bundle?)
    /**
     * The result is nullable, so callers must handle a name that yields no Class.
     */
    fun getActivityClass(name: String): Class<*>?
    fun onZenreVanSessionError()
    fun onKickOff()
    fun updateToken()
    fun isUserRefuseLocationPermission(): Boolean
    fun requestLocationPermission()
    fun initAdSdk()
    fun loadH5Page(url: String, title: String)
    fun clearAdConfig(clear: Boolean)
    fun staticsPlayError(errorCode: String?, deviceId: String?)
    fun setCrashUserId()
    fun openWebPage(ctx: Context, url: String)
    /**
     * onDialogHandler gets the new fragment's device chooser before the fragment is returned.
     */
    fun getKeyboardFragment(showExpander: Boolean, onDialogHandler: Function1<DeviceChooserView, Unit>): Fragment
    fun registerTPlatformWithApMode()
    fun restartAppWhenSwitchMode()

    /**
     * Registration and unregistration are declared as a pair.
     */
    fun registerGSDK()
    fun unRegisterGSDK()
    /**
     * Mute status is kept per MuteModule, and isUserSetMuteStatus is a separate query from the
     * status value itself.
     */
    fun getUserMuteStatus(module: MuteModule): Boolean
    fun setUserMuteStatus(module: MuteModule, isMute: Boolean)
    fun adSystemDetailTrack(adEventType: String, platformIndex: Int, adUrl: String)
    fun adThirdDetailTrack(adEventType: String, success: Boolean, platformIndex: Int, adPlatform: String)
    fun freeButtonTrack(position: Int)
    fun isLoadFinishedShell(): Boolean

    fun getLastShowQuateMexTime(): Long
    /**
     * Unlike ICoinsDialogApi, which takes a CoinsEntity, this takes four separate Int values for
     * the balances and today's earnings.
     */
    fun showCoinsDialog(
        activity: Activity,
        cashBalance: Int,
        coinBalance: Int,
        makeCashToday: Int,
        makeCoinToday: Int,
    )

    /**
     * Each module carries a lowercase moduleName string; for example, PLAYBACK has "playback" and
     * MONITOR_EVENT has "monitor_event".
     */
    enum class MuteModule(val moduleName: String) {
        SMART_GUARD("smart_guard"),
        PLAYBACK("playback"),
        MONITOR_EVENT("monitor_event"),
    }

    fun registerTSDK()
    fun thirdSdkInit(application: Application)
    /**
     * Crash time is read and written as a Long through this getter and saveLastCrashTime.
     */
    fun getLastCrashTime(): Long
    fun saveLastCrashTime(lastTime: Long)
    fun initSensorSA()
    fun initPlayStatics()
    fun refreshAdConfig()
    fun isUserSetMuteStatus(module: MuteModule): Boolean
    fun onMallInfoQueryFinish(block: () -> Unit)
    fun showMainTabMenu(show: Boolean)
    /**
     * Passes the device id, download URL and download time all as strings, with the activity as
     * the sender.
     */
    fun sendDownloadBroadcast(activity: Activity, deviceId: String, downloadUrl: String, downloadTime: String)
    fun startDownloadActivity()
    fun startDownloadService(activity: Activity)
}
