package com.landalia.api_shell.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import callback.Callback
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.api_impl.AppShellCompoImpl")
interface IAppShellApi : LifecycleMountable {
    override fun onMount()
    override fun onUnmount()
    fun startMainActivity(context: Context)
    fun getRegistrationID(): String
    fun switchFragment(index: Int)
    /**
     * args is non-null; pass an empty Bundle when there are no extras.
     */
    fun startActivity(context: Context, action: String, args: Bundle)
    /**
     * May return null when name resolves to no class, so check before using it.
     */
    fun getActivityClass(name: String): Class<*>?
    fun onZenreVanSessionError()
    fun onKickOff()
    fun updateToken()
    val isUserRefuseLocationPermission: Boolean
    fun requestLocationPermission()
    fun initAdSdk()
    fun loadH5Page(url: String, title: String)
    fun clearAdConfig(clear: Boolean)
    /**
     * Both arguments are nullable, so an error can be reported without a code or a device.
     */
    fun staticsPlayError(errorCode: String?, deviceId: String?)
    fun setCrashUserId()
    fun openWebPage(ctx: Context, url: String)
    /**
     * May return null, so check before adding it to a layout.
     */
    fun getKeyboardFragment(isHorizontalScreen: Boolean): Fragment?
    fun registerTPlatformWithApMode()
    fun restartAppWhenSwitchMode()

    /**
     * registerGSDK and unRegisterGSDK form a pair.
     */
    fun registerGSDK()
    fun unRegisterGSDK()
    fun switchMainActivityOrientation(orientation: Int)
    fun getUserMuteStatus(module: MuteModule): Boolean
    fun setUserMuteStatus(module: MuteModule, isMute: Boolean)
    fun adSystemDetailTrack(reportUrl: String, resId: Int, weq: String?)
    fun freeButtonTrack(position: Int)
    val isLoadFinishedShell: Boolean

    /**
     * 显示开启守护的tip弹窗
     */
    fun showOpenGuardDialog(
        act: Activity,
        title: String?,
        content: String?,
        btnTxt: String?,
        callBack: Callback<Unit>?,
    )

    val lastShowQuateMexTime: Long
    fun showCoinsDialog(
        activity: Activity,
        cashBalance: Int,
        coinBalance: Int,
        makeCashToday: Int,
        makeCoinToday: Int,
    )

    /**
     * moduleName is the lowercase text of each module, for example PLAYBACK gives "playback".
     */
    enum class MuteModule(val moduleName: String) {
        SMART_GUARD("smart_guard"),
        PLAYBACK("playback"),
        MONITOR_EVENT("monitor_event"),
    }

    fun registerTSDK()
}
