/*
 * Holds the LiveData state for a vertical full-screen monitor page: guide items, title height, the
 * control menu, the list of video views and the big container's render rect. initData builds the
 * menu from device capability and talk permission checks. Taps on menu views arrive at
 * menuTapAndClickListener. It forwards them to sibling view models found through managerChildVM,
 * or to NotifyMonitorManager listeners. Resulting state comes back through updateMenus, which
 * rewrites option states under a mutex on the main dispatcher. makeInfoToCenter and
 * taggleShowPtzPanel rebuild videoViewInfos from its current value and post the new list, so
 * setManagerChildVM should be called before device-dependent actions.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.gw.player.entity.GwRect
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.entity.ControlOption
import com.landalia.impl_monitor.entity.TextImgGuideItem
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.functionbar.DisableFunctionEntity
import com.landalia.impl_monitor.ui.fragment.functionbar.DisableFunctionType
import com.landalia.impl_monitor.ui.fragment.functionbar.MonitorFunctionBarVM
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import com.landalia.impl_monitor.ui.widget.MenuActionListener
import com.landalia.impl_monitor.ui.widget.VerticalMonitorMenuView
import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer
import com.landalia.impl_monitor.utils.DeviceCapabilityChecker
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import monitor.control.MonitorDataListener
import monitor.control.NotifyMonitorManager
import logging.Logger2
import java.util.Collections
import java.util.LinkedList

class VerticalFullScreenVM : ABaseVM() {

    companion object {
        private const val TAG = "VerticalFullScreenVM"
    }

    /**
     * Written only by updateFragmentVisible, which picks setValue or postValue by thread.
     */
    private val _fragmentVisible = MutableLiveData<Boolean>()
    val fragmentVisible: LiveData<Boolean> = _fragmentVisible

    private val _guideItems = MutableLiveData<List<TextImgGuideItem>>()
    val guideItems: LiveData<List<TextImgGuideItem>> = _guideItems

    private val _titleViewHeight = MutableLiveData<Int>()
    val titleViewHeight: LiveData<Int> = _titleViewHeight

    private val _menuList = MutableLiveData<List<ControlOption>>()
    val menuList: LiveData<List<ControlOption>> = _menuList

    /**
     * Read back through value by makeInfoToCenter, taggleShowPtzPanel and emitDoubleClick. Because
     * setVideoViewInfo posts, a new list shows in value only after the main looper has run the
     * posted task.
     */
    private val _videoViewInfos: MutableLiveData<List<VideoViewInfo>>
            = MutableLiveData<List<VideoViewInfo>>()
    val videoViewInfos: LiveData<List<VideoViewInfo>> = _videoViewInfos

    val videoViewContainers = LinkedList<VerticalMonitorVideoViewContainer>()

    /**
     * The getter wraps the source in distinctUntilChanged, so observers skip a rect equal to the
     * previous one. Each read of the property builds a new filtered LiveData, so an observer
     * should keep the instance it got.
     */
    private val _bigContainerRenderRect = MutableLiveData<GwRect>()
    val bigContainerRenderRect: LiveData<GwRect>
        get() = _bigContainerRenderRect.distinctUntilChanged()

    /**
     * The body of each updateMenus coroutine holds this lock, so every read-modify-write of
     * menuList finishes before the next one starts.
     */
    private val updateMenuMutex by lazy {
        Mutex()
    }

    /**
     * A single slot: a later call to onDoubleClick replaces the earlier callback.
     */
    private var onDoubleClick: ((_videoInfo: List<VideoViewInfo>) -> Unit)? = null

    fun onDoubleClick(onDoubleClick: (_videoInfo: List<VideoViewInfo>) -> Unit) {
        this.onDoubleClick = onDoubleClick
    }

    fun emitDoubleClick() {
        // Passes the current video list, or an empty list when none has been set yet. Nothing
        // happens if no callback is registered.
        onDoubleClick?.invoke(videoViewInfos.value ?: emptyList())
    }

    /**
     * Source of the sibling MonitorViewVM and MonitorFunctionBarVM. While it is null, those
     * lookups return null, so forwarded actions do nothing and getDeviceId returns an empty
     * string.
     */
    private var managerChildVM: ChildVMManagerVM? = null

    fun setManagerChildVM(managerChildVM: ChildVMManagerVM?) {
        this.managerChildVM = managerChildVM
    }

    /**
     * loadGuides posts its value, but loadMenus uses setValue, so this must be called on the main
     * thread.
     */
    fun initData(deviceId: String) {
        loadGuides()
        loadMenus(deviceId)
    }

    /**
     * Builds the menu in a fixed order: laser, expel, white light, video call, then one talk
     * option. Each entry is added only if its check passes, and each starts in its idle state
     * (Normal, or Close for white light).
     */
    private fun loadMenus(deviceId: String) {
        val menuController = mutableListOf<ControlOption>()

        //激光
        if (DeviceCapabilityChecker.isLaserModeSupported(deviceId)) {
            menuController.add(ControlOption.LaserOption.Normal)
        }
        //驱离
        if (DeviceCapabilityChecker.isExpelCtrlSupported(deviceId)) {
            menuController.add(ControlOption.ExpelOption.Normal)
        }
        //白光
        if (DeviceCapabilityChecker.isWhiteLightSupported(deviceId)) {
            menuController.add(ControlOption.WhiteLightOption.Close)
        }
        //视频通话
        if (DeviceCapabilityChecker.isVideoCallSupported(deviceId)) {
            menuController.add(ControlOption.PhoneVideoOption.Normal)
        }

        //对讲（需要特殊权限）
        val contact = DeviceUtils.getContactById(deviceId)
        // The talk option needs talk support plus at least one of these two contact checks. If the
        // contact is not found, both stay false and no talk option is added.
        var needSpecialPermission = false
        if (contact != null) {
            needSpecialPermission = DevicePermissionUtils.canUseExtendedAccess(contact)
        }
        val b = DeviceUtils.getContactById(deviceId)
        var needRestrictedSpecialPermission = false
        if (b != null) {
            needRestrictedSpecialPermission = DevicePermissionUtils.isRestricted(b)
        }

        //对讲
        if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportTalk(deviceId) ?: false) {
            val needPermission = needSpecialPermission || needRestrictedSpecialPermission
            // Example: talk is supported and isRestricted is true. The audio mode decides the
            // option, where 1 gives TapTalkOption and anything else gives PressHoldOption.
            if (needPermission) {//需要特殊权限
                //音频模式：1为点击对讲，否则为按住对讲
                val audioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getAudioMode(deviceId) ?: -1
                if (audioMode == 1) {
                    menuController.add(ControlOption.TapTalkOption.Normal)
                } else {
                    menuController.add(ControlOption.PressHoldOption.Normal)
                }
            }
        }

        // A copy is stored so later edits to the builder list cannot reach observers.
        _menuList.value = menuController.toList()
    }

    /**
     * Adds the double-tap exit guide only while its shown flag is unset. Clicking the guide saves
     * the flag, so later calls produce an empty list.
     */
    fun loadGuides() {
        val currentGuides = mutableListOf<TextImgGuideItem>()
        if (!MonitorSPUtils.getInstance().isDoubleTapExitFullscreenGuideShown()) {
            currentGuides.add(
                TextImgGuideItem(
                    img = R.drawable.Q,
                    text = com.landalia.res_shared.R.string.Li,
                    onShow = {
                    },
                    onClick = {
                        MonitorSPUtils.getInstance().saveDoubleTapExitFullscreenGuide(true)
                    }
                )
            )
        }
        // Posts even an empty list, so observers can clear a guide that was shown before.
        // postValue lets this run off the main thread.
        _guideItems.postValue(currentGuides.toList())
    }

    fun updateFragmentVisible(visible: Boolean) {
        // On the main thread, setValue reaches observers at once. Other threads must post, because
        // setValue is only allowed on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _fragmentVisible.value = visible
        } else {
            _fragmentVisible.postValue(visible)
        }
    }

    fun updateTitleViewHeight(height: Int) {
        // Always posted, so the height reaches observers asynchronously even when called on the
        // main thread.
        _titleViewHeight.postValue(height)
    }

    fun setVideoViewInfo(videoViewInfos: List<VideoViewInfo>) {
        // Logs the caller's stack trace so each change to the video layout can be traced to its
        // source.
        Logger2.info(TAG,"setVideoViewInfo.info=${videoViewInfos},stack=${
           Exception().stackTraceToString()
        }")
        _videoViewInfos.postValue(videoViewInfos)
    }

    /**
     * Swaps the selected video with the one in the big window, then moves the center flag.
     * Example: [A(center), B, C] with C selected becomes [C, B, A] after the swap, then A loses
     * and C gains useInCenter. The method does nothing while no list has been set.
     */
    fun makeInfoToCenter(currentInfo: VideoViewInfo) {
        val beforeInfoList = videoViewInfos.value

        if (beforeInfoList != null) {
            Logger2.info(TAG, "makeInfoToCenter.currentInfo=${currentInfo}")
            Logger2.info(TAG, "makeInfoToCenter.before=${beforeInfoList}")
            //把当前大窗的视频和选中的视频交换
            val tmpList = beforeInfoList.toMutableList()
            val bigIndex = tmpList.indexOfFirst { it.useInCenter }
            // The index lookup matches by camId, while the replaceAll below compares whole items
            // with equals.
            val currentIndex = tmpList.indexOfFirst { it.camId == currentInfo.camId }
            Collections.swap(tmpList, bigIndex, currentIndex)

            //重新设置大窗
            tmpList.replaceAll {
                if (it.useInCenter && it != currentInfo) {
                    it.copy(useInCenter = false)
                } else {
                    if (it == currentInfo) {
                        it.copy(useInCenter = true)
                    } else {
                        it
                    }
                }
            }

            //已有ptz聚焦且选中的视频支持ptz时，把ptz聚焦移到选中的视频
            if (tmpList.any { it.supportPtz && it.ptzInFocus } && currentInfo.supportPtz) {
                tmpList.replaceAll {
                    if (it.camId == currentInfo.camId) {
                        it.copy(ptzInFocus = true)
                    } else {
                        it.copy(ptzInFocus = false)
                    }
                }
            }

            Logger2.info(TAG, "makeInfoToCenter.after=${tmpList}")
            setVideoViewInfo(tmpList)
        }
    }

    /**
     * Toggles the PTZ panel. If any PTZ-capable view is focused, every focus flag is cleared.
     * Otherwise focus goes to the big-window view if it supports PTZ, else to the first
     * PTZ-capable view. If no view supports PTZ, the list is posted unchanged.
     */
    fun taggleShowPtzPanel() {
        val orignalInfoList = videoViewInfos.value ?: emptyList()
        val currentPtzInFocus = orignalInfoList.any { it.supportPtz && it.ptzInFocus }
        val updatedList = orignalInfoList.toMutableList()
        if (currentPtzInFocus) {//全部置为未聚焦
            updatedList.replaceAll {
                if (it.ptzInFocus) {
                    it.copy(ptzInFocus = false)
                } else {
                    it
                }
            }
        } else {
            //检查电量和电池状态
            val isInDisablePTZ = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.enablePtz(getDeviceId(), 0)?.not() ?: false
            if (isInDisablePTZ) {
                // When blocked, the low-battery dialog is requested from the function bar VM and
                // the method returns without posting a list.
                managerChildVM?.viewModels?.filterIsInstance<MonitorFunctionBarVM>()
                    ?.firstOrNull()?.showLowBatteryDisableDialogLD?.postValue(
                        DisableFunctionEntity(DisableFunctionType.PTZ,getDeviceId(), false))
                return
            }
            //取大屏（如果大屏支持）或者第一个支持ptz的视频来显示ptz
            val bigContainerInfo = updatedList.firstOrNull { it.useInCenter }
            if (bigContainerInfo != null && bigContainerInfo.supportPtz) {
                updatedList.replaceAll {
                    if (it == bigContainerInfo) {
                        it.copy(ptzInFocus = true)
                    } else {
                        it
                    }
                }
            } else {
                val targetInfo = updatedList.firstOrNull { it.supportPtz }
                if (targetInfo != null) {
                    updatedList.replaceAll {
                        if (it == targetInfo) {
                            it.copy(ptzInFocus = true)
                        } else {
                            it
                        }
                    }
                }
            }
        }
        setVideoViewInfo(updatedList)
    }

    /**
     * Same thread rule as updateFragmentVisible, so a call on the main thread is seen by observers
     * immediately.
     */
    fun updateBigContainerRect(rect: GwRect) {
        Logger2.info(TAG, "updateBigContainerRect.rect=$rect")
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _bigContainerRenderRect.value = rect
        }else {
            _bigContainerRenderRect.postValue(rect)
        }
    }

    private fun getMonitorViewVM(): MonitorViewVM? {
        return managerChildVM?.viewModels?.filterIsInstance<MonitorViewVM>()?.firstOrNull()
    }

    private fun getMonitorFunctionBarVM(): MonitorFunctionBarVM? {
        return managerChildVM?.viewModels?.filterIsInstance<MonitorFunctionBarVM>()?.firstOrNull()
    }

    /**
     * Returns an empty string when no MonitorViewVM is available, and every device action below
     * uses that value.
     */
    private fun getDeviceId(): String { return getMonitorViewVM()?.mDeviceId ?: "" }

    /**
     * Returns an empty list for a null id or when no listeners are registered, so callers can
     * iterate without null checks.
     */
    private fun getNotifyMonitorDataChangedListenerList(deviceId: String?): ArrayList<MonitorDataListener> {
        if (deviceId == null) {
            return ArrayList()
        }
        return NotifyMonitorManager.getDataChangedListeners(deviceId) ?: ArrayList()
    }

    /**
     * Maps touches on menu views to device actions. These handlers do not change menu states
     * themselves. Those changes follow from updateMenus calls, including the ones made here for
     * press-and-hold talk.
     */
    val menuTapAndClickListener = object : MenuActionListener {
        override fun onSingleTap(option: ControlOption?, view: VerticalMonitorMenuView) {
            if (option == null) {
                return
            }
            Logger2.info(TAG,"onClick:$option")
            when (option) {
                is ControlOption.LaserOption -> {
                    getMonitorFunctionBarVM()?.changeLaserOrShowLaserDialog(
                        getDeviceId()
                    )
                }

                is ControlOption.PhoneVideoOption -> {
                    // The option shows the current state, so the action is its opposite: Normal
                    // (idle) starts a call and Checked stops it, for each listener of the device.
                    val action = when (option) {
                        is ControlOption.PhoneVideoOption.Checked -> { false }
                        is ControlOption.PhoneVideoOption.Normal -> { true }
                    }
                    getNotifyMonitorDataChangedListenerList(getDeviceId()).forEach {
                        it.startOrStopVideoCall(getDeviceId(), action)
                    }
                }

                is ControlOption.WhiteLightOption -> {
                    // Close means the light is off, so tapping it sends true to turn it on, and
                    // Open sends false.
                    val action = when (option) {
                        is ControlOption.WhiteLightOption.Close -> { true }
                        is ControlOption.WhiteLightOption.Open -> { false }
                    }
                    getMonitorFunctionBarVM()?.changeWhiteLight(getDeviceId(), action)
                }

                is ControlOption.ExpelOption.Normal -> {
                    // A reading of 2 is treated as on, so the request asks for the opposite state.
                    // A missing service gives null, which is not 2, so it requests on.
                    val expelIsOn =  ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getExpelCtrl(
                        getDeviceId()) == 2
                    getMonitorFunctionBarVM()?.changeExpelMode(getDeviceId(), !expelIsOn, true)
                }
                is ControlOption.ExpelOption.SecondExpel -> {
                    getMonitorFunctionBarVM()?.changeExpelMode(getDeviceId(), false, true)
                }

                //按住对讲
                is ControlOption.PressHoldOption -> { }

                //点击对讲、开启对讲
                is ControlOption.TapTalkOption.Normal -> {
                    // Unmutes before starting talk.
                    getMonitorViewVM()?.mute(false, getDeviceId(),false)
                    getMonitorViewVM()?.startTalkWithPermission(true)
                }
                //点击对讲、关闭对讲
                is ControlOption.TapTalkOption.Checked -> {
                    getMonitorViewVM()?.stopTalk(getDeviceId())
                    // After stopping talk, sound returns to the saved setting: a saved on gives
                    // mute(false).
                    val on = MonitorSPUtils.getInstance().isMonitorVoiceOn(getDeviceId())
                    getMonitorViewVM()?.mute(!on, getDeviceId(), false)
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.xa)
                }
            }
        }

        // Only an idle press-and-hold option reacts. It unmutes, starts talk and marks the option
        // LongPressed, which onTouchUp then requires.
        override fun onLongPress(option: ControlOption?, view: VerticalMonitorMenuView) {
            if (option == null) {
                return
            }
            Logger2.info(TAG,"onTouchDown:$option")
            when (option) {
                //按住对讲：开启对讲
                is ControlOption.PressHoldOption.Normal -> {
                    getMonitorViewVM()?.mute(false, getDeviceId(),false)
                    getMonitorViewVM()?.startTalkWithPermission(false)
                    updateMenus(longPressTalk = true)
                }
                else -> { }
            }
        }

        // Acts only when the option passed is LongPressed. It stops talk, restores the saved mute
        // state and returns the option to Normal.
        override fun onTouchUp(option: ControlOption?, view: VerticalMonitorMenuView) {
            if (option == null) {
                return
            }
            Logger2.info(TAG,"onTouchUp:$option")
            when (option) {
                //松开按住对讲：关闭对讲并按保存的设置恢复声音
                is ControlOption.PressHoldOption.LongPressed -> {
                    getMonitorViewVM()?.stopTalk(getDeviceId())
                    val on = MonitorSPUtils.getInstance().isMonitorVoiceOn(getDeviceId())
                    getMonitorViewVM()?.mute(!on, getDeviceId(), false)
                    updateMenus(longPressTalk = false)
                }
                else -> { }
            }
        }
    }

    @Synchronized
    fun updateMenus(
        laserEnable: Boolean? = null,
        expelAction: ControlOption.ExpelOption.ExpelSecondState? = null,
        whiteLightEnable: Boolean? = null,
        videoCallEnable: Boolean? = null,
        clickAudioCallEnable: Boolean? = null,
        talkModeChange: Boolean? = null,
        longPressTalk: Boolean? = null
    ) {
        val params = mapOf(
            "laserEnable" to laserEnable,
            "expelAction" to expelAction,
            "whiteLightEnable" to whiteLightEnable,
            "videoCallEnable" to videoCallEnable,
            "clickAudioCallEnable" to clickAudioCallEnable,
            "talkModeChange" to talkModeChange,
            "longPressTalk" to longPressTalk
        )
        Logger2.info(TAG,"updateMenus.params=$params")
        val hasAnyParamHandle = params.values.any { it != null }
        if (!hasAnyParamHandle) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            updateMenuMutex.withLock {
                // Starts from the latest menu. A kind that is absent from the menu is left out by
                // replaceAll, for example a laser update on a device without laser.
                val menuList = menuList.value ?: emptyList()
                val menuController = menuList.toMutableList()
                //更新激光
                laserEnable?.let { isLaserOpen ->
                    menuController.replaceAll {
                        if (it is ControlOption.LaserOption) {
                            if (isLaserOpen) {
                                ControlOption.LaserOption.Checked
                            } else {
                                ControlOption.LaserOption.Normal
                            }
                        } else {
                            it
                        }
                    }
                }
                //更新驱离
                expelAction?.let { action ->
                    when (action) {
                        is ControlOption.ExpelOption.ExpelSecondState.Second -> {
                            menuController.replaceAll {
                                if (it is ControlOption.ExpelOption) {
                                    ControlOption.ExpelOption
                                        .SecondExpel(action.text)
                                } else {
                                    it
                                }
                            }
                        }
                        is ControlOption.ExpelOption.ExpelSecondState.ExpelSecondNone -> {
                            menuController.replaceAll {
                                if (it is ControlOption.ExpelOption) {
                                    ControlOption.ExpelOption
                                        .Normal
                                } else {
                                    it
                                }
                            }
                        }
                    }
                }
                //更新白光
                whiteLightEnable?.let { isWhiteLightOpen ->
                    menuController.replaceAll {
                        if (it is ControlOption.WhiteLightOption) {
                            if (isWhiteLightOpen) {
                                ControlOption.WhiteLightOption.Open
                            } else {
                                ControlOption.WhiteLightOption.Close
                            }
                        } else {
                            it
                        }
                    }
                }

                //更新视频通话
                videoCallEnable?.let { isVideoCallOpen ->
                    menuController.replaceAll {
                        if (it is ControlOption.PhoneVideoOption) {
                            if (isVideoCallOpen) {
                                ControlOption.PhoneVideoOption.Checked
                            } else {
                                ControlOption.PhoneVideoOption.Normal
                            }
                        } else {
                            it
                        }
                    }
                }

                //更新点击对讲
                clickAudioCallEnable?.let { isAudioCallOpen ->
                    menuController.replaceAll {
                        if (it is ControlOption.TapTalkOption) {
                            if (isAudioCallOpen) {
                                ControlOption.TapTalkOption.Checked
                            } else {
                                ControlOption.TapTalkOption.Normal
                            }
                        } else {
                            it
                        }
                    }
                }

                //更新对讲模式
                talkModeChange?.let {
                    val audioMode = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.getAudioMode(getDeviceId())
                    val newTalkIsClick = audioMode == 1
                    menuController.replaceAll {
                        if (it is ControlOption.TapTalkOption || it is ControlOption.PressHoldOption ) {
                            if (newTalkIsClick) {
                                ControlOption.TapTalkOption.Normal
                            } else {
                                ControlOption.PressHoldOption.Normal
                            }
                        } else {
                            it
                        }
                    }
                }

                //长按对讲
                longPressTalk?.let {
                    menuController.replaceAll {
                        if (it is ControlOption.PressHoldOption) {
                            if (longPressTalk) {
                                ControlOption.PressHoldOption.LongPressed
                            } else {
                                ControlOption.PressHoldOption.Normal
                            }
                        } else {
                            it
                        }
                    }
                }
                Logger2.info(TAG,"menuList=$menuController")
                // setValue is valid here because the coroutine runs on Dispatchers.Main.
                _menuList.value = menuController.toList()
            }
        }
    }
}
