/*
 * Coordinates app-wide background work. Process foreground and background changes, login and
 * manual calls start or stop BackstageTaskManager. onMount registers a fixed set of listener
 * objects with their managers, and onUnmount removes the same objects. The constructor clears the
 * cached watermark overlay when brand, logo or system language has changed, using values kept in
 * KvStore. refreshToken renews the account token at most once per calendar day. Most other methods
 * delegate directly to window helpers, KvStore or BackstageTaskManager, and only the float-banner
 * flag is held in this object.
 */
package com.landalia.impl_backstage_task.impl

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.alarm.AlarmEventManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.datetime2.TimeZoneUtils
import app.events.FcsVasUpdateListener
import app.events.ReceiveChangeListener
import app.gw.GwEventManager
import app.lifecycle2.AppLifecycleAdapter
import app.notify.AuthManageEventOldLogicAdapter
import app.notify.DevShareProcessor
import app.store.KvStore
import app.timer.WeakMessageHandler
import activitytracker.ActivityTracker
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.api.AccountInfoApi
import com.landalia.compo_api_account.api.district_code_list.DistrictCodeListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.impl_backstage_task.t_message.ExitConfirmDialog
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.impl_backstage_task.t_message.MessageEventUtils
import com.landalia.impl_backstage_task.t_message.UpdateCurDevInfoMgr
import com.landalia.impl_backstage_task.view.CustomServerWindow
import com.landalia.impl_backstage_task.view.ErrorIssueWindow
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.prinodex.api_main.IMainApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.landalia.g_saas.event.account_kicked.AccountKickedManager
import com.landalia.g_saas.event.app_update.NotifyAppUpdateManager
import com.landalia.g_saas.event.auth_manager.NotifyAuthManagerMsgManager
import com.landalia.g_saas.event.system_msg.SystemMsgNotifier
import devicecallback.ConnectionListener
import devicecallback.DeviceCallback
import devicenotify.DeviceChangeNotifier
import garvevik.AccountKickedListener
import garvevik.AppUpdateListener
import garvevik.SystemMessageListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.system.exitProcess
import logging.Logger2
import deeplink.DeepLinkListener
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import app.account7.PluginApiCheck
import text.StringFormatter

class BackstageTaskImpl : AppLifecycleAdapter(), IBackstageTaskApi, DeepLinkListener,
    WeakMessageHandler.MessageCallback2 {
    override fun handleMsg(msg: Message) {
    }

    /**
     * MIN_REFRESH_DATA_TIME is 15*24*60*60*1000 = 1,296,000,000 ms. The product is computed as an
     * Int, but it stays below Int.MAX_VALUE (2,147,483,647), so toLong receives the exact value
     * without overflow.
     */
    companion object {
        const val TAG = "BackstageTaskImpl"

        //15天
        const val MIN_REFRESH_DATA_TIME = (15 * 24 * 60 * 60 * 1000).toLong()

    }

    /**
     * Finishes every tracked activity first and then ends the process with status 0, so no code
     * after exitProcess runs.
     */
    private fun killApp() {
        Logger2.info(TAG, "killApp")
        ActivityTracker.finishAllActivities()
        exitProcess(0)
    }

    /**
     * Starts as true on every new instance and changes only through setFloatBannerState. The value
     * is not written to KvStore, so it does not survive a process restart.
     */
    private var mShowFloatBanner = true

    /**
     * Runs once per instance. It registers this object for main-activity callbacks, applies any
     * pending brand or logo overlay reset, and then checks the language.
     */
    init {
        ActivityTracker.addMainActivityListener(this)

        val kvStore = KvStore
        val brandUpdate = kvStore.isBrandUpdate()
        val updateWaterLogo = kvStore.isWaterLogoUpdate()
        Logger2.info(TAG, "init,brandUpdate:$brandUpdate,updateWaterLogo:$updateWaterLogo")
        // Both flags are cleared right after the delete request, so a single brand or logo change
        // deletes the overlay only once. The flags are cleared even when no
        // ISnapRecordDownloadUtilsApi service is registered and nothing was deleted.
        if (brandUpdate || updateWaterLogo) {
            ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi::class.java)
                ?.deleteWaterOverlayImg()
            kvStore.setBrandUpdate(false)
            kvStore.setWaterLogoUpdate(false)
        }
        // Compares the language at startup against the stored one, so a language change made while
        // the app was not running is also caught.
        val appConfiguration = AppBuildInfo.application.resources.configuration
        refreshWaterOverlayImg(appConfiguration)

        // Later configuration changes go through the same language check. onLowMemory here only
        // logs.
        AppBuildInfo.application.registerComponentCallbacks(object :
            ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                refreshWaterOverlayImg(newConfig)
            }

            override fun onLowMemory() {
                Logger2.info(TAG, "onLowMemory")
            }
        })
    }

    // Drops the cached watermark overlay when the system language has changed since the last run
    private fun refreshWaterOverlayImg(newConfig: Configuration) {
        // Uses only the primary locale's language code, so a change in region alone (for example
        // en-US to en-GB) counts as no change.
        val language = newConfig.locales.get(0).language
        val kvStore = KvStore
        val lastLanguage = kvStore.getLastLanguage()
        Logger2.info(TAG, "onConfigurationChanged,language:$language,lastLanguage:$lastLanguage")
        // For example, if the stored language is en and the new one is de, the overlay is deleted
        // and de is stored; a second change to de then does nothing. The new language is stored
        // even when the delete service is missing.
        if (lastLanguage != language) {
            ServiceLocator.getInstance().getService(ISnapRecordDownloadUtilsApi::class.java)
                ?.deleteWaterOverlayImg()
            kvStore.setLastLanguage(language)
        }
    }

    override fun loadDevsInfo() {
    }


    /**
     * Stops the backstage task before telling the device list, and it does this unconditionally,
     * unlike onForeground.
     */
    override fun onBackground() {
        Logger2.info(TAG, "onBackground")
        BackstageTaskManager.finishTask()
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.onBackground()
    }

    /**
     * If neither service is registered, the shell counts as not loaded and AP mode counts as off,
     * so the task is not started.
     */
    override fun onForeground() {
        Logger2.info(TAG, "onForeground")
        val isLoadFinishedShell = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            ?.isLoadFinishedShell() ?: false


        val isNotApMode =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode()?.not() ?: true
        // Starts the task when AP mode is on, or when the shell has finished loading.
        if (!isNotApMode || isLoadFinishedShell) {
            BackstageTaskManager.startTask()
        }
    }

    /**
     * Starts the task without the AP-mode and shell checks that onForeground makes, then requests
     * notices and loads the push settings.
     */
    override fun onLoginSuccess() {
        Logger2.info(TAG, "onLoginSuccess()")
        BackstageTaskManager.startTask()
        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.requestMsg(false)
        ServiceLocator.getInstance().getService(IMainApi::class.java)?.loadPushMsgSetting()
    }

    override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onMainActivityResumed(activity: Activity) {
        Logger2.info(TAG, "onMainActivityResumed")
        // The last alarm event is reloaded on every resume of the main activity, but only when
        // isPrinodexApp holds.
        if (PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().getService(IPluginApi::class.java))) {
            AlarmEventManager.loadLastAlarmEvent()
        }
    }

    override fun onMainActivityDestroyed(activity: Activity) {

    }

    override fun onLowMemory() {
        super.onLowMemory()
        Logger2.info(TAG, "onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger2.info(TAG, "onTrimMemory level = $level")
    }

    override fun registerPush() {
        IoTVideoMgr.registerOffLinePush()
    }

    override fun registerTNotify() {
        IoTVideoMgr.registerNotify()
    }

    /**
     * Sends the local offset in hours as a string, taken from TimeZoneUtils. The TimeZoneCallback
     * instance ignores both success and failure, so a failed write is neither logged nor retried.
     */
    override fun setDefaultTimeZone(deviceId: String) {
        val timeZone = TimeZoneUtils.getTimeZoneOffsetHours()
        Logger2.info(TAG, "setDefaultTimeZone deviceId:${deviceId},timeZone:${timeZone}}")
        IotDeviceWriteUtils.getInstance().setTimeZone(
            deviceId,
            false,
            timeZone.toString(),
            TimeZoneCallback()
        )
    }

    /**
     * Removes the same listener objects that onMount added, so any listener added there must also
     * be removed here. The status listener is handed null instead of being removed.
     */
    override fun onUnmount() {
        Logger2.info(TAG, "onUnmount")
        NotifyAppUpdateManager.removeAppUpdateListener(AppUpdateListener)
        SystemMsgNotifier.removeListener(SystemMessageListener)
        AccountKickedManager
            .removeAccountKickedListener(AccountKickedListener)
        GwEventManager.removeGwEventListener(AuthManageEventOldLogicAdapter)
        NotifyAuthManagerMsgManager.removeShareListener(DevShareProcessor)
        ProcessLifecycleManager.removeListener(this)
        ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
            ?.addStatusListener(null)
    }

    /**
     * Adds this object to ProcessLifecycleManager and adds fixed listener objects to the
     * account-kicked, system-message, app-update, share and gateway-event managers, plus the
     * IoTVideoMgr device status listener. Calling it twice without onUnmount would pass each
     * listener to its add method a second time.
     */
    override fun onMount() {
        Logger2.info(TAG, "onMount")
        ProcessLifecycleManager.addListener(this)
        AccountKickedManager
            .addAccountKickedListener(AccountKickedListener)
        SystemMsgNotifier.addListener(SystemMessageListener)
        NotifyAppUpdateManager.addAppUpdateListener(AppUpdateListener)
        NotifyAuthManagerMsgManager.addShareListener(DevShareProcessor)
        GwEventManager.addGwEventListener(AuthManageEventOldLogicAdapter)
        ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
            ?.addStatusListener(IoTVideoMgr.deviceEventListener)
    }

    override fun setFloatBannerState(showState: Boolean) {
        mShowFloatBanner = showState
        Logger2.info(TAG, "set mShowFloatBanner:${showState}")
    }

    override fun getFloatBannerState(): Boolean {
        return mShowFloatBanner
    }

    override fun manualStartBackStateTask() {
        Logger2.info(TAG, "manualStartBackStateTask()")
        BackstageTaskManager.startTask()
    }

    override fun addEventListener(listener: DeviceCallback) {
        BackstageTaskManager.addListener(listener)
    }

    override fun removeEventListener(listener: DeviceCallback) {
        BackstageTaskManager.removeListener(listener)
    }

    override fun addNetChangeCallback(callback: ConnectionListener) {
        BackstageTaskManager.addCallback(callback)
    }

    override fun removeNetChangeCallback(callback: ConnectionListener) {
        BackstageTaskManager.removeCallback(callback)
    }

    override fun refreshLocalNetSearch() {
        BackstageTaskManager.startSearchLocalDev()
    }

    override fun showGuestUnboundDialog(context: Context) {
        ExitConfirmDialog.showExitConfirm(context)
    }

    override fun addPassthroughMsgListener(listener: ReceiveChangeListener) {
        DeviceChangeNotifier.addListener(listener)
    }

    override fun removePassthroughMsgListener(listener: ReceiveChangeListener) {
        DeviceChangeNotifier.removeListener(listener)
    }

    override fun addVasOrFcsUpdateListener(
        vasOrFcsUpdateListener: FcsVasUpdateListener,
        owner: LifecycleOwner
    ) {
        UpdateCurDevInfoMgr.addListener(vasOrFcsUpdateListener, owner)
    }

    override fun removeVasOrFcsUpdateListener(vasOrFcsUpdateListener: FcsVasUpdateListener): Boolean {
        return UpdateCurDevInfoMgr.removeListener(vasOrFcsUpdateListener)
    }

    override fun getUpdateDevInfo(deviceId: String): String {
        return KvStore.getUpdateInfo(deviceId)
    }

    override fun removeUpdateInfo(deviceId: String) {
        KvStore.setUpdateInfo(deviceId, "")
    }

    override fun showErrorIssueWindow() {
        ErrorIssueWindow.updateWindowPosition()
    }

    override fun createOrShowErrorIssueWindow(
        activity: Activity,
        issueType: HelpIssueType,
        deviceId: String?,
        advActivityHide: Boolean,
        clickListener: (() -> Unit)?
    ) {

        // Each call starts a new MainScope and posts the window to the main dispatcher, so the
        // window appears after the current main-thread work finishes rather than inside this call.
        MainScope().launch(Dispatchers.Main) {
            ErrorIssueWindow.showErrorWindow(activity, issueType, deviceId, clickListener)
        }
    }

    override fun dismissOrHideErrorIssueWindow(isMainActivity: Boolean) {
        ErrorIssueWindow.dismissWindow()
    }

    override fun errorIssueWindowShowing(): Boolean {
        return ErrorIssueWindow.isWindowShowing()
    }

    override fun getErrorIssueWindowTag(
        activity: Activity,
        issueType: HelpIssueType,
        deviceId: String?
    ): String {
        return ErrorIssueWindow.buildWindowTag(activity, issueType, deviceId)
    }

    override fun dismissCustomServerWindow() {
        CustomServerWindow.destroyWindow()
    }

    override fun showCustomServerWindow(
        activity: FragmentActivity,
        size: Int,
        fromHelpSupportActivity: Boolean
    ) {
        CustomServerWindow.showWindow(activity, size, fromHelpSupportActivity)
    }

    override fun saveRefreshTokenTime(time: String) {
        KvStore.setLastRefreshTime(time)
    }

    /**
     * Reports the three number to SA even when no account is active, passing an empty value in
     * that case. The account-info and district-code requests at the end also run in every case.
     */
    override fun refreshToken() {
        val accountInfo = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            ?.activeAccountInfo
        SA.login3(accountInfo?.threeNumber.orEmpty())
        if (accountInfo != null) {
            // expireTime is stored in seconds, so it is scaled to milliseconds for comparison with
            // currentTimeMillis; for example, 1000 s becomes 1,000,000 ms.
            val expireTime = accountInfo.expireTime * 1000L
            val currentTime = System.currentTimeMillis()
            val refreshTokenTime = KvStore.getLastRefreshTime()
            // Compares the saved date string with today's date string, so at most one refresh
            // starts per calendar day, and a missing saved date always allows one.
            val needRefreshToken =
                TextUtils.isEmpty(refreshTokenTime) || refreshTokenTime != DateUtils.getCurrentDate()
            Logger2.info(
                TAG, StringFormatter.format(
                    "expireTime:%s,currentTime:%s,todayDate:%s,refreshTokenTime:%s,needRefreshToken:%s",
                    expireTime,
                    currentTime,
                    DateUtils.getCurrentDate(),
                    refreshTokenTime,
                    needRefreshToken
                )
            )
            // The refresh runs only while the token has not yet expired. An already expired token
            // is never renewed here.
            if (expireTime > currentTime && needRefreshToken) {
                ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                    ?.refreshToken {

                        // Today's date is saved only inside the success callback, so a refresh
                        // that never completes leaves the date unchanged and allows another
                        // attempt the same day.
                        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
                            ?.saveRefreshTokenTime(DateUtils.getCurrentDate())

                        ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.updateToken()
                    }
            }

        }

        ServiceLocator.getInstance().getService(AccountInfoApi::class.java)?.refreshAccountInfo()
        ServiceLocator.getInstance().getService(DistrictCodeListApi::class.java)
            ?.requestDistrictCodeListFromServer()
    }

    override fun saveBuglyCrashInfo(crashInfo: String) {
        KvStore.setBuglyCrashInfo(crashInfo)
    }

    override fun getBuglyCrashInfo(): String {
        return KvStore.getBuglyCrashInfo()
    }

    override fun saveLastBuglyCrashInfo(crashInfo: String) {
        KvStore.setLastBuglyCrashInfo(crashInfo)
    }

    override fun getLastBuglyCrashInfo(): String {
        return KvStore.getLastBuglyCrashInfo()
    }

    override fun customWindowShowing(): Boolean {
        return CustomServerWindow.isShowing
    }

    override fun hideCustomServerWindow() {
        CustomServerWindow.hideWindow()
    }

    /**
     * Returns whatever MessageEventUtils holds for this device, which can be null.
     */
    override fun getLastEventAlarmId(deviceId: String): String? {
        return MessageEventUtils.getAlarmId(deviceId)
    }

    /**
     * This overload takes no activity and calls CustomServerWindow.showWindow(true), unlike the
     * three-argument version above.
     */
    override fun showCustomServerWindow() {
        CustomServerWindow.showWindow(true)
    }
}
