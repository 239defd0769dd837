/*
 * Implements the app-shell API as a facade that turns each call into a call on another part of the
 * app: ad, analytics and SDK singletons, settings storage, the mute store, or services found
 * through ServiceLocator. Requests that need the main UI go to one static MainPageCallback set
 * through setApiImplInUIListener; until it is set, those calls do nothing and the location query
 * returns false. saveLastCrashTime writes the crash-time key that getLastCrashTime reads. Activity
 * routing is split: getActivityClass maps several URL constants, while startActivity handles only
 * the password screen.
 */
package com.landalia.api_impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ad2.AdManager
import app.app.AppBuildInfo
import app.buildinfo.CrashSdk
import app.componentlocator.ServiceLocator
import app.coins.CoinsEntity
import app.contact.ui.DeviceChooserView
import logging.Logger2
import app.playback.AccountMuteStore
import app.playback.AdvSAUtil
import app.playback.MainPageCallback
import app.playback.SettingsStoreHolder
import app.playback.StatisticsInitializer
import com.landalia.IoTSdkInitor
import com.landalia.PolicyAgreedInitor
import com.landalia.GSdkInitor
import com.landalia.album.AlbumActivity
import com.landalia.api_operation.ad.sa.AdvSAEvent.FreeButtonEvent
import com.landalia.api_operation.coins.ICoinsDialogApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_shell.constant.AppShellConstant.MainFgTag
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.download_list.PlaybackDownload
import com.landalia.device_setting.MainControlActivity
import com.landalia.device_setting.ModifyNpcPasswordActivity
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.lib_base_architecture.view.PlaceHolderActivity
import com.landalia.monitor.multi_monitor.MultiViewActivity
import com.landalia.playback.cloud_smart_guard.PlayBackDownloadListActivity
import com.landalia.playback.cloud_smart_guard.PlaybackDownloadService
import com.landalia.playback.gdevice.PlayBackListActivity
import com.landalia.sharedevice.guest_list.ShareDeviceActivity
import com.landalia.smart_guard.KeyBoardFragment
import com.landalia.ui.MainActivity
import com.fenrano.api_splash.ISplashApi

class AppShellCompoImpl : IAppShellApi {
    companion object {
        private const val TAG = "AppShellCompoImpl"

        /**
         * Held in the companion object, so every AppShellCompoImpl instance forwards to the same
         * listener, and it lives as long as the class is loaded.
         */
        private var apiImplInUIListener: MainPageCallback? = null

        /**
         * Replaces any earlier listener; passing null detaches the UI, after which all forwarding
         * methods become no-ops.
         */
        fun setApiImplInUIListener(listener: MainPageCallback?) {
            apiImplInUIListener = listener
        }
    }

    override fun adSystemDetailTrack(adEventType: String, platformIndex: Int, adUrl: String) {
        AdvSAUtil.logAdEvent(adEventType, platformIndex, adUrl)
    }

    override fun adThirdDetailTrack(
        adEventType: String,
        success: Boolean,
        platformIndex: Int,
        adPlatform: String
    ) {
        AdvSAUtil.trackAdEvent(adEventType, success, platformIndex, adPlatform)
    }

    override fun clearAdConfig(isVip: Boolean) {
        // Clearing the ad config means setting the request interval to 0L for the given VIP state;
        // it does not release loaded ads, which refreshAdConfig does.
        AdManager.setRequestInterval(0L, isVip)
    }

    override fun freeButtonTrack(position: Int) {
        // position is used as an enum ordinal and must lie in 0 until values().size, otherwise the
        // array index throws instead of tracking.
        val adSAType = FreeButtonEvent.values()[position]
        AdvSAUtil.trackFreeButton(adSAType)
    }

    override fun getActivityClass(targetUrl: String): Class<*> {
        // Unknown URLs fall back to PlaceHolderActivity rather than failing; for example
        // "ACTIVITY_URL_ALBUM" gives AlbumActivity and any other string gives the placeholder.
        return when (targetUrl) {
            "ACTIVITY_URL_MULTI_MONITOR" -> MultiViewActivity::class.java
            "ACTIVITY_URL_MODIFY_NPC_PW" -> ModifyNpcPasswordActivity::class.java
            "ACTIVITY_URL_G_PLAY_BACK" -> PlayBackListActivity::class.java
            "ACTIVITY_URL_SHARE_DEV" -> ShareDeviceActivity::class.java
            "ACTIVITY_URL_G_SETTING" -> MainControlActivity::class.java
            "ACTIVITY_URL_ALBUM" -> AlbumActivity::class.java
            "ACTIVITY_URL_IOT_SETTING" -> IotVideoControlActivity::class.java
            else -> PlaceHolderActivity::class.java
        }
    }

    override fun getKeyboardFragment(
        showExpander: Boolean,
        onDialogHandler: Function1<DeviceChooserView, Unit>
    ): Fragment {
        // The handler runs synchronously on the new fragment as a DeviceChooserView before it is
        // returned, so the caller can wire dialogs before the fragment is attached.
        return KeyBoardFragment.newInstance(showExpander).apply {
            onDialogHandler.invoke(this)
        }
    }

    override fun getLastCrashTime(): Long {
        // Returns 0 both when storage is not yet available and when no time was ever saved under
        // this key.
        return SettingsStoreHolder.storage?.getLong("key_value_last_crash_more_than_max_time", 0L)
            ?: 0L
    }

    override fun getLastShowQuateMexTime(): Long {
        // Same fallback as getLastCrashTime, read under its own key; this class never writes that
        // key.
        return SettingsStoreHolder.storage?.getLong("MAIN_FRAGMENT_LAST_SHOW_TIME_INDEX_1", 0L)
            ?: 0L
    }

    override fun getUserMuteStatus(module: IAppShellApi.MuteModule): Boolean {
        return AccountMuteStore.instance.isUserMuted(module.moduleName)
    }

    override fun initAdSdk() {
        PolicyAgreedInitor.initAdSdk(AppBuildInfo.application)
    }

    override fun initPlayStatics() {
        PolicyAgreedInitor.initPlayStatics()
    }

    override fun initSensorSA() {
        StatisticsInitializer.initStatistics()
    }

    override fun isLoadFinishedShell(): Boolean {
        // Both flags start false, so a missing LoginApi counts as logged out and a missing
        // ISplashApi counts as the logo not being resumed.
        var isLogin = false
        var isLogo = false
        ServiceLocator.getInstance().getApi(LoginApi::class.java)?.let {
            isLogin = it.isLogin()
        }
        ServiceLocator.getInstance()?.getApi(ISplashApi::class.java)?.let {
            isLogo = it.isLogoResume()
        }
        // Loaded only when logged in and the splash logo is not resumed; for example, logged in
        // with the logo resumed gives false.
        return isLogin && !isLogo
    }

    override fun isUserRefuseLocationPermission(): Boolean {
        // Defaults to false when no UI listener is attached.
        return apiImplInUIListener?.isUserRefuseLocationPermission() ?: false
    }

    override fun isUserSetMuteStatus(module: IAppShellApi.MuteModule): Boolean {
        return AccountMuteStore.instance.containsUserMute(module.moduleName)
    }

    override fun loadH5Page(loadUrl: String, fromPage: String) {
        Logger2.info(TAG, "loadH5Page: loadUrl = $loadUrl, fromPage = $fromPage")
        WebViewActivity.startWebView(
            AppBuildInfo.application,
            loadUrl,
            fromPage = fromPage
        )
    }

    /**
     * A session error is handled exactly like a kick-off, but without the log line that onKickOff
     * writes.
     */
    override fun onZenreVanSessionError() {
        apiImplInUIListener?.onKickOff()
    }

    override fun onKickOff() {
        Logger2.info(TAG, "onKickOff")
        apiImplInUIListener?.onKickOff()
    }

    override fun onMallInfoQueryFinish(block: () -> Unit) {
        // Logs the listener reference so a null listener, and therefore a block that will never
        // run, shows up in the log.
        Logger2.info(TAG, "onMallInfoQueryFinish->${apiImplInUIListener}")
        apiImplInUIListener?.onMallInfoQueryFinish(block)
    }

    override fun openWebPage(context: Context, pageUrl: String) {
        WebViewActivity.startWebView(context, pageUrl)
    }

    override fun refreshAdConfig() {
        AdManager.releaseAds()
    }

    override fun registerGSDK() {
        GSdkInitor.getInstance().registerGSdk()
    }

    override fun registerTPlatformWithApMode() {
        IoTSdkInitor.getInstance().registerPlatformWithApMode()
    }

    override fun registerTSDK() {
        IoTSdkInitor.getInstance().registerSdk()
    }

    override fun requestLocationPermission() {
        apiImplInUIListener?.requestLocationPermission()
    }

    override fun restartAppWhenSwitchMode() {
        apiImplInUIListener?.onRestartAppWhenSwitchMode()
    }

    override fun saveLastCrashTime(lastTime: Long) {
        SettingsStoreHolder.storage?.putLong(
            "key_value_last_crash_more_than_max_time",
            lastTime
        )
    }

    override fun sendDownloadBroadcast(
        activity: Activity,
        deviceId: String,
        downloadUrl: String,
        downloadTime: String
    ) {
        // A missing account service leaves the task with an empty user instead of skipping the
        // broadcast.
        val dbUserId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId ?: ""
        val downloadList = ArrayList<PlaybackDownload>()
        val playbackDownload = PlaybackDownload().apply {
            activeUser = dbUserId
            this.deviceId = deviceId
            this.downloadTime = downloadTime
            url = downloadUrl
            // The task is always recorded with camera id 0.
            camId = 0
        }
        downloadList.add(playbackDownload)
        // Always one task per broadcast, sent as a one-element list under "playbackDownload" with
        // type "NEW_TASK".
        val intent = Intent("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK")
        // setPackage limits delivery to receivers inside the sending activity's own package.
        intent.setPackage(activity.packageName)
        intent.putExtra("downloadType", "NEW_TASK")
        intent.putExtra(
            "playbackDownload",
            downloadList
        )
        activity.sendBroadcast(intent)
    }

    override fun setCrashUserId() {
        ServiceLocator.getInstance().getApi(LoginApi::class.java)?.let {
            // Comparing with true also treats a null login result as logged out; the user id
            // passed on may itself be null if AccountSPApi is missing.
            if (true == it.isLogin()) {
                CrashSdk.setUserId(
                    ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId
                )
            }
        }
    }

    override fun setUserMuteStatus(module: IAppShellApi.MuteModule, userMute: Boolean) {
        Logger2.info(TAG, "setUserMuteStatus: module=${module.moduleName}, isMute=$userMute")
        AccountMuteStore.instance.setUserMuted(module.moduleName, userMute)
    }

    override fun showCoinsDialog(context: Activity, freeAdaYear: Int, adaYear: Int , freeAdaMonth: Int, adaMonth: Int) {
        ServiceLocator.getInstance().getApi(ICoinsDialogApi::class.java)?.let {
            // The dialog always uses these fixed values; the arguments are not passed on.
            it.showCoinsDialog(
                context,
                CoinsEntity(29, 527, 10, 100),
                CoinsDialogCallback()
            )
        }
    }

    override fun showMainTabMenu(show: Boolean) {
        apiImplInUIListener?.showMainTabMenu(show)
    }

    override fun startActivity(context: Context, targetUrl: String, bundle: Bundle?) {
        // Only the password URL is handled; every other targetUrl is silently ignored, unlike
        // getActivityClass.
        when (targetUrl) {
            "ACTIVITY_URL_MODIFY_NPC_PW" -> {
                Intent(
                    context,
                    ModifyNpcPasswordActivity::class.java
                ).apply {
                    // Without a bundle the activity still starts, just with no extras; a missing
                    // "isWeakPwd" reads as false.
                    bundle?.let {
                        putExtra(
                            "contact",
                            it.getSerializable("contact")
                        )
                        putExtra(
                            "isWeakPwd",
                            it.getBoolean("isWeakPwd")
                        )
                    }
                    // Runs inside apply, so the fully built intent is the one started.
                    context.startActivity(this)
                }
            }
        }
    }

    override fun startDownloadActivity() {
        val intent = Intent()
        intent.setClass(AppBuildInfo.application, PlayBackDownloadListActivity::class.java)
        // The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppBuildInfo.application.startActivity(intent)
    }

    override fun startDownloadService(activity: Activity) {
        val service: Intent = Intent(activity, PlaybackDownloadService::class.java)
        activity.startService(service)
    }


    override fun startMainActivity(context: Context) {
        val targetIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets callers pass a non-Activity context; the other two flags suppress the
        // transition animation and the user-leave callback on the current activity.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        context.startActivity(targetIntent)
    }

    override fun staticsPlayError(errorCode: String?, deviceInfo: String?) {
        Logger2.info(TAG, "staticsPlayError: userInfo = $errorCode, url = $deviceInfo")
        // The call is logged even when rejected; a null or empty error code is never reported.
        if(errorCode.isNullOrEmpty()) return
        PolicyAgreedInitor.reportPlayError(errorCode, deviceInfo)
    }

    override fun switchFragment(fragmentTag: MainFgTag) {
        apiImplInUIListener?.switchFragment(fragmentTag)
    }

    override fun thirdSdkInit(application: Application) {
        PolicyAgreedInitor.initThirdSdk(application)
    }

    override fun unRegisterGSDK() {
        GSdkInitor.getInstance().unRegisterGSdk()
    }

    override fun updateToken() {
        IoTSdkInitor.getInstance().updateToken()
    }

    override fun onMount() {
    }

    override fun onUnmount() {
    }
}
