/*
 * Drives the function bar of a device's live monitor page and of its event-playback variant. It
 * assembles ordered lists of FunctionItem entries from device capabilities, the viewer's
 * permission checks, AP mode and a per-user saved order, and it turns taps on those entries into
 * device commands, web or activity launches, MonitorDataListener callbacks, or LiveData posts that
 * the hosting UI observes. Building starts in initMonitorFunctionItems, which either rebuilds a
 * saved order through getItemWithType or composes the default order in initItemsNormal, and then
 * inserts optional entries. Device requests post 2 to loadDialogState before they start, and the
 * callbacks written in this class post 1 when they finish. Mutable fields such as selectedPtz,
 * haveTouchTalk, expelRemainingSec and the injected lambdas are shared between building and
 * clicking, so the host sets them before they are read.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import frame.FrameItem
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.bits.BitUtils
import com.google.gson.JsonObject
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_dev_list.entity.PlaybackEntranceEntity
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_share_dev.master.IMasterShareDevApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.impl_monitor.entity.LocalSaveFunctionItems
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R as ResR
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.action.CameraOnStatus
import com.landalia.t_saas.bean.penetrate.LockStatus
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.t_saas.message.MessageCallback2
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import kotlinx.coroutines.Dispatchers
import app.iot.IoTAccountHttp
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import logging.Logger2
import monitor.control.MonitorDataListener
import monitor.control.NotifyMonitorManager
import app.numparse.NumberParser
import uievent.PageJumpData
import app.account7.PluginApiCheck
import app.toast.Toaster
import kotlin.math.min

/**
 * Results leave this ViewModel through its LiveData fields, the inherited loadDialogState and
 * pageJumpData, the listeners held by NotifyMonitorManager, or builder return values; between
 * calls it keeps a few mutable fields.
 */
class MonitorFunctionBarVM : ABaseVM() {
    /**
     * Carries (adapter position, new selected state) after a tap toggles an item in place, so the
     * adapter can redraw that one cell; the PTZ, panorama, bird-summon and camera on/off paths
     * post it.
     */
    val notifyItemChangeLD = MutableLiveData<Pair<Int, Boolean>>()

    //显示常规Dialog
    val showCommonDialogLD = MutableLiveData<CommonDialogType>()

    //多窗口
    val multiMonitorLD = MutableLiveData<Any>()

    //夜视情况
    val nightViewLD = MutableLiveData<FunctionItem>()

    //显示激光灯开启使用的Dialog
    val showLaserDialogLD = MutableLiveData<String>()

    /**
     * Backing field for showLaserStateOpen; written only when changeLaserMode succeeds, with the
     * state that was just sent to the device.
     */
    private val _showLaserStateOpen = MutableLiveData<Boolean>()
    val showLaserStateOpen: LiveData<Boolean>
        get() = _showLaserStateOpen

    //显示驱逐状态
    val expelModeChangedLD = MutableLiveData<Map<String, Any>>()

    val expelStatusLD = MutableLiveData<Triple<String, Boolean, String>>()

    //显示画面修改显示
    val frameModeChangedLD = MutableLiveData<Boolean>()

    //编辑图标排序
    val showEditFunctionDialog = MutableLiveData<Any>()

    //跳转回放
    val goToPlaybackLD = MutableLiveData<Boolean>()

    //智能检测弹框
    val showMonitorAIDialogLD = MutableLiveData<List<FrameItem>>()

    /**
     * Posted instead of acting when the device model reports a feature as unavailable (PTZ, expel,
     * white light), carrying the feature type, the device id and the state that was requested.
     */
    val showLowBatteryDisableDialogLD = MutableLiveData<DisableFunctionEntity>()

    //对讲模式修改
    val talkModeChange = MutableLiveData<Long>()
    /**
     * Host-supplied hook; the default is a no-op, so invoking it before the host assigns one does
     * nothing.
     */
    var toggleAIDefinition: () -> Unit = { }

    /**
     * Invoked by turnOnOrOffCamera after a successful switch when playAfterSuccess is true; while
     * null, nothing is started.
     */
    var callPlayerPlay: (() -> Unit)? = null

    /**
     * 鸟类智能识别
     */
    val birdDetailLd = MutableLiveData<Pair<String, BirdIdentify?>>()

    /**
     * Invoked when the type-33 feedback item built in initPlaybackFunctionItems is tapped;
     * defaults to a no-op.
     */
    var showIISFeedBackDialog: () -> Unit = { }

    companion object {
        private const val TAG = "MonitorFunctionBarVM"
        const val KEY_DEVICE_ID = "deviceId"

        //驱逐状态
        const val KEY_OPEN_EXPEL = "openExpel"

    }

    //语音或者文字对讲
    var haveTouchTalk: Boolean = false

    //点击的是否4G设备
    var isClickFourGDevToPlayback: Boolean = false

    //是否选中云台
    private var selectedPtz: Boolean = false


    //驱逐结束时间
    internal var expelRemainingSec: Long = 0

    /**
     * Most recent bird-detail query; queryBirdDetail cancels it before starting another, so only
     * the latest event's query keeps running.
     */
    private var queryBirdJob: Job? = null

    /**
     * Host-supplied source of the AI-enhancement switch state; initPlaybackFunctionItems reads the
     * LiveData's current value once and treats a missing function or a null value as off.
     */
    var aiEnableFunc: (() -> LiveData<Boolean>)? = null

    /**
     * Host-supplied entitlement lookup that initPlaybackFunctionItems tries first; when it is
     * unset or returns null, IAIDefinitionApi.getAIEntitlementInfo is used instead.
     */
    var getAiEntitlementInfo: (suspend () -> AIEntitlementInfo?)? = null

    /**
     * Builds one FunctionItem with every field the bar uses. Callers pass the label already
     * resolved from resources; the optional flags default to false, and in this class only the
     * edit entry is built with itemCode 1, all others with 0.
     */
    private fun initItem(
        deviceId: String,
        text: String, functionType: Int,
        itemCode: Int, imageResId: Int,
        select: Boolean, enable: Boolean,
        hidePtzExpand: Boolean = false,
        newNightVision: Boolean = false,
        lock: Boolean = false
    ) = FunctionItem().apply {
        this.deviceId = deviceId
        this.functionType = functionType
        this.itemCode = itemCode
        this.imageResId = imageResId
        this.select = select
        this.enable = enable
        this.text = text
        this.isHidePtzExpand = hidePtzExpand
        this.isNewNightVision = newNightVision
        this.lock = lock
    }

    /**
     * Returns the listeners registered for the device in NotifyMonitorManager, or a fresh empty
     * list when the id is null, so callers can forEach without a null check.
     */
    private fun getNotifyMonitorDataChangedListenerList(deviceId: String?): ArrayList<MonitorDataListener> {
        return deviceId?.let { NotifyMonitorManager.getDataChangedListeners(it) } ?: arrayListOf()
    }

    /**
     * 功能项点击
     */
    fun clickFunctionItem(
        item: FunctionItem, position: Int, view: View?,
        isClick: Boolean = true, isApOrVideo: Boolean = false
    ) {
        ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode()
        // Contact and listeners are resolved once per tap. A null device id yields a null contact
        // and an empty listener list rather than an early return, so branches that need the id
        // still check item.deviceId themselves.
        val contact = DeviceUtils.getContactById(item.deviceId)
        val listeners = getNotifyMonitorDataChangedListenerList(item.deviceId)
        // Dispatches purely on functionType; unknown types fall into the empty else branch.
        // Branches that only forward to listeners have no effect when no page is registered for
        // the device.
        when (item.functionType) {
            // 回放
            0 -> {
                // Playback needs the contact; the flow from queryCloudPlaybackWeb is collected in
                // viewModelScope and each Boolean it emits is posted to goToPlaybackLD.
                contact?.let {
                    viewModelScope.launch {
                        queryCloudPlaybackWeb(it.contactId).collect { support ->
                            goToPlaybackLD.postValue(support)
                        }
                    }
                }
            }

            // 声音检测
            5 -> openOrClosePush(item, position)

            // Posted with null; observers react to the event itself, as with multiMonitorLD below.
            8 -> {
                //编辑
                showEditFunctionDialog.postValue(null)
            }
            // 云服务
            1 -> {
                // Set before the page is left; the traffic branch sets the same flag.
                isClickFourGDevToPlayback = true
                val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                // A plugin host that is not the Prinodex app opens its own cloud page; otherwise,
                // including when no plugin service is registered, the value-added-service web view
                // opens with a fixed source label.
                if (pluginApi != null && !pluginApi.isPrinodexApp()) {
                    pluginApi.openCloudPage(item.deviceId ?: "")
                } else {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.openVasMainWebView(
                        AppBuildInfo.application,
                        item.deviceId,
                        "监控页_云服务", null, null
                    )
                }
            }
            // AI盒子
            22 -> {
                // Nothing happens without a contact, since the AI box web view needs both the
                // contactId and the Contact itself.
                contact?.let { skipAiBoxJumpPath(it) }
            }

            // 开关摄像头
            29 -> {
                // turnOnOrOffCamera suspends until the device answers, hence the coroutine;
                // passing true makes it call callPlayerPlay after a successful switch.
                viewModelScope.launch {
                    turnOnOrOffCamera(item, position, true)
                }
            }

            // 流量
            9 -> {
                item.deviceId?.let {
                    // The traffic page opens only when DeviceUtils.isProWritable accepts the id;
                    // otherwise the tap is ignored and the flag keeps its value.
                    if (DeviceUtils.isProWritable(it)) {
                        goToV4g(it)
                        isClickFourGDevToPlayback = true
                    }
                }
            }

            // 分享
            7 -> {
                // The contact is looked up again here instead of reusing contact; the value 2 is
                // handed unchanged to the share screen.
                DeviceUtils.getContactById(item.deviceId)?.let { shareContact ->
                    ServiceLocator.getInstance().getService(IMasterShareDevApi::class.java)
                        ?.startShareDeviceActivity(
                            AppBuildInfo.application,
                            shareContact,
                            2
                        )
                }
            }

            13 -> {
                // Forwarded to every listener of the device; the page implementing
                // MonitorDataListener does the work, as in the talk, preset, reset and event
                // branches below.
                listeners.forEach {
                    it.onMonitor()
                }
            }

            // 对讲
            11 -> {
                listeners.forEach {
                    it.callClick()
                }
            }

            // 多窗口
            12 -> multiMonitorLD.postValue(null)

            // 云台
            10 -> {
                // Only switching PTZ on is gated: when enablePtz(deviceId, 0) is false and the tap
                // comes from the ap/video context, the disable dialog is posted and the item stays
                // unselected. A missing model info service counts as enabled.
                item.deviceId?.let { deviceId ->
                    if (!item.select) {
                        val notEnable = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.let { !it.enablePtz(deviceId, 0) } ?: false
                        if (notEnable && isApOrVideo) {
                            showLowBatteryDisableDialogLD.postValue(
                                DisableFunctionEntity(
                                    DisableFunctionType.PTZ,
                                    deviceId,
                                    false
                                )
                            )
                            return
                        }
                    }
                    // State is kept both on the item and in selectedPtz, so items rebuilt later by
                    // initItemsNormal or getItemWithType come back with the same selection.
                    item.select = !item.select
                    selectedPtz = item.select
                    notifyItemChangeLD.postValue(Pair(position, item.select))
                    val isEnable = DeviceUtils.isSpecialCameraDevice(deviceId, true)
                    // Falls back to user id "1" when no account service is present; the id keys
                    // the guide-visibility flag read from MonitorSPUtils.
                    val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "1"
                    val showGuideView =
                        MonitorSPUtils.getInstance().isPtzGuideVisible(userId)
                    listeners.forEach { listener ->
                        listener.showPtzControl(
                            item.select,
                            DeviceUtils.isSpecialCameraDevice(deviceId, true)
                        )
                        // The guide is requested only when the flag for this user is set and the
                        // device passes isSpecialCameraDevice; each listener gets its own
                        // MainScope coroutine on Dispatchers.IO that calls showPtzGuide.
                        if (showGuideView && isEnable) {
                            MainScope().launch(Dispatchers.IO) { notifyPtzCoroutine(listener) }
                        }
                    }
                }
            }

            // 预置点
            25 -> {
                listeners.forEach {
                    it.showPresetDialog()
                }
            }

            // 重置
            26 -> {
                listeners.forEach {
                    it.onResetPtz()
                }
            }

            // Night vision only hands the tapped item to the observer of nightViewLD; no device
            // call is made here.
            6 -> nightViewLD.postValue(item)

            // Laser goes through changeLaserOrShowLaserDialog, which may ask for confirmation
            // before sending anything.
            4 -> item.deviceId?.let { changeLaserOrShowLaserDialog(it) }

            // White light requests the opposite of the item's current selection; the item itself
            // is not toggled here.
            2 -> item.deviceId?.let {
                changeWhiteLight(it, !item.select)
            }

            16 -> {
                listeners.forEach {
                    it.showPresetDialog()
                }
            }

            //一键驱逐
            3 -> {
                item.deviceId?.let {
                    // The requested state comes from the device's expel control value: anything
                    // other than 2, including -1 when the service is missing, opens expel, and 2
                    // closes it. Example: getExpelCtrl returns 1, so changeExpelMode(id, true,
                    // true) runs.
                    val expelCtrl = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.getExpelCtrl(it) ?: -1
                    changeExpelMode(it, 2 != expelCtrl, true)
                }
            }

            32 -> {
                // handleAiDefinitionClick is a suspend function and receives the possibly null
                // contact.
                viewModelScope.launch {
                    handleAiDefinitionClick(contact)
                }
            }

            14 -> {
                listeners.forEach {
                    it.downloadEvent(view)
                }
            }

            15 -> {
                listeners.forEach {
                    it.deleteEvent()
                }
            }

            // 相册
            17 -> {
                // Resolves the album activity class by key from the app shell and asks the page to
                // start it through pageJumpData; nothing happens if the shell service or the class
                // is missing.
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                    ?.getActivityClass("ACTIVITY_URL_ALBUM")?.let {
                        val intent = Intent().apply {
                            setClass(AppBuildInfo.application, it)
                        }
                        pageJumpData.postValue(PageJumpData(intent))
                    }
            }

            // Types 18 and 19 are the two frame items initItemsNormal can build; both request the
            // opposite of their current selection.
            18, 19 -> item.deviceId?.let {
                changeFrameMode(it, !item.select)
            }

            // 视频通话
            20 -> {
                // The video call start or stop request is the inverse of item.select and goes to
                // every listener; the item's selection is not changed here.
                listeners.forEach { fragment ->
                    item.deviceId?.let {
                        fragment.startOrStopVideoCall(it, !item.select)
                    }
                }
            }

            // 全景
            21 -> {
                // Panorama toggles locally: the item flips, the adapter is told, and listeners
                // switch panorama mode; no device call is made.
                item.select = !item.select
                notifyItemChangeLD.postValue(Pair(position, item.select))
                listeners.forEach {
                    it.showPanoramaMode(item.select)
                }
            }

            // Type 27 sends an open-lock command through openLock.
            27 -> item.deviceId?.let { openLock(it) }

            28 -> {
                val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
                // Opens the account URL from the debug API's web server settings in a web activity
                // with the device id; a null at any step of the chain skips the tap.
                debugApi?.getWebServerUrl()?.getAccountUrl()?.let {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                        ?.startWebActivity(
                            AppBuildInfo.application,
                            it,
                            item.deviceId
                        )
                }
            }

            30 -> {
                // Same local toggle pattern as panorama, for the bird-summon item that
                // addBirdSummonItem inserts.
                item.select = !item.select
                notifyItemChangeLD.postValue(Pair(position, item.select))
                listeners.forEach {
                    it.showBirdSummon(item.select)
                }
            }

            33 -> {
                // Type 33 only invokes the host-supplied feedback dialog hook.
                showIISFeedBackDialog.invoke()
            }

            else -> {}
        }


    }

    fun changeLaserOrShowLaserDialog(deviceId: String) {
        // Laser mode defaults to 1 when the service is missing. When it is 1 and the user has not
        // opted out in MonitorKvStore, a confirmation dialog is requested for the device;
        // otherwise the mode is toggled directly, so 2 switches off and any other value switches
        // on.
        val status = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getLaserMode(deviceId) ?: 1
        if (1 == status && !MonitorKvStore.isNotMindOpenLaser()) {
            showLaserDialogLD.postValue(deviceId)
        } else {
            changeLaserMode(deviceId, status != 2)
        }
    }

    fun changeExpelMode(deviceId: String, isOpen: Boolean, showNotEnough: Boolean) {
        // usePluggable is true only when the service exists and enableWhiteLight returns false.
        // Opening with showNotEnough set is then refused with the disable dialog; closing, or a
        // missing service, goes straight to sendExpelMode.
        val usePluggable =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enableWhiteLight(deviceId) == false
        if (usePluggable && showNotEnough && isOpen) {
            showLowBatteryDisableDialogLD.postValue(
                DisableFunctionEntity(
                    DisableFunctionType.EXPEL,
                    deviceId,
                    isOpen
                )
            )
            return
        }
        sendExpelMode(deviceId, isOpen)
    }


    /**
     * 开启关闭智能监测。
     */
    fun changeFrameMode(deviceId: String, isAuto: Boolean) {
        // items is an out-parameter: DevShowFrameUtils.resolveFrameMode may add candidate frame
        // entries to it. Turning off skips that call and uses mode 0 with an empty list.
        val items = ArrayList<FrameItem>()
        val frameMode = if (isAuto) {
            DevShowFrameUtils.resolveFrameMode(deviceId, items)
        } else {
            0
        }
        Logger2.info(TAG, "changeFrameMode:$frameMode")
        // When resolving yields candidates but mode 0, the candidates go to the selection dialog
        // and loadDialogState is set to 1; every other outcome, including every turn-off, is
        // written through changeFrameModeAndNotify.
        if (items.isNotEmpty() && frameMode == 0) {
            showMonitorAIDialogLD.postValue(items)
            loadDialogState.postValue(1)
        } else {
            viewModelScope.launch {
                changeFrameModeAndNotify(deviceId, isAuto)
            }
        }
    }


    /**
     * 设置设备夜视模式
     */
    fun changeNightMode(deviceId: String, mode: Int, successCallback: (Boolean) -> Unit) {
        // Posts 2 and sends the mode through IotDeviceWriteUtils, with a payload whose format
        // depends on AP mode (see getNightViewJson); NightViewModeCallback receives the device id,
        // the mode, this ViewModel and successCallback.
        loadDialogState.postValue(2)
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        IotDeviceWriteUtils.getInstance().setNightViewMode(
            deviceId, isApMode, getNightViewJson(deviceId, mode),
            NightViewModeCallback(deviceId, mode, this, successCallback)
        )
    }

    /**
     * Inserts the smart-voice item (type 28) right after the cloud-service item, else after the
     * traffic item, else at index 2. It runs only outside AP mode when the pay server reports ICS
     * support, and never adds a second type-28 item. Example: types [10, 11, 9, 1, 0] give
     * vasIndex 3, so the item lands at index 4.
     */
    @Suppress("unchecked_cast")
    private fun addSmartVoiceItem(deviceId: String, items: MutableList<FunctionItem>) {
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val supportICS = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportICS(deviceId) ?: false
        Logger2.info(TAG, "addSmartVoiceItem isApMode:$isApMode, supportICS:$supportICS")
        if (!isApMode && supportICS) {
            var vasIndex = items.indexOfFirst { it.functionType == 1 }
            val fourGIndex = items.indexOfFirst { it.functionType == 9 }
            Logger2.info(TAG, "addSmartVoiceItem vasIndex:$vasIndex, fourGIndex:$fourGIndex")
            if (vasIndex == -1) {
                vasIndex = fourGIndex
            }
            if (vasIndex == -1) {
                vasIndex = 1
            }
            val smartVoiceItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.vr_im_dev_intelligent_command),
                28,
                0,
                R.drawable.selector_smart_voice,
                select = false,
                enable = true
            )
            // Badge text comes from the ICS end time through getPayServerStatus.
            smartVoiceItem.vasOrFlowType = getPayServerStatus(deviceId, 28)
            if (items.firstOrNull { it.functionType == 28 } == null) {
                items.add(vasIndex + 1, smartVoiceItem)
            }
        }
    }

    /**
     * Adds the bird-summon item (type 30) for the master of a device that supports both the
     * BIRD_SUMMON function code and BIS, outside AP mode, and never twice.
     */
    private fun addBirdSummonItem(deviceId: String, items: MutableList<FunctionItem>) {
        val apMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val isMaster = DeviceUtils.getContactById(deviceId)?.let { DevicePermissionUtils.isMasterDevice(it) } ?: false
        val supportBis = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportBIS(deviceId) ?: false
        val supportBirdSummon = (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.querySupportByDevFunCode(deviceId, DevFunCode.FunCode.BIRD_SUMMON) ?: false) && supportBis
        if (supportBirdSummon && !apMode && isMaster) {
            val alreadyHaveBirdSummon = items.any { it.functionType == 30 }
            if (alreadyHaveBirdSummon) {
                Logger2.info(TAG, "bird summon item is already add")
                return
            }
            val turnOnCameraIndex = items.indexOfFirst { it.functionType == 29 }
            val talkIndex = items.indexOfFirst { it.functionType == 11 }
            val vasIndex = items.indexOfFirst { it.functionType == 1 }
            val fourGIndex = items.indexOfFirst { it.functionType == 9 }
            val birdSummonItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.vr_im_dev_bird_summon),
                30,
                0, R.drawable.selector_bird_summon,
                select = false,
                enable = true
            )
            // Position preference: after the camera on/off item, else after talk, else just before
            // the cloud-service or traffic item (clamped to 0), else at the end. Example: no type
            // 29 or 11 and cloud service at index 3, so the item goes to index 2 and pushes cloud
            // service to 3.
            val addIndex = when {
                turnOnCameraIndex != -1 -> turnOnCameraIndex + 1
                talkIndex != -1 -> talkIndex + 1
                vasIndex != -1 -> maxOf(vasIndex - 1, 0)
                fourGIndex != -1 -> maxOf(fourGIndex - 1, 0)
                else -> items.size
            }
            items.add(addIndex, birdSummonItem)
        } else {
            Logger2.info(TAG, "addBirdSummonItem return supportBirdSummon:$supportBirdSummon, isApMode:$apMode, isMaster:$isMaster")
        }
    }

    /**
     * 检查本地保存的功能项数量是否与当前一致
     */
    @Suppress("unchecked_cast")
    private fun checkLocalData(
        deviceId: String,
        saveFunctionItems: String,
        isBind3por: Boolean
    ): Boolean {
        // Decides whether the saved order is still usable by rebuilding the default set
        // (initItemsNormal plus smart voice and bird summon) and comparing counts only, not types;
        // a capability change that adds or drops an item therefore discards the saved order. A
        // null parse result or null localItems returns false.
        val initItems = arrayListOf<FunctionItem>()
        initItemsNormal(deviceId, initItems, isBind3por)
        //只有支持IIS才显示
        addSmartVoiceItem(deviceId, initItems)
        //bird summon
        addBirdSummonItem(deviceId, initItems)
        //是否支持套餐的隐藏
        val hideVas =
            ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devHideVas(deviceId) ?: false
        val fromJson = GsonKit.fromJson(saveFunctionItems, LocalSaveFunctionItems::class.java)
        // Cloud-service entries are dropped from the saved list when the pay server hides VAS,
        // matching initItemsNormal, which leaves type 1 out in that case; the cast lets removeIf
        // run on the parsed list.
        fromJson?.localItems?.let {
            (it as MutableList<FunctionItem>).removeIf { item ->
                //移除掉已经隐藏的云服务
                hideVas && item.functionType == 1
            }
        }
        Logger2.info(TAG, "checkLocalData saveFunctionItems:$saveFunctionItems,\n initItems:$initItems")
        //检测数据长度
        if (fromJson != null) {
            val localItems = fromJson.localItems
            // Example: the default build gives 9 items and the saved list has 10, one of them a
            // now-hidden cloud service; after removal both hold 9 and the saved order is accepted.
            if (localItems != null && initItems.size == localItems.size) {
                return true
            }
        }
        return false
    }

    /**
     * 初始化监控页 Function bar item
     * @param deviceId 设备 Id
     * @param isDeviceInfo 为 true 时不添加编辑项
     * @param isBind3por 是否绑定了3por设备
     */
    fun initMonitorFunctionItems(deviceId: String, isDeviceInfo: Boolean, isBind3por: Boolean = false): List<FunctionItem> {
        // Produces the live-view bar: the saved order when usable, the default order otherwise,
        // then 3por preset and reset items, smart voice and bird summon (those helpers skip items
        // already present), and finally the edit item. It also starts an asynchronous white-light
        // query whose result reaches listeners, not the returned list.
        val contact = DeviceUtils.getContactById(deviceId)
        val isMaster = contact?.let { DevicePermissionUtils.isMasterDevice(it) } ?: false
        val apMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        //访客权限变更后清除本地保存的功能项
        if (!isMaster) {
            // For non-master viewers the last seen permission value is stored under one global
            // key; when it differs from the contact's current permission (a missing contact counts
            // as 0), the saved order for this device and user is wiped and the new value stored.
            // The key is not per device, so moving between devices with different permissions also
            // clears the saved order.
            val localPermission = MonitorKvStore.store?.getLong("visitor_last_permission", 0L)
            val currentPermission = contact?.permission ?: 0L
            val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
            if (localPermission == null || localPermission != currentPermission) {
                MonitorKvStore.setFunctionItems(deviceId, userId, "")
                MonitorKvStore.store?.putLong(
                    "visitor_last_permission",
                    currentPermission
                )
            }
        }
        val funList = arrayListOf<FunctionItem>()
        // The saved order is keyed by device and user id; the user id is empty when no account
        // service exists.
        val saveFunctionItems = MonitorKvStore.getFunctionItems(
            deviceId,
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        )
        // checkLocalData builds the default list once here, and initItemsNormal may run again
        // below, so the default path looks up capabilities twice.
        val checkLocalData = checkLocalData(deviceId, saveFunctionItems, isBind3por)
        Logger2.info(
            TAG,
            "initMonitorFunctionItems: ${TextUtils.isEmpty(saveFunctionItems)}, isApMode: $apMode, isCheckLocalData: $checkLocalData"
        )
        // AP mode ignores the saved order, as do an empty string and a count mismatch.
        if (!TextUtils.isEmpty(saveFunctionItems) && !apMode && checkLocalData) {
            initItemsFromLocalData(deviceId, saveFunctionItems, funList, isBind3por)
        } else {
            initItemsNormal(deviceId, funList, isBind3por)
        }
        // initItemsFromLocalData already calls addThreePorSplitItems; its duplicate checks keep
        // this second call from inserting twice.
        if (isBind3por) {
            addThreePorSplitItems(deviceId,funList)
        }
        //添加IIS
        addSmartVoiceItem(deviceId,funList)
        addBirdSummonItem(deviceId,funList)
        //编辑
        if (!isDeviceInfo && !apMode) {
            // The edit entry (type 8, itemCode 1) goes last except on the device-info variant and
            // in AP mode; getItemWithType has no case for 8, so a saved edit entry is dropped and
            // re-added here.
            funList.add(
                initItem(
                    deviceId,
                    "",
                    8,
                    1,
                    R.drawable.ic_edit_function_item,
                    select = false,
                    enable = true
                )
            )
        }
        // Fire-and-forget: the reply reaches registered listeners through
        // onWhiteLightStatusChanged, so the list returned below does not reflect it.
        getWhiteLightStatus(deviceId)
        Logger2.info(TAG, "initMonitorFunctionItems: ${funList.size}")
        return funList
    }

    /**
     * 绑定3por设备时添加预置点和重置功能项
     */
    private fun addThreePorSplitItems(deviceId: String,list: MutableList<FunctionItem>) {
        // Inserts preset (25) and reset (26) next to the PTZ item for 3por bindings outside AP
        // mode, for viewers with extended or restricted access; reset additionally needs
        // isSupportPtzReset(deviceId, 0).
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        if (!isApMode) {
            val contact = DeviceUtils.getContactById(deviceId)
            val isPermission3or4 = contact?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false
            val isRestricted = contact?.let { DevicePermissionUtils.isRestricted(it) } ?: false
            val isSupportPtzReset = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtzReset(deviceId, 0) ?: false
            val addPresetIsEmpty = list.filter { it.functionType == 25 }.isEmpty()
            val addResetIsEmpty = list.filter { it.functionType == 26 }.isEmpty()
            // ptzPosition is -1 without a PTZ item, so preset lands at index 0 and reset at index
            // 1. Example with PTZ at 0 and both missing: preset goes to 1, reset to 2. If preset
            // already exists, reset is still placed at ptzPosition + 2.
            val ptzPosition = list.indexOfFirst { it.functionType == 10 }
            Logger2.info(TAG, "addThreePorSplitItems presetIsEmpty:$addPresetIsEmpty, resetIsEmpty:$addResetIsEmpty, ptzIndex:$ptzPosition")
            if (addPresetIsEmpty && (isPermission3or4 || isRestricted)) {
                val presetItem = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.pt_preset),
                    25,
                    0,
                    ResR.drawable.selector_preset,
                    select = false,
                    enable = true,
                    hidePtzExpand = true
                )
                list.add(ptzPosition + 1 , presetItem)
            }
            if (addResetIsEmpty && (isPermission3or4 || isRestricted) && isSupportPtzReset) {
                val resetItem = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.pt_reset),
                    26,
                    0,
                    ResR.drawable.selector_reset,
                    select = false,
                    enable = true,
                    hidePtzExpand = true
                )
                list.add(ptzPosition + 2, resetItem)
            }
        }
    }

    private fun initItemsFromLocalData(
        deviceId: String,
        saveFunctionItems: String,
        funList: ArrayList<FunctionItem>,
        isBind3por: Boolean = false,
    ) {
        // Rebuilds items from the saved type order, so labels, badges and selection states are
        // refreshed from current device data; only order and membership come from storage.
        val localDeviceItems = GsonKit.fromJson(saveFunctionItems, LocalSaveFunctionItems::class.java)
        val localItems = localDeviceItems?.localItems
        if (localItems != null) {
            for (item in localItems) {
                // Entries without a type are skipped and type 16 is never restored;
                // getItemWithType returns null for types it does not know and for a hidden cloud
                // service, and those are skipped too.
                val functionType = item.functionType ?: continue
                if (16 != functionType) {
                    val functionItem = getItemWithType(deviceId, functionType)
                    functionItem?.let { funList.add(it) }
                }
            }
        } else {
            // Without a saved list the default order is built without the 3por flag; the 3por
            // items come from the block below.
            initItemsNormal(deviceId, funList, false)
        }
        if (isBind3por) {
            addThreePorSplitItems(deviceId,funList)
        }
        // Traffic devices get a cloud-service item after the traffic item when the saved order
        // lacks one.
        fourGAddVasItem(deviceId, funList)
        //开锁
        val filter = funList.filter { it.functionType == 27 }
        // Open-lock is appended at the end when the device supports it but the saved order lacks
        // it, so a newly reported capability still appears.
        if (DeviceCapabilityChecker.isOpenLockSupported(deviceId) && filter.isEmpty()) {
            val openLockItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.mt_im_openlock_simple),
                27,
                0, R.drawable.f_lock,
                select = false,
                enable = true
            )
            funList.add(openLockItem)
        }
    }

    /**
     * Inserts a cloud-service item right after the traffic item when the device supports traffic,
     * the viewer has device access, VAS is supported (true when the pay service is missing) and no
     * type-1 item exists yet. Without a traffic item in the list nothing is added.
     */
    private fun fourGAddVasItem(deviceId: String, funList: ArrayList<FunctionItem>) {
        if (DeviceUtils.supportsTrafficById(deviceId)) {
            val contact = DeviceUtils.getContactById(deviceId)
            val hasDeviceAccess = contact?.let { DevicePermissionUtils.hasDeviceAccess(it)} ?: false
            val supportVas = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportVas(deviceId) ?: true
            val fourGItem = funList.firstOrNull { it.functionType == 9 }
            val vasInItems = funList.firstOrNull { it.functionType == 1 }
            fourGItem?.let {
                val index = funList.indexOf(it)
                val vasItem = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.m_ctrl_vas),
                    1,
                    0, R.drawable.card_tuya,
                    select = false,
                    enable = true
                ).apply {
                    vasOrFlowType = getPayServerStatus(deviceId, 1)
                    cornerUrl = contact?.vasCornerUrl
                }
                if (hasDeviceAccess && supportVas && vasInItems == null) {
                    funList.add(index + 1, vasItem)
                }
            }
        }
    }

    private fun initItemsNormal(
        deviceId: String,
        funList: ArrayList<FunctionItem>,
        isBind3por: Boolean = false
    ) {
        // Builds the default order in a fixed sequence: panorama or PTZ, talk, camera on/off,
        // video call, traffic, cloud service, AI box, playback, open lock, white light, night
        // vision, expel, AI frame, laser, sound detection, multi-window, album and share. Each
        // entry is gated by model capabilities, AP mode and permission checks on the contact; a
        // missing contact makes every permission check false.
        val contact = DeviceUtils.getContactById(deviceId)
        Logger2.info(TAG, "initItemsNormal.contact=${contact}")
        val isMaster = contact?.let { DevicePermissionUtils.isMasterDevice(it)} ?: false
        val isPermission2 = contact?.let { DevicePermissionUtils.canUseExtendedAccess(it)} ?: false
        val supportLook = contact?.let { DevicePermissionUtils.canUseGuestAccess(it)} ?: false
        val hasDeviceAccess = contact?.let { DevicePermissionUtils.hasDeviceAccess(it)} ?: false
        // VAS support defaults to true and hiding to false when the pay service is missing, so the
        // cloud-service item appears unless the service says otherwise.
        val supportVas = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportVas(deviceId) ?: true
        val hideVas = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devHideVas(deviceId) ?: false
        val oldPermissionMode = contact?.let { DevicePermissionUtils.isRestricted(it)} ?: false
        val apMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        Logger2.info(
            TAG,
            "isApMode:$apMode,isMaster:$isMaster,permission2:$isPermission2,oldPermissionMode:$oldPermissionMode,supportPlayback:$supportLook"
        )
        // Panorama devices get the panorama item instead of PTZ, never both.
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(deviceId) == true) {
            //全景
            val panoramaItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.m_panorama),
                21,
                0, R.drawable.selector_panoram,
                select = false,
                enable = true
            )
            funList.add(panoramaItem)
        } else {
            //ptz
            if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) == true) {
                // PTZ and talk need extended access or restricted mode; the PTZ item starts with
                // the remembered selectedPtz.
                if (isPermission2 || oldPermissionMode) {
                    val itemPtz = initItem(
                        deviceId,
                        AppBuildInfo.application.getString(ResR.string.pt_title),
                        10,
                        0, R.drawable.selector_ptz,
                        select = selectedPtz,
                        enable = true
                    )
                    funList.add(itemPtz)
                }
            }
        }
        //对讲
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportTalk(deviceId) == true) {
            if (isPermission2 || oldPermissionMode) {
                // Voice-call mode applies only outside AP mode when getAudioMode is 1. The
                // intercom icon changes only when the model also supports audio mode, while the
                // label follows the mode alone; without it, haveTouchTalk picks the touch-intercom
                // label over the voice label.
                val existModeSupport = !apMode && ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getAudioMode(deviceId) == 1
                val audioModeSupport =
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportAudioMode(deviceId)
                        ?: false
                val res =
                    if (existModeSupport && audioModeSupport) R.drawable.selector_intercom_vc
                    else R.drawable.selector_intercom
                //是否是文字对讲
                val strCommunication = if (existModeSupport) {
                    AppBuildInfo.application.getString(ResR.string.vc_comm)
                } else if (haveTouchTalk) {
                    AppBuildInfo.application.getString(ResR.string.m_ctrl_touch_intercom)
                } else {
                    AppBuildInfo.application.getString(ResR.string.m_ctrl_voice)
                }
                val itemCommunication = initItem(
                    deviceId,
                    strCommunication,
                    11,
                    0, res,
                    select = false,
                    enable = true
                )

                funList.add(itemCommunication)
            }

        }
        //开关机
        if (isMaster) {
            // Camera power is master-only and not offered in AP mode; selection and label follow
            // whether hasOpenCamera is OPEN, so an open camera gives a selected item with the
            // turn-off label.
            val supportTurnOnOff =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportTurnOnOff(deviceId)
                    ?: false
            if (supportTurnOnOff && !apMode) {
                val hasOpenCamera =
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.hasOpenCamera(deviceId) == CameraOnStatus.OPEN
                val nameRes =
                    if (hasOpenCamera) ResR.string.wifi_monitor_function_turn_off_camera else ResR.string.wifi_monitor_function_turn_on_camera
                val turnOnCameraItem = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(nameRes),
                    29,
                    0, R.drawable.selector_turn_on_off,
                    select = hasOpenCamera,
                    enable = true
                )
                funList.add(turnOnCameraItem)
            }
        }
        //视频通话
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.devSupportVideoCall(deviceId) == true && (isPermission2 || oldPermissionMode)) {
            val videoCall = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.wifi_monitor_video_call),
                20,
                0, R.drawable.icon_video_call,
                select = false,
                enable = true
            )
            funList.add(videoCall)
        }
        //流量 or 云服务
        if (!apMode) {
            // Traffic and cloud-service items are independent: a traffic device with access and
            // unhidden VAS gets both, traffic first.
            if (DeviceUtils.supportsTrafficById(deviceId)) { //流量
                val fourGItem = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.t_mobile_data),
                    9,
                    0, R.drawable.card_own,
                    select = false,
                    enable = true
                ).apply {
                    vasOrFlowType = getPayServerStatus(deviceId, 9)
                    cornerUrl = contact?.fourGCornerUrl
                }
                funList.add(fourGItem)
            }
            if (hasDeviceAccess && supportVas && !hideVas) { //云服务
                val vasItem = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.m_ctrl_vas),
                    1,
                    0, R.drawable.card_tuya,
                    select = false,
                    enable = true
                ).apply {
                    vasOrFlowType = getPayServerStatus(deviceId, 1)
                    cornerUrl = contact?.vasCornerUrl
                }
                funList.add(vasItem)
            }
        }
        // AI盒子
        if (contact != null && contact.isSupportAiBox() == 1) {
            val items = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.home_ai_title),
                22,
                0, ResR.drawable.icon_ai_box,
                select = false,
                enable = true
            )
            funList.add(items)

        }
        // Playback is shown to viewers passing canUseGuestAccess.
        if (supportLook) {
            val itemLocalPlay = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.playback),
                0,
                0, R.drawable.f_playback,
                select = false,
                enable = true
            )
            funList.add(itemLocalPlay)
        }
        if (DeviceCapabilityChecker.isOpenLockSupported(deviceId)) {
            //开锁
            val openLock = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.mt_im_openlock_simple),
                27,
                0, R.drawable.f_lock,
                select = false,
                enable = true
            )
            funList.add(openLock)
        }
        //白光灯
        if (DeviceCapabilityChecker.isWhiteLightSupported(deviceId)) {
            val whiteLightItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.mt_im_sidebar_formatted),
                2,
                0, R.drawable.selector_white_light,
                select = false,
                enable = true
            )
            funList.add(whiteLightItem)
        }
        //夜视情况
        val supportAutoNight =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportAutoNightView(deviceId)
                ?: false
        val supportNightViewV2modeV2 =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportNightViewModeV2(deviceId)
                ?: false
        val supportNightView =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportNightView(deviceId) ?: false
        // Night vision needs auto, classic or (outside AP mode) V2 support, plus extended access
        // and master rights; V2 support also picks the icon set and marks the item as new night
        // vision.
        if ((supportAutoNight || supportNightView || (supportNightViewV2modeV2 && !apMode)) && isPermission2 && isMaster) {
            val batteryNightView = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.night_vision),
                6,
                0, getNightResId(deviceId, supportNightViewV2modeV2),
                select = false,
                enable = true,
                newNightVision = supportNightViewV2modeV2
            )
            funList.add(batteryNightView)
        }
        //一键驱逐
        if (DeviceCapabilityChecker.isExpelCtrlSupported(deviceId)) {
            val expelModeItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.expel_mode),
                3,
                0,
                R.drawable.expel_mode_active,
                select = false,
                enable = true
            )
            funList.add(expelModeItem)
        }
        //智能检测
        val supportFrame = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportFrame(deviceId)
        val supportHumanFrame = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportHumanFrame(deviceId)
        val isAutoFrame = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.hasOpenMainSwitchShowFrame(deviceId) ?: false
        val isAlertOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isAlertOpen(deviceId) ?: false
        // The AI frame item is master-only, outside AP mode, with extended access. It is type 18
        // with the AI-detection label when supportFrame is true, otherwise type 19 for human
        // recognition, and is selected only when both the main frame switch and alerts are on.
        if ((supportFrame == true || supportHumanFrame == true) && isPermission2 && !apMode && isMaster) {
            val itemFrame = initItem(
                deviceId,
                AppBuildInfo.application.getString(if (supportFrame == true) ResR.string.ai_detection else ResR.string.smart_human_recognition),
                if (supportFrame == true) 18 else 19,
                0, if (supportFrame == true) R.drawable.selector_frame else R.drawable.selector_human_frame,
                select = isAutoFrame && isAlertOpen,
                enable = true
            )
            funList.add(itemFrame)
        }
        //激光灯
        if (DeviceCapabilityChecker.isLaserModeSupported(deviceId)) {
            // Laser mode defaults to 1 when the service is missing, which renders unselected;
            // selected means mode 2.
            val laserMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
                it.getLaserMode(deviceId)
            } ?: 1
            val laseItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.laser_mode),
                4,
                0, R.drawable.selector_laser,
                select = (2 == laserMode),
                enable = true
            )
            funList.add(laseItem)
        }
        //声音检测
        if (!apMode) {
            val pushStatus = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPushStatus(deviceId) ?: 0
            val alertOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isAlertOpen(deviceId) ?: false
            // Sound detection is selected when alerts are on, the pass alert type is 3 and the
            // push status is negative. Example: push status -1, type 3, alert on gives selected;
            // push status 0 gives unselected. The item is added in every non-AP build.
            val isSoundCheckOpen = alertOpen &&
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPassAlertType(deviceId) == 3 &&
                pushStatus < 0
            val objItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.alarm_sound),
                5,
                0, R.drawable.selector_sound_check,
                select = isSoundCheckOpen,
                enable = true
            )
            funList.add(objItem)

        }
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Multi-window is hidden in AP mode or when the plugin host reports disableMultiLiveView;
        // a missing plugin service leaves it shown.
        val disableMultiLiveView = pluginApi != null && pluginApi.disableMultiLiveView()
        //多窗口
        if (!apMode && !disableMultiLiveView) {
            val multiMonitorItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.multi_window),
                12,
                0, R.drawable.f_multi,
                select = false,
                enable = true
            )
            funList.add(multiMonitorItem)
        }
        // The album item appears only in AP mode, where multi-window and share are left out.
        if (apMode) { //ap模式下增加相册
            val albumItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.f_album),
                17,
                0, R.drawable.f_album,
                select = false,
                enable = true
            )
            funList.add(albumItem)
        }
        // Share is master-only and not offered in AP mode.
        if (isMaster && !apMode) {
            val shareItem = initItem(
                deviceId,
                AppBuildInfo.application.getString(ResR.string.m_ctrl_share),
                7,
                0, R.drawable.f_share,
                select = false,
                enable = true
            )
            funList.add(shareItem)
        }
    }

    /**
     * In AP mode the device's writable video parameters are reused: time is stamped with the
     * current epoch seconds, nightViewMode is set and the object is serialized to JSON. Without
     * writable parameters, or outside AP mode, the bare mode number is sent, so mode 2 becomes
     * "2".
     */
    private fun getNightViewJson(deviceId: String, mode: Int): String {
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        return if (isApMode) {
            val proWritable = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getProWritable(deviceId)
            proWritable?.videoParam?.let {
                it.time = (System.currentTimeMillis() / 1000).toInt()
                it.param.nightViewMode = mode
                GsonUtils.toJson(it)
            } ?: mode.toString()
        } else {
            mode.toString()
        }
    }

    /**
     * Recreates one item for a saved type with fresh state. It returns null for types it does not
     * handle, such as the edit item 8 and type 16, and for the cloud service when VAS is hidden;
     * apart from that it does not re-check capabilities or permissions, so membership comes from
     * the saved list.
     */
    private fun getItemWithType(deviceId: String, functionType: Int): FunctionItem? {
        val apMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        // This contact comes from IDevListApi rather than DeviceUtils and only supplies the badge
        // corner URLs.
        val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
        val hideVas = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devHideVas(deviceId) ?: false
        return when (functionType) {
            0 -> {
                //本地回放
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.playback),
                    0,
                    0,
                    R.drawable.f_playback,
                    select = false,
                    enable = true
                )
            }

            1 -> {
                //云服务
                if (!hideVas) {
                    initItem(
                        deviceId,
                        AppBuildInfo.application.getString(ResR.string.m_ctrl_vas),
                        1,
                        0, R.drawable.card_tuya,
                        select = false,
                        enable = true
                    ).apply {
                        vasOrFlowType = getPayServerStatus(deviceId, 1)
                        cornerUrl = contact?.vasCornerUrl
                    }
                } else null
            }

            2 -> {
                //白光灯
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.mt_im_sidebar_formatted),
                    2,
                    0,
                    R.drawable.selector_white_light,
                    select = false,
                    enable = true
                )
            }

            3 -> {
                //一键驱逐
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.expel_mode),
                    3,
                    0,
                    R.drawable.expel_mode_active,
                    select = false,
                    enable = true
                )
            }

            4 -> {
                val laserMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getLaserMode(deviceId) ?: 1
                //激光灯
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.laser_mode),
                    4,
                    0,
                    R.drawable.selector_laser,
                    select = (2 == laserMode),
                    enable = true
                )
            }

            //声音检测
            5 -> {
                val pushStatus = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPushStatus(deviceId) ?: 0
                val alertOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isAlertOpen(deviceId) ?: false
                val isSoundCheckOpen = alertOpen &&
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPassAlertType(deviceId) == 3 &&
                    pushStatus < 0
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.alarm_sound),
                    5,
                    0, R.drawable.selector_sound_check,
                    select = isSoundCheckOpen,
                    enable = true
                )
            }

            6 -> {
                //夜视情况
                val supportNightViewModeV2 = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isSupportNightViewModeV2(deviceId) == true
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.night_vision),
                    6,
                    0,
                    getNightResId(deviceId, supportNightViewModeV2),
                    select = false,
                    enable = true,
                    newNightVision = supportNightViewModeV2
                )
            }

            7 -> {
                //分享
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.m_ctrl_share),
                    7,
                    0, R.drawable.f_share,
                    select = false,
                    enable = true
                )
            }

            9 -> {
                //流量
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.t_mobile_data),
                    9,
                    0, R.drawable.card_own,
                    select = false,
                    enable = true
                ).apply {
                    vasOrFlowType = getPayServerStatus(deviceId, 9)
                    cornerUrl = contact?.fourGCornerUrl
                }
            }

            // PTZ keeps the remembered selectedPtz, passed positionally as select.
            10 -> {
                //PTZ控制
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.pt_title),
                    10,
                    0,
                    R.drawable.selector_ptz,
                    selectedPtz,
                    true
                )
            }

            // This path chooses only between the voice-call and voice labels; haveTouchTalk is not
            // read here.
            11 -> {
                val isUseVoice = !apMode && ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getAudioMode(deviceId) == 1
                val isSupportAudioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportAudioMode(deviceId) ?: false
                val res = if (isUseVoice && isSupportAudioMode) R.drawable.selector_intercom_vc else R.drawable.selector_intercom
                val strCommunication = AppBuildInfo.application.getString(
                    if (isUseVoice) ResR.string.vc_comm else ResR.string.m_ctrl_voice
                )
                initItem(
                    deviceId,
                    strCommunication,
                    11,
                    0,
                    res,
                    select = false,
                    enable = true
                )
            }

            // 多窗口
            12 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.multi_window),
                    12,
                    0, R.drawable.f_multi,
                    select = false,
                    enable = true
                )
            }

            // 相册
            17 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.f_album),
                    17,
                    0, R.drawable.f_album,
                    select = false,
                    enable = true
                )
            }

            18 -> {
                // Selection comes from the lowest bit of getShowFrameMode, whereas initItemsNormal
                // uses the main frame switch and alert state.
                val isOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.let { (it.getShowFrameMode(deviceId) and 1) == 1 } ?: false
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.ai_detection),
                    18,
                    0,
                    R.drawable.selector_frame,
                    select = isOpen,
                    enable = true
                )
            }

            19 -> {
                val isOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.let { (it.getShowFrameMode(deviceId) and 1) == 1 } ?: false
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.smart_human_recognition),
                    19,
                    0,
                    R.drawable.selector_human_frame,
                    select = isOpen,
                    enable = true
                )
            }

            //视频通话
            20 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.wifi_monitor_video_call),
                    20, 0, R.drawable.icon_video_call,
                    select = false,
                    enable = true
                )
            }

            21 -> {
                //全景
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.m_panorama),
                    21,
                    0, R.drawable.selector_panoram,
                    select = false,
                    enable = true
                )
            }

            22 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.home_ai_title),
                    22,
                    0,
                    ResR.drawable.icon_ai_box,
                    select = false,
                    enable = true
                )
            }

            //预置点
            25 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.pt_preset),
                    25,
                    0, ResR.drawable.selector_preset,
                    select = false,
                    enable = true
                )
            }

            //重置
            26 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.pt_reset),
                    26,
                    0, ResR.drawable.selector_reset,
                    select = false,
                    enable = true
                )
            }

            //开锁
            27 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.mt_im_openlock_simple),
                    27,
                    0, R.drawable.f_lock,
                    select = false,
                    enable = true
                )
            }

            // Smart voice keeps its ICS badge text from getPayServerStatus.
            28 -> {
                val item = initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.vr_im_dev_intelligent_command),
                    28, 0, R.drawable.selector_smart_voice, select = false,
                    enable = true
                )
                item.vasOrFlowType = getPayServerStatus(deviceId, 28)
                item
            }

            //开关摄像头
            29 -> {
                val isOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.hasOpenCamera(deviceId) == CameraOnStatus.OPEN
                val nameRes = if (isOpen) ResR.string.wifi_monitor_function_turn_off_camera else ResR.string.wifi_monitor_function_turn_on_camera
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(nameRes),
                    29, 0, R.drawable.selector_turn_on_off,
                    select = isOpen,
                    enable = true
                )
            }

            30 -> {
                initItem(
                    deviceId,
                    AppBuildInfo.application.getString(ResR.string.vr_im_dev_bird_summon),
                    30,
                    0, R.drawable.selector_bird_summon, select = false,
                    enable = true
                )
            }

            else -> null
        }
    }

    /**
     * 云回放查询
     */
    private fun queryCloudPlaybackWeb(deviceId: String): Flow<Boolean> {
        // Wraps the producer in a callbackFlow; QueryCloudPlaybackWebCoroutine receives the
        // producer scope and this ViewModel, and its emitted Booleans are what the playback click
        // branch collects.
        return callbackFlow { QueryCloudPlaybackWebCoroutine(deviceId, this@MonitorFunctionBarVM).produceResult(this) }
    }

    /**
     * Asks the account HTTP service for the playback entrance, using the YOSEE account manager
     * when no AccountMgrApi is registered, and opens the playback activity with the entrance
     * display flag.
     */
    private fun supportPlaybackWeb(deviceId: String) {
        loadDialogState.postValue(2)
        val manager = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        manager.getHttpService().playBackEntrance(deviceId, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onSuccess(jsonObject: JsonObject) {
                loadDialogState.postValue(1)
                val fromJson = GsonKit.fromJson(jsonObject.toString(), PlaybackEntranceEntity::class.java)
                // A missing entrance or display field counts as false; the playback activity still
                // opens.
                val entrance = fromJson?.entrance?.display ?: false
                ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)
                    ?.startPlaybackActivity(AppBuildInfo.application, deviceId, entrance)
            }

            override fun onFail(p0: Throwable) {
                loadDialogState.postValue(1)
            }

        })
    }

    /**
     * 跳转流量页面
     */
    private fun goToV4g(deviceId: String) {
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Non-Prinodex plugin hosts open their own traffic page. Otherwise the card type is fetched
        // with the device id parsed as a number.
        if (pluginApi != null && !pluginApi.isPrinodexApp()) {
            pluginApi.openTrafficPage(deviceId)
        } else {
            // The reply is handled by PurchaseUrlCallback, which receives the device id and this
            // ViewModel.
            loadDialogState.postValue(2)
            IoTAccountHttp.getFourCardType2(
                NumberParser.parseLong(deviceId),
                PurchaseUrlCallback(deviceId, this)
            )
        }
    }

    /**
     * Opens the AI box web view for the contact with a fixed source label.
     */
    private fun skipAiBoxJumpPath(contact: Contact) {
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.openAiBaoBoxWebView(
            AppBuildInfo.application,
            contact.contactId,
            "监控页",
            null,
            "",
            contact
        )
    }

    /**
     * Runs on the IO coroutine started by the PTZ branch and only asks the listener to display the
     * guide.
     */
    private fun notifyPtzCoroutine(listener: MonitorDataListener) {
        listener.showPtzGuide(true)
    }

    /**
     * Sends an OPEN lock command; each callback clears loading with 1 and shows a short result
     * toast.
     */
    private fun openLock(deviceId: String) {
        loadDialogState.postValue(2)
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.switLockStatus(
            deviceId,
            LockStatus.OPEN,
            object : MessageCallback2<String> {
                override fun onError(code: Int) {
                    loadDialogState.postValue(1)
                    Toaster.showShortResAlt(ResR.string.subscribe_failed)
                }

                override fun onSuccess(data: String) {
                    loadDialogState.postValue(1)
                    Toaster.showShortResAlt(ResR.string.wifi_cmd_success)
                }
            })
    }

    /**
     * 开启/关闭声音检测推送
     */
    private fun openOrClosePush(item: FunctionItem, position: Int) {
        // Needs an id. With alerts on, the push switch request is sent with the item's adapter
        // position and true, and PushStatusCallback receives the item and this ViewModel; with
        // alerts off or the service missing, the alert hint dialog is requested and nothing is
        // sent.
        val deviceId = item.deviceId ?: return
        val isAlertOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isAlertOpen(deviceId)
            ?: false
        if (isAlertOpen) {
            loadDialogState.postValue(2)
            ServiceLocator.getInstance().getService(IDevSettingApi::class.java)?.alertPushSwitch(
                deviceId,
                position,
                true,
                PushStatusCallback(deviceId, item, this)
            )
        } else {
            showCommonDialogLD.postValue(CommonDialogType.TYPE_ALERT)
        }
    }

    /**
     * Queries the current white light state; errors are ignored, and a reply is passed to every
     * listener registered at that moment.
     */
    private fun getWhiteLightStatus(deviceId: String) {
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.getWhiteLightStatus(deviceId, object : MessageCallback2<Boolean> {
                override fun onError(code: Int) {
                }

                override fun onSuccess(data: Boolean) {
                    Logger2.info(TAG, "getWhiteLightStatus isOpen:$data")
                    getNotifyMonitorDataChangedListenerList(deviceId).forEach {
                        it.onWhiteLightStatusChanged(
                            deviceId,
                            data
                        )
                    }
                }
            })
    }

    private fun queryBirdDetail(info: EventInfo) {
        // Cancelling first keeps a single bird-detail query alive; queryBirdDetailFlow runs inside
        // the new job.
        queryBirdJob?.cancel()
        queryBirdJob = viewModelScope.launch {
            queryBirdDetailFlow(info)
        }
    }

    /**
     * Badge text for paid services: type 1 uses the VAS expiry and type 9 the traffic expiry, each
     * only when the contact supports it; type 28 uses the ICS end time. Other types and a missing
     * contact give an empty string.
     */
    @Suppress("unchecked_cast")
    fun getPayServerStatus(deviceId: String, type: Int): String {
        val contact = DeviceUtils.getContactById(deviceId)
        return if (null != contact) {
            when {
                type == 1 -> if (contact.isSupportVas) contact.vasExpireTime.getShowType() else ""
                type == 9 -> if (contact.isSupport4g) contact.fourGExpireTime.getShowType() else ""
                type == 28 -> contact.icsEndTime.toLong().getShowType()
                else -> ""
            }
        } else {
            ""
        }
    }

    /**
     * Classifies an expiry given in epoch seconds: 0 is not bought, past is expired, within the
     * next 604800 seconds (7 days) is the warning, otherwise empty. Example: now 1000 and expiry
     * 500 gives expired; expiry 1000 + 86400 gives the warning; an expiry equal to now gives an
     * empty string.
     */
    private fun Long.getShowType(): String {
        val expireTime = this
        val currentTime = System.currentTimeMillis() / 1000
        return if (expireTime == 0L) {
            AppBuildInfo.application.getString(ResR.string.no_buy)
        } else if (currentTime > expireTime) {
            AppBuildInfo.application.getString(ResR.string.expired)
        } else if (expireTime > currentTime && expireTime - currentTime <= 7 * 24 * 3600L) {
            AppBuildInfo.application.getString(ResR.string.ex_warn)
        } else ""
    }

    /**
     * The expel value is "2" to open and "1" to close, the same values clickFunctionItem compares
     * with getExpelCtrl; ExpelModeCallback receives the device id, this ViewModel and the
     * requested state.
     */
    private fun sendExpelMode(deviceId: String, isOpen: Boolean) {
        val value = if (isOpen) "2" else "1"
        loadDialogState.postValue(2)
        IotDeviceActionUtils.getInstance()
            .expelControl(deviceId, value, ExpelModeCallback(deviceId, this, isOpen))
    }

    /**
     * Laser uses attribute value 2 for on and 1 for off. On success the cached action's laserCtrl
     * is updated and refreshed in the model info service, then showLaserStateOpen and each
     * listener are notified; failure only clears loading and shows a toast.
     */
    fun changeLaserMode(deviceId: String, isOpen: Boolean) {
        loadDialogState.postValue(2)
        val attrValue = if (isOpen) 2 else 1
        IotDeviceActionUtils.getInstance().laserControl(deviceId, attrValue.toString(),
            object : IotDeviceActionUtils.ActionCallback {
                override fun onSuccess() {
                    loadDialogState.postValue(1)
                    val action = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getAction(deviceId)
                    action?.laserCtrl?.let {
                        it.intVal = attrValue
                        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.refreshAction(deviceId, action)
                    }
                    val listeners = getNotifyMonitorDataChangedListenerList(deviceId)
                    _showLaserStateOpen.postValue(isOpen)
                    for (listener in listeners) {
                        listener.onLaserStatusChanged(deviceId, isOpen)
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    loadDialogState.postValue(1)
                    Toaster.showShortResAlt(ResR.string.operation_failed)
                }
            })
    }

    /**
     * Blocked with a disable dialog when the model reports enableWhiteLight false. PWM-capable
     * devices get no command here; listeners show the white light view with the requested state.
     * Other devices get the mode command, and both callbacks re-query the status so listeners
     * receive the device's actual state whether or not the command worked.
     */
    fun changeWhiteLight(deviceId: String, isOpen: Boolean) {
        val usePluggable =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enableWhiteLight(deviceId) == false
        if (usePluggable) {
            showLowBatteryDisableDialogLD.postValue(
                DisableFunctionEntity(
                    DisableFunctionType.WHITE_LIGHT,
                    deviceId,
                    isOpen
                )
            )
            return
        }
        val listeners = getNotifyMonitorDataChangedListenerList(deviceId)
        if (isSupportNewWhiteLight(deviceId)) {
            for (listener in listeners) {
                listener.showWhiteLightView(isOpen)
            }
        } else {
            loadDialogState.postValue(2)
            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.changeWhiteLightMode(
                deviceId, isOpen,
                object : MessageCallback2<String> {
                    override fun onError(code: Int) {
                        getWhiteLightStatus(deviceId)
                        loadDialogState.postValue(1)
                    }

                    override fun onSuccess(data: String) {
                        getWhiteLightStatus(deviceId)
                        loadDialogState.postValue(1)
                    }
                }
            )
        }
    }

    private fun isSupportNewWhiteLight(deviceId: String): Boolean {
        return ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPWM(deviceId) ?: false
    }

    /**
     * Reports the first set flag among bits 1 to 4 of the V2 night-view value as mode 1 to 4,
     * checked in that order; no flag, or a missing service (value 0), gives mode 1.
     */
    fun getCurrentNightVisionMode(deviceId: String): Int {
        val nightViewModeV2 = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getNightViewModeV2(deviceId) ?: 0
        return when {
            BitUtils.getBit(nightViewModeV2, 1) == 1 -> {
                1
            }

            BitUtils.getBit(nightViewModeV2, 2) == 1 -> {
                2
            }

            BitUtils.getBit(
                nightViewModeV2,
                3
            ) == 1 -> 3
            BitUtils.getBit(nightViewModeV2, 4) == 1 -> 4
            else -> 1
        }
    }

    /**
     * V2 devices map modes 1 to 4 to their icons; classic mode 0 gives the auto dot, 2 the off dot
     * and any other value the on dot.
     */
    fun getNightResId(deviceId: String, isNewNightMode: Boolean): Int {
        return if (isNewNightMode) {
            when (getCurrentNightVisionMode(deviceId)) {
                1 -> ResR.drawable.ic_night_vision_v2_mode1
                2 -> ResR.drawable.ic_night_vision_v2_mode2
                3 -> ResR.drawable.ic_night_vision_v2_mode3
                4 -> ResR.drawable.ic_night_vision_v2_mode4
                else -> ResR.drawable.ic_night_vision_v2_mode1
            }
        } else {
            val viewMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getNightViewMode(deviceId) ?: 0
            when (viewMode) {
                0 -> R.drawable.dot_night_vision_auto
                2 -> R.drawable.dot_night_vision_off
                else -> R.drawable.dot_night_vision_on
            }
        }
    }

    /**
     * Index of the current classic mode in the option list from initNightViewItems, matched by
     * label text. Without auto support the list is [on, off], so mode 1 gives 0 and mode 0 gives
     * -1; modes outside 0 to 2 give 0.
     */
    fun getSelectNightViewSelectPos(deviceId: String): Int {
        val currentNightViewMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getNightViewMode(deviceId) ?: 0
        val initNightViewItems = initNightViewItems(deviceId)
        when (currentNightViewMode) {
            0 -> return initNightViewItems.indexOf(
                AppBuildInfo.application.getString(
                    ResR.string.auto
                )
            )

            1 -> return initNightViewItems.indexOf(
                AppBuildInfo.application.getString(
                    ResR.string.on
                )
            )

            2 -> return initNightViewItems.indexOf(
                AppBuildInfo.application.getString(
                    ResR.string.off
                )
            )
        }
        return 0
    }

    /**
     * Inverse of the label lookup: the auto text gives 0, the off text 2, and any other text,
     * including the on label, gives 1.
     */
    fun getNightViewModeWithTxt(txt: String): Int {
        return when (txt) {
            AppBuildInfo.application.getString(ResR.string.auto) -> 0
            AppBuildInfo.application.getString(ResR.string.off) -> 2
            else -> 1
        }
    }

    /**
     * Option labels for the classic night vision picker: auto first only when supported, then on
     * and off.
     */
    fun initNightViewItems(deviceId: String): List<String> {
        val list = mutableListOf<String>()
        val auto = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportAutoNightView(deviceId)
            ?: false
        if (auto) {
            list.add(AppBuildInfo.application.getString(ResR.string.auto))
        }
        list.add(AppBuildInfo.application.getString(ResR.string.on))
        list.add(AppBuildInfo.application.getString(ResR.string.off))
        return list
    }

    /**
     * Expel run length in seconds: 30 when the model flags expel30Sec, else 60, also when the
     * service is missing.
     */
    fun getExpelSec(deviceId: String): Int {
        return if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.expel30Sec(deviceId) == true){
            30
        } else {
            60
        }
    }

    /**
     * Seconds left in the current expel run, capped at the run length. expelRemainingSec, or the
     * model's value when the field is 0, is read as an absolute end time in epoch seconds.
     * Example: end 1030, now 1000 and a 60-second run give min(30, 60) = 30. Without an end time
     * the service default -1 gives a large negative result.
     */
    fun getExpelRemainingSec(deviceId: String): Int {
        var expelRemainingTime = this.expelRemainingSec
        if (expelRemainingTime == 0L) {
            expelRemainingTime = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getExpelRemainingTime(deviceId) ?: -1L
        }
        val current = System.currentTimeMillis() / 1000
        val execRemaining = (expelRemainingTime - current).toInt()
        val expelSec = getExpelSec(deviceId)
        Logger2.info(TAG, "一键驱逐倒计时：$execRemaining/$expelSec，current：$current，expelRemainingTime：${expelRemainingTime}")
        return min(execRemaining, expelSec)
    }

    /**
     * Builds the playback bar for one event in this order: bird identification (when the event's
     * alarm types include 110 and BIS is supported), AI enhancement, IIS feedback, playback,
     * delete, download. It suspends only for the injected entitlement lookup, and for a bird event
     * it also starts or short-circuits the bird detail query before returning.
     */
    suspend fun initPlaybackFunctionItems(deviceId: String, info: EventInfo): List<FunctionItem> {
        val functionItems = ArrayList<FunctionItem>()

        val isSupportBIS = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportBIS(deviceId) ?: false
        val bisServerStatus = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devBISStatus(deviceId)
            ?: IDevPayServerApi.ServerType.NOT_ACTIVATED

        val isBirdIdentify = info.alarmTypes.contains(110) && isSupportBIS

        if (isBirdIdentify) {
            // 添加鸟类智能识别菜单
            val identifyItem = initItem(
                deviceId = deviceId,
                text = AppBuildInfo.application.getString(ResR.string.vr_im_dev_bird_intelligent_identification),
                functionType = 31,
                itemCode = 0,
                imageResId = R.drawable.icon_bird_identify,
                select = false,
                enable = true,
            )
            identifyItem.alarmId = info.alarmId
            identifyItem.lock = false
            functionItems.add(identifyItem)
        }


        // 添加 AI 增强菜单
        val aiDefinitionApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
        if (aiDefinitionApi != null && aiDefinitionApi.displayable(deviceId)) {
            // The injected lookup is preferred; when it is unset or returns null, the API's own
            // value is used.
            val currentEntitlement = getAiEntitlementInfo?.invoke() ?: aiDefinitionApi.getAIEntitlementInfo(deviceId)
            val aiEnableValue = aiEnableFunc?.invoke()?.value ?: false
            val aiItem = initItem(
                deviceId = deviceId,
                text = AppBuildInfo.application.getString(ResR.string.ai_enhancement),
                functionType = 32,
                itemCode = 0,
                imageResId = R.drawable.image_ai_e,
                select = aiEnableValue,
                enable = true
            )
            aiItem.aiEntitlementInfo = currentEntitlement
            // The item stays enabled but is marked locked when the entitlement check fails.
            aiItem.lock = !currentEntitlement.hasEntitlement()
            functionItems.add(aiItem)
        }
        // The IIS feedback item is shown only in the Prinodex app.
        if (PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().getService(IPluginApi::class.java))) {
            val iisFeedBackItem = initItem(
                deviceId = deviceId, text = AppBuildInfo.application.getString(ResR.string.iis_feed_back),
                functionType = 33, itemCode = 0, imageResId = ResR.drawable.u_iis_feed_back_icon,
                select = false, enable = true,
            )
            functionItems.add(iisFeedBackItem)
        }

        // Traffic-capable devices label the playback entry as cloud playback.
        val strPlayback = if (DeviceUtils.supportsTrafficById(deviceId).not()) {
            AppBuildInfo.application.getString(ResR.string.playback)
        } else {
            AppBuildInfo.application.getString(ResR.string.vc_cloud_playback)
        }
        val cloudPlaybackItem = initItem(
            deviceId = deviceId,
            text = strPlayback,
            functionType = 0,
            itemCode = 0,
            imageResId = R.drawable.selector_cloud_playback,
            select = false,
            enable = true
        )
        functionItems.add(cloudPlaybackItem)
        val contact = DeviceUtils.getContactById(deviceId)
        // Unlike the live bar, a missing contact counts as master here, so delete stays enabled.
        val isMaster = contact?.let { DevicePermissionUtils.isMasterDevice(it) } ?: true
        val strDelete = AppBuildInfo.application.getString(ResR.string.delete)
        val deleteItem = initItem(
            deviceId = deviceId,
            text = strDelete,
            functionType = 15,
            itemCode = 0,
            imageResId = R.drawable.selector_delete_event,
            select = false,
            enable = isMaster
        )
        functionItems.add(deleteItem)

        val strDownload = AppBuildInfo.application.getString(ResR.string.download)
        val downloadItem = initItem(
            deviceId = deviceId,
            text = strDownload,
            functionType = 14,
            itemCode = 0,
            imageResId = R.drawable.selector_download_event,
            select = false,
            enable = true
        )
        functionItems.add(downloadItem)
        if (isBirdIdentify) {
            // Bird details are fetched only for an ACTIVATED or EXPIRED BIS service; any other
            // status, including the NOT_ACTIVATED default, posts (alarmId, null) to birdDetailLd
            // and returns without querying.
            if (bisServerStatus != IDevPayServerApi.ServerType.ACTIVATED && bisServerStatus != IDevPayServerApi.ServerType.EXPIRED) {
                birdDetailLd.postValue(Pair(info.alarmId, null))
                return functionItems
            }
            queryBirdDetail(info)
        }
        return functionItems
    }

    /**
     * Switches camera power to the opposite of its current state and suspends until the device
     * answers, returning whether it succeeded; returns false without a request when the id is
     * missing or the model lacks turn on/off support.
     */
    suspend fun turnOnOrOffCamera(item: FunctionItem, position: Int, playAfterSuccess: Boolean = false): Boolean {
        val deviceId = item.deviceId ?: return false
        val devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        if (devModelInfoApi == null || !devModelInfoApi.supportTurnOnOff(deviceId)) {
            Logger2.debug(TAG, "turnOnOrOffCamera fail, because the device is not support")
            return false
        }
        val isOpen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.hasOpenCamera(deviceId) == CameraOnStatus.OPEN
        if (isOpen) {
            // Before switching off, every listener is told to stop talking.
            getNotifyMonitorDataChangedListenerList(deviceId).forEach {
                it.stopTalking()
            }
            Logger2.info(TAG, "turnOnOrOffCamera: stop talking before closing camera")
        }
        loadDialogState.postValue(2)
        val actionUtils = IotDeviceActionUtils.getInstance()
        // A one-slot channel bridges the callback to this coroutine: trySend does not block the
        // callback, and receive suspends until either callback fires. If neither fires, the
        // coroutine stays suspended until its scope is cancelled.
        val resultChannel = Channel<Boolean>(1)
        actionUtils.setCameraOn(deviceId, !isOpen, object : IotDeviceActionUtils.ActionCallback {
            override fun onSuccess() {
                loadDialogState.postValue(1)
                val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                val action = modelInfoApi?.getAction(deviceId)
                // The cached action follows the switch: stVal 2 after switching off, 1 after
                // switching on, then it is refreshed in the model info service.
                action?.cameraOn?.stVal = if (isOpen) 2 else 1
                if (action != null) {
                    modelInfoApi?.refreshAction(deviceId, action)
                }
                // Selection and label follow the new state, so switching on selects the item and
                // shows the turn-off label.
                item.select = !isOpen
                val nameRes = if (!isOpen) ResR.string.wifi_monitor_function_turn_off_camera else ResR.string.wifi_monitor_function_turn_on_camera
                item.text = AppBuildInfo.application.getString(nameRes)
                notifyItemChangeLD.postValue(Pair(position, item.select))
                resultChannel.trySend(true)
            }

            override fun onFailure(code: Int, message: String) {
                loadDialogState.postValue(1)
                resultChannel.trySend(false)
            }
        })
        val result = resultChannel.receive()
        // The player is started only after a successful switch requested with playAfterSuccess, as
        // the click branch does.
        if (result && playAfterSuccess) {
            callPlayerPlay?.invoke()
        }
        return result
    }

    /**
     * Dialog kinds posted to showCommonDialogLD; in this class openOrClosePush is the one place
     * that posts TYPE_ALERT.
     */
    enum class CommonDialogType {
        //声音检测提示弹框
        TYPE_ALERT
    }
}
