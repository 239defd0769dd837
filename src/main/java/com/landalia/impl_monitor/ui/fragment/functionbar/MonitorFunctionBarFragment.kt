/*
 * Drives the function bar under a device's video view: a horizontal row of function buttons for
 * the current device, first in live mode and then, after onPlayBack, in event playback mode. The
 * view model builds the item lists and handles clicks, while this fragment observes its LiveData
 * to show dialogs, navigate and repaint single items. Device, model-info and passthrough callbacks
 * re-read state from the device model info service and repaint the matching button by its
 * functionType. setMonitorAdapterData is the main rebuild path: it replaces the whole list and
 * then reapplies every per-device state, so any later change to one item must come after it. A
 * WeakMessageHandler runs the expel countdown and the delayed start of press-to-talk.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.context.AppContextHolder
import activity.ActivityUtils
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ui.checkdialog.CheckBoxDialog
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.DevModelInfoType
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoChangeApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorFunctionBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.impl_monitor.entity.LocalSaveFunctionItems
import com.landalia.impl_monitor.entity.PlaybackStatus
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import com.landalia.impl_monitor.ui.fragment.playback_view.PlaybackViewVM
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.impl_monitor.utils.ToMultiMonitorHelper
import com.landalia.lib_json_kit.GsonKit
import com.landalia.recycle_dialog.GwItemMoveHelper
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.bean.action.CameraOnStatus
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.t_saas.bean.penetrate.PenetrateWhiteLight
import com.landalia.view_page_dialog.ViewPagerLabeledDialog
import com.landalia.widget_common.ktx.dp
import com.fenrano.widget_dynamic_linearlayout.DynamicLinearLayout
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import dialog.confirm2.ConfirmDialog
import app.utils.DensityUtils
import contact.callback.DevInfoListener
import app.callback4.DevModelInfoListener
import text.StringFormatter
import app.timer.WeakMessageHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import logging.Logger2
import monitor.control.MonitorStatusListener
import app.monitor2.MultiMonitorListener
import app.events.ReceiveChangeListener
import app.device.permission.DevicePermissionUtils
import app.ui.picker.WheelPickerDialog
import app.dialog4.RecyclerDialog
import app.text2.SpanStyles
import frame.FrameItem
import app.toast.Toaster
import java.util.ArrayList
import java.util.Collections

class MonitorFunctionBarFragment :
    ABaseMonitorFragment<FragmentMonitorFunctionBinding, MonitorFunctionBarVM>(),
    MonitorStatusListener,
    GwItemMoveHelper.ItemTouchCallback,
    MultiMonitorListener,
    IGarveVikApi.GarveVikCallback,
    WeakMessageHandler.MessageCallback2,
    DevInfoListener,
    DevModelInfoListener,
    ReceiveChangeListener {
    /**
     * Set by the scroll view's scroll-state listener. MSG_START_TALK reads it, so a scroll that
     * begins during the 500 ms hold delay keeps talk from starting.
     */
    private var isScrollNow = false
    /**
     * True while the bar shows live-view items and false after onPlayBack. It gates setEnable,
     * downloadUI, onDevInfoUpdate, onPermissionUpdated and the rebuild in onResume.
     */
    private var onMonitor = true
    /**
     * Scoped to the activity, so the fragment's view model and the sibling MonitorViewVM and
     * PlaybackViewVM share one registry. The lambdas in initLiveData find siblings there by type.
     */
    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = { requireActivity() })
    private var editAdapter: EditFunctionAdapter? = null
    private var editDialog: RecyclerDialog? = null
    private var nightViewDialog: WheelPickerDialog? = null
    /**
     * Id of the device the bar belongs to. It comes from onParseParams or onChangeMonitorDevice,
     * and many callbacks compare against it to ignore events from other devices.
     */
    private var mDeviceId: String? = null
    /**
     * Event passed to the last onPlayBack call. It supplies the playback start time, the alarmId
     * and the summary for the feedback and bird dialogs, and stays null until the first
     * onPlayBack.
     */
    private var currentEventInfo: EventInfo? = null
    /**
     * Read from the launch config in onParseParams.
     */
    private var fromMultiMonitor = false
    /**
     * Kept apart from the item list because setMonitorAdapterData replaces every item. The rebuild
     * then reapplies it through refreshItemSelect(10, showPtz, ""). It is reset to false when the
     * device changes.
     */
    private var showPtz = false
    /**
     * Passed into initMonitorFunctionItems and clickFunctionItem. It is updated by
     * onThreeCamPorVideoChanged and reset on a device change.
     */
    private var threeCamSplit = false
    private var confirmWithImgDialog: CheckBoxDialog? = null
    private var lowBatteryDisableDialog: ConfirmDialog? = null
    private var openAlertDialog: CommonDialog? = null
    private var loadingDialog: LoadingDialog? = null
    private var functionAdapter: FunctionBarAdapter? = null
    /**
     * Sends and handles both timed messages, MSG_REMAINING_EXPEL_TIME and MSG_START_TALK. Every
     * pending message is dropped in onDestroyView and on a device change.
     */
    private val weakHandler = WeakMessageHandler(this)
    /**
     * Time of the last ACTION_DOWN on the press-to-talk button. On release it decides whether to
     * show the hold-to-talk hint.
     */
    private var talkDownTime = 0L

    companion object {
        private const val TAG = "MonitorFunctionBarFragment"
        private const val KEY_MONITOR_CONFIG = "monitorConfig"

        //剩余一键驱逐秒数
        private const val MSG_REMAINING_EXPEL_TIME = 1001

        //点击对讲成功
        private const val MSG_START_TALK = 1002

        //60s 字符串
        private const val START_EXPEL_STR = "60s"

        //下载视频配置文件名称
        private const val EVENT_DOWNLOAD_JSON_FILE_NAME = "download/download_video.json"

        /**
         * Stores the config in the fragment arguments under KEY_MONITOR_CONFIG. onParseParams
         * reads the same key back from the bundle it receives.
         */
        @JvmStatic
        fun newInstance(monitorConfig: MonitorLaunchConfig) =
            MonitorFunctionBarFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MONITOR_CONFIG, monitorConfig)
                }
            }
    }

    /**
     * Layout that the base fragment inflates and binds into mViewBinding.
     */
    override val layoutId: Int = R.layout.fragment_monitor_function

    /**
     * Unchecked cast: the base class asks for a generic Class<T>, and the class returned is always
     * MonitorFunctionBarVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorFunctionBarVM::class.java as Class<T>
    }

    /**
     * Wires the view model to its siblings and subscribes to every LiveData this fragment reacts
     * to. The observers use this fragment as lifecycle owner.
     */
    override fun initLiveData(viewModel: MonitorFunctionBarVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Registration has to come before the lambdas below are called, since they search the same
        // registry.
        managerChildVM.register(viewModel, this)
        // Looked up on each call, so a PlaybackViewVM registered later is still found. If none is
        // registered, the call does nothing.
        viewModel.toggleAIDefinition = {
            managerChildVM.viewModels
                .filterIsInstance<PlaybackViewVM>()
                .firstOrNull()
                ?.toggleAIDefinition(context)
        }
        viewModel.callPlayerPlay = {
            managerChildVM.viewModels
                .filterIsInstance<MonitorViewVM>()
                .firstOrNull()
                ?.startPlay()
        }
        // Forwards to the first registered MonitorViewVM; it returns null when none exists.
        viewModel.getAiEntitlementInfo = {
            managerChildVM.viewModels
                .filterIsInstance<MonitorViewVM>()
                .firstOrNull()
                ?.getAiEntitlementInfo()
        }
        mFgViewModel.showEditFunctionDialog.observe(this) {
            showEditItemDialog()
        }
        // A value of 2 shows the loading dialog and any other value dismisses it.
        mFgViewModel.obtainLoadDialogState().observe(this) {
            if (it != 2) {
                dismissLoading()
            } else {
                showLoading()
            }
        }
        mFgViewModel.showCommonDialogLD.observe(this) {
            it?.let {
                when (it) {
                    MonitorFunctionBarVM.CommonDialogType.TYPE_ALERT -> {
                        showOpenAlertDialog()
                    }
                }
            }
        }
        // The pair holds a list position and a selected flag, handed straight to the adapter.
        mFgViewModel.notifyItemChangeLD.observe(this) {
            functionAdapter?.setItemSelected(it.first, it.second)
        }
        // Opens the multi-view screen with the current device id, passing 500 ms as the delay
        // argument. This fragment is the MultiMonitorListener, and nothing happens if the activity
        // is gone or invalid.
        mFgViewModel.multiMonitorLD.observe(this) {
            val act = activity
            if (act != null && ActivityUtils.isActivityValid(act)) {
                ToMultiMonitorHelper.toMultiMonitorWithDevice(act, mDeviceId, mDeviceId, 500L, this)
            }
        }
        // Devices flagged isNewNightVision go to the auto night mode page in device settings. All
        // others get the local wheel picker.
        mFgViewModel.nightViewLD.observe(this) {
            if (it.isNewNightVision) {
                //跳转设备设置自动夜视
                skipAutoNightModel(it)
            } else {
                showNightViewDialog(it)
            }
        }
        mFgViewModel.showLaserDialogLD.observe(this) {
            showLaserDazzlingDialog(it)
        }
        // One frame-mode flag sets the selected state of both items 18 and 19.
        mFgViewModel.frameModeChangedLD.observe(this) {
            refreshItemSelect(18, it)
            refreshItemSelect(19, it)
        }
        // The map carries "deviceId" and "openExpel". A missing or wrongly typed entry falls back
        // to "" or false, which is treated as a close.
        mFgViewModel.expelModeChangedLD.observe(this) {
            val deviceId = it["deviceId"] as? String ?: ""
            val open = it["openExpel"] as? Boolean ?: false
            val sec = viewModel.getExpelSec(deviceId)
            // Opening shows the full duration at once, such as "60s" for 60 seconds. sendExpelMsg
            // then counts down once a second from there, and closing cancels any pending tick.
            notifyExpelStatus(
                deviceId,
                open,
                if (open) "${sec}s" else ""
            )

            if (open) {
                sendExpelMsg(deviceId, sec)
            } else {
                weakHandler.removeMessages(MSG_REMAINING_EXPEL_TIME)
            }
        }
        mFgViewModel.goToPlaybackLD.observe(this) {
            // startTime is multiplied by 1000, which treats it as seconds and passes milliseconds
            // on. For example, 1700000000 becomes 1700000000000, and with no current event the
            // value is 0.
            val eventTime = (currentEventInfo?.startTime ?: 0L) * 1000L
            mDeviceId?.let { dId ->
                ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)?.startPlaybackActivity(
                    AppContextHolder.getAppContext(), dId, it, eventTime
                )
            }
        }
        mFgViewModel.showMonitorAIDialogLD.observe(this) {
            showAIDialog(it)
        }
        mFgViewModel.showLowBatteryDisableDialogLD.observe(this) {
            showLowBatteryDisableDialog(it)
        }
        // Matches the bird item by functionType 31 and the pair's alarmId. If none matches,
        // indexOfFirst gives -1, getOrNull gives null and the observer returns.
        mFgViewModel.birdDetailLd.observe(this) { pair ->
            val alarmId = pair.first
            val birdIdentify = pair.second
            val items = functionAdapter?.getDataList()
            if (items != null) {
                val index = items.indexOfFirst { it.functionType == 31 && it.alarmId == alarmId }
                val identification = birdIdentify?.identifyData?.pets?.firstOrNull()?.identification
                val item = items.getOrNull(index) ?: return@observe
                // Without the pay-server service, the status defaults to NOT_ACTIVATED.
                val serverType = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                    ?.devBISStatus(item.deviceId ?: "") ?: IDevPayServerApi.ServerType.NOT_ACTIVATED
                // The item is locked only when no identification came back and the bird service is
                // not ACTIVATED. An identified bird is never locked.
                item.lock = identification == null && serverType != IDevPayServerApi.ServerType.ACTIVATED
                item.birdIdentify = birdIdentify
                functionAdapter?.refreshAll()
            }
        }
        // Looked up once, here. If no PlaybackViewVM is registered yet, the aiEnableLD observer is
        // not attached and aiEnableFunc stays null.
        val playbackViewVM = managerChildVM.viewModels
            .filterIsInstance<PlaybackViewVM>()
            .firstOrNull()
        playbackViewVM?.aiEnableLD?.observe(this) { isOpenShowFrame ->
            refreshItemSelect(32, isOpenShowFrame)
        }

        viewModel.aiEnableFunc = playbackViewVM?.let { vm -> { vm.aiEnableLD } }
        // Opens the feedback dialog for the current event. It does nothing unless an event, an
        // activity and a device id are all present.
        viewModel.showIISFeedBackDialog = {
            currentEventInfo?.let { eventInfo ->
                activity?.let { act ->
                    mDeviceId?.let { deviceId ->
                        ServiceLocator.getInstance().getService(IQuateMexApi::class.java)?.showFeedbackDialog(
                            act,
                            deviceId,
                            eventInfo.alarmId,
                            eventInfo.summary,
                            emptyList(),
                            false
                        ) {}
                    }
                }
            }
        }
    }

    /**
     * Closes the dialogs this fragment holds and stops the idle timer and every handler message.
     * This keeps a countdown tick or a delayed talk start from touching the destroyed view. It
     * also removes the three listeners added in onPreViewCreate.
     */
    override fun onDestroyView() {
        dismissLoading()
        dismissAlertDialog()
        dismissEditDialog()
        dismissNightViewDialog()
        dismissConfigWithImgDialog()
        mViewBinding.ehsScroll.cancelIdleTimer()
        weakHandler.removeCallbacksAndMessages(null)
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.removeOnDeviceInfoChangedListener(this)
        ServiceLocator.getInstance().getService(IDevModelInfoChangeApi::class.java)?.removeDevModelInfoChangedListener(this)
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.removePassthroughMsgListener(this)
        super.onDestroyView()
    }

    /**
     * Reads the config only from the bundle it is handed. When that bundle is null, mDeviceId and
     * fromMultiMonitor keep their current values.
     */
    override fun onParseParams(savedInstanceState: Bundle?) {
        super.onParseParams(savedInstanceState)
        if (savedInstanceState != null) {
            val monitorConfig =
                savedInstanceState.getSerializable(KEY_MONITOR_CONFIG) as MonitorLaunchConfig?
            mDeviceId = monitorConfig?.deviceId
            fromMultiMonitor = monitorConfig?.fromMultiViewActivity ?: false
        }
    }

    /**
     * Adds the device-info, model-info and passthrough listeners. onDestroyView removes each of
     * them.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.addOnDeviceInfoChangedListener(this)
        ServiceLocator.getInstance().getService(IDevModelInfoChangeApi::class.java)?.addDevModelInfoChangedListener(this)
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.addPassthroughMsgListener(this)
    }

    /**
     * Builds the adapter on an empty list, hooks up scrolling, and attaches the click and touch
     * handlers. initData and setMonitorAdapterData fill the list later.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        functionAdapter = FunctionBarAdapter(ArrayList())
        mViewBinding.dlFunction.apply {
            setFunctionViewAdapter(functionAdapter!!)
        }
        // Adds a layout listener that resizes the non-icon children; see
        // alignEditItemHeightToFunction.
        alignEditItemHeightToFunction()
        mViewBinding.cScrollBar.attachToScrollView(mViewBinding.ehsScroll)
        // Fixes the width of the back-to-live button at 90dp.
        mViewBinding.clSeeMonitor.layoutParams = mViewBinding.clSeeMonitor.layoutParams.apply {
            width = 90.dp
        }
        functionAdapter?.setOnItemClickListener(object : DynamicLinearLayout.ItemAdapter.OnItemClickListener {
            override fun onItemClick(
                position: Int,
                itemView: View,
                adapter: DynamicLinearLayout.ItemAdapter<*, *>
            ) {
                // Clicks without a deviceId are ignored.
                val item = adapter.items[position] as FunctionItem
                item.deviceId?.let { deviceId ->
                    //对讲模式按住说话类型被禁用了 点击无效
                    val mode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.getAudioMode(deviceId) ?: -1
                    val isSuportAudioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.isSupportAudioMode(deviceId) ?: false
                    // Item 11 goes on to the view model only when the device supports audio modes
                    // and is in mode 1. In every other audio state, item 11 is driven by the touch
                    // listener below, and its click is dropped here. For example, mode 0 with
                    // support returns early, while mode 1 with support falls through to
                    // clickFunctionItem.
                    if (11 != item.functionType || !isSuportAudioMode || 1 != mode) {
                        if (11 == item.functionType) {
                            return
                        }
                    }
                    mFgViewModel.clickFunctionItem(
                        item,
                        position,
                        itemView,
                        onMonitor,
                        threeCamSplit
                    )
                    // After item 10 is clicked, items 25 and 26 are shown or hidden from its new
                    // selected state, read after clickFunctionItem has run. Note that the whole
                    // bar is refreshed once for each matching item.
                    if (10 == item.functionType) {
                        functionAdapter?.items?.forEach { bean ->
                            if (bean.functionType == 25 || bean.functionType == 26) {
                                bean.isHidePtzExpand = !item.select
                                functionAdapter?.refreshAll()
                            }
                        }
                    } else if (31 == item.functionType) {
                        val bird = item.birdIdentify?.identifyData?.pets?.firstOrNull()?.identification

                        activity?.let { act ->
                            ServiceLocator.getInstance().getService(IQuateMexApi::class.java)
                                ?.showBirdInfoDialog(
                                    activity = act,
                                    deviceId = deviceId,
                                    isNeedPayByInterest = item.lock,
                                    alarmId = currentEventInfo?.alarmId,
                                    evtId = currentEventInfo?.summary,
                                    isFullScreen = false,
                                    birds = bird,
                                    onFeedBack = {},
                                    onWikiClick = {},
                                    cancelable = true,
                                    fromPage = "鸟类识别_监控事件"
                                )
                        }
                    }
                }
            }
        })
        mViewBinding.ehsScroll.onScrollStateListener = {
            isScrollNow = it
        }
        // The back-to-live button is sent as a synthetic item of type 13 with position -1 and no
        // view.
        mViewBinding.clSeeMonitor.setOnClickListener {
            mFgViewModel.clickFunctionItem(
                FunctionItem().apply {
                    deviceId = mDeviceId
                    functionType = 13
                }, -1, null
            )
        }
        // Press-and-hold talk for item 11, used when the device is not in the supported audio mode
        // 1. In that mode this handler does nothing and the click path above takes over.
        functionAdapter?.setOnItemTouchListener(object : DynamicLinearLayout.ItemAdapter.OnItemTouchListener {
            override fun onItemTouch(
                itemView: View,
                event: MotionEvent,
                position: Int,
                adapter: DynamicLinearLayout.ItemAdapter<*, *>
            ) {
                val data = adapter.items[position]
                val allListeners = getNotifyMonitorDataChangedListenerList(mDeviceId)

                if (data is FunctionItem) {
                    data.deviceId?.let { dId ->
                        //对讲模式按住说话类型被禁用了 点击无效
                        val mode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.getAudioMode(dId) ?: -1
                        val isSuportAudioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.isSupportAudioMode(dId) ?: false
                        if (!isSuportAudioMode || 1 != mode) {
                            // Touching any other item ends talk on every monitor listener, so a
                            // press that slides onto another button does not leave talk running.
                            if (11 != data.functionType) {
                                allListeners.forEach {
                                    it.talkTouchUp()
                                }
                            } else {
                                when (event.action) {
                                    // Keeps the scroll view from taking the gesture and records
                                    // the press time. Talk starts only if MSG_START_TALK fires 500
                                    // ms later, while the finger is still down and no scroll is
                                    // under way.
                                    MotionEvent.ACTION_DOWN -> {
                                        mViewBinding.ehsScroll.requestDisallowInterceptTouchEvent(
                                            true
                                        )
                                        talkDownTime = System.currentTimeMillis()
                                        weakHandler.sendEmptyMessageDelayed(MSG_START_TALK, 500)
                                    }

                                    // Cancels a talk start that has not fired yet. For a press of
                                    // 300 ms the message is removed, the hint toast shows, and
                                    // talkTouchUp is sent anyway.
                                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                        mViewBinding.ehsScroll.requestDisallowInterceptTouchEvent(
                                            false
                                        )
                                        weakHandler.removeMessages(MSG_START_TALK)

                                        // Any press of 1000 ms or less shows the hint. That
                                        // includes a 700 ms press where talk had already started
                                        // at 500 ms.
                                        if (System.currentTimeMillis() - talkDownTime <= 1000L) {
                                            Toaster.showShortRes(SharedR.string.hold_to_talk)
                                        }
                                        allListeners.forEach {
                                            it.talkTouchUp()
                                        }

                                        // Once a touch talk has happened, the list is rebuilt on
                                        // the next frame. This resets the talk item's icon and
                                        // text from the current device state.
                                        if (mFgViewModel.haveTouchTalk) {
                                            mViewBinding.dlFunction.post {
                                                mDeviceId?.run {
                                                    setMonitorAdapterData(this)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // Tapping the guide overlay closes it.
        mViewBinding.viewGuide.setOnClickListener {
            closePtzGuide()
        }
    }

    /**
     * Fills the list for the starting device and subscribes to device-info updates, with this
     * fragment as lifecycle owner.
     */
    override fun initData() {
        super.initData()
        mDeviceId?.let { setMonitorAdapterData(it) }
        ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.addDevInfoUpdateCallback(this, this)
    }

    /**
     * Opens device settings at the auto night mode page. It needs a non-empty deviceId and a
     * contact from the device list, and does nothing otherwise.
     */
    private fun skipAutoNightModel(it: FunctionItem) {
        it.apply {
            if (!deviceId.isNullOrEmpty()) {
                val contact =
                    ServiceLocator.getInstance().getService(IDevListApi::class.java)
                        ?.obtainDevInfoWithDevId(deviceId!!)
                contact?.let { dev ->
                    ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)?.startTDevSetting(
                        AppContextHolder.getAppContext(), dev,
                        goToAutoNightModel = true
                    )
                }
            }
        }
    }

    /**
     * Switches the bar to another device. Pending expel and talk messages of the old device are
     * dropped, and the download icon is reset. PTZ and three-camera split are cleared before the
     * rebuild, so the new list starts without them.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        mDeviceId = deviceId
        downloadUI(DownloadState.IDLE)

        weakHandler.removeCallbacksAndMessages(null)
        showPtz = false
        threeCamSplit = false
        setMonitorAdapterData(deviceId)
    }

    /**
     * Replaces every item with the view model's live-view list, then reapplies the talk, expel,
     * laser, alarm, night, paid-service and audio-mode states. Every later per-item change has to
     * run after this, because setData discards earlier changes.
     */
    private fun setMonitorAdapterData(deviceId: String) {
        functionAdapter?.setData(
            mFgViewModel.initMonitorFunctionItems(
                deviceId, false, threeCamSplit
            )
        )
        // Resets the talk item to its idle icon, since the fresh list may carry a talking state.
        notifyTalkState(false)
        // Asks the model info service to refresh the expel and laser actions. Per the note on
        // onDeviceExpelChanged, this leads to callbacks that repaint those items.
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.notifyDevModel(
            deviceId,
            "Action.expelCtrl"
        )
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.notifyDevModel(
            deviceId,
            "Action.laserCtrl"
        )
        setDefaultLaser(deviceId)
        setDefaultExpel(deviceId)
        setDefaultAlarm(deviceId)
        setDefaultNight(deviceId)
        setDefaultVasOr4G(deviceId)
        setDefaultAudioMode(deviceId)
        // Re-selects the PTZ item from the stored showPtz, which the rebuild would otherwise
        // clear.
        refreshItemSelect(10, showPtz, "")
    }

    /**
     * Runs only when the device supports talk and its contact has extended access or is
     * restricted. It then picks the hold-to-talk icon outside AP mode with audio mode 1, and the
     * plain talk icon otherwise.
     */
    private fun setDefaultAudioMode(deviceId: String) {
        val canUseExtendedAccess = DeviceUtils.getContactById(deviceId)?.let {
            DevicePermissionUtils.canUseExtendedAccess(it)
        } ?: false
        val isRestricted = DeviceUtils.getContactById(deviceId)?.let {
            DevicePermissionUtils.isRestricted(it)
        } ?: false
        val mIsAp = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val suportTalk = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportTalk(deviceId)
        //存在对讲功能，并且设备能力集是1，需要更换UI显示
        if (suportTalk == true
            && (canUseExtendedAccess || isRestricted)
        ) {
            functionAdapter?.apply {
                // In local AP mode the hold icon is never used; the plain talk icon is shown.
                items?.run { //本地AP模式下不展示点击说话图标，以对讲成功图标展示
                    forEach { item ->
                        if (11 == item.functionType) {
                            indexOf(item).also { index ->
                                item.imageResId =
                                    if (!mIsAp && ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                                            ?.getAudioMode(deviceId) == 1
                                    ) {
                                        R.drawable.icon_hold_talk
                                    } else {
                                        R.drawable.icon_talk
                                    }
                                functionAdapter?.refreshItem(index)
                            }
                            // Because forEach is inline, this return leaves setDefaultAudioMode
                            // after the first item 11.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the night item's icon when the device supports either night view or auto night view.
     * The V2 flag is always passed as false here, whereas notifyUpdateNightView checks V2.
     */
    private fun setDefaultNight(deviceId: String) {
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.isSupportAutoNightView(deviceId) == true ||
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportNightView(deviceId) == true
        ) {
            functionAdapter?.apply {
                items?.run {
                    forEach { item ->
                        if (6 == item.functionType) {
                            indexOf(item).also { index ->
                                item.imageResId = mFgViewModel.getNightResId(deviceId, false)
                                functionAdapter?.refreshItem(index)
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the paid-service status and corner image for items 1, 9 and 28. Item 1 takes the
     * contact's vasCornerUrl and the others its fourGCornerUrl.
     */
    private fun setDefaultVasOr4G(deviceId: String) {
        functionAdapter?.apply {
            items?.run {
                forEach { item ->
                    if (1 == item.functionType || 9 == item.functionType || 28 == item.functionType) {
                        // functionType!! cannot throw here, since the check above has just matched
                        // it to an int.
                        indexOf(item).also { index ->
                            val flowType = mFgViewModel.getPayServerStatus(deviceId, item.functionType!!)

                            item.vasOrFlowType = flowType
                            item.cornerUrl =
                                if (1 == item.functionType) DeviceUtils.getContactById(
                                    deviceId
                                )?.vasCornerUrl else DeviceUtils.getContactById(deviceId)?.fourGCornerUrl
                            Logger2.info(TAG, "vasOr4GType $flowType")
                            functionAdapter?.refreshItem(index)
                        }
                        // return@forEach only skips to the next item, so every item of those three
                        // types is updated.
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * Selected only when all three hold: the alert is open, the pass alert type is 3 and
     * pushStatus is below 0. Without the service, pushStatus is 0, so the item is not selected.
     */
    private fun setDefaultAlarm(deviceId: String) {
        val pushStatus = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPushStatus(deviceId) ?: 0
        val selected = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isAlertOpen(deviceId) == true &&
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getPassAlertType(deviceId) == 3 && pushStatus < 0
        refreshItemSelect(5, selected, "")
    }

    /**
     * Restores the expel countdown for the current device. It does nothing unless the device
     * supports expel control.
     */
    private fun setDefaultExpel(deviceId: String) {
        val expelCtrl = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getExpelCtrl(deviceId) ?: -1
        val supportExpelCtrl =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportExpelCtrl(deviceId) ?: false
        val remainingTime =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getExpelRemainingTime(deviceId) ?: -1L
        // An expel control value of 2 counts as on, and a missing service gives -1, which counts
        // as off.
        val selected = 2 == expelCtrl
        Logger2.info(
            TAG,
            "expelCtrl:$expelCtrl,supportExpelCtrl:$supportExpelCtrl,remainingTime:$remainingTime"
        )
        if (supportExpelCtrl) {
            // The countdown comes from the view model; remainingTime above is only logged.
            val expelRemainingSec = mFgViewModel.getExpelRemainingSec(deviceId)
            // Off, or on with no seconds left, clears the item and stops the ticker. On with 42
            // seconds left shows "42s" and schedules the next tick.
            if (!selected || expelRemainingSec <= 0) {
                notifyExpelStatus(deviceId, false)
                weakHandler.removeMessages(MSG_REMAINING_EXPEL_TIME)
            } else {
                notifyExpelStatus(deviceId, true, "${expelRemainingSec}s")
                sendExpelMsg(deviceId, expelRemainingSec)
            }
        }
    }

    private fun setDefaultLaser(deviceId: String) {
        val laserMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getLaserMode(deviceId) ?: 1
        val suportLaserMode =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportLaserMode(deviceId) ?: false
        if (suportLaserMode) {
            refreshItemSelect(4, 2 == laserMode, "")
        }
    }

    /**
     * Reports the expel state two ways. The LiveData is posted and reaches observers later, while
     * every monitor listener for the device is called at once.
     */
    private fun notifyExpelStatus(deviceId: String, open: Boolean, leftTime: String = "") {
        mFgViewModel.expelStatusLD.postValue(Triple(deviceId, open, leftTime))
        getNotifyMonitorDataChangedListenerList(deviceId).forEach {
            it.onExpelStatusChanged(deviceId, open, leftTime)
        }
    }

    /**
     * The dialog and its adapter are built once and then reused. Each show reloads the edit list
     * from the current device, so a device change is reflected.
     */
    private fun showEditItemDialog() {
        activity?.let { act ->
            if (editDialog == null) {
                editDialog = RecyclerDialog.RecyclerDialogBuilder(act)
                    .setMoveHelper(GwItemMoveHelper(3, null, this))
                    .setMode(2)
                    .setTitle(getString(SharedR.string.edit_function_title))
                    .setWidth(DensityUtils.getScreenWidth(AppContextHolder.getAppContext()))
                    .setCloseIcon(SharedR.drawable.icon_dialog_close)
                    .setConfirmIcon(SharedR.drawable.icon_dialog_confirm)
                    .setGravity(Gravity.BOTTOM)
                    .setShowClose(false)
                    .create()
                // The edit adapter is built only if a device id exists when the dialog is first
                // created.
                mDeviceId?.let {
                    editAdapter = EditFunctionAdapter(
                        mFgViewModel.initMonitorFunctionItems(it, true)
                    )
                }
                editDialog?.setAdapter(editAdapter)
                // On confirm, the adapter's current order is saved as JSON under the device id and
                // user id, with "" when there is no account service. The bar is then rebuilt so it
                // reads the new order.
                editDialog?.confirmListener = {
                    val data = editAdapter?.data
                    val localSaveItems = LocalSaveFunctionItems()
                    localSaveItems.localItems = data
                    val uid =
                        ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
                    mDeviceId?.let {
                        MonitorKvStore.setFunctionItems(it, uid, GsonKit.toJson(localSaveItems))
                    }
                    "data:$data".run { Logger2.info(TAG, this) }
                    mDeviceId?.let {
                        setMonitorAdapterData(it)
                    }
                    dismissEditDialog()
                }
                editDialog?.closeListener = {
                    dismissEditDialog()
                }
            }

            //根据当前选中的设备ID获取数据
            mDeviceId?.let {
                editAdapter?.setNewData(mFgViewModel.initMonitorFunctionItems(it, true))
            }
            editDialog?.show()
        }
    }

    override fun startTalking() {
        notifyTalkState(true)
    }

    override fun stopTalking() {
        notifyTalkState(false)
    }

    /**
     * Repaints item 11 for the talk state. In supported audio mode 1 only the hold icons change.
     * Otherwise the plain talk icons, the large background and, after a touch talk, the
     * hold-to-talk text are set.
     */
    private fun notifyTalkState(talking: Boolean) {
        functionAdapter?.items?.also { items ->
            items.forEach { item ->
                if (11 == item.functionType) {
                    val indexOf = items.indexOf(
                        item
                    )
                    item.deviceId?.let {
                        val mode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.getAudioMode(it) ?: -1
                        val supportAudioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.isSupportAudioMode(it) ?: false
                        // Mode 1 with support uses the hold icons and leaves showBigBg and the
                        // text alone.
                        if (1 == mode && supportAudioMode) {
                            item.imageResId = if (talking) R.drawable.icon_hold_talk_pressed else R.drawable.icon_hold_talk
                        } else {
                            item.imageResId = if (talking) R.drawable.icon_talking else R.drawable.icon_talk
                            item.showBigBg = talking
                            if (mFgViewModel.haveTouchTalk) {
                                item.text = getString(SharedR.string.hold_to_talk)
                            }
                        }
                        functionAdapter?.refreshItem(indexOf)
                    }
                }
            }
        }
    }

    override fun onCurrentZoomChanged(deviceId: String, zoom: Float) {}

    /**
     * A new dialog is made on each call and replaces the stored reference. If there is no
     * activity, the previous dialog, if any, is shown again. showWithTimeout gets 10000 ms.
     */
    private fun showLoading() {
        activity?.apply {
            loadingDialog = LoadingDialog(this).apply {
                setMessageVisible(false)
            }
        }
        loadingDialog?.showWithTimeout(10000L, null)
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    private fun dismissEditDialog() {
        editDialog?.dismiss()
    }

    private fun dismissAlertDialog() {
        openAlertDialog?.dismiss()
    }

    /**
     * The buttons are disabled while the stream starts and enabled once frames play, except for
     * the always-on types in setEnable.
     */
    override fun onStartPlay() {
        Logger2.info(TAG, "onStartPlay")
        setEnable(false)
    }

    override fun onPlaying() {
        Logger2.info(TAG, "onPlaying")
        setEnable(true)
    }

    override fun onStopPlay() {
        Logger2.info(TAG, "onStopPlay")
        setEnable(false)
    }

    /**
     * Used only in live mode. Only items whose enable flag changed are refreshed.
     */
    private fun setEnable(enable: Boolean) {
        if (onMonitor) {
            "setEnable:$enable".run { Logger2.info(TAG, this) }
            functionAdapter?.items?.let { items ->
                val changedIndexes = mutableListOf<Int>()
                items.forEachIndexed { index, functionItem ->
                    val old = functionItem.enable
                    when (functionItem.functionType) {
                        // These types stay enabled whatever the play state.
                        1, 9, 0, 12, 17, 7, 28 -> functionItem.enable = true

                        // When disabling, item 29 follows the device's online state, enabled only
                        // when onLineState is 1. When enabling, it keeps its current value.
                        29 -> if (!enable) {
                            functionItem.enable = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                                ?.obtainDevInfoWithDevId(mDeviceId ?: "")?.onLineState == 1
                        }

                        else -> functionItem.enable = enable
                    }
                    if (functionItem.enable != old) {
                        changedIndexes.add(index)
                    }
                }
                changedIndexes.forEach {
                    functionAdapter?.refreshItem(it)
                }
                "setEnable, enable:$enable, changedIndexes:$changedIndexes".run { Logger2.info(TAG, this) }
            }
        }
    }

    /**
     * Called for PRO_WRITABLE model changes. Unlike setDefaultNight, it checks the V2 night-view
     * flag before choosing the icon.
     */
    private fun notifyUpdateNightView(deviceId: String) {
        functionAdapter?.apply {
            items?.run {
                find {
                    6 == it.functionType
                }?.also { item ->
                    val isSupportNightViewV2 = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.isSupportNightViewModeV2(deviceId) ?: false
                    item.imageResId = mFgViewModel.getNightResId(deviceId, isSupportNightViewV2)
                    functionAdapter?.items?.indexOf(item)?.also {
                        if (it != -1) {
                            functionAdapter?.refreshItem(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets item 29's selected state and label from hasOpenCamera, where only CameraOnStatus.OPEN
     * counts as on.
     */
    private fun notifyUpdateCameraOn(deviceId: String) {
        "notifyUpdateCameraOn deviceId=$deviceId".run { Logger2.info(TAG, this) }
        functionAdapter?.apply {
            items?.run {
                find {
                    29 == it.functionType
                }?.also { item ->
                    val hasOpenCamera = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.hasOpenCamera(deviceId) == CameraOnStatus.OPEN
                    "notifyUpdateCameraOn isCameraOn=$hasOpenCamera".run { Logger2.info(TAG, this) }
                    item.select = hasOpenCamera
                    item.text = AppContextHolder.getAppContext().getString(
                        if (hasOpenCamera) SharedR.string.camera_on_status else SharedR.string.camera_off_status
                    )

                    functionAdapter?.items?.indexOf(item)?.also {
                        if (it != -1) {
                            functionAdapter?.refreshItem(it)
                        }
                    }
                }
            }
        }
    }

    override fun showPtzGuide(show: Boolean) {
        mViewBinding.viewGuide.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reapplies the stored showPtz to item 10 without changing it.
     */
    override fun gunBallDeviceDismissPtz() {
        refreshItemSelect(10, showPtz, "")
    }

    //注册回调开启云台控制，需要单独记录 云台控制是否显示防止更新ui去掉云台
    override fun showPtzControl(showPtz: Boolean, parentShow: Boolean) {
        // Only stores the flag; setMonitorAdapterData and gunBallDeviceDismissPtz apply it to item
        // 10.
        this.showPtz = showPtz
    }

    /**
     * The playback guide is offered when an event finishes playing, except for BULB devices and in
     * landscape.
     */
    override fun onEventPlayStatus(playbackStatus: PlaybackStatus) {
        if (
            PlaybackStatus.COMPLETE == playbackStatus
            && !DeviceUtils.isBULB(mDeviceId)
            && (Configuration.ORIENTATION_LANDSCAPE != resources.configuration.orientation)
        ) {
            showToPlaybackGuide()
        }
    }

    /**
     * Shown once per user, as recorded by MonitorSPUtils. The view is found by matching child i of
     * the layout with data item i, so the first item of type 0 gives its view.
     */
    internal fun showToPlaybackGuide() {
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        if (!MonitorSPUtils.getInstance().isGuideToPlayback(userId)) {
            val size = functionAdapter?.getDataList()?.size ?: 0
            var playbackView: View? = null
            // Assumes that the layout children are in the same order as the adapter's data list.
            for (i in 0 until size) {
                val child = mViewBinding.dlFunction.getChildAt(i)
                val item = functionAdapter?.getDataList()?.get(i)
                Logger2.info(TAG, "find playbackItem:$item")
                if (item != null && item.functionType == 0) {
                    playbackView = child
                    break
                }
            }
            if (playbackView != null) {
                getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
                    it.onPlaybackGuide(playbackView, true)
                }
            }
        }
    }

    //进入回放界面
    override fun onPlayBack(eventInfo: EventInfo, isClickPlayBack: Boolean, isFix: Boolean) {
        // Switches to playback mode. onMonitor is cleared before downloadUI, because downloadUI
        // returns early while in live mode.
        currentEventInfo = eventInfo
        mViewBinding.clSeeMonitor.visibility = View.VISIBLE
        onMonitor = false
        downloadUI(DownloadState.IDLE)
        mDeviceId?.run {
            // The playback list is built in a coroutine, so until it arrives the old items stay on
            // screen. With 3 or fewer items the scroll bar is hidden.
            lifecycleScope.launch {
                val adapterItems = mFgViewModel.initPlaybackFunctionItems(this@run, eventInfo)
                functionAdapter?.setData(adapterItems, false, true)
                mViewBinding.cScrollBar.visibility =
                    if (adapterItems.size <= 3) View.GONE else View.VISIBLE
            }
        }
        // For non-video events that are not BULB devices, the guide is checked after the layout
        // has had a frame, through post.
        if (!eventInfo.isVideo && !DeviceUtils.isBULB(mDeviceId)) {
            MainScope().launch(Dispatchers.IO) {
                mViewBinding.dlFunction.post {
                    launch(Dispatchers.Main) {
                        showToPlaybackGuide()
                    }
                }
            }
        }
    }

    /**
     * Creates the picker once. Each call reloads its options and selected index for the current
     * device and shows it only when it is not already showing.
     */
    private fun showNightViewDialog(item: FunctionItem) {
        activity?.apply {
            if (nightViewDialog == null) {
                nightViewDialog = WheelPickerDialog(this).apply {
                    setOnConfirmListener { selected, _ ->
                        dismissNightViewDialog()
                        // The selected label is mapped back to a mode position by the view model.
                        // After the mode changes, the item with the same functionType as the
                        // clicked one gets a new icon.
                        mDeviceId?.let { deviceId ->
                            val pos =
                                mFgViewModel.getNightViewModeWithTxt(selected.toString())
                            mFgViewModel.changeNightMode(
                                deviceId,
                                pos
                            ) { _ ->
                                val current = functionAdapter?.items?.find { it.functionType == item.functionType }
                                val index = current?.let { functionAdapter?.items?.indexOf(it) }
                                if (current != null && index != null) {
                                    current.imageResId =
                                        mFgViewModel.getNightResId(deviceId, false)
                                    functionAdapter?.refreshItem(index)
                                }
                            }
                        }
                    }
                    setTitle(getNightViewTitle())
                    setTipVisible(true)
                    setPickerHeight(DensityUtils.dp2px(AppContextHolder.getAppContext(), 150))
                    setVisibleItemCount(3)
                    setItemTextColor(SharedR.color.text_primary)
                    setSelectedItemTextColor2(SharedR.color.text_selected)
                    setItemTextSize(DensityUtils.sp2px(AppContextHolder.getAppContext(), 20f))
                    setConfirmIcon(SharedR.drawable.icon_dialog_confirm)
                    setCancelIcon(SharedR.drawable.icon_dialog_close)
                }
            }
            mDeviceId?.let { deviceId ->
                nightViewDialog?.setData(
                    mFgViewModel.initNightViewItems(deviceId)
                )
                nightViewDialog?.setCurrentIndex(
                    mFgViewModel.getSelectNightViewSelectPos(deviceId)
                )
            }
            if (nightViewDialog?.isShowing == false) {
                nightViewDialog?.show()
            }
        }
    }

    /**
     * Two-line title: the night vision heading with a newline, then the tips text, each with its
     * own color and size.
     */
    private fun getNightViewTitle(): SpannableStringBuilder {
        return SpanStyles.buildStyledText(
            "${getString(SharedR.string.night_vision_title)}\n",
            getString(SharedR.string.night_vision_tips),
            resources.getColor(SharedR.color.text_primary),
            resources.getColor(SharedR.color.text_secondary),
            resources.getDimension(SharedR.dimen.title_text_size).toInt(),
            resources.getDimension(SharedR.dimen.tips_text_size).toInt()
        )
    }

    private fun dismissNightViewDialog() {
        nightViewDialog?.dismiss()
    }

    /**
     * The dialog is built once, but the listener is reset on every call, so confirm acts on the
     * deviceId of the latest call.
     */
    private fun showLaserDazzlingDialog(deviceId: String) {
        val ctx = context
        if (ctx != null && confirmWithImgDialog == null) {
            confirmWithImgDialog = CheckBoxDialog.Builder(ctx)
                .setIconRes(SharedR.drawable.other_image_portrait_close_laser_little)
                .setTitle(getString(SharedR.string.laser_dazzling_title))
                .setSubtitle(getString(SharedR.string.laser_dazzling_tips))
                .create()
        }
        if (confirmWithImgDialog?.isShowing == false) {
            confirmWithImgDialog?.show()
        }
        // The checkbox value is stored as the do-not-remind choice, and laser mode is then
        // switched on for the device.
        confirmWithImgDialog?.setListener {
            MonitorKvStore.setNotMindOpenLaser(it)
            dismissConfigWithImgDialog()
            mFgViewModel.changeLaserMode(deviceId, true)
        }
    }

    private fun dismissConfigWithImgDialog() {
        confirmWithImgDialog?.dismiss()
    }

    /**
     * Uses the first frame item's content as the text, or the default AI string when the list is
     * empty or the content is null. Confirm opens device settings with openFrame set.
     */
    private fun showAIDialog(list: List<FrameItem>) {
        activity?.let { act ->
            val content = list.firstOrNull()?.content ?: getString(SharedR.string.ai_dialog_content)
            ViewPagerLabeledDialog.LabeledDialogBuilder(act)
                .setContent(content)
                .setItems(list)
                .setConfirmListener {
                    mDeviceId?.let { deviceId ->
                        ServiceLocator.getInstance().getService(IDevListApi::class.java)
                            ?.obtainDevInfoWithDevId(deviceId)?.let { contact ->
                                ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)
                                    ?.startTDevSetting(
                                        AppContextHolder.getAppContext(), contact,
                                        openFrame = true
                                    )
                            }
                    }
                }
                .show()
        }
    }

    /**
     * Built once and reused. The confirm listener is replaced each time so it acts on the latest
     * entity.
     */
    private fun showLowBatteryDisableDialog(entity: DisableFunctionEntity) {
        activity?.let { act ->
            if (lowBatteryDisableDialog == null) {
                lowBatteryDisableDialog = ConfirmDialog.Builder(act)
                    .setMessage(getString(SharedR.string.low_battery_disable_tips))
                    .setConfirmText(getString(SharedR.string.i_know))
                    .build()
            }
            lowBatteryDisableDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    lowBatteryDisableDialog?.dismiss()
                    // Only an EXPEL entity triggers the change, passing false as the third
                    // argument. changeExpelStatus passes true for the same call.
                    if (DisableFunctionType.EXPEL == entity.type) {
                        mFgViewModel.changeExpelMode(entity.deviceId, entity.openStatus, false)
                    }
                }
            })
            if (lowBatteryDisableDialog?.isShowing == false) {
                lowBatteryDisableDialog?.show()
            }
        }
    }

    //正在/已经下载
    override fun downloadEventResult(deviceId: String, downloadState: DownloadState) {
        downloadUI(downloadState)
    }

    //事件或者ui调用下载
    private fun downloadUI(state: DownloadState) {
        // Only acts in playback mode. Item 14 shows the downloading icon for START_DOWNLOAD and
        // DOWNLOADING, and the plain download icon for every other state.
        functionAdapter?.apply {
            items?.run {
                if (onMonitor) {
                    return
                }
                find {
                    it.functionType == 14
                }?.also { item ->
                    val downloading =
                        state == DownloadState.START_DOWNLOAD || state == DownloadState.DOWNLOADING
                    item.imageResId =
                        if (downloading) R.drawable.icon_downloading else R.drawable.icon_download
                    val position = indexOf(item)
                    functionAdapter?.refreshItem(position)
                }
            }
        }
    }

    /**
     * Rebuilds the live list for the new split flag. Unlike setMonitorAdapterData, it does not
     * reapply the talk, expel, laser and other states afterwards.
     */
    override fun onThreeCamPorVideoChanged(threeCamSplit: Boolean) {
        "onThreeCamPorVideoChanged:${threeCamSplit},deviceId:${mDeviceId}".run {
            Logger2.info(TAG, this)
        }
        this.threeCamSplit = threeCamSplit
        mDeviceId?.let {
            val result =
                mFgViewModel.initMonitorFunctionItems(it, false, threeCamSplit)
            "onThreeCamPorVideoChanged: ${result.size}".run { Logger2.info(TAG, this) }
            functionAdapter?.setData(result)
        }
    }

    /**
     * Returns to live mode: the back button is hidden, the scroll bar is shown and the full live
     * rebuild runs.
     */
    override fun onMonitor() {
        mViewBinding.cScrollBar.visibility = View.VISIBLE
        mViewBinding.clSeeMonitor.visibility = View.GONE
        onMonitor = true
        mDeviceId?.also {
            setMonitorAdapterData(it)
        }
    }

    /**
     * Updates the selected state of item 2 for the current device only.
     */
    override fun onWhiteLightStatusChanged(deviceId: String, status: Boolean) {
        if (deviceId != mDeviceId) {
            return
        }
        functionAdapter?.items?.also { items ->
            items.find {
                2 == it.functionType
            }?.also {
                val position = items.indexOf(it)
                it.select = status
                functionAdapter?.refreshItem(position)
            }
        }
    }

    //警戒状态改变
    override fun openSmartAlert(deviceId: String, alarm: Boolean, fromOpenFrame: Boolean) {
        "openSmartAlert: $alarm, fromOpenFrame: $fromOpenFrame".run { Logger2.info(TAG, this) }
    }

    //云录像
    override fun openCloud(
        deviceId: String,
        cloud: Boolean,
        fromOpenFrame: Boolean,
        needShowAIFrame: Boolean
    ) {
        "openCloud: $cloud, fromOpenFrame: $fromOpenFrame, needShowAIFrame: $needShowAIFrame".run {
            Logger2.info(TAG, this)
        }
    }

    /**
     * Passes true as the third argument; see the low-battery confirm.
     */
    override fun changeExpelStatus(deviceId: String, open: Boolean) {
        mFgViewModel.changeExpelMode(deviceId, open, true)
    }

    override fun changeLaserStatus(deviceId: String, open: Boolean) {
        mFgViewModel.changeLaserOrShowLaserDialog(deviceId)
    }

    override fun changeWhiteLightStatus(deviceId: String, open: Boolean) {
        mFgViewModel.changeWhiteLight(deviceId, open)
    }

    /**
     * Built once and reused. The message names the current device's contact and is left unchanged
     * when no contact is found.
     */
    private fun showOpenAlertDialog() {
        activity?.let { act ->
            if (openAlertDialog == null) {
                openAlertDialog = CommonDialog.Builder(act)
                    .setCompactTitle(true)
                    .setRightButtonText(getString(SharedR.string.go_to_open))
                    .create()
            }

            val contact = DeviceUtils.getContactById(mDeviceId)
            if (contact != null) {
                openAlertDialog?.setMessageText(
                    StringFormatter.format(
                        getString(SharedR.string.open_alert_tips),
                        contact.contactName
                    )
                )
            }
            openAlertDialog?.show()
            // The right button opens the activity that the shell returns for
            // "ACTIVITY_URL_IOT_SETTING". It passes the contact and a flag to go to smart alert,
            // and does nothing if no class is returned.
            openAlertDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                override fun onRightBtnClick() {
                    val activityClass = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                        ?.getActivityClass("ACTIVITY_URL_IOT_SETTING")
                    if (activityClass != null) {
                        val intent = Intent(activity, activityClass)
                        intent.putExtra("put_contact", DeviceUtils.getContactById(mDeviceId))
                        intent.putExtra("go_2_smart_alert", true)
                        startActivity(intent)
                    }
                }

                override fun onLeftBtnClick() {
                }
            })
        }
    }

    /**
     * Sets frame mode to match the alert state for the current device, with a missing service
     * counting as a closed alert.
     */
    private fun alertChangeAndChangeShowFrame(deviceId: String) {
        if (deviceId == mDeviceId) {
            val openAlert =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isAlertOpen(
                    deviceId
                ) ?: false

            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportFrame(deviceId)

            if (!openAlert) {
                mFgViewModel.changeFrameMode(deviceId, false)
            } else {
                mFgViewModel.changeFrameMode(deviceId, true)
            }
        }
    }

    /**
     * Writes an empty string over the saved item order for this device and user. The list is
     * rebuilt only for the current device in live mode.
     */
    override fun onPermissionUpdated(devPermissionUpdate: DevPermissionUpdateEvent) {
        val deviceId = devPermissionUpdate.deviceId.toString()

        MonitorKvStore.setFunctionItems(
            deviceId,
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "",
            ""
        )
        if (deviceId == mDeviceId && onMonitor) {
            setMonitorAdapterData(deviceId)
        }
    }

    //开始驱逐，notifyDevModel action.expel后自动回调
    override fun onDeviceExpelChanged(deviceId: String) {
        "onDeviceExpelChanged deviceId=$deviceId".run { Logger2.info(TAG, this) }
        if (mDeviceId != deviceId) {
            Logger2.debug(
                TAG,
                "onDeviceExpelChanged, is not current device"
            )
            return
        }
        // Reloads the expel state and countdown from the model info.
        setDefaultExpel(deviceId)
    }

    override fun onDeviceBatteryChanged(deviceId: String) {
    }

    //发送消息剩余 xx s 剩余驱逐时间
    private fun sendExpelMsg(deviceId: String, expelSec: Int) {
        // Removes any pending tick first, so at most one countdown message is queued. The message
        // carries the device id in obj and the seconds in arg1, and fires after 1000 ms.
        weakHandler.removeMessages(MSG_REMAINING_EXPEL_TIME)
        val msg = weakHandler.obtainMessage()
        msg.what = MSG_REMAINING_EXPEL_TIME
        msg.obj = deviceId
        msg.arg1 = expelSec
        weakHandler.sendMessageDelayed(msg, 1000)
    }

    /**
     * Item 3 gets the expel state and its countdown text.
     */
    override fun onExpelStatusChanged(deviceId: String, expel: Boolean, leftTime: String) {
        if (deviceId != mDeviceId) {
            return
        }
        refreshItemSelect(3, expel, leftTime)
    }

    override fun onLaserStatusChanged(deviceId: String, status: Boolean) {
        if (deviceId != mDeviceId) {
            return
        }
        refreshItemSelect(4, status, "")
    }

    override fun onVideoCallStatusChanged(deviceId: String, isSupport: Boolean) {
        if (deviceId != mDeviceId) {
            return
        }
        refreshItemSelect(20, isSupport, "")
    }

    /**
     * Laser mode 2 selects item 4, and a missing service gives 1, which counts as off.
     */
    override fun onDeviceLaserChanged(deviceId: String) {
        val laserMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getLaserMode(deviceId) ?: 1
        if (deviceId == mDeviceId) {
            refreshItemSelect(4, 2 == laserMode)
        }
    }

    /**
     * Repaints the paid-service items only in live mode for the current device. The work runs on
     * the UI thread whatever thread the callback arrives on.
     */
    override fun onDevInfoUpdate(deviceId: String) {
        if (onMonitor && deviceId == mDeviceId) {
            activity?.runOnUiThread {
                setDefaultVasOr4G(deviceId)
            }
        }
    }

    /**
     * Ignores other devices. PRO_WRITABLE updates only the night icon.
     */
    override fun onDevModelInfoChanged(deviceId: String, modelType: DevModelInfoType) {
        if (deviceId == mDeviceId) {
            Logger2.info(TAG, "onDevModelInfoChanged deviceId=$deviceId, modelType=$modelType")
            if (modelType == DevModelInfoType.PRO_WRITABLE) {
                notifyUpdateNightView(deviceId)
                return
            }
            // ACTION updates item 29. If the camera is now open and the bar is in live mode, it
            // also asks the MonitorViewVM to start playing.
            if (modelType == DevModelInfoType.ACTION) {
                notifyUpdateCameraOn(deviceId)
                if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.hasOpenCamera(deviceId) == CameraOnStatus.OPEN && onMonitor
                ) {
                    managerChildVM.viewModels
                        .filterIsInstance<MonitorViewVM>()
                        .firstOrNull()
                        ?.startPlay()
                }
            }
        }
    }

    /**
     * Posts to frameModeChangedLD, whose observer updates items 18 and 19.
     */
    override fun onDevShowFrameUpdate(deviceId: String, show: Boolean) {
        if (deviceId == mDeviceId) {
            mFgViewModel.frameModeChangedLD.postValue(show)
        }
    }

    /**
     * Does nothing for gun-ball devices. Otherwise it clicks the first item of type 10 or 21
     * through the view model, with no view attached.
     */
    override fun onEventEmptyNotifyShowPtz() {
        mDeviceId?.let { deviceId ->
            if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(deviceId) == true) {
                Logger2.info(TAG, "current device is gunball device:$mDeviceId")
                return
            }
            functionAdapter?.items?.let { items ->
                val item = items.find { 10 == it.functionType || 21 == it.functionType }
                if (item != null) {
                    mFgViewModel.clickFunctionItem(item, items.indexOf(item), null, onMonitor, threeCamSplit)
                }
            }
        }
    }

    override fun onFormatSDResult(deviceId: String?, result: Int) {
        super.onFormatSDResult(deviceId, result)
    }

    override fun onPtzInfoChanged(deviceId: String) {
        super.onPtzInfoChanged(deviceId)
    }

    override fun onShowMultiMonitorDeviceSelectDialog(deviceSelectDialogCallback: IMonitorCompoApi.DeviceSelectDialogCallback) {
        super.onShowMultiMonitorDeviceSelectDialog(deviceSelectDialogCallback)
    }

    override fun onStartDelayToMultiMonitor(deviceIds: List<String>) {
        super.onStartDelayToMultiMonitor(deviceIds)
    }

    override fun beforeToMultiMonitor(deviceId: List<String>) {
        super.beforeToMultiMonitor(deviceId)
    }

    override fun afterToMultiMonitor() {
        super.afterToMultiMonitor()
    }

    override fun onDismissMultiMonitorDeviceSelectDialog(deviceSelectDialogCallback: IMonitorCompoApi.DeviceSelectDialogCallback) {
        super.onDismissMultiMonitorDeviceSelectDialog(deviceSelectDialogCallback)
    }

    /**
     * Saves the chosen device list under the current user id, or "" when there is no account
     * service.
     */
    override fun onDialogConfirmButtonClickedEvent(selectedDeviceList: List<String>) {
        MonitorSPUtils.getInstance().saveMultiList(
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "",
            selectedDeviceList
        )
    }

    override fun onDialogCancelButtonClickedEvent() {
        super.onDialogCancelButtonClickedEvent()
    }

    /**
     * Decodes the bytes as UTF-8 JSON in the PenetrateWhiteLight shape, and uses it only for the
     * current device. A status of 1 means on, and any other value means off.
     */
    override fun onReceiveChange(bytes: ByteArray, deviceId: String) {
        val receiveData = String(bytes, Charsets.UTF_8)
        "receivePassthroughMsg deviceId:${deviceId}, receiveData:$receiveData".run {
            Logger2.info(TAG, this)
        }
        if (deviceId == mDeviceId) {
            val resp = GsonKit.fromJson(receiveData, PenetrateWhiteLight::class.java)
            resp?.data?.let {
                onWhiteLightStatusChanged(deviceId, 1 == it.status)
            }
        }
    }

    /**
     * Refreshes device info after returning from a playback page opened from a 4G device. It then
     * reloads the alarm state, and the whole live list when in live mode.
     */
    override fun onResume() {
        super.onResume()
        if (mFgViewModel.isClickFourGDevToPlayback) {
            mDeviceId?.run {
                ServiceLocator.getInstance().getService(IDevListApi::class.java)?.updateCurDevInfo(this)
            }
        }
        mDeviceId?.run {
            setDefaultAlarm(this)
            if (onMonitor) {
                setMonitorAdapterData(this)
            }
        }

        val webApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        val prinodexPlugin = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Only for non-Prinodex builds whose web view asked for it. The device list is reloaded,
        // then the flag is cleared so this happens once per request.
        if (prinodexPlugin != null && !prinodexPlugin.isPrinodexApp() && webApi != null && webApi.getNeedUpdateDeviceInfo()) {
            // If either the list service or the device id is missing, no reload happens, but the
            // flag is still cleared.
            val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            val deviceId = mDeviceId
            if (deviceId != null && devListApi != null) {
                devListApi.updateCurDevInfo(deviceId)
            }
            webApi.setNeedUpdateDeviceInfo(false)
        }
    }

    /**
     * Changes only the first item of the given type. centerTxt defaults to "", so a call without
     * it clears any countdown text. For example, refreshItemSelect(3, true, "42s") shows 42s, and
     * a later refreshItemSelect(3, false) clears it.
     */
    private fun refreshItemSelect(type: Int, select: Boolean, centerTxt: String = "") {
        "refreshItemSelect type:$type, selected:$select, centerTxt:$centerTxt".run {
            Logger2.info(TAG, this)
        }
        functionAdapter?.apply {
            items?.run {
                find {
                    type == it.functionType
                }?.also { item ->
                    val index = indexOf(item)
                    item.select = select
                    item.centerTxt = centerTxt
                    functionAdapter?.refreshItem(index)
                }
            }
        }
    }

    /**
     * Runs the timed messages from weakHandler.
     */
    override fun handleMsg(message: Message?) {
        if (message == null) {
            return
        }
        when (message.what) {
            // Each tick takes one second off arg1. Starting from 60, the first tick shows "59s"
            // and queues the next one. When a tick reaches 0 or below, it asks the model info to
            // refresh the expel action and reports expel as closed.
            MSG_REMAINING_EXPEL_TIME -> {
                val remainingTime = message.arg1
                val deviceId = message.obj as? String ?: ""
                val newTime = remainingTime - 1
                if (newTime <= 0) {
                    Logger2.info(TAG, "一键驱逐结束")
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.notifyDevModel(
                        deviceId,
                        "Action.expelCtrl"
                    )
                    notifyExpelStatus(deviceId, false)
                } else {
                    sendExpelMsg(deviceId, newTime)
                    notifyExpelStatus(deviceId, true, "${newTime}s")
                }
            }

            // Fires 500 ms after ACTION_DOWN unless the finger was lifted. A scroll under way
            // cancels it, and otherwise haveTouchTalk is set, the talk popup check runs and every
            // listener gets talkTouchDown.
            MSG_START_TALK -> {
                if (!isScrollNow) {
                    mFgViewModel.haveTouchTalk = true
                    val allListeners = getNotifyMonitorDataChangedListenerList(mDeviceId)
                    showTalkWindow(mDeviceId)
                    allListeners.forEach {
                        it.talkTouchDown()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The popup is shown only for a master device that supports audio modes, is in mode 0 and is
     * not in AP mode. It is also skipped when the user's talk-notice flag is set, which counts as
     * true when there is no user id.
     */
    private fun showTalkWindow(deviceId: String?) {
        val mIsAp = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val contact = DeviceUtils.getContactById(deviceId)
        val mIsMaster = contact?.let { DevicePermissionUtils.isMasterDevice(it) } ?: false
        val mIsTalkWindow =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
                ?.let { MonitorSPUtils.getInstance().isTalkNoticeInfo(it) } ?: true

        if (deviceId != null &&
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportAudioMode(
                deviceId
            ) == true &&
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.getAudioMode(deviceId) == 0 && !mIsAp && mIsMaster && !mIsTalkWindow
        ) {
            getNotifyMonitorDataChangedListenerList(deviceId).forEach {
                it.showTalkPopup()
            }
        }
    }

    /**
     * Always posts the change time. The list is rebuilt only if no touch talk has happened, so a
     * talk item already in use is not reset.
     */
    override fun onTalkModeChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            mFgViewModel.talkModeChange.postValue(System.currentTimeMillis())

            if (!mFgViewModel.haveTouchTalk) {
                setMonitorAdapterData(deviceId)
            }
        }
    }

    /**
     * On each layout pass with a positive height, the tallest child that holds an iv_function_icon
     * is found. Every child without one is then set to that height.
     */
    private fun alignEditItemHeightToFunction() {
        mViewBinding.dlFunction.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            Logger2.info(TAG, "top $top, bottom $bottom")
            if (bottom > top) {
                var maxFunctionHeight = 0
                val contentLayout = mViewBinding.dlFunction
                for (i in 0..<contentLayout.childCount) {
                    val child = contentLayout.getChildAt(i)

                    val menuItemId = child.findViewById<View>(R.id.iv_function_icon)
                    if (menuItemId != null) {
                        val height = child.height
                        if (height > maxFunctionHeight) {
                            maxFunctionHeight = height
                        }
                    }
                }
                "maxFunctionHeight $maxFunctionHeight".run { Logger2.info(TAG, this) }
                // Layout params are written only when the height differs. Setting them asks for a
                // new layout, so writing them on every pass would keep triggering this listener.
                if (maxFunctionHeight > 0) {
                    for (i in 0..<contentLayout.childCount) {
                        val child = contentLayout.getChildAt(i)
                        val menuItemId = child.findViewById<View>(R.id.iv_function_icon)
                        if (menuItemId == null) {
                            val lp = child.layoutParams
                            if (lp.height != maxFunctionHeight) {
                                lp.height = maxFunctionHeight
                                child.layoutParams = lp
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the item in the edit adapter's data by adjacent swaps. Moving from 1 to 3 swaps 1 and
     * 2, then 2 and 3, so the item ends at 3 and the two between shift up one place. The confirm
     * listener saves this order.
     */
    override fun onMove(moveToViewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        Logger2.info(TAG, "onItemMove")
        val fromPosition = moveToViewHolder.layoutPosition
        val toPosition = target.layoutPosition
        editAdapter?.apply {
            data?.run {
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(this, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(this, i, i - 1)
                    }
                }
                editAdapter?.notifyItemMoved(fromPosition, toPosition)
            }
        }
    }

    /**
     * Highlights the item being dragged; onItemClear restores the normal background.
     */
    override fun onItemSelect(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.setBackgroundColor(
            AppContextHolder.getAppContext().resources.getColor(SharedR.color.item_bg_selected)
        )
    }

    override fun onItemClear(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.setBackgroundColor(
            AppContextHolder.getAppContext().resources.getColor(SharedR.color.item_bg)
        )
    }

    override fun onSwipe(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onNoEnoughDeviceEvent(minLimit: Int) {
        Toaster.showShortRes(
            SharedR.string.not_enough_device
        )
    }

    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    /**
     * Toggles item 29 through the view model with true as the third argument. It returns false
     * when the bar has no item 29.
     */
    override suspend fun onSwitchCameraOn(): Boolean {
        val cacheIndex = functionAdapter?.getDataList()?.indexOfFirst { it.functionType == 29 }
        if (cacheIndex != null && cacheIndex != -1) {
            val cacheFunction = functionAdapter?.getDataList()?.get(cacheIndex)
            if (cacheFunction != null) {
                return mFgViewModel.turnOnOrOffCamera(cacheFunction, cacheIndex, true)
            }
        }
        return false
    }
}
