/*
 * Hosts pan-tilt-zoom controls for one monitored device, whose id comes from the fragment
 * arguments. It shows a single-panel layout or a two-panel gunball layout, chosen by the video
 * count IDevModelInfoApi reports. Direction presses, focus and zoom touches, reset and preset
 * actions go either to PtzControlVM or to the listeners from
 * getNotifyMonitorDataChangedListenerList. Preset data reaches a bottom PresetDialog through
 * PresetMgr callbacks, filtered by device id and server cam id. The current cam id lives on the
 * view model and is reset to -1 in onPreViewCreate and on device change, so the next setCamPtzDir
 * refreshes directions, presets and button states.
 */
package com.landalia.impl_monitor.ui.fragment.ptzcontrol

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.common.CommonDialog
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.databinding.FragmentPtzControlBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.preset.PresetListChangedListener
import com.landalia.impl_monitor.preset.PresetMarker
import com.landalia.impl_monitor.preset.PresetMgr
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.fragment.main_monitor.MainMonitorVM
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.toast.Toaster
import app.utils.DensityUtils
import dialog.EditNameDialog
import dialog.confirm.ConfirmDialog
import dialog.confirm2.ConfirmDialog as NoticeDialog
import monitor.control.MonitorStatusListener
import preset.PresetItem
import preset2.PresetDialog
import ui.loading.LoadingDialog
import java.io.File

/**
 * One instance receives monitor status, focus touch, direction press, device info and preset
 * callbacks, so each handler below reads the shared mDeviceId and the cam id kept on mFgViewModel.
 */
class PtzControlFragment : ABaseMonitorFragment<FragmentPtzControlBinding, PtzControlVM>(),
    MonitorStatusListener,
    IoTChangeFocusView.OnChangeFocusTouchListener,
    DirectionControlView.DirectionPressListener, IGarveVikApi.GarveVikCallback,
    PresetListChangedListener, PresetMarker {

    companion object {

        private const val TAG = "PtzControlFragment"

        private const val KEY_DEVICE_ID = "deviceId"

        /**
         * The device id is stored under KEY_DEVICE_ID, and onParseParams reads it back into
         * mDeviceId; no other argument is passed.
         */
        @JvmStatic
        fun newInstance(
            deviceId: String
        ): PtzControlFragment {
            val arguments = Bundle().also {
                it.putString(KEY_DEVICE_ID, deviceId)
            }
            return PtzControlFragment().also {
                it.arguments = arguments
            }
        }
    }

    /**
     * Stays null until onParseParams finds the key; while it is null, nearly every action below
     * returns without doing anything.
     */
    private var mDeviceId: String? = null
    /**
     * Re-entry guard for addPreset: it is set before snapping and cleared when snapping fails, no
     * path is available, the device id is null, or the view model's addPreset completion runs.
     */
    private var signalClick = false
    private var presetDialog: PresetDialog? = null
    private var loadingDialog: LoadingDialog? = null
    private var inputDialog: EditNameDialog? = null
    private var deletePresetDialog: CommonDialog? = null
    /**
     * True only when a rotation to landscape hid a dialog that was showing; the next non-landscape
     * configuration change then reopens it and clears the flag.
     */
    private var presetDialogRotationDismissed = false
    /**
     * Pixel height used as the preset dialog window height in showPresetDialog, and as the
     * threshold input in showUIWithDevice, where a value below 168dp selects the compact gunball
     * layout.
     */
    private var presetDialogHeight: Int = DensityUtils.dp2px(AppBuildInfo.application, 366)

    /**
     * The layout is re-evaluated right away, so a new height crosses the 168dp threshold
     * immediately; for example, 150dp switches the gunball panel to its small background and a
     * 134dp height.
     */
    fun setPresetDialogHeight(presetDialogHeight: Int) {
        this.presetDialogHeight = presetDialogHeight
        showUIWithDevice()
    }

    /**
     * Scoped to the activity rather than the fragment, so it is shared with sibling fragments;
     * initLiveData registers this fragment's view model here and looks up a MainMonitorVM from the
     * same list.
     */
    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = {
        requireActivity()
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresetDialog()
    }

    /**
     * Builds a fresh confirm dialog on each call. It does nothing when there is no device id or
     * the fragment has no context. The confirm button resets PTZ for the device id captured at
     * show time.
     */
    private fun showPtzResetDialog() {
        mDeviceId?.let { deviceId ->
            val context = context ?: return
            val confirmDialog = ConfirmDialog(context)
            confirmDialog.setSecondText(context.getString(R.string.cancel))
            confirmDialog.setFirstText(context.getString(R.string.ptz_reset_confirm))
            confirmDialog.setMessage(context.getString(R.string.ptz_reset_tip))
            confirmDialog.setSecondClickListener {
                confirmDialog.dismiss()
            }
            confirmDialog.setFirstClickListener {
                mFgViewModel.ptzReset(deviceId)
                confirmDialog.dismiss()
            }
            confirmDialog.show()

        }
    }

    /**
     * The dialog object is created once per fragment, but its window attributes and every callback
     * are reassigned on each call; nothing happens without an attached activity.
     */
    private fun initPresetDialog() {
        activity?.let {

            if (presetDialog == null) {
                presetDialog = PresetDialog(it, R.style.PresetDialogStyle)
            }
            presetDialog?.apply {
                // Evaluated only here, so a later onChangeMonitorDevice leaves this flag as it was
                // computed for the earlier device id; it is false when no device id is known.
                isHorizontal = (mDeviceId?.let {deviceId->
                    DeviceUtils.isSpecialCameraDevice(deviceId, true)
                } ?: false)
                // 366dp is only the initial height; showPresetDialog replaces it with
                // presetDialogHeight before every show.
                window?.attributes?.apply {
                    height = DensityUtils.dp2px(AppBuildInfo.application, 366)
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
                onBackListener = {
                    dismissPresetDialog()
                }
                onEditListener = {
                    Logger2.info(TAG, "editPreset:$it")
                    showEditDialog(it)
                }
                onDeleteListener = {
                    Logger2.info(TAG, "deletePreset")
                    mDeviceId?.let { deviceId ->
                        showDeleteDialog(deviceId, it)
                    }
                }
                onAddListener = {
                    Logger2.info(TAG, "addPreset")
                    addPreset()
                }

                // A tap moves the camera to the tapped preset, unless IDevModelInfoApi reports PTZ
                // as disabled for the device-side cam id.
                onItemClickListener = {
                    Logger2.info(TAG, "shake preset")
                    mDeviceId?.let { deviceId ->
                        val devCamId = getRealDeviceCamId(deviceId)

                        // A missing IDevModelInfoApi service counts as enabled, so only an
                        // explicit false blocks the move.
                        val isEnablePtz =
                            ServiceLocator.getInstance()
                                .getService(IDevModelInfoApi::class.java)
                                ?.enablePtz(deviceId, devCamId) ?: true
                        if (!isEnablePtz) {
                            //低电量屏蔽云台控制，功能禁用
                            Logger2.info(TAG, "shake preset low battery")
                            showLowBatteryDisableDialog()
                        } else {
                            getNotifyMonitorDataChangedListenerList(deviceId).forEach { listener ->
                                listener.shakeToPreset(devCamId, it.uniqueId)
                            }
                        }

                    }
                }
                // Entering or leaving edit mode is forwarded with the server cam id, which is an
                // empty string on devices with a single PTZ.
                onEditModeChangeListener = { isEditing ->
                    Logger2.info(TAG, "selectPreset:$isEditing")
                    mDeviceId?.let {
                        mFgViewModel.selectPreset(
                            it,
                            getRealServerCamId(),
                            isEditing
                        )
                    }
                }
            }

        }
    }

    /**
     * Takes a snapshot through the monitor listeners, then registers a preset that uses the saved
     * image. signalClick keeps double taps from starting a second snapshot while the first is
     * pending.
     */
    private fun addPreset() {
        if (signalClick) {
            Logger2.info(TAG, "addPreset is adding, ignore click")
            return
        }
        signalClick = true
        mDeviceId?.let { deviceId ->
            val path = ScreenshotUtils.getPresetSnapPath(deviceId)
            if (path != null) {
                // Each returned listener is asked for its own snapshot. noSave = false lets the
                // saved file back the new preset, and every successful callback leads to its own
                // addPreset call.
                getNotifyMonitorDataChangedListenerList(mDeviceId).forEach { listener ->
                    listener.presetSnap(
                        path,
                        noSave = false,
                        camId = getCurrentCamId()
                    ) { isSuccess, snapInfo, saveUri ->
                        if (isSuccess) {
                            // The File is used only to take the last path segment as the file
                            // name; for example, a saveUri ending in /snap.jpg yields fileName
                            // "snap.jpg", while filePath keeps the full string.
                            val file = File(saveUri)
                            mFgViewModel.addPreset(
                                deviceId = deviceId,
                                index = getRealDeviceCamId(deviceId),
                                camId = getRealServerCamId(),
                                fileName = file.name,
                                filePath = saveUri,

                                ) {
                                signalClick = false
                            }
                        } else {
                            Toaster.showShortResAlt(R.string.preset_snap_failed)
                            signalClick = false
                        }
                    }
                }
            } else {
                Toaster.showShortResAlt(R.string.preset_snap_failed)
                signalClick = false
            }

        } ?: kotlin.run {
            signalClick = false
        }
    }

    /**
     * The name dialog is created once and reused. Its formatter and listener are reinstalled on
     * each call so they act on the current item. The first creation returns early when there is no
     * context.
     */
    private fun showEditDialog(item: PresetItem) {
        if (inputDialog == null) {
            inputDialog = EditNameDialog(context ?: return)
        }

        // ICU formatting is used when the compose API service exists; otherwise the plain resource
        // string is returned and value is not inserted.
        inputDialog?.setMessageFormatter { resId, value ->
            val api =
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
            api?.formatIcuText(resId, this.requireContext(), value) ?: getString(resId)
        }

        inputDialog?.setOnEditNameListener(object : EditNameDialog.EditNameDialogListener {
            override fun onConfirm(text: String?) {
                // With no device id the dialog stays open and nothing is renamed. A null text
                // dismisses the dialog but sends no rename.
                mDeviceId?.let { id ->
                    dismissInputDialog()
                    text?.let {
                        mFgViewModel.modifyPresetName(
                            id,
                            item.uniqueId,
                            text,
                            getRealServerCamId(),
                            item.resId
                        )
                    }
                }

            }

            override fun onCancelClick() {
                dismissInputDialog()
            }

        })
        inputDialog?.setName(item.name)
        inputDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * The confirmation dialog is built once, on first use with an attached activity. Its click
     * listener is replaced on each call, so the delete button acts on the latest items and on the
     * cam ids current at tap time.
     */
    private fun showDeleteDialog(deviceId: String, items: List<PresetItem>) {
        if (deletePresetDialog == null) {
            val deleteBuilder = CommonDialog.Builder(activity ?: return)
                .setCompactTitle(true)
                .setMessage(getString(R.string.delete_preset_tip))
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.delete))
            deletePresetDialog = deleteBuilder.create()
            deletePresetDialog?.setRightButtonTextColor(
                getResources().getColor(
                    com.landalia.res_shared.R.color.delete_text_color
                )
            )
        }


        deletePresetDialog?.let {
            it.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {

                }

                // Sends both cam id forms: the server string (empty on single-PTZ devices) and the
                // device-side index (0 when the device does not address PTZ by cam id).
                override fun onRightBtnClick() {
                    mFgViewModel.deletePreset(
                        deviceId,
                        items,
                        getRealServerCamId(),
                        getRealDeviceCamId(deviceId)
                    )
                }

            })
        }
        deletePresetDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Dismiss helpers keep their dialog references, so a later show reuses the same instance.
     */
    private fun dismissPresetDialog() {
        presetDialog?.let {
            it.dismiss()
        }
    }

    private fun dismissInputDialog() {
        inputDialog?.let {
            it.dismiss()
        }
    }

    private fun dismissDeleteDialog() {
        deletePresetDialog?.let {
            it.dismiss()
        }
    }


    /**
     * At most one loading dialog is shown at a time. It is passed a timeout of 10000 through
     * showWithTimeout, so it can close even if the load state never reports completion.
     */
    private fun showLoading() {
        activity?.let {
            // A new loading dialog is built while an activity exists and no loading dialog is
            // showing, replacing the previous reference.
            if (loadingDialog?.isShowing != true) {
                loadingDialog = LoadingDialog(it).apply {
                    setMessageVisible(false)
                }
            }
        }
        loadingDialog?.let {
            if (!it.isShowing) {
                it.showWithTimeout(10000, null)
            }
        }
    }

    /**
     * Built lazily on first need and then reused: a confirm-only notice with the title hidden,
     * shown only while an activity is attached and the dialog is not already visible.
     */
    private var lowBatteryDisableDialog: NoticeDialog? = null
    private fun showLowBatteryDisableDialog() {
        activity?.let { act ->
            if (lowBatteryDisableDialog == null) {
                val builder = NoticeDialog.Builder(act)

                lowBatteryDisableDialog = builder.setConfirmText(getString(R.string.low_battery_confirm))
                    .setMessage(getString(R.string.low_battery_ptz_disabled))
                    .setHideTitle(true)
                    .build()
            }
            lowBatteryDisableDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }


    private fun dismissLoading() {
        loadingDialog?.let {
            it.dismiss()
        }
    }

    /**
     * mDeviceId becomes null when args is null or lacks KEY_DEVICE_ID.
     */
    override fun onParseParams(args: Bundle?) {
        super.onParseParams(args)
        mDeviceId = args?.getString(KEY_DEVICE_ID)
    }

    /**
     * Configures the focus controls for the device, then subscribes to preset list and item
     * events; onDestroyView removes both subscriptions.
     */
    override fun initData() {
        super.initData()
        mDeviceId?.let { deviceId ->
            initPresetAndView(deviceId)
        }
        PresetMgr.addPresetListener(this)
        PresetMgr.addItemListener(this)
    }

    /**
     * Missing services fall back to not-AP and no zoom/focus support, so the focus controls stay
     * hidden unless the model API positively reports support.
     */
    private fun initPresetAndView(deviceId: String) {
        val isAp = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode()
            ?: false
        val isSupportZoomFocusA = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.isSupportZoomFocusA(deviceId) ?: false

        // ap模式或不支持zoom，focusA，都不显示放大缩小聚焦
        mViewBinding.ptzView.setShowChangeFocus(isSupportZoomFocusA && !isAp)
    }

    override val layoutId: Int get() = com.landalia.impl_monitor.R.layout.fragment_ptz_control

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return PtzControlVM::class.java as Class<T>
    }

    /**
     * The normal and gunball control views report to the same handlers, and each pair of reset and
     * preset buttons shares one action, so both layouts behave the same whichever is visible.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        mViewBinding.ptzView.setOnChangFocusTouchListener(this)
        mViewBinding.ptzView.setOnDirectionPressListener(this)
        mViewBinding.ptzGunball.setOnChangFocusTouchListener(this)
        mViewBinding.ptzGunball.setOnDirectionPressListener(this)

        mViewBinding.tvPtzCheckGunball.setOnClickListener {
            showPtzResetDialog()
        }
        mViewBinding.tvPtzCheck.setOnClickListener {
            showPtzResetDialog()
        }

        mViewBinding.tvPreset.setOnClickListener {
            showPresetDialog()
        }
        mViewBinding.tvPresetGunball.setOnClickListener {
            showPresetDialog()
        }
        // Each listener is told to hide the PTZ control and to dismiss the gunball PTZ panel.
        mViewBinding.ivPtzClose.setOnClickListener {
            Logger2.info(TAG, "close ptz view")
            getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
                //隐藏ptz view
                it.showPtzControl(false, true)
                it.gunBallDeviceDismissPtz()
            }
        }

        // Picks the layout from the device id parsed earlier, before any cam id has arrived
        // through setCamPtzDir.
        showUIWithDevice()

        mViewBinding.viewGuide.setOnClickListener {
            closePtzGuide()
        }

        // 拦截点击，避免穿透到下层
        mViewBinding.clLayout.setOnClickListener {}
    }


    /**
     * Registering the view model with the activity-scoped manager is what lets MainMonitorVM be
     * found below among the same registered view models.
     */
    override fun initLiveData(viewModel: PtzControlVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        managerChildVM.register(viewModel, this)
        mFgViewModel.obtainLoadDialogState().observe(this) {
            // Only the value 1 hides the loading dialog; null, 0 or any other value shows it. A
            // sequence of 0 then 1 shows and then dismisses it.
            if (it == null || it != 1) {
                //加载中
                showLoading()
            } else {
                //加载完成
                dismissLoading()
            }

        }
        // If no MainMonitorVM is registered, nothing is observed and the preset dialog is never
        // auto-closed here.
        managerChildVM.viewModels.mapNotNull { it as? MainMonitorVM }.firstOrNull()
            ?.verticalFullScreenStatus?.observe(this) {
                // 竖屏全屏时关闭预置点
                if (it == true) {
                    presetDialog?.dismiss()
                }
            }
    }

    /**
     * 根据云台是否可用，显示禁用提示并设置控件状态
     */
    private fun enablePtz() {
        // Worked case: PTZ disabled and not in AP mode shows both disable hints and dims the
        // controls; in AP mode the hints stay hidden, but enableView still receives the disabled
        // state.
        mDeviceId?.let { deviceId ->
            val isEnablePtz =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.enablePtz(deviceId, getCurrentCamId()) ?: true
            val isAPMode =
                ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode()
                    ?: false
            Logger2.info(TAG, "enablePtz enablePtz:$isEnablePtz")

            mViewBinding.let {
                it.llDisablePtzGunball.visibility =
                    if (!isEnablePtz && !isAPMode) View.VISIBLE else View.GONE
                it.llDisablePtzNormal.visibility =
                    if (isEnablePtz || isAPMode) View.GONE else View.VISIBLE
                enableView(isEnablePtz)
            }
        }
    }

    /**
     * Enables or disables the normal and gunball controls together and dims them to 0.3 alpha when
     * disabled. Playback callbacks also call this directly without checking enablePtz, so the most
     * recent caller decides the final state.
     */
    private fun enableView(isEnablePtz: Boolean) {
        mViewBinding.apply {

            ptzView.isEnabled = isEnablePtz
            tvPreset.isEnabled = isEnablePtz
            tvPtzCheck.isEnabled = isEnablePtz
            ptzView.alpha = if (isEnablePtz) 1f else 0.3f
            tvPreset.alpha = if (isEnablePtz) 1f else 0.3f
            tvPtzCheck.alpha = if (isEnablePtz) 1f else 0.3f

            ptzGunball.isEnabled = isEnablePtz
            tvPresetGunball.isEnabled = isEnablePtz
            tvPtzCheckGunball.isEnabled = isEnablePtz

            ptzGunball.alpha = if (isEnablePtz) 1f else 0.3f
            tvPresetGunball.alpha = if (isEnablePtz) 1f else 0.3f
            tvPtzCheckGunball.alpha = if (isEnablePtz) 1f else 0.3f

        }

    }

    /**
     * Acts only when camId differs from the stored one. Because the stored value is reset to -1,
     * the first report after view creation or a device change, for any camId other than -1, runs
     * the full refresh.
     */
    override fun setCamPtzDir(camId: Int, supportDir: DirectionControlView.SupportDirection) {
        Logger2.info(TAG, "setCamPtzDir currentCamId:${getCurrentCamId()}, camId:$camId")
        if (getCurrentCamId() != camId) {
            //重置返回数据
            setCurrentCamId(camId)
            mViewBinding.let {
                it.ptzView.setDirection(camId, supportDir)
                it.ptzGunball.setDirection(camId, supportDir)
                mDeviceId?.let { devId ->
                    PresetMgr.fetchPresetList(devId, getRealServerCamId())
                    enablePtz()
                    it.tvPtzCheck.visibility =
                        if (mFgViewModel.supportPtzCheck(
                                deviceId = devId,
                                index = camId
                            )
                        ) View.VISIBLE else View.GONE
                    it.tvPreset.visibility =
                        if (mFgViewModel.supportPreset(
                                deviceId = devId,
                                index = camId
                            )
                        ) View.VISIBLE else View.GONE

                    // The gunball buttons use INVISIBLE instead of GONE, so unsupported buttons
                    // keep their space in that layout.
                    it.tvPtzCheckGunball.visibility =
                        if (mFgViewModel.supportPtzCheck(devId, camId)) View.VISIBLE else View.INVISIBLE
                    it.tvPresetGunball.visibility =
                        if (mFgViewModel.supportPreset(devId, camId)) View.VISIBLE else View.INVISIBLE

                }

            }
        }
    }

    /**
     * Uses the device id supplied by the caller, whereas onActionDown and onActionUp below use
     * mDeviceId and pass the same action type for press and release.
     */
    override fun actionChangeFocusAndZoom(deviceId: String, type: IoTChangeFocusView.ActionType) {
        mFgViewModel.actionFocusZoom(deviceId, type)
    }

    override fun onActionDown(type: IoTChangeFocusView.ActionType?) {
        mDeviceId?.let {
            mFgViewModel.actionFocusZoom(it, type)

        }
    }

    override fun onActionUp(type: IoTChangeFocusView.ActionType?) {
        mDeviceId?.let {
            mFgViewModel.actionFocusZoom(it, type)
        }
    }

    /**
     * brokenDirection and brokenSupportDirection are not used. Only touchDirection selects the
     * direction sent with a DOWN shake to each listener.
     */
    override fun onLongPressedDown(
        speed: Int,
        touchDirection: Int,
        brokenDirection: Int,
        brokenSupportDirection: Int
    ) {
        // 将触摸方向转换为设备转动方向
        val velocityDirection = when (touchDirection) {

            // Worked mapping: touch 0 sends 2, 1 sends 1, 2 sends 3 and 3 sends 0; any other value
            // is logged and sent as -1.
            0 -> 2
            1 -> 1
            2 -> 3
            3 -> 0
            else -> {
                Logger2.error(TAG, "error Dir")
                -1
            }
        }
        mDeviceId?.let { deviceId ->
            getNotifyMonitorDataChangedListenerList(deviceId).forEach { listener ->
                listener.shakeHead(
                    deviceId,
                    velocityDirection,
                    speed,
                    PenetrateShakeHead.TouchType.DOWN
                )
            }
        }
    }

    override fun onLongPressedUp(
        speed: Int,
        touchDirection: Int,
        brokenDirection: Int,
        brokenSupportDirection: Int
    ) {
        // Release sends direction 0 with TouchType.UP, whatever touchDirection was, while keeping
        // the reported speed.
        mDeviceId?.let { deviceId ->
            getNotifyMonitorDataChangedListenerList(deviceId).forEach { listener ->
                listener.shakeHead(
                    deviceId,
                    0,
                    speed,
                    PenetrateShakeHead.TouchType.UP
                )
            }
        }
    }

    /**
     * The guide overlay's own click handler, set in initView, closes it through closePtzGuide.
     */
    override fun showPtzGuide(isShow: Boolean) {
        mViewBinding.viewGuide.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * These overrides only delegate; the super<...> form names the GarveVikCallback implementation
     * as the one that runs.
     */
    override fun onCurrentZoomChanged(deviceId: String, zoom: Float) {
        super<IGarveVikApi.GarveVikCallback>.onCurrentZoomChanged(deviceId, zoom)
    }

    override fun onDeviceBatteryChanged(deviceId: String) {
        super<IGarveVikApi.GarveVikCallback>.onDeviceBatteryChanged(deviceId)
    }

    /**
     * Controls stay disabled while playback starts or after it stops, and are re-enabled once
     * onPlaying is received.
     */
    override fun onStartPlay() {
        enableView(false)
    }

    override fun onStopPlay() {
        enableView(false)
    }

    override fun onPlaying() {
        enableView(true)
    }

    override fun onResetPtz() {
        showPtzResetDialog()
    }

    /**
     * A device report that it reached a preset triggers a fresh snapshot with noSave = true. On
     * success, that preset's image is updated, but only if the preset dialog's current list
     * contains presetId.
     */
    override fun shakeToPresetReceive(presetId: Int) {
        Logger2.info(TAG, "shareToPresetReceive presetId:$presetId")
        mDeviceId?.let { deviceId ->
            val path = ScreenshotUtils.getPresetSnapPath(deviceId)
            if (path != null) {
                getNotifyMonitorDataChangedListenerList(mDeviceId).forEach { listener ->
                    listener.presetSnap(
                        path,
                        noSave = true,
                        camId = getCurrentCamId()
                    ) { isSuccess, snapInfo, saveUri ->
                        Logger2.info(TAG, "shareToPresetReceive snap success:$saveUri")
                        if (isSuccess) {
                            presetDialog?.findPresetById(presetId)?.let { item ->
                                mFgViewModel.modifyPresetImg(
                                    deviceId = deviceId,
                                    index = item.uniqueId,
                                    snapSavePath = saveUri,
                                    camId = getRealServerCamId(),
                                    positionName = item.name
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Worked case: rotating to landscape with the dialog open sets the flag and dismisses it.
     * Rotating back clears the flag and calls showPresetDialog, which also refetches the list.
     * Landscape with the dialog closed sets the flag to false.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            presetDialogRotationDismissed = presetDialog?.isShowing == true
            if (presetDialogRotationDismissed) {
                presetDialog?.dismiss()
            }
        } else if (presetDialogRotationDismissed) {
            presetDialogRotationDismissed = false
            showPresetDialog()
        }
    }

    /**
     * The old device's presets are cleared before mDeviceId is overwritten. Resetting the cam id
     * to -1 makes the next setCamPtzDir for the new device run its full refresh.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        mDeviceId?.let {
            PresetMgr.clearDevicePresets(it)
        }
        mDeviceId = deviceId
        setCurrentCamId(-1)
        initPresetAndView(deviceId)
        showUIWithDevice()
        dismissPresetDialog()
    }

    /**
     * The deviceId argument is ignored; the layout is re-evaluated for mDeviceId.
     */
    override fun onCloseUpChanged(deviceId: String) {
        showUIWithDevice()
    }

    /**
     * A video count above 1 selects the gunball layout. A missing service or count defaults to 1,
     * which selects the normal layout. Nothing changes while mDeviceId is null.
     */
    private fun showUIWithDevice() {
        mDeviceId?.let { dev ->
            //1台2云台(枪球)
            val isGunBall =
                (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.getDevVideoCount(dev)
                    ?: 1) > 1

            if (isGunBall) {
                mViewBinding.let {
                    it.clGunballPtz.visibility = View.VISIBLE
                    val params = it.clPtzLayout.layoutParams
                    val cParams = it.ivPtzClose.layoutParams as ConstraintLayout.LayoutParams
                    // Worked case: at the default 366dp, the panel takes the full dialog height
                    // with a 20dp close-icon margin. Below 168dp, it drops to 134dp with no
                    // margin, and the preset dialog switches to its horizontal layout.
                    if (presetDialogHeight < DensityUtils.dp2px(
                            AppBuildInfo.application,
                            168
                        )
                    ) {
                        it.ptzGunball.showSmallBg()
                        params.height = DensityUtils.dp2px(AppBuildInfo.application, 134)
                        cParams.topMargin = 0
                        presetDialog?.setHorizontalLayout()

                    } else {
                        params.height = presetDialogHeight
                        cParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 20)
                    }

                    // The params are assigned back so the views pick up the changed height and
                    // margin; setLayoutParams requests a new layout.
                    it.ivPtzClose.layoutParams = cParams
                    it.clPtzLayout.layoutParams = params
                    it.clPtzNormal.visibility = View.GONE
                }
            } else {
                mViewBinding.let {
                    it.clGunballPtz.visibility = View.GONE
                    it.clPtzNormal.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Tears down in reverse of setup: closes every dialog, releases the view model, removes the
     * device info listener added in onPreViewCreate and the preset listeners added in initData,
     * then drops the cached presets.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissPresetDialog()
        dismissLoading()
        dismissInputDialog()
        dismissDeleteDialog()
        mFgViewModel.releaseVM()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)
            ?.removeOnDeviceInfoChangedListener(this)

        PresetMgr.removeItemListener(this)
        PresetMgr.removePresetListener(this)

        mDeviceId?.let {
            PresetMgr.clearDevicePresets(it)
        }
    }

    /**
     * The list is fetched on every call, even when the dialog is already open. The height is
     * applied only just before showing, so the latest setPresetDialogHeight value takes effect.
     */
    override fun showPresetDialog() {
        mDeviceId?.let {
            PresetMgr.fetchPresetList(it, getRealServerCamId())
        }
        presetDialog.let { dialog ->
            if (dialog != null && !dialog.isShowing) {
                // The edited attributes are assigned back through the window so the new height is
                // applied, not just changed on a copy held by the window.
                dialog.window?.attributes?.apply {
                    height = presetDialogHeight
                }?.let {
                    dialog.window?.attributes = it
                }
                dialog.show()
            }
        }
    }

    /**
     * Returns an empty string when no device id has been parsed.
     */
    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    /**
     * Worked case: cam 1 on a device reported to have more than one PTZ gives "1"; a single-PTZ
     * device, a missing service or a null device id gives "". Preset events are matched against
     * this string.
     */
    private fun getRealServerCamId(): String {
        mDeviceId?.let { deviceId ->
            val ptzNumberMoreThanOne =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.deviceMoreThanOnePtz(deviceId)
                    ?: false
            if (ptzNumberMoreThanOne) {
                return getCurrentCamId().toString()
            }
        }
        return ""
    }

    /**
     * Returns the current cam id only when the device addresses PTZ by cam id, otherwise 0. Right
     * after a reset, a supporting device gets -1 until setCamPtzDir runs.
     */
    private fun getRealDeviceCamId(devId: String): Int {
        val isDevSupportPtzWithCamId =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                ?.supportPtzWithCamId(devId) ?: false
        val camId = getCurrentCamId()
        return if (isDevSupportPtzWithCamId) camId else 0
    }

    /**
     * The cam id is kept on mFgViewModel. -1 marks it as unset until setCamPtzDir stores a real
     * value.
     */
    private fun getCurrentCamId(): Int {
        return mFgViewModel.currentCamId
    }

    private fun setCurrentCamId(camId: Int) {
        mFgViewModel.currentCamId = camId
    }


    /**
     * @description: 接收预置点列表更新消息
     * @param _deviceId 设备ID
     * @param camId 设备通道ID
     * @param presetItems 预置点列表
     */
    override fun onPresetListChangedListener(
        _deviceId: String,
        camId: String,
        presetItems: MutableList<PresetItem>
    ) {
        Logger2.info(
            TAG,
            "presetItemChangedListener _deviceId = $_deviceId, camId = $camId, presetItems = $presetItems"
        )
        // Events for other devices or channels are dropped. For a single-PTZ device, only events
        // whose camId is "" reach the dialog.
        if (_deviceId == mDeviceId && getRealServerCamId() == camId) {
            presetDialog?.setPresetList(presetItems)
        }
    }

    /**
     * @description: 接收预置点详情更新消息
     * @param _deviceId 设备ID
     * @param camId 设备通道ID
     * @param presetItem 预置点详情
     */
    override fun onPresetItemChanged(_deviceId: String, camId: String, presetItem: PresetItem) {
        Logger2.info(
            TAG,
            "presetItemChangedListener _deviceId = $_deviceId, camId = $camId, presetItem = $presetItem"
        )
        // Uses the same device and server cam id filter as list updates, but replaces only the
        // single matching preset in the dialog.
        if (_deviceId == mDeviceId && getRealServerCamId() == camId) {
            presetDialog?.updatePreset(presetItem)
        }
    }


    override fun onFormatSDResult(deviceId: String?, result: Int) {
        super<IGarveVikApi.GarveVikCallback>.onFormatSDResult(deviceId, result)
    }

    override fun onDeviceExpelChanged(deviceId: String) {
        super<IGarveVikApi.GarveVikCallback>.onDeviceExpelChanged(deviceId)
    }

    override fun onDeviceLaserChanged(deviceId: String) {
        super<IGarveVikApi.GarveVikCallback>.onDeviceLaserChanged(deviceId)
    }

    /**
     * Registers for device info changes, such as onPtzInfoChanged, before the view exists;
     * onDestroyView removes this registration.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)
            ?.addOnDeviceInfoChangedListener(this@PtzControlFragment)

        //ptz的模式可能改变
        setCurrentCamId(-1)
    }

    /**
     * PTZ availability is recomputed only for the device this fragment is showing.
     */
    override fun onPtzInfoChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            enablePtz()
        }
    }

}
