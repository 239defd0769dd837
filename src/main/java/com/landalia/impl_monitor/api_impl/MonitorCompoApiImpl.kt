/*
 * Implements the monitor component API as a process-wide singleton that keeps the current
 * monitoring state, saves per-device viewing preferences, relays device events to monitor screens
 * and builds several monitor UI pieces. Event methods look up the listeners registered for a
 * device in NotifyMonitorManager and call them. openCloud, openSmartAlert and onDevAiDetectUpdate
 * also run changeShowFrameStatus, which may switch the device's frame display in a coroutine and
 * report the result to the same listeners. The monitoring type and the single or multi device ids
 * are written together only through setMonitoringType, and the getters return what it last stored.
 * Free-video clicks either open a web page or build a landscape or portrait dialog, each held in a
 * field that its dismiss listener clears only while it is still the stored instance.
 */
package com.landalia.impl_monitor.api_impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.landalia.FreeDialog
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_operation.api.ICloudServiceApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.global.constants.FreeVideoType
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.LayoutCamId
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.activity.MainMonitorLandActivity
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.impl_monitor.ui.fragment.PlayerFragment
import com.landalia.impl_monitor.ui.fragment.functionbar.DevShowFrameUtils
import com.landalia.impl_monitor.ui.fragment.title.DeviceIconAdapter
import com.landalia.impl_monitor.ui.fragment.title.DeviceIconBean
import com.landalia.impl_monitor.ui.fragment.title.DeviceRightsDialog
import com.landalia.impl_monitor.ui.fragment.title.ExpiryState
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.ClickSelectTypeKit
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.utils.ToMultiMonitorHelper
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R as ResR
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.prowritable.AiDetectType
import com.fenrevo.iotvideo.utils.JSONUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import app.componentlocator.ServiceLocator
import app.app.AppBuildInfo
import app.utils.DensityUtils
import text.StringFormatter
import app.monitor2.MultiMonitorListener
import app.device.permission.DevicePermissionUtils
import frame.FrameItem
import monitor.control.NotifyMonitorManager
import activity.ActivityUtils
import activitytracker.ActivityTracker
import logging.Logger2
import dialog.CommDialog

/**
 * Being a Kotlin object, its fields are shared by every caller in the process, so the monitoring
 * state seen by one screen is the state set by any other.
 */
object MonitorCompoApiImpl : IMonitorCompoApi {

    private const val TAG = "MonitorCompoApiImpl"

    /**
     * Assigned only in setMonitoringType. For SINGLE_MONITORING it takes the id that was passed,
     * and for the other two types it is set to null.
     */
    private var singleMonitoringDeviceId: String? = null

    /**
     * Assigned only in setMonitoringType. For MULTI_MONITORING it takes the list that was passed,
     * and for the other two types it is set to null.
     */
    private var multiMonitoringDeviceIdList: List<String?>? = null

    /**
     * Starts as NOT_MONITORING. isMonitoring treats every other value as active monitoring.
     */
    private var monitoringType: MonitoringType = MonitoringType.NOT_MONITORING

    /**
     * Holds the landscape dialog most recently built by showLandFreeDialog. Its dismiss listener
     * resets this field only if the field still points to that dialog, so dismissing an older
     * dialog cannot clear a newer one.
     */
    var landFreeDialog: CommDialog? = null

    /**
     * Portrait counterpart of landFreeDialog, built by showPortraitFreeDialog and cleared under
     * the same identity check.
     */
    private var portraitFreeDialog: FreeDialog? = null


    /**
     * Removes the stored default clarity entirely. resetDefaultDefinition instead stores -1 under
     * the same device.
     */
    override fun cleanIoTClarity(deviceId: String) {
        MonitorSPUtils.getInstance().removeDefaultClarity(deviceId)
    }

    override fun destroyMonitorActivity(deviceId: String) {
        // Listeners are looked up by device id, so only monitor screens registered for this device
        // receive onDestroyActivity.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        if (listeners.isNotEmpty()) {
            listeners.forEach {
                it.onDestroyActivity()
            }
        }
    }

    /**
     * Reads the flag written by setDevMonitorVoiceState for the same device.
     */
    override fun getDevMonitorVoiceState(deviceId: String): Boolean {
        return MonitorSPUtils.getInstance().isMonitorVoiceOn(deviceId)
    }

    /**
     * Returns the adapter straight away. Cloud VIP, 4G traffic, AI recognition and AI talk entries
     * are filled in synchronously, in that order. A main-thread coroutine then appends the AI
     * definition entry and the bird analysis entry and refreshes the adapter after each one.
     */
    override fun getDeviceIconAdapter(devId: String): RecyclerView.Adapter<*> {
        val iconAdapter = DeviceIconAdapter()
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val payApi = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
        // If the device list service or the device info is missing, nothing is added and the
        // caller gets an adapter with no data.
        devListApi?.obtainDevInfoWithDevId(devId)?.let { info ->
            // 组装数据源
            val dataList = mutableListOf<DeviceIconBean>()
            // 云会员服务
            payApi?.takeIf { it.devSupportVas(devId) }?.also {
                // Mapping: ACTIVATED gives an active entry with the remaining time, or an expired
                // one if the end time has passed. EXPIRED gives Expired, NOT_ACTIVATED gives
                // NotActive, and any other status gives no entry.
                val cloudVipService = when (it.devVasServerStatus(devId)) {
                    IDevPayServerApi.ServerType.ACTIVATED -> {
                        // The expiry is read as epoch seconds and the clock as epoch milliseconds,
                        // and both become Durations before subtracting. Example: 1000 s minus
                        // 400000 ms leaves 600 s, which produces an active entry with
                        // LeastOnTime(600 s).
                        val expire = (info.vasExpireTime.seconds -
                                System.currentTimeMillis().milliseconds)
                        // A remaining time of exactly zero is not positive, so it falls to the
                        // Expired branch.
                        if (expire.isPositive()) {
                            DeviceIconBean.CloudVip.createActive(ExpiryState.LeastOnTime(expire))
                        } else {
                            DeviceIconBean.CloudVip.createInActive(ExpiryState.Expired)
                        }
                    }
                    IDevPayServerApi.ServerType.EXPIRED -> {
                        DeviceIconBean.CloudVip.createInActive(ExpiryState.Expired)
                    }
                    IDevPayServerApi.ServerType.NOT_ACTIVATED -> {
                        DeviceIconBean.CloudVip.createInActive(ExpiryState.NotActive)
                    }
                    else -> null
                }
                // A null result, from an unlisted status, adds nothing to the list.
                cloudVipService?.also(dataList::add)
            }
            // 流量服务
            payApi?.takeIf { it.devSupportTraffic(devId) }?.also {
                //有 有卡设备 才有流量服务
                if (info.isSupport4g){
                // The variable is named cloudVipService but holds the CardFlow entry. Unlike the
                // other entry types, CardFlow factories also take devId.
                val cloudVipService = when (it.devTrafficServerStatus(devId)) {
                    IDevPayServerApi.ServerType.ACTIVATED -> {
                        // Uses fourGExpireTime with the same seconds-versus-milliseconds
                        // subtraction as the cloud VIP entry.
                        val expire = (info.fourGExpireTime.seconds -
                                System.currentTimeMillis().milliseconds)
                        if (expire.isPositive()) {
                            DeviceIconBean.CardFlow.createActive(ExpiryState.LeastOnTime(expire), devId)
                        } else {
                            DeviceIconBean.CardFlow.createInActive(ExpiryState.Expired, devId)
                        }
                    }
                    IDevPayServerApi.ServerType.EXPIRED -> {
                        DeviceIconBean.CardFlow.createInActive(ExpiryState.Expired, devId)
                    }
                    IDevPayServerApi.ServerType.NOT_ACTIVATED -> {
                        DeviceIconBean.CardFlow.createInActive(ExpiryState.NotActive, devId)
                    }
                    else -> null
                }
                cloudVipService?.also(dataList::add)
                }
            }

            // AI识别服务
            payApi?.takeIf { it.devSupportIIS(devId) }?.also {
                // AI recognition entry. It follows the same status mapping, using iisEndTime as
                // the end time.
                val cloudVipService = when (it.devIIServerStatus(devId)) {
                    IDevPayServerApi.ServerType.ACTIVATED -> {
                        // Example: an iisEndTime that equals the current second gives a zero
                        // Duration, so the entry is built as Expired rather than active.
                        val expire = (info.iisEndTime.seconds -
                                System.currentTimeMillis().milliseconds)
                        if (expire.isPositive()) {
                            DeviceIconBean.AiRecognition.createActive(ExpiryState.LeastOnTime(expire))
                        } else {
                            DeviceIconBean.AiRecognition.createInActive(ExpiryState.Expired)
                        }
                    }
                    IDevPayServerApi.ServerType.EXPIRED -> {
                        DeviceIconBean.AiRecognition.createInActive(ExpiryState.Expired)
                    }
                    IDevPayServerApi.ServerType.NOT_ACTIVATED -> {
                        DeviceIconBean.AiRecognition.createInActive(ExpiryState.NotActive)
                    }
                    else -> null
                    }
                cloudVipService?.also(dataList::add)
            }
            // AI呼云端服务
            payApi?.takeIf { it.devSupportICS(devId) }?.also {
                // The when result is added directly through the trailing also, so an unlisted
                // status adds no AI talk entry.
                when (it.devICSServerStatus(devId)) {
                    IDevPayServerApi.ServerType.ACTIVATED -> {
                        // icsEndTime is compared with the clock in the same way as the other end
                        // times.
                        val expire = (info.icsEndTime.seconds -
                                System.currentTimeMillis().milliseconds)
                        if (expire.isPositive()) {
                            DeviceIconBean.AiTalk.createActive(ExpiryState.LeastOnTime(expire))
                        } else {
                            DeviceIconBean.AiTalk.createInActive(ExpiryState.Expired)
                        }
                    }
                    IDevPayServerApi.ServerType.EXPIRED -> {
                        DeviceIconBean.AiTalk.createInActive(ExpiryState.Expired)
                    }
                    IDevPayServerApi.ServerType.NOT_ACTIVATED -> {
                        DeviceIconBean.AiTalk.createInActive(ExpiryState.NotActive)
                    }
                    else -> null
                } ?.also(dataList::add)
            }

            // This block runs after the synchronous entries have been set on the adapter. It
            // appends to the same dataList, so each later updateData call passes the earlier
            // entries as well as the new ones.
            MainScope().launch {
                // If the AI definition service is absent, the coroutine ends here, so the bird
                // analysis entry below is skipped too.
                val aiDefinitionApi =
                    ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: return@launch
                // AI定制
                if (withContext(Dispatchers.IO) { aiDefinitionApi.displayable(devId) }) {
                    val has = aiDefinitionApi.hasEntitlement(devId)
                    dataList.add(
                        if (has) {
                            // An entitled device gets an active entry with no end time (Forever).
                            // Otherwise the entry is inactive with NotActive.
                            DeviceIconBean.AIDefinition.createActive(ExpiryState.Forever)
                        } else {
                            DeviceIconBean.AIDefinition.createInActive(ExpiryState.NotActive)
                        }
                    )
                    // Called only when the AI definition entry is displayable. Otherwise the
                    // adapter keeps its earlier data until the bird branch.
                    iconAdapter.updateData(dataList)
                }

                val devModelApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                // Each capability lookup falls back to false when the model info service is
                // missing, which then hides the bird entry.
                val isBandBird =
                    devModelApi?.querySupportByDevFunCode(devId, DevFunCode.FunCode.BIRD_IDENTIFY) ?: false
                val isBandSquirrel =
                    devModelApi?.supportOrOpenDetectByType(devId, AiDetectType.TYPE_SUPPORT_SQUIRREL_EXPEL) ?: false
                val isBandSummonBird =
                    devModelApi?.querySupportByDevFunCode(devId, DevFunCode.FunCode.BIRD_SUMMON) ?: false
                // Any one of bird identification, squirrel expelling or bird summoning is enough
                // to count as bird support.
                val isSupportBirdDetection = isBandBird || isBandSquirrel || isBandSummonBird
                // bird analysis
                payApi?.takeIf { it.devSupportBIS(devId) && isSupportBirdDetection }?.also {
                    when(it.devBISStatus(devId)) {
                        IDevPayServerApi.ServerType.ACTIVATED -> {
                            // bisEndTime is handled like the other end times. A past or current
                            // end time gives Expired.
                            val expire = (info.bisEndTime.seconds -
                                    System.currentTimeMillis().milliseconds)
                            if (expire.isPositive()) {
                                DeviceIconBean.BirdIdentityIcon.createActive(ExpiryState.LeastOnTime(expire))
                            } else {
                                DeviceIconBean.BirdIdentityIcon.createInActive(ExpiryState.Expired)
                            }
                        }
                        IDevPayServerApi.ServerType.EXPIRED -> {
                            DeviceIconBean.BirdIdentityIcon.createInActive(ExpiryState.Expired)
                        }
                        IDevPayServerApi.ServerType.NOT_ACTIVATED -> {
                            DeviceIconBean.BirdIdentityIcon.createInActive(ExpiryState.NotActive)
                        }
                        else -> null
                        }?.also(dataList::add)
                    // Refreshes the adapter only when the bird branch ran. An unlisted status adds
                    // nothing but still refreshes.
                    iconAdapter.updateData(dataList)
                }
            }

            // 适配器要设置数据源
            iconAdapter.updateData(dataList)
        }
        // The adapter is returned before the coroutine finishes, so its contents can change after
        // this returns.
        return iconAdapter
    }

    /**
     * deviceId may be null and is passed to the dialog unchanged.
     */
    override fun getDeviceRightsDialog(context: Context, deviceId: String?): Dialog {
        return DeviceRightsDialog(context, deviceId)
    }

    /**
     * Returns the saved camera order only if it is a permutation of 0 until the camera count.
     * Example: with 3 cameras, a saved [2,0,1] is returned, while [0,0,1] or [0,1] is rejected and
     * [0,1,2] is returned instead.
     */
    override fun getMonitorLayoutCamList(deviceId: String): List<Int> {
        // 判断列表是否合法
        fun isValidCameraIds(cameraIds: List<Int>, countMaxIndex: Int): Boolean {
            // Both checks must pass: every id in range, and no repeated id, since a set drops
            // duplicates and would be shorter than the list.
            return cameraIds.all { cameraId ->
                cameraId in 0 until countMaxIndex
            } && cameraIds.size == cameraIds.toSet().size // 去重后的列表长度，和原始长度相等
        }
        val layout = MonitorKvStore.getThreeCameraLayout(deviceId)
        val devModelInfoApi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // Falls back to one camera when the model info service is missing, which makes the default
        // result [0].
        val countMaxIndex = devModelInfoApi?.getDevVideoCount(deviceId) ?: 1
        if (layout != null) {
            // If the JSON cannot be parsed or has no list, layoutIds is null and the default order
            // is used.
            val layoutIds =
                JSONUtils.JsonToEntity(layout, LayoutCamId::class.java)?.layoutCamIdList
            if (layoutIds != null && layoutIds.size == countMaxIndex && isValidCameraIds(layoutIds,
                    countMaxIndex)
            ) {
                return layoutIds
            }
            // Logged only when a saved layout exists but fails validation. Having no saved layout
            // is silent.
            Logger2.error(TAG, "camIdList error pls check: $layoutIds")
        }
        // Default is the identity order, for example [0,1,2] for three cameras.
        return mutableListOf<Int>().apply {
            repeat(countMaxIndex) { camId ->
                add(camId)
            }
        }
    }

    /**
     * Returns the value saved by setMonitorTopCamId, including null when the store returns none.
     */
    override fun getMonitorTopCamId(deviceId: String): Int? {
        return MonitorKvStore.getVideoViewType(deviceId)
    }

    /**
     * Returns the type last passed to setMonitoringType, even if that call failed its argument
     * check.
     */
    override fun getMonitoringType(): MonitoringType {
        return monitoringType
    }

    /**
     * Non-null only after a MULTI_MONITORING call to setMonitoringType.
     */
    override fun getMultiMonitoringDeviceIdList(): List<String?>? {
        return multiMonitoringDeviceIdList
    }

    /**
     * Always asks the fragment to create its own player, and passes camId as callType.
     */
    override fun getPlayerFragment(deviceId: String, camId: Int): Fragment {
        return PlayerFragment.newInstance(deviceId, needCreatePlayer = true, callType = camId)
    }

    /**
     * Reads the flag written by saveRecordCacheFailed for the same user.
     */
    override fun getRecordCacheSuccess(userId: String): Boolean {
        return MonitorSPUtils.getInstance().isRecordSuccess(userId)
    }

    /**
     * Delegates to PlayerUtils. The map keys and paths are whatever it builds for this device.
     */
    override fun getRecordFilePathWithCamId(deviceId: String): Map<Long, String> {
        return PlayerUtils.getRecordPathMap(deviceId)
    }

    /**
     * Non-null only after a SINGLE_MONITORING call to setMonitoringType with an id.
     */
    override fun getSingleMonitoringDeviceId(): String? {
        return singleMonitoringDeviceId
    }

    /**
     * isCapture is forwarded to PlayerUtils, which builds the path map.
     */
    override fun getSnapshotPathWithCamId(deviceId: String, isCapture: Boolean): Map<Long, String> {
        return PlayerUtils.getSnapshotPathMap(deviceId, isCapture)
    }

    override fun haveShowLandGuide(): Boolean {
        // If the account service is missing, the same fallback user id is used here and in
        // showLandGuideFinish, so the read and the write stay paired.
        val userId =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
                ?: ""
        return MonitorKvStore.isVideoLandGuide(userId)
    }

    /**
     * Single and multi monitoring both count as monitoring.
     */
    override fun isMonitoring(): Boolean {
        return monitoringType != MonitoringType.NOT_MONITORING
    }

    override fun isSingleMonitoring(deviceId: String): Boolean {
        // While not single monitoring, the field is null, so any non-null deviceId compares false.
        return singleMonitoringDeviceId == deviceId
    }

    override fun notifyDeviceInfoChange(deviceId: String) {
        // Only screens registered for this device are told to reload device info.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.onNotifyDeviceInfoChange()
        }
    }

    override fun notifyDeviceNameChange(deviceId: String, deviceName: String) {
        // The new name is pushed to each registered screen for this device.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.onResetDeviceName(deviceName)
        }
    }

    override fun onCloseUpChanged(deviceId: String) {
        // The device id is passed back to each listener along with the event.
        NotifyMonitorManager.getDataChangedListeners(deviceId).forEach {
            it.onCloseUpChanged(deviceId)
        }
    }

    override fun onDevAiDetectUpdate(deviceId: String, isOpen: Boolean, fromMonitorOpen: Boolean) {
        // isOpen is only logged. The frame switch is derived inside changeShowFrameStatus from the
        // device's resolved frame state.
        Logger2.info(TAG, "onDevAiDetectUpdate deviceId=$deviceId isOpen=$isOpen fromMonitorOpen=$fromMonitorOpen")
        changeShowFrameStatus(deviceId, fromMonitorOpen)
    }

    override fun onFinishMonitor(deviceId: String) {
        // Every registered screen for the device is asked to finish its monitoring.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.onFinishMonitor(deviceId)
        }
    }

    /**
     * With a non-empty free-video URL, it opens that page and returns null. Otherwise every type
     * except Free_lock_event returns an orientation-specific dialog, and lock events open the
     * cloud purchase dialog and return null.
     */
    override fun onFreeVideoClick(
        activity: Activity,
        deviceId: String,
        freeVideoType: FreeVideoType,
        fromPage: String,
        alarmTime: Long?
    ): Dialog? {
        val url = ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)?.freeVideoUrl
        if (!url.isNullOrEmpty()) {
            // The page URL is the configured URL with the free-video type value appended directly.
            ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                ?.startWebActivity(
                    AppBuildInfo.application,
                    url + freeVideoType.type,
                    deviceId,
                    pageTitle = fromPage
                )
        } else {
            // For Free_lock_event, an activity that is not a FragmentActivity gets no dialog at
            // all.
            if (FreeVideoType.Free_lock_event != freeVideoType) {
                // Landscape orientation of the activity's current configuration picks the
                // CommDialog. Any other orientation picks the FreeDialog.
                return if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showLandFreeDialog(activity, deviceId, fromPage, alarmTime)
                } else {
                    showPortraitFreeDialog(activity, deviceId, alarmTime, fromPage)
                }

            } else if (activity is FragmentActivity) {
                ServiceLocator.getInstance().getService(ICloudServiceApi::class.java)?.showBuyCloudWebDialog(activity,
                    deviceId,
                    true)

            }
        }
        // Reached for the web page path and for the lock-event path, so neither returns a dialog.
        return null
    }

    override fun onLockItemClick(
        activity: Activity,
        source: Int,
        lockType: EventFilterLockType,
        deviceId: String,
        fromPage: String,
        alarmTime: Long?
    ) {
        // All arguments are forwarded unchanged to ClickSelectTypeKit.
        ClickSelectTypeKit.onClickLockItem(activity, source, lockType, deviceId, fromPage, alarmTime)
    }

    override fun onSelectTypeClick(deviceId: String?, type: Int, isSwitchOpen: Boolean) {
        // deviceId may be null here and is passed on as is.
        ClickSelectTypeKit.showEventTip(deviceId, type, isSwitchOpen)

    }

    override fun onTalkModeChanged(deviceId: String) {
        // Every screen registered for this device is told the talk mode changed.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.onTalkModeChanged(deviceId)
        }
    }

    override fun onWorkModeChanged(deviceId: String) {
        // Every screen registered for this device is told the work mode changed.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.onWorkModeChanged(deviceId)
        }
    }

    override fun openCloud(
        deviceId: String,
        isOpen: Boolean,
        fromMonitorOpen: Boolean,
        isPre: Boolean
    ) {
        // Screens are notified first. The frame switch update that follows runs asynchronously, so
        // its own notification arrives later.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.openCloud(deviceId, isOpen, fromMonitorOpen, isPre)
        }
        changeShowFrameStatus(deviceId, fromMonitorOpen)
    }

    override fun openMultiLivePage() {
        // Uses the current activity if there is one, else the application context. It passes no
        // preselected devices, no storage name, a saveDate of 0 and no listener.
        ToMultiMonitorHelper.toMultiMonitor(
            ActivityTracker.getCurrentActivity() ?: AppBuildInfo.application,
            null,
            null,
            0L,
            null
        )
    }

    override fun openSmartAlert(deviceId: String, isOpen: Boolean, fromMonitorOpen: Boolean) {
        // Same order as openCloud: the listeners are notified first, then the frame switch is
        // synced.
        val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
        listeners.forEach {
            it.openSmartAlert(deviceId, isOpen, fromMonitorOpen)
        }
        changeShowFrameStatus(deviceId, fromMonitorOpen)
    }


    override fun resetDefaultDefinition(deviceId: String) {
        // Stores -1 rather than removing the entry, which cleanIoTClarity does instead.
        MonitorSPUtils.getInstance().saveDefaultClarity(deviceId, -1)

    }

    override fun saEventSearchKey(name: String?, key: String) {
    }

    override fun saveRecordCacheFailed(userId: String, isSuccess: Boolean) {
         // Writes the isSuccess value as given. getRecordCacheSuccess reads the same flag back.
         MonitorSPUtils.getInstance().saveRecordSuccess(userId, isSuccess)
    }

    override fun setDevMonitorVoiceState(deviceId: String, isOpen: Boolean) {
         // Writes the flag that getDevMonitorVoiceState reads.
         MonitorSPUtils.getInstance().saveMonitorVoice(deviceId, isOpen)

    }

    /**
     * Applies the same permutation rule as getMonitorLayoutCamList before saving, so any stored
     * layout will pass on read. A rejected list is only logged, and the previous layout stays
     * saved.
     */
    override fun setMonitorLayoutCamList(deviceId: String, camIdList: List<Int>) {
        val devModelApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val countMaxIndex = devModelApi?.getDevVideoCount(deviceId) ?: 1
        // 判断列表是否合法且无重复值
        fun isValidCameraIds(camIdList: List<Int?>, countMaxIndex: Int): Boolean {
            return camIdList.all { cSizeMaxId -> cSizeMaxId in 0 until countMaxIndex }
                    && camIdList.size == camIdList.toSet().size
        }
        // Saves only when the size equals the camera count and the ids are valid. Example: with 3
        // cameras, [1,2,0] is saved, while [1,2] fails the size check.
        if (!(camIdList.size != countMaxIndex || !isValidCameraIds(camIdList, countMaxIndex))) {
            LayoutCamId().also { layoutCamId ->
                layoutCamId.layoutCamIdList.clear()
                layoutCamId.layoutCamIdList.addAll(camIdList)
                val layoutCamIdsJson = GsonUtils.toJson(layoutCamId)
                // Stored as JSON, which getMonitorLayoutCamList parses back into LayoutCamId.
                MonitorKvStore.setThreeCameraLayout(deviceId, layoutCamIdsJson)
            }
        } else {
            Logger2.error(TAG, "camIdList error pls check: $camIdList")
        }

    }

    override fun setMonitorTopCamId(deviceId: String, camId: Int) {
        // Saves the value later returned by getMonitorTopCamId.
        MonitorKvStore.setVideoViewType(deviceId, camId)

    }

    /**
     * The type is assigned before any argument check. Each branch then sets both id fields for
     * that type. In debug builds a bad combination throws; in other builds it is logged and the
     * fields are still set.
     */
    override fun setMonitoringType(
        monitoringType: MonitoringType,
        singleMonitoringDeviceId: String?,
        multiMonitoringDeviceIdList: List<String?>?,
    ) {
        Logger2.info(TAG,
            "setIsMonitoring(monitoringType = $monitoringType, singleMonitoringDeviceId = $singleMonitoringDeviceId, multiMonitoringDeviceIdList = $multiMonitoringDeviceIdList)")
        MonitorCompoApiImpl.monitoringType = monitoringType
        when (monitoringType) {
            MonitoringType.NOT_MONITORING -> {
                // && binds tighter than ||, so this reads: an id is present, or a list is present
                // and not empty. An empty list counts as absent.
                if (singleMonitoringDeviceId != null ||
                    multiMonitoringDeviceIdList != null && multiMonitoringDeviceIdList.isNotEmpty()
                ) {
                    val msg =
                        "参数不合法: monitoringType = MonitoringType.NOT_MONITORING, 但是: singleMonitoringDeviceId = " +
                                "$singleMonitoringDeviceId, multiMonitoringDeviceIdList = $multiMonitoringDeviceIdList"
                    if (AppBuildInfo.isDebug) {
                        throw IllegalArgumentException(msg)
                    } else {
                        Logger2.info(TAG, msg)
                    }
                }
                // Both fields are cleared whatever was passed.
                MonitorCompoApiImpl.singleMonitoringDeviceId = null
                MonitorCompoApiImpl.multiMonitoringDeviceIdList = null
            }

            MonitoringType.SINGLE_MONITORING -> {
                // Single monitoring needs an id and no non-empty list. A null or empty list is
                // accepted.
                if (singleMonitoringDeviceId == null ||
                    multiMonitoringDeviceIdList != null && multiMonitoringDeviceIdList.isNotEmpty()
                ) {
                    val msg =
                        "参数不合法: monitoringType = MonitoringType.SINGLE_MONITORING, 但是: singleMonitoringDeviceId = " +
                                "$singleMonitoringDeviceId, multiMonitoringDeviceIdList = $multiMonitoringDeviceIdList"
                    if (AppBuildInfo.isDebug) {
                        throw IllegalArgumentException(msg)
                    } else {
                        Logger2.info(TAG, msg)
                    }
                }
                // In non-debug builds a null id is still stored, so isMonitoring is true while
                // getSingleMonitoringDeviceId returns null.
                MonitorCompoApiImpl.singleMonitoringDeviceId = singleMonitoringDeviceId
                MonitorCompoApiImpl.multiMonitoringDeviceIdList = null
            }

            MonitoringType.MULTI_MONITORING -> {
                // Multi monitoring needs a non-empty list and no single id.
                if (singleMonitoringDeviceId != null ||
                    multiMonitoringDeviceIdList == null || multiMonitoringDeviceIdList.isEmpty()
                ) {
                    val msg =
                        "参数不合法: monitoringType = MonitoringType.MULTI_MONITORING, 但是: singleMonitoringDeviceId = " +
                                "$singleMonitoringDeviceId, multiMonitoringDeviceIdList = $multiMonitoringDeviceIdList"
                    if (AppBuildInfo.isDebug) {
                        throw IllegalArgumentException(msg)
                    } else {
                        Logger2.info(TAG, msg)
                    }
                }
                // A single id passed in with this type is dropped. Example: id "a" with list [x]
                // stores null and [x].
                MonitorCompoApiImpl.singleMonitoringDeviceId = null
                MonitorCompoApiImpl.multiMonitoringDeviceIdList = multiMonitoringDeviceIdList
            }
        }
    }

    override fun <T> setMultiDevList(userId: String, dataList: List<T>) {
         // The list is saved per user with no checks here.
         MonitorSPUtils.getInstance().saveMultiList(userId, dataList)

    }

    override fun setUploadImageCloudRemind(deviceId: String, isOpen: Boolean) {
        // Stores isOpen as given under the close-upload-image-cloud key for the device.
        MonitorSPUtils.getInstance().saveCloseUploadImageCloud(deviceId, isOpen)
    }

    override fun showLandGuideFinish() {

        val userId =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
                ?: ""
        // Marks the guide as shown for the user id that haveShowLandGuide reads.
        MonitorKvStore.setVideoLandGuide(userId, true)
    }

    override fun startMonitorActivity(context: Context, config: MonitorLaunchConfig) {
        // Launches from the multi-view screen open the landscape activity. All other launches open
        // the portrait one.
        if (config.fromMultiViewActivity) {
            MainMonitorLandActivity.startActivity(context, config)
        } else {
            MainMonitorPortraitActivity.startActivity(context, config)
        }
    }


    override fun toMultiMonitor(
        context: Context,
        selectedDeviceIdList: List<String?>?,
        localStorageName: String?,
        saveDate: Long,
        listener: MultiMonitorListener?,
    ) {
        // Null entries are removed from the selection. A null list is passed on as null.
        ToMultiMonitorHelper.toMultiMonitor(context,
            selectedDeviceIdList?.filterNotNull(),
            localStorageName,
            saveDate,
            listener)
    }

    /**
     * Button handler for the landscape free-video dialog. Its dialog field must be assigned after
     * construction, as showLandFreeDialog does; while it is null, clicks still act but nothing is
     * dismissed.
     */
    class LandFreeDialogListener(
        private val activity: Activity,
        private val deviceId: String,
        private val page: String,
        private val alarmTime: Long?,
        private val vipEnable: Boolean,
    ) : CommDialog.OnClickListener {
        var dialog: CommDialog? = null

        /**
         * Opens the VIP page first, then dismisses, so the page opens even if the dialog is gone.
         */
        override fun onRightClick() {
            freeVasGoToVasWeb(activity, deviceId, page)
            // Dismisses the dialog this listener was attached to.
            dialog?.dismiss()
        }

        override fun onLeftClick() {
            // Playback opens only with an alarm time and the guide enabled. The time is multiplied
            // by 1000, so 120 becomes 120000. The dialog is dismissed in every case.
            alarmTime?.let {
                if (vipEnable) {
                    ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)?.startPlaybackActivity(
                        AppBuildInfo.application,
                        deviceId,
                        false,
                        time = it * 1000L
                    )
                }
            }
            dialog?.dismiss()
        }

    }

    /**
     * 主设备或受限设备且支持画框时，根据识别类型同步画框开关，成功后通知监控页面
     */
    private fun changeShowFrameStatus(deviceId: String, fromMonitorOpen: Boolean) {
        // Nothing changes unless the device is master or restricted, supports human or general
        // frames, and either uses the new main switch or the call came from the monitor page.
        Logger2.info(TAG, "changeShowFrameStatus deviceId=$deviceId fromMonitorOpen=$fromMonitorOpen")

        // A device with no contact entry is skipped without logging.
        val contact = DeviceUtils.getContactById(deviceId) ?: return
        val isMaster = DevicePermissionUtils.isMasterDevice(contact)
        val isVisitor = DevicePermissionUtils.isRestricted(contact)
        // Each support flag falls back to false when the model info service is missing.
        val supportHuman = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportHumanFrame(deviceId) ?: false
        val supportFrame = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportFrame(deviceId) ?: false
        val isShowFrameFun = isMaster || isVisitor
        // Leaves when the user role does not allow it, or when the device supports neither human
        // nor general frames.
        if (!isShowFrameFun || (!supportHuman && !supportFrame)) {
            return
        }

        val frameList = ArrayList<FrameItem>()
        // resolveFrameMode fills frameList and returns the resolved state. Only zero versus
        // non-zero is used below.
        val resolveState = DevShowFrameUtils.resolveFrameMode(deviceId, frameList)
        // 总开关是否兼容
        val showFrameOpen: Boolean
        // This is false when the service is missing, which sends the decision to the older
        // fromMonitorOpen rule.
        val isNewFrameMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.hasOpenMainSwitchShowFrame(deviceId) ?: false
        if (isNewFrameMode) {
            // 新总开关模式, 有画框状态就开，没有就关
            showFrameOpen = resolveState != 0
        } else {
            // 从监控页打开时同样按画框状态设置，否则不处理
            if (fromMonitorOpen) {
                showFrameOpen = resolveState != 0
            } else {
                return
            }
        }

        // The mode change runs in a main-scope coroutine, so this method returns before it
        // completes.
        MainScope().launch {

            val suc = DevShowFrameUtils.changeFrameMode(deviceId, showFrameOpen)
            // Listeners hear the new value only when changeFrameMode reports success. A failure
            // stays silent.
            if (suc) {
                val listeners = NotifyMonitorManager.getDataChangedListeners(deviceId)
                listeners.forEach { listener ->
                    listener.onDevShowFrameUpdate(deviceId, showFrameOpen)
                }
            }
        }

    }

    /**
     * The VIP URL comes from the debug API's web server config. If that service or URL is null,
     * nothing opens, yet the callers still dismiss their dialog.
     */
    private fun freeVasGoToVasWeb(
        activity: Activity,
        deviceId: String,
        page: String,
    ) {
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        val api = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        api?.getWebServerUrl()?.getVipUrl()?.let {
            webViewApi?.startWebActivity(
                activity,
                it,
                deviceId,
                pageTitle = page
            )
        }
    }

    /**
     * duration receives alarmTime from onFreeVideoClick. Returns null without building anything
     * when the activity is not valid.
     */
    private fun showLandFreeDialog(activity: Activity, deviceId: String, page: String, duration: Long?): Dialog? {
        val isActive = ActivityUtils.isActivityValid(activity)
        if (!isActive) {
            Logger2.info(TAG, "activity is not active:" + activity.javaClass.name)
            return null
        }
        // Each call builds a new dialog and replaces the field. The previous dialog's dismiss
        // listener then fails its identity check and leaves the new one in place.
        landFreeDialog = CommDialog(activity)
        val api =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // False when the account service is missing, which gives the plain cancel button and no
        // playback.
        val vipEnable = api != null && api.freeEventCloudServiceGuideEnabled()
        landFreeDialog?.also {
            it.setCanceledOnTouchOutside(false)
            it.setOnDismissListener { d -> if (landFreeDialog === d) landFreeDialog = null }
            it.setMessage(AppBuildInfo.application.getString(
                    ResR.string.free_video_content) + "\n" + AppBuildInfo.application.getString(ResR.string.free_video_content_more))
            it.setMessageGravity(Gravity.CENTER)
            it.setRightButtonText(AppBuildInfo.application.getString(ResR.string.open_vas_service))
            // The left button reads view playback only when both a time and vipEnable are present;
            // otherwise it reads cancel.
            it.setLeftButtonText(
                AppBuildInfo.application.getString(
                    if ((duration != null && vipEnable)) ResR.string.view_playback else ResR.string.dialog_cancel
                )
            )
            if (duration != null && vipEnable) {
                it.setLeftButtonBold(true)
            }
            it.setRightButtonBackground(R.drawable.bg_free_video_confirm)
            it.setRightButtonColor(AppBuildInfo.application.resources.getColor(ResR.color.free_video_confirm_text))
            it.setMessageColor(AppBuildInfo.application.resources.getColor(ResR.color.free_video_text))
            it.setLeftButtonColor(AppBuildInfo.application.resources.getColor(ResR.color.free_video_text))
            it.setLeftButtonBackground(ResR.color.free_video_cancel_text)
        }

        // The listener receives the same dialog instance, so its clicks dismiss this dialog.
        landFreeDialog?.setOnDialogClickListener(
            LandFreeDialogListener(
                activity,
                deviceId,
                page,
                duration,
                vipEnable
            ).apply { dialog = landFreeDialog }
        )
        // A newly built dialog is not yet showing, so this shows it.
        if (landFreeDialog?.isShowing == false) {
            landFreeDialog?.show()
        }
        return landFreeDialog
    }

    /**
     * Returns null when the activity is not valid. Otherwise it builds a new FreeDialog, replacing
     * the field, and shows it.
     */
    private fun showPortraitFreeDialog(
        activity: Activity,
        deviceId: String,
        duration: Long?,
        page: String,
    ): Dialog? {
        Logger2.info(TAG, "showPortraitFreeDialog")

        val isActive = ActivityUtils.isActivityValid(activity)
        if (!isActive) {
            return null
        }
        val freeSecond = ServiceLocator.getInstance().getService(AccountRaltaraSPApi::class.java)
            ?.getFreeVideoSecond(deviceId) ?: 4
        StringFormatter.format(
            AppBuildInfo.application.getString(ResR.string.free_video_seconds),
            freeSecond)
        // Width is the screen width minus 56 dp. Example: a 1080 px screen at density 3 gives 1080
        // - 168 = 912 px.
        portraitFreeDialog =
            FreeDialog.Builder(activity).setConfirmText(AppBuildInfo.application
                    .getString(ResR.string.open_vas_service))
                .setCancelOutside(false)
                .setTopImage(R.drawable.img_free_video)
                .setContent(
                    AppBuildInfo.application.getString(ResR.string.free_video_content)
                            + "\n"
                            + AppBuildInfo.application.getString(ResR.string.free_video_content_more))
                .setStyle(ResR.style.free_video_dialog)
                .setWidth(
                    DensityUtils.getScreenWidth(AppBuildInfo
                        .application) - DensityUtils.dp2px(AppBuildInfo.application,
                        56)).build() as FreeDialog
        // Same identity guard as the landscape dialog, so only the stored instance clears the
        // field.
        portraitFreeDialog?.setOnDismissListener { d -> if (portraitFreeDialog === d) portraitFreeDialog = null }
        // Captured locally so the click handlers dismiss this instance even after the field is
        // cleared or replaced.
        val dialog = portraitFreeDialog

        // The playback cancel action is set only with a time and the guide enabled. Otherwise the
        // cancel button is left as built.
        if (null != duration) {
            val api =
                ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            if (api?.freeEventCloudServiceGuideEnabled() == true) {
                portraitFreeDialog?.setCancelText(activity.getString(ResR.string.view_playback))
                // Dismisses first, then opens playback at duration times 1000.
                portraitFreeDialog?.setOnCancelClick {
                    dialog?.dismiss()
                    ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)
                        ?.startPlaybackActivity(
                            AppBuildInfo.application,
                            deviceId,
                            false,
                            time = duration * 1000L)
                }
            }
        }
        // Opens the VIP page, then dismisses this dialog.
        portraitFreeDialog?.setOnConfirmClick {
            freeVasGoToVasWeb(activity, deviceId, page = page)
            dialog?.dismiss()
        }
        // A newly built dialog is not yet showing, so it is shown here.
        if (portraitFreeDialog?.isShowing == false) {
            portraitFreeDialog?.show()
        }
        return portraitFreeDialog
    }
}
