/*
 * Draws and drives the controls layered over the live monitor video, in portrait and landscape:
 * definition switching, zoom buttons and slider, a direction pad, door and lock controls, panorama
 * options and 3D drag and tap gestures. Almost all state lives in PlayerUpperLayerFragmentVm.
 * initLiveData binds its LiveData to the views, while click handlers and gesture callbacks call
 * into the view model or into the MonitorControlView callback, which carries PTZ commands and zoom
 * actions to the player. A WeakMessageHandler delivers delayed messages to handleMsg, which
 * auto-hides the bottom control bar and removes the gesture overlay. The device id comes from the
 * argument bundle built by newInstance, and player actions only take effect after
 * setPlayerUpperLayerCallback.
 */
package com.landalia.impl_monitor.ui.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.common.CommonDialog
import com.landalia.direction_control.CameraSteeringWheelView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentPlayerLayerBinding
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.dialogs.Dismissible
import com.landalia.impl_monitor.ui.dialogs.FullScreenAIDefinitionDialog
import com.landalia.impl_monitor.ui.dialogs.SwitchMonitorDefinitionDialog
import com.landalia.impl_monitor.ui.widget.GMonitorDirectionControlView
import com.landalia.impl_monitor.ui.widget.LockPopWindow
import com.landalia.impl_monitor.ui.widget.PanoramaFunctionView
import com.landalia.impl_monitor.ui.widget.PanoramaModeView
import com.landalia.impl_monitor.ui.widget.ThreeDGestureView
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.vm.PlayerUpperLayerFragmentVm
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R.anim
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.p2p.core.ThreeDGestureType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import app.componentlocator.ServiceLocator
import app.app.AppBuildInfo
import app.ui2.ResourceUtils
import monitor.guide.MonitorGuideHelper
import monitor.guide.MonitorGuideStepper
import activity.ActivityUtils
import prefs.PrefsHelper
import inputdialog.InputDialog
import app.timer.WeakMessageHandler
import logging.Logger2
import app.toast.Toaster
import tracking.EventTracker
import app.context.AppContextHolder
import app.utils.DensityUtils
import kotlin.math.abs

/**
 * 播放上方图层 contains 直立屏、横屏
 */
class PlayerUpperLayerFragment :
    ABaseMVVMDBFragment<FragmentPlayerLayerBinding, PlayerUpperLayerFragmentVm>(),
    MonitorGestureListener,
    WeakMessageHandler.MessageCallback2 {
    /**
     * Receiver of player actions such as PTZ commands, zoom reset, hiding controls and
     * confirmations. It is set through setPlayerUpperLayerCallback, and every use here checks it
     * for null first, so nothing is sent before it is set.
     */
    var mPlayerUpperLayerCallback: MonitorControlView? = null
    /**
     * Read from the "deviceId" argument in onParseParams. A null or empty value finishes the
     * activity, and most methods below return early while it is null.
     */
    var mDeviceId: String? = null
    /**
     * Shown in onPlayerStatusChange when playback reaches PLAYING on devices with the special
     * config function; other devices use MonitorGuideHelper instead.
     */
    private val hxstMonitorGuideHelper = MonitorGuideStepper()
    /**
     * Comes from the "isSupportDoor" argument, default false, and is only passed on to the view
     * model in initData.
     */
    private var isSupportDoor = false
    /**
     * Created lazily by loadPanoramaFunctionView when the view model asks for it. While it is
     * null, timestamp updates, panorama mode resets and enabling are skipped.
     */
    private var panoramaFunctionView: PanoramaFunctionView? = null
    /**
     * Delivers MESSAGE_HIDE_CONTROL and MESSAGE_HIDE_GESTURE to handleMsg after a delay; all
     * pending messages are dropped in onDestroy.
     */
    private var uiHandler = WeakMessageHandler(this)
    /**
     * Created on the first qualifying gesture by initThreeDGestureView and reused afterwards;
     * handleMsg detaches it from clRoot after a gesture command.
     */
    private var threeDGestureView: ThreeDGestureView? = null

    /**
     * Kept so a second popup is not opened while one is showing, and so resetWirelessLockState can
     * reach the open popup.
     */
    private var wirelessLockDialog: LockPopWindow? = null
    /**
     * Tracks one loading dialog at a time; showLoadingDialog dismisses the previous one before
     * creating a new one.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Non-null while a definition dialog is open. showOrHideDefinitionPopup refuses to open
     * another, the dialogs' dismiss callbacks set it back to null, and the end of the bar's hide
     * animation dismisses it.
     */
    var mSwitchDefinitionDialog: Dismissible? = null
    /**
     * Maps the monitor's numeric definition mark to the player enum: 12 gives HD, 11 gives SD and
     * any other value, such as 10, gives LD. transformToMonitorDefinition is the reverse, so 10,
     * 11 and 12 round-trip unchanged, while an unknown mark such as 5 comes back as 10.
     */
    internal fun transformToIotDefinition(monitorDefinition: Int): VideoDefinition {
        return when (monitorDefinition) {
            12 -> VideoDefinition.HD
            11 -> VideoDefinition.SD
            else -> VideoDefinition.LD
        }
    }

    /**
     * Runs when the AI entry is picked in the definition dialog. The AI-open flag is saved as true
     * before the entitlement check, so it stays set even when the user is sent to the entitlement
     * page. The check runs in lifecycleScope and ends the coroutine quietly if no IAIDefinitionApi
     * is registered.
     */
    internal fun handleAIDefinitionSwitch(deviceId: String) {
        MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(deviceId, true)
        lifecycleScope.launch {
            val api = ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
            if (api == null) return@launch
            val info = api.getAIEntitlementInfo(deviceId)
            // Without entitlement the API opens its privilege page, tagged with a fixed source
            // label. With entitlement, the player callback is asked to confirm with true, and its
            // answer is not used.
            if (!info.hasEntitlement()) {
                api.gotoOpenPrivilege(deviceId, "AI画质_监控")
            } else {
                mPlayerUpperLayerCallback?.confirmAction(true) {
                }
            }
        }
    }

    /**
     * Runs when an ordinary definition is picked. The chosen player definition is turned back into
     * a mark and looked up in the view model's item list; onDefinitionPopupItemClicked takes the
     * position found, not the mark. Example: item marks [10, 11, 12] and a picked SD item give
     * mark 11 and position 1.
     */
    internal fun handleNormalDefinitionSwitch(checkedEntity: NormalDefinitionEntity) {
        val entity = checkedEntity.clarityItem ?: return
        val monitorDefinition = transformToMonitorDefinition(entity.definition)
        // A null list, or a mark that is missing from it (indexOfFirst gives -1), ends the switch
        // with nothing saved or changed.
        val defaultPosition = mFgViewModel.mDefinitionSelectItemList?.indexOfFirst { selectItem ->
            selectItem.mark == monitorDefinition
        } ?: return
        if (defaultPosition < 0) return

        // Picking a normal definition turns the stored AI-open flag off for this device.
        mDeviceId?.let {
            MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus(it, false)
        }

        // A confirmation with false is requested only when digital zoom is on, and the toast
        // appears only if it is confirmed. The switch below runs as soon as confirmAction returns,
        // not inside its callback, so it does not wait for the answer.
        mPlayerUpperLayerCallback?.takeIf { it.isDigitalZoomEnabled() }?.let {
            it.confirmAction(false) { confirmed ->
                if (confirmed) {
                    Toaster.showShortResAlt(string.kj)
                }
            }
        }

        mFgViewModel.onDefinitionPopupItemClicked(defaultPosition)
    }

    private fun transformToMonitorDefinition(definition: VideoDefinition): Int = when (definition) {
        VideoDefinition.HD -> 12
        VideoDefinition.SD -> 11
        else -> 10
    }

    /**
     * The cast is unchecked because the base class asks for a generic type; callers always get
     * PlayerUpperLayerFragmentVm.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> =
        PlayerUpperLayerFragmentVm::class.java as Class<T>

    override val layoutId: Int = R.layout.fragment_player_layer
    /**
     * Reads the keys written by newInstance. A missing bundle or an empty id finishes the host
     * activity, but the fragment itself carries on; later methods cope with this by returning
     * early on a null id.
     */
    override fun onParseParams(mArgument: Bundle?) {
        super.onParseParams(mArgument)
        if (mArgument != null) {
            mDeviceId = mArgument.getString("deviceId", null)
            isSupportDoor = mArgument.getBoolean("isSupportDoor", false)
        }
        if (TextUtils.isEmpty(mDeviceId)) {
            requireActivity().finish()
        }
    }

    /**
     * The view model is initialised with the orientation at this moment; later rotations arrive
     * through onConfigurationChanged.
     */
    override fun initData() {
        super.initData()
        val id = mDeviceId ?: return
        val orientation = resources.configuration.orientation
        mFgViewModel.initData(id, isSupportDoor, orientation)
    }

    /**
     * Wires the buttons to the view model. Both zoom buttons pass the current slider progress, and
     * each also restarts the auto-hide timer.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.ivDoorControl.setOnClickListener(mFgViewModel.mOnIvDoorControlClickedListener)

        mViewBinding.tvDefinition.setOnClickListener(View.OnClickListener { v: View? ->
            mFgViewModel.onTvDefinitionBtClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

        // Entering full screen only requests landscape; the layout change then reaches the view
        // model through onConfigurationChanged.
        mViewBinding.ivFullScreen.setOnClickListener { v: View? ->
            EventTracker.trackEvent("monitor_vertical_to_full", "TJ_MONITOR_VERTICAL_TO_FULL")
            activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The switch's selected state records whether the direction pad is shown. If it is
        // selected, the pad fades out (alpha 1 to 0); otherwise it fades in. The state then flips.
        // The pad is made visible first so that the fade-in can be seen.
        mViewBinding.ivDirectSwitch.setOnClickListener(View.OnClickListener { v: View? ->
            mViewBinding.viewDirection.setVisibility(View.VISIBLE)
            if (mViewBinding.ivDirectSwitch.isSelected) {
                mViewBinding.viewDirection.alphaAnim(1.0f, 0f)
            } else {
                mViewBinding.viewDirection.alphaAnim(0f, 1.0f)
            }
            mViewBinding.ivDirectSwitch.setSelected(!mViewBinding.ivDirectSwitch.isSelected)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

        mViewBinding.viewDirection.setDeviceType(DeviceUtils.hasSpecialConfigFunction(this.mDeviceId), 2)
        // Direction pad presses are forwarded as PTZ commands together with their extra data; they
        // are dropped while no player callback is set.
        mViewBinding.viewDirection.setDirectionControlCallback(object :
            GMonitorDirectionControlView.DirectionCallback {
            override fun onPtzControl(state: Int, extra_data: ByteArray?) {
                if (mPlayerUpperLayerCallback != null) {
                    mPlayerUpperLayerCallback!!.sendPtzCommand(state, extra_data)
                }
            }
        })
        mViewBinding.ivZoomAdd.setOnClickListener { v: View? ->
            mFgViewModel.onIvZoomAddBtClicked(
                mViewBinding
                    .seekbarZoom.getProgress()
            )
            // Removing the pending message before posting a new one keeps a single hide pending,
            // so the bar disappears five seconds after the last tap rather than after the first.
            uiHandler.removeMessages(MESSAGE_HIDE_CONTROL)
            uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROL, HIDE_CONTROL_TIME)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        mViewBinding.ivZoomReduce.setOnClickListener { v: View? ->
            mFgViewModel.onIvZoomReduceBtClicked(
                mViewBinding
                    .seekbarZoom.getProgress()
            )
            uiHandler.removeMessages(MESSAGE_HIDE_CONTROL)
            uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROL, HIDE_CONTROL_TIME)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        mViewBinding.ivZoomControl.setOnClickListener { v: View? ->
            mFgViewModel.onZoomControlBtClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Forwards playback timestamps to the panorama view, but only once that view has been loaded.
     */
    override fun onVideoPTSChange(ts: Long) {
        if (panoramaFunctionView != null) {
            panoramaFunctionView!!.updateTime(ts)
        }
    }


    /**
     * Turns a drag into a 3D zoom command. This happens only on devices with the special config
     * function and only while the gesture checkbox is ticked.
     */
    override fun onSingleMove(downEvent: MotionEvent, upEvent: MotionEvent) {
        Logger2.info(TAG, "onSingleMove")
        if (DeviceUtils.hasSpecialConfigFunction(mDeviceId)) {
            if (mViewBinding.cbSwitchGesture.isChecked) {
                initThreeDGestureView()
                val x = upEvent.getX() - downEvent.getX()
                val y = upEvent.getY() - downEvent.getY()
                // Both axes must move at least 100 px. A drag of 150 by 40 counts as a click and
                // is ignored.
                if (abs(x) < MINX || abs(y) < MINY) {
                    return  //判定为点击事件
                }
                var startX = 0f
                var startY = 0f
                var endX = 0f
                var endY = 0f
                var type: ThreeDGestureType? = null
                // Only diagonal drags act: down-right zooms in and up-left zooms out. The up-left
                // case swaps the down and up points, so the start is always the top-left corner.
                // Down-left and up-right drags leave type null and are ignored.
                if (x > 0 && y > 0) { //向右下滑动
                    startX = downEvent.getX()
                    startY = downEvent.getY()
                    endX = upEvent.getX()
                    endY = upEvent.getY()
                    type = ThreeDGestureType.ZOOM_IN_PICTURE
                }
                if (x < 0 && y < 0) { //向左上滑动
                    startX = upEvent.getX()
                    startY = upEvent.getY()
                    endX = downEvent.getX()
                    endY = downEvent.getY()
                    type = ThreeDGestureType.ZOOM_OUT_PICTURE
                }
                if (type == null) {
                    return
                }
                // When a command arrives, the PTZ command is sent if both the option and the
                // callback exist, and the overlay is scheduled for removal after 800 ms. On
                // failure only an error is logged.
                if (threeDGestureView != null) {
                    threeDGestureView!!.onZoomPicture(
                        startX, startY,
                        endX, endY,
                        mViewBinding.clRoot, type, 1.7777778f, object :
                            ThreeDGestureView.CommandListener {
                            override fun onCommand(
                                commandOption: CameraSteeringWheelView.CommandOption?,
                                extra_data: ByteArray?
                            ) {
                                if (commandOption != null && mPlayerUpperLayerCallback != null) {
                                    mPlayerUpperLayerCallback!!.sendPtzCommand(
                                        commandOption.cmdOption,
                                        extra_data
                                    )
                                }
                                uiHandler.sendEmptyMessageDelayed(
                                    MESSAGE_HIDE_GESTURE,
                                    HIDE_GESTURE_TIME
                                )
                            }

                            override fun onFailure() {
                                Logger2.error(TAG, "onZoomPicture onFailure")
                            }
                        })
                }
            }
        }
    }

    /**
     * A tap may first trigger a camera focus; this needs a special-config device, a ticked gesture
     * checkbox and PTZ permission. Then the tap leaves panorama mode if the panorama view is
     * loaded, and toggles the bottom bar.
     */
    override fun onSingleClick(event: MotionEvent) {
        Logger2.info(TAG, "onSingleClick")
        if (DeviceUtils.hasSpecialConfigFunction(mDeviceId)) {
            if (mViewBinding.cbSwitchGesture.isChecked) {
                if (DeviceUtils.hasPtzPermission(mDeviceId)) {
                    initThreeDGestureView()
                    if (threeDGestureView != null) {
                        //显示摄像机动态聚焦
                        threeDGestureView!!.showCameraFocus(
                            mViewBinding.clRoot,
                            event, object : ThreeDGestureView.CommandListener {
                                override fun onCommand(
                                    commandOption: CameraSteeringWheelView.CommandOption?,
                                    extra_data: ByteArray?
                                ) {
                                    Logger2.debug(TAG, "showCameraFocus success")
                                    if (commandOption != null && mPlayerUpperLayerCallback != null) {
                                        mPlayerUpperLayerCallback!!.sendPtzCommand(
                                            commandOption.cmdOption,
                                            extra_data
                                        )
                                    }
                                    uiHandler.sendEmptyMessageDelayed(
                                        MESSAGE_HIDE_GESTURE,
                                        HIDE_GESTURE_TIME
                                    )
                                }

                                override fun onFailure() {
                                    Logger2.error(TAG, "showCameraFocus failed")
                                }
                            })
                    }
                }
            }
        }

        if (panoramaFunctionView != null) {
            panoramaFunctionView!!.disablePanoramaMode()
        }

        // 底部控件控制。
        val bottomControlShow: Boolean =
            (mViewBinding.rlBottomControl.getVisibility() != View.VISIBLE)
        // The bar is shown when it is not VISIBLE (GONE or INVISIBLE) and hidden otherwise.
        showOrHideControl(bottomControlShow)
    }

    override fun onDoubleClick(event: MotionEvent) {
    }

    /**
     * Mirrors the player's focus value onto the zoom slider.
     */
    override fun onFocusChange(focus: Int) {
        mViewBinding.seekbarZoom.progress = focus
    }

    override fun onResume() {
        super.onResume()
        mFgViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Drops every pending handler message, so no delayed hide reaches handleMsg after the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The callback is stored both here and in the view model, because code here and the view model
     * each use their own copy.
     */
    fun setPlayerUpperLayerCallback(callback: MonitorControlView) {
        this.mPlayerUpperLayerCallback = callback
        mFgViewModel.setPlayerUpperLayerCallback(callback)
    }

    /**
     * Passed straight to the view model, which owns the zoom focus state.
     */
    override fun setZoomFocusState(state: Int) {
        mFgViewModel.setZoomFocusState(state)
    }

    /**
     * Keeps the view model's orientation current; showOrHideControl reads it through isLandscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mFgViewModel.updateOrientation(newConfig.orientation)
    }

    /**
     * Refreshes the definition label after an AI definition operation. With digital zoom on, the
     * label shows a fixed string and the stored level is ignored. Otherwise the stored level is
     * matched against the item marks: with marks [10, 11, 12] and stored level 12, the third
     * item's name is shown. No match leaves the label as it is.
     */
    override fun onAIDefinitionOptResult() {
        if (mPlayerUpperLayerCallback != null && mPlayerUpperLayerCallback!!.isDigitalZoomEnabled()) {
            mFgViewModel.mTvDefinitionTxtLd.postValue(AppContextHolder.getAppContext().getString(string.Lr))
            return
        }

        val id = mDeviceId ?: return
        val definitionLevel = PlayerUtils.getDefinitionLevel(id)
        val selectItemEntityEntry = mFgViewModel.mDefinitionSelectItemList?.find { selectItem ->
            definitionLevel == selectItem.mark
        } ?: return
        mFgViewModel.mTvDefinitionTxtLd.postValue(selectItemEntityEntry.name)
    }

    override fun handleMsg(msg: Message?) {
        // If msg is null, what is null and neither branch runs.
        val what = msg?.what
        Logger2.info(TAG, "receive message what:$what")
        if (what == MESSAGE_HIDE_CONTROL) {
            showOrHideControl(false)
        } else if (what == MESSAGE_HIDE_GESTURE) {
            //3d手势隐藏
            if (threeDGestureView != null) {
                // Only detaches the overlay; the view object is kept for the next gesture.
                mViewBinding.clRoot.removeView(threeDGestureView)
            }
        }
    }

    /**
     * Creates the overlay once; later gestures reuse the same instance.
     */
    private fun initThreeDGestureView() {
        if (threeDGestureView == null) {
            threeDGestureView = ThreeDGestureView(context)
        }
    }

    /**
     * 加载全景模式功能视图
     */
    private fun loadPanoramaFunctionView() {
        Logger2.info(TAG, "loadPanoramaFunctionView")
        // Without a context nothing is created. The view is built once, with overlays chosen by
        // whether the device is a panorama device, while the item listener is set again on every
        // call.
        val context: Context = context ?: return
        if (panoramaFunctionView == null) {
            panoramaFunctionView = PanoramaFunctionView(
                context,
                mViewBinding.clRoot
            )
            panoramaFunctionView!!.addOverlayViews(DeviceUtils.isPanoramaDevice(mDeviceId))
        }

        panoramaFunctionView?.setItemClickListener(object :
            PanoramaModeView.ItemClickListener {
            override fun onItemClick(clickView: View, itemPosition: Int) {
                // Only the item position is passed on; the view model decides what mode it means.
                mFgViewModel.onPanoramaModeViewItemModeClicked(itemPosition)
            }
        })
    }

    private fun enableTvDefinition(enabled: Boolean) {
        mViewBinding.tvDefinition.isEnabled = enabled
    }

    /**
     * Enables or disables all the controls together. The direction switch and pad follow the
     * requested state only when the device has PTZ permission; without it they stay disabled, even
     * when enabling.
     */
    private fun enableView(viewEnabled: Boolean) {
        mViewBinding.ivDoorControl.isEnabled = viewEnabled
        mViewBinding.ivFullScreen.isEnabled = viewEnabled
        mViewBinding.ivZoomAdd.isEnabled = viewEnabled
        mViewBinding.ivZoomControl.isEnabled = viewEnabled
        mViewBinding.ivZoomReduce.isEnabled = viewEnabled
        if (DeviceUtils.hasPtzPermission(mDeviceId)) {
            mViewBinding.ivDirectSwitch.isEnabled = viewEnabled
            mViewBinding.viewDirection.onViewEnabled(viewEnabled)
        } else {
            mViewBinding.ivDirectSwitch.isEnabled = false
            mViewBinding.viewDirection.onViewEnabled(false)
        }
        if (panoramaFunctionView != null) {
            panoramaFunctionView!!.setLayoutEnabled(viewEnabled)
        }
    }

    /**
     * When the hide animation ends, any open definition dialog is dismissed and cleared, and only
     * then are the bar and the direction switch set to GONE, so the animation stays visible while
     * it runs.
     */
    private val controlHideAnimaListener: AnimationListener = object : AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            Logger2.info(TAG, "mBottomControlHideAnimaListener onAnimationStart")
        }

        override fun onAnimationEnd(animation: Animation) {
            Logger2.info(TAG, "mBottomControlHideAnimaListener onAnimationEnd")
            if (mSwitchDefinitionDialog != null) {
                mSwitchDefinitionDialog!!.dismiss()
                mSwitchDefinitionDialog = null
            }
            mViewBinding.rlBottomControl.setVisibility(View.GONE)
            mViewBinding.ivDirectSwitch.setVisibility(View.GONE)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * At the start, the pending auto-hide is cancelled and the bar is made visible; the direction
     * switch is only decided in landscape, based on PTZ permission. At the end, a new hide is
     * scheduled 5 s later, so each show restarts the countdown.
     */
    private val controlShowAnimaListener: AnimationListener = object : AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            Logger2.info(TAG, "mBottomControlShowAnimaListener onAnimationStart")
            // 重置监控关闭隐藏动画时间
            uiHandler.removeMessages(MESSAGE_HIDE_CONTROL)
            mViewBinding.rlBottomControl.setVisibility(View.VISIBLE)
            if (mFgViewModel.isLandscape()) {
                if (DeviceUtils.hasPtzPermission(mDeviceId)) {
                    mViewBinding.ivDirectSwitch.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.ivDirectSwitch.setVisibility(View.GONE)
                }
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            Logger2.info(TAG, "mBottomControlShowAnimaListener onAnimationEnd")
            // 控制区域显示完成,延时5s后会自动隐藏
            uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROL, HIDE_CONTROL_TIME)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }


    /**
     * Shows or hides the bottom control bar with an animation, and does nothing once the activity
     * is no longer valid. An animation starts only when the state actually changes: showing a
     * visible bar or hiding a hidden one starts none, so the listeners and the auto-hide they
     * schedule are skipped.
     */
    private fun showOrHideControl(visible: Boolean) {
        Logger2.info(TAG, "showOrHideBottomControl visible:$visible")
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }

        if (visible) {
            // Showing this bar first asks the player to hide its own controls.
            if (mPlayerUpperLayerCallback != null) {
                mPlayerUpperLayerCallback!!.hideControls()
            }
            if (mViewBinding.rlBottomControl.getVisibility() != View.VISIBLE) {
                val showAnimation: Animation =
                    AnimationUtils.loadAnimation(context, anim.a)
                showAnimation.setAnimationListener(controlShowAnimaListener)
                mViewBinding.rlBottomControl.startAnimation(showAnimation)
            }
            // In landscape the full-screen button is hidden and the direction switch appears only
            // with PTZ permission. In portrait the full-screen button shows and the direction
            // switch stays hidden.
            if (mFgViewModel.isLandscape()) {
                mViewBinding.ivFullScreen.setVisibility(View.GONE)
                if (DeviceUtils.hasPtzPermission(mDeviceId)) {
                    mViewBinding.ivDirectSwitch.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.ivDirectSwitch.setVisibility(View.GONE)
                }
            } else {
                mViewBinding.ivFullScreen.setVisibility(View.VISIBLE)
                mViewBinding.ivDirectSwitch.setVisibility(View.GONE)
            }
        } else {
            // Hiding also resets the player's zoom through the callback.
            mViewBinding.ivDirectSwitch.setVisibility(View.GONE)
            if (mPlayerUpperLayerCallback != null) {
                mPlayerUpperLayerCallback!!.resetZoom()
            }
            if (mViewBinding.rlBottomControl.getVisibility() == View.VISIBLE) {
                val hideAnimation: Animation =
                    AnimationUtils.loadAnimation(context, anim.b)
                hideAnimation.setAnimationListener(controlHideAnimaListener)
                mViewBinding.rlBottomControl.startAnimation(hideAnimation)
            }
        }
    }

    /**
     * Opens the definition dialog and waits for a single answer. It returns early if there is no
     * device id, activity or item list, or while a dialog is already open.
     */
    private fun showOrHideDefinitionPopup() {
        val id = mDeviceId ?: return
        val activity = activity ?: return
        val selectItemList = mFgViewModel.mDefinitionSelectItemList ?: return
        if (mSwitchDefinitionDialog != null) return


        lifecycleScope.launch {
            //显示清晰度选择
            val deviceDefinition = PlayerUtils.getDefinitionLevel(id)
            // Each view-model item becomes a ClarityItem. With marks [10, 11, 12] and stored level
            // 11, only the middle item is selected. Every item is enabled.
            val clarityItemList = selectItemList.map {
                ClarityItem().apply {
                    text = it.name
                    definition = transformToIotDefinition(it.mark)
                    select = it.mark == deviceDefinition
                    enable = true
                }
            }

            val isLandScape =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            Logger2.info(
                TAG,
                "showOrHideDefinitionPopup clarityItemList:$clarityItemList isLandScape:$isLandScape"
            )
            // With unlimited capacity, trySend from the dialog callbacks never fails for lack of
            // room. The coroutine below takes only the first value, which is either the picked
            // item or null from a dismiss.
            val channel = Channel<CheckableItem?>(
                capacity = Channel.UNLIMITED
            )
            // Landscape uses the full-screen dialog and portrait the switch dialog; both get the
            // same items and blocks. A missing AI API is reported as an AIEntitlementInfo built
            // from false and two zeros.
            val dialog = if (isLandScape) {
                FullScreenAIDefinitionDialog.create(
                    activity,
                    clarityItemList,
                    id,
                    aiEntitlementInfoBlock = {
                        ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
                            ?.getAIEntitlementInfo(id) ?: AIEntitlementInfo(false, 0, 0)
                    },
                    playerAiEnableBlock = {
                        mPlayerUpperLayerCallback?.isDigitalZoomEnabled() ?: false
                    },
                    onSwitchDefinition = {
                        channel.trySend(it)
                    }
                ).setOnDismissBlock {
                    mSwitchDefinitionDialog = null
                    channel.trySend(null)
                }.show()
            } else {
                SwitchMonitorDefinitionDialog.create(activity,
                    clarityItemList,
                    id,
                    playerAiEnableBlock = {
                        mPlayerUpperLayerCallback?.isDigitalZoomEnabled() ?: false
                    },
                    aiEntitlementInfoBlock = {
                        ServiceLocator.getInstance().get(IAIDefinitionApi::class.java)
                            ?.getAIEntitlementInfo(id) ?: AIEntitlementInfo(false, 0, 0)
                    },
                    onSwitchDefinition = { checkedEntity ->
                        channel.trySend(checkedEntity)
                    }
                ).setDismissAction {
                    mSwitchDefinitionDialog = null
                    channel.trySend(null)
                }.show()
            }
            // Stored after show, so that both the early-return check above and the hide animation
            // listener can see the open dialog.
            mSwitchDefinitionDialog = dialog
            // Suspends until the dialog sends a pick or is dismissed; a null from a dismissal only
            // logs an error.
            val checkedEntity = channel.receive()
            if (checkedEntity != null) {
                // Other CheckableItem subtypes fall through with no action.
                when (checkedEntity) {
                    is NormalDefinitionEntity -> {
                        handleNormalDefinitionSwitch(checkedEntity)
                    }

                    is AIDefinitionEntity -> {
                        handleAIDefinitionSwitch(id)
                    }
                }
            } else {
                Logger2.error(TAG, "showOrHideDefinitionPopup.checkedEntity is null")
            }
        }
    }

    /**
     * Confirmation for the wired lock: the right button asks the view model to unlock, and both
     * buttons close the dialog.
     */
    private fun showWiredLockDialog() {
        val id = mDeviceId ?: return
        Logger2.info(
            TAG,
            "showWirelessLockDialog(), deviceId = $id, mLockState = ${mFgViewModel.mLockState}"
        )
        val dialog = CommonDialog.Builder(context)
            .setTitle(getString(string.sd))
            .setMessage(getString(string.yn))
            .setLeftButtonText(getString(string.on))
            .create()
        dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {
                Logger2.info(TAG, "showWirelessLockDialog(), OnNoClickListener.onClicked()")
                dialog.dismiss()
            }

            override fun onRightBtnClick() {
                Logger2.info(TAG, "showWirelessLockDialog(), OnYesClickListener.onClicked()")
                mFgViewModel.unlockWiredLock()
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    //wifi门锁
    private fun showWirelessLockDialog() {
        // Opens the lock popup at the bottom of the fragment root. Its height is 112 dp converted
        // to pixels, and it carries the view model's current lock state.
        val id = mDeviceId ?: return
        Logger2.info(
            TAG,
            "showWirelessLockDialog(), deviceId = $id, lockState = ${mFgViewModel.mLockState}"
        )
        // The method returns early when a lock window is already showing.
        if (wirelessLockDialog != null && wirelessLockDialog!!.isShowing) {
            return
        }


        wirelessLockDialog = LockPopWindow(
            activity,
            null,
            DensityUtils.dp2px(AppContextHolder.getAppContext(), LOCK_HEIGHT),
            mFgViewModel.mLockState,
            id
        )
        wirelessLockDialog!!.setListener(object : LockPopWindow.OptionListener {
            override fun onOptionClick(v: ImageView, pos: Int) {
                // Tapping a lock asks for confirmation first. The title uses the name saved by a
                // long press for this device and position. Without a saved name it falls back to a
                // default label plus a number, where position 0 shows as 1 and position 3 as 3.
                val ensureOpenDialog = CommonDialog.Builder(context)
                    .setMessage(getString(string.yn))
                    .setLeftButtonText(getString(string.on))
                    .create()
                val str = PrefsHelper.getString("lock$id", "$pos")
                val lockNumber = if (pos < 1) pos + 1 else pos
                if (!TextUtils.isEmpty(str)) {
                    ensureOpenDialog.setTitleText(getString(string.lq) + str)
                } else {
                    ensureOpenDialog.setTitleText(getString(string.lq) + getString(string.nq) + lockNumber)
                }
                ensureOpenDialog.setLeftButtonText(getString(string.yn))
                ensureOpenDialog.setRightButtonText(getString(string.on))
                ensureOpenDialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                    override fun onLeftBtnClick() {
                        ensureOpenDialog.dismiss()
                    }

                    override fun onRightBtnClick() {
                        // Only the confirming right button unlocks, and it passes the popup
                        // position unchanged.
                        mFgViewModel.unlockWirelessLock(pos)
                        ensureOpenDialog.dismiss()
                    }
                })
                ensureOpenDialog.show()
            }

            // A long press renames a lock. An empty name, or one longer than 10 characters, is
            // refused with a toast and the dialog stays open. An accepted name updates the text
            // view and is saved under the same device and position keys the tap handler reads.
            override fun onOptionLongClick(txt: TextView, pos: Int) {
                val inputDialog = InputDialog(context)
                inputDialog.setShowId(0)
                inputDialog.show()
                inputDialog.setupContent(
                    getString(string.jq),
                    "", getString(string.kq), 100,
                    getString(string.on),
                    context!!.getString(string.yn),
                    128
                )
                inputDialog.setListener(object : InputDialog.InputDialogListener {
                    override fun onCancelClick() {
                        inputDialog.dismiss()
                    }

                    override fun onOkClick(contactId: String, pwd: String) {
                        if (TextUtils.isEmpty(pwd)) {
                            Toaster.showShortResAlt(string.io)
                        } else if (pwd.length > 10) {
                            val txtStr = getString(string.oq)
                            Toaster.showShortText(txtStr)
                        } else {
                            txt.text = pwd
                            PrefsHelper.putString("lock$mDeviceId", "$pos", pwd)
                            Toaster.showShortResAlt(string.y7)
                            inputDialog.dismiss()
                        }
                    }
                })
            }
        })


        wirelessLockDialog!!.showAtLocation(mViewBinding.getRoot(), Gravity.BOTTOM, 0, 0)
    }


    /**
     * Restarts a lock's cooldown display only when the popup exists and is showing; otherwise the
     * reset is dropped.
     */
    private fun resetWirelessLockState(lockIndex: Int) {
        Logger2.info(TAG, "resetWirelessLockState(lockIndex = $lockIndex)")

        if (wirelessLockDialog == null) return

        if (wirelessLockDialog!!.isShowing) {
            wirelessLockDialog!!.showCooldown(lockIndex)
        }
    }

    /**
     * Replaces any current loading dialog. The new one cannot be dismissed by touching outside it,
     * and after 10 s it reports a timeout to the view model.
     */
    private fun showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }
        loadingDialog = LoadingDialog(activity)
        loadingDialog!!.setMessageVisible(false)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.showWithTimeout(10000L) {
            mFgViewModel.onLoadingDialogTimeout()
        }
    }

    /**
     * Dismisses and forgets the dialog; when none is tracked, it does nothing.
     */
    private fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }


    companion object {
        private const val TAG = "PlayerUpperLayerFragment"
        private const val MESSAGE_HIDE_CONTROL = 1
        private const val MESSAGE_HIDE_GESTURE = 2
        /**
         * Five seconds, the delay before the bottom bar hides itself.
         */
        private const val HIDE_CONTROL_TIME = 1000L * 5
        private const val HIDE_GESTURE_TIME: Long = 800 // 3D手势视图隐藏时间
        /**
         * Minimum drag distance in pixels, on each axis, for onSingleMove to act.
         */
        private const val MINX = 100
        private const val MINY = 100
        /**
         * Lock popup height in dp, converted with DensityUtils before use.
         */
        private const val LOCK_HEIGHT = 112


        /**
         * Builds the argument bundle with the same keys that onParseParams reads, so the device id
         * is present when the fragment starts.
         */
        fun newInstance(deviceId: String, isSupportDoor: Boolean): PlayerUpperLayerFragment {
            val fragment = PlayerUpperLayerFragment()
            val args = Bundle()
            args.putString("deviceId", deviceId)
            args.putBoolean("isSupportDoor", isSupportDoor)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Binds every view-model LiveData to the views. The fragment is the lifecycle owner, so
     * updates are delivered only while it is started, and the observers are removed when it is
     * destroyed.
     */
    override fun initLiveData(
        viewModel: PlayerUpperLayerFragmentVm,
        bundle: Bundle?
    ) {
        super.initLiveData(viewModel, bundle)
        with(mFgViewModel) {
            // true shows a fresh loading dialog; false hides the current one.
            mShowLoadingDialogLD.observe(
                this@PlayerUpperLayerFragment,
                Observer { showLoadingDialog ->
                    if (showLoadingDialog) {
                        showLoadingDialog()
                    } else {
                        hideLoadingDialog()
                    }
                })
            mViewEnableLd.observe(this@PlayerUpperLayerFragment, Observer { enabled ->
                enableView(enabled)
            })

            // 2 shows the dual-camera zoom button unselected and 1 shows it selected; any other
            // value leaves the button as it is.
            mDoubleCameraZoomLd.observe(this@PlayerUpperLayerFragment, Observer {
                Logger2.info(TAG, "mDoubleCameraZoomLd = $it")
                when (it) {
                    //显示
                    2 -> {
                        mViewBinding.ivZoomControl.visibility = View.VISIBLE
                        mViewBinding.ivZoomControl.isSelected = false
                    }
                    //选中
                    1 -> {
                        mViewBinding.ivZoomControl.visibility = View.VISIBLE
                        mViewBinding.ivZoomControl.isSelected = true
                    }
                }
            })

            mShowIvDoorControlLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showIvDoorControl ->
                    mViewBinding.ivDoorControl.visibility =
                        if (showIvDoorControl) View.VISIBLE else View.GONE
                })


            // Only true opens the dialog. false does nothing here; closing is left to the dialogs'
            // own buttons.
            mShowWiredLockDialogLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showWiredLockDialog ->
                    if (showWiredLockDialog) {
                        showWiredLockDialog()
                    }
                })

            mShowWirelessLockDialogLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showWirelessLockDialog ->
                    if (showWirelessLockDialog) {
                        showWirelessLockDialog()
                    }
                })
            // -1 means there is no lock to reset and is ignored; any other value goes to
            // resetWirelessLockState.
            mResetWirelessLockStateLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { lockIndex ->
                    if (lockIndex != -1) {
                        resetWirelessLockState(lockIndex!!)
                    }
                })
            // Only true acts; showOrHideDefinitionPopup itself ignores the request while a dialog
            // is already open.
            mShowOrHideDefinitionPopupLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showOrHideDefinitionPopup ->
                    if (showOrHideDefinitionPopup) {
                        showOrHideDefinitionPopup()
                    }
                })


            mShowTvDefinitionLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showTvDefinition ->
                    mViewBinding.tvDefinition.visibility =
                        if (showTvDefinition) View.VISIBLE else View.GONE
                })
            mTvDefinitionTxtLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { definitionTxt ->
                    mViewBinding.tvDefinition.text = definitionTxt
                })
            mEnableTvDefinitionLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { enableTvDefinition ->
                    enableTvDefinition(enableTvDefinition)
                })


            mShowCbSwitchGestureLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showCbSwitchGesture ->
                    mViewBinding.cbSwitchGesture.visibility =
                        if (showCbSwitchGesture) View.VISIBLE else View.GONE
                })


            mShowRlZoomLd.observe(this@PlayerUpperLayerFragment, Observer { showRlZoom ->
                mViewBinding.rlZoom.visibility = if (showRlZoom) View.VISIBLE else View.GONE
            })

            // Showing the slider attaches the view model's listener and a thumb. Hiding removes
            // both, so slider moves no longer reach the view model.
            mShowSeekbarZoom.observe(
                this@PlayerUpperLayerFragment,
                Observer { showSeekbarZoom ->
                    if (showSeekbarZoom) {
                        mViewBinding.seekbarZoom.setOnSeekBarChangeListener(mSeekBarChangeListener)
                        mViewBinding.seekbarZoom.setThumb(
                            ResourceUtils.getDrawable(drawable.drawable7f080938)
                        )
                    } else {
                        mViewBinding.seekbarZoom.setOnSeekBarChangeListener(null)
                        mViewBinding.seekbarZoom.setThumb(null)
                    }
                })


            // Only true acts; the panorama view is created once and is never removed here.
            mShowPanoramaFunctionViewLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { showPanoramaFunctionView ->
                    if (showPanoramaFunctionView) {
                        loadPanoramaFunctionView()
                    }
                })


            // Lets the view model show or hide the bottom bar directly, through the same animated
            // path that taps use.
            mShowControlLd.observe(this@PlayerUpperLayerFragment, Observer { isShow ->
                showOrHideControl(isShow)
            })
            mShowDirectionViewLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { isShowDirectionView ->
                    mViewBinding.viewDirection.setVisibility(
                        if (isShowDirectionView) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    )
                })

            mSelectIvDirectSwitchLd.observe(
                this@PlayerUpperLayerFragment,
                Observer { selected ->
                    mViewBinding.ivDirectSwitch.setSelected(selected)
                })


        }

    }

    /**
     * READY and STOP enable the definition button, and PAUSE disables all controls through the
     * view model. Any status other than these and PLAYING changes nothing.
     */
    override fun onPlayerStatusChange(status: MonitorStatus) {
        when (status) {
            MonitorStatus.READY -> {
                enableTvDefinition(true)
            }

            MonitorStatus.PAUSE -> {
                mFgViewModel.setViewEnable(false)
            }

            // PLAYING enables the controls, schedules the bar's auto-hide in 5 s and, if the
            // activity is valid, shows a usage guide. Special-config devices get the stepper;
            // other devices get MonitorGuideHelper, with true for dual-camera devices and false
            // for the rest.
            MonitorStatus.PLAYING -> {
                mFgViewModel.setViewEnable(true)
                uiHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROL, HIDE_CONTROL_TIME)
                if (ActivityUtils.isActivityValid(activity)) {
                    if (DeviceUtils.hasSpecialConfigFunction(mDeviceId)) {
                        hxstMonitorGuideHelper.show(
                            requireActivity(),
                            mViewBinding.clRoot
                        )

                    } else if (DeviceUtils.isDoubleCamera(mDeviceId)) {
                        MonitorGuideHelper.show(
                            context,
                            DeviceUtils.getContactById(mDeviceId),
                            mViewBinding.clRoot,
                            true
                        )

                    } else {
                        MonitorGuideHelper.show(
                            context,
                            DeviceUtils.getContactById(mDeviceId),
                            mViewBinding.clRoot,
                            false
                        )
                    }
                }
            }

            MonitorStatus.STOP -> {
                enableTvDefinition(true)
            }

            else -> {}
        }

    }

}
