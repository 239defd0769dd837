/*
 * Hosts a pop-up "more function" menu and turns the view model's LiveData into menu animations,
 * dialogs and popup windows. Arguments written by newInstance are read back in onParseParams and
 * handed to the view model in initData, together with the current orientation. From then on,
 * initLiveData observers decide what is shown, and clicks in the menu, dialogs and windows are
 * passed back to matching view-model methods. The loading, profile, expulsion and sensor-list
 * helpers keep the open instance in a field, dismiss it before building a new one, and clear the
 * field on hide. Moving to multi-monitor goes through ToMultiMonitorHelper, whose listener
 * forwards events to the view model and keeps the device-select dialog so it can be re-laid out
 * when orientation changes.
 */
package com.landalia.impl_monitor.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModel
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.common.CommonDialog
import com.landalia.impl_monitor.R.layout
import com.landalia.impl_monitor.databinding.FragmentMonitorMoreFunctionBinding
import com.landalia.impl_monitor.ui.widget.ConfirmDialog
import com.landalia.impl_monitor.ui.widget.prepoint.PrepointPopWindow
import com.landalia.impl_monitor.ui.widget.sensor_list_popup_window.SensorListPopupWindow
import com.landalia.impl_monitor.utils.ToMultiMonitorHelper
import com.landalia.impl_monitor.vm.MonitorMoreFunctionVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R.anim
import com.landalia.res_shared.R.dimen
import com.landalia.res_shared.R.string
import app.app.AppBuildInfo
import app.monitor2.MultiMonitorListener
import app.dialog.options.OptionDialog
import app.utils.DensityUtils
import activity.ActivityUtils
import logging.Logger2
import ui.loading.LoadingDialog
import java.util.ArrayList

class MonitorMoreFunctionFragment : ABaseMVVMDBFragment<FragmentMonitorMoreFunctionBinding, MonitorMoreFunctionVM>() {
    companion object {
        private const val TAG = "MonitorMoreFunctionFragment"

        /**
         * A dp value; showSensorListPopupWindow converts it to pixels with DensityUtils.dp2px
         * before it reaches the SensorListPopupWindow constructor.
         */
        private const val SENSOR_LIST_POPUP_WINDOW_HIGHT = 107

        /**
         * The bundle keys must match those read in onParseParams. A null list is stored as is and
         * reads back as null.
         */
        fun newInstance(
            deviceId: String,
            isFromMultiMonitor: Boolean,
            multiMonitorDeviceList: java.util.ArrayList<String>?
        ) = MonitorMoreFunctionFragment().apply {
            arguments = Bundle().apply {
                putString("device_id", deviceId)
                putBoolean("fromMultiMonitor", isFromMultiMonitor)
                putStringArrayList("multiMonitorDeviceList", multiMonitorDeviceList)
            }
        }
    }

    /**
     * Filled from arguments in onParseParams and passed to the view model in initData.
     */
    private var isFromMultiMonitor = false

    /**
     * Read from arguments at first, then replaced whenever updateMonitorDeviceListLD emits.
     */
    private var multiMonitorDeviceList: ArrayList<String>? = null

    private var deviceId: String? = null

    /**
     * Set while the multi-monitor helper reports its device-select dialog as shown, and null after
     * it is dismissed. The multiMonitorDialogIsPortraitLD observer uses it to reset the dialog
     * window.
     */
    private var multiMonitorDeviceSelectDialog: IMonitorCompoApi.DeviceSelectDialogCallback? = null

    /**
     * The show animation needs no callbacks because the visibility observer sets the menu visible
     * at the moment it starts the animation.
     */
    private val showAnimationListener: Animation.AnimationListener = NoOpAnimationListener()

    /**
     * The menu stays visible and shown for the whole dismiss animation, and becomes GONE only in
     * onAnimationEnd. Without this, the exit animation would not be seen.
     */
    private val dismissAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            mViewBinding.viewMoreFunctionPopupMenu.visibility = View.VISIBLE
            mViewBinding.viewMoreFunctionPopupMenu.show(true)
        }

        override fun onAnimationEnd(animation: Animation) {
            mViewBinding.viewMoreFunctionPopupMenu.visibility = View.GONE
            mViewBinding.viewMoreFunctionPopupMenu.show(false)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    private var loadingDialog: LoadingDialog? = null

    private var profileSelectDialog: OptionDialog? = null

    private var expulsionDialog: CommonDialog? = null

    private var sensorListPopupWindow: SensorListPopupWindow? = null

    /**
     * One listener instance is reused by every SensorListPopupWindow this fragment creates. It
     * routes row taps to the view model.
     */
    private val sensorListPopupWindowListener = SensorListPopupWindow.SensorSwitchListener { position, sensor ->
        mFgViewModel.onSensorListItemClicked(position, sensor)
    }

    private var prepointPopWindow: PrepointPopWindow? = null

    /**
     * Passed to ToMultiMonitorHelper. Callbacks with fragment-side work forward to the view model
     * or track the select dialog. afterToMultiMonitor and onDialogCancelButtonClickedEvent only
     * call super.
     */
    private val toMultiMonitorEventListener = object : MultiMonitorListener {
        override fun onNoEnoughDeviceEvent(validUserMessageRes: Int) {
            super.onNoEnoughDeviceEvent(validUserMessageRes)
            mFgViewModel.onToMultiMonitorNoEnoughDeviceEvent(validUserMessageRes)
        }

        override fun onShowMultiMonitorDeviceSelectDialog(dialog: IMonitorCompoApi.DeviceSelectDialogCallback) {
            super.onShowMultiMonitorDeviceSelectDialog(dialog)
            multiMonitorDeviceSelectDialog = dialog
        }

        override fun onDismissMultiMonitorDeviceSelectDialog(dialog: IMonitorCompoApi.DeviceSelectDialogCallback) {
            super.onDismissMultiMonitorDeviceSelectDialog(dialog)
            multiMonitorDeviceSelectDialog = null
        }

        override fun beforeToMultiMonitor(selectedDeviceList: List<String>) {
            super.beforeToMultiMonitor(selectedDeviceList)
            mFgViewModel.onToMultiMonitorBeforeToMultiMonitor(selectedDeviceList)
        }

        override fun onStartDelayToMultiMonitor(selectedDeviceList: List<String>) {
            super.onStartDelayToMultiMonitor(selectedDeviceList)
            mFgViewModel.onToMultiMonitorStartDelayToMultiMonitor(selectedDeviceList)
        }

        override fun afterToMultiMonitor() {
            super.afterToMultiMonitor()
        }

        override fun onDialogConfirmButtonClickedEvent(selectedDeviceList: List<String>) {
            super.onDialogConfirmButtonClickedEvent(selectedDeviceList)
            mFgViewModel.onToMultiMonitorDialogConfirmButtonClickedEvent(selectedDeviceList)
        }

        override fun onDialogCancelButtonClickedEvent() {
            super.onDialogCancelButtonClickedEvent()
        }
    }

    /**
     * With null arguments, the fields keep their defaults: false, and null for the id and list.
     */
    override fun onParseParams(arguments: Bundle?) {
        super.onParseParams(arguments)
        if (arguments != null) {
            deviceId = arguments.getString("device_id")
            isFromMultiMonitor = arguments.getBoolean("fromMultiMonitor")
            multiMonitorDeviceList = arguments.getStringArrayList("multiMonitorDeviceList")
        }
    }

    override val layoutId: Int
        get() = layout.fragment_monitor_more_function

    /**
     * The cast is unchecked because the base class asks for a generic Class<T>, and only
     * MonitorMoreFunctionVM is ever returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorMoreFunctionVM::class.java as Class<T>
    }

    /**
     * Landscape maps to false and portrait to true. Any other orientation value leads to no
     * view-model call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        if (Configuration.ORIENTATION_LANDSCAPE == newOrientation) {
            mFgViewModel.onOrientationChanged(false)
        } else if (Configuration.ORIENTATION_PORTRAIT == newOrientation) {
            mFgViewModel.onOrientationChanged(true)
        }
    }

    override fun initData() {
        super.initData()

        mFgViewModel.initData(deviceId, isFromMultiMonitor, multiMonitorDeviceList)
        // onConfigurationChanged only reports later changes, so the starting orientation is pushed
        // to the view model here.
        mFgViewModel.onOrientationChanged(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        super.initView(contentView, savedInstanceState)
        // Each click is logged, then a null item is ignored rather than forwarded.
        mViewBinding.viewMoreFunctionPopupMenu.setOnItemClickedListener {
            Logger2.info(TAG, "更多控制弹窗中 的 这个按钮 被点击 了: $it")
            if (null == it) {
                return@setOnItemClickedListener
            }
            mFgViewModel.onMoreFunctionPopupMenuItemClicked(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the view model is told once the fragment itself has been
        // torn down.
        mFgViewModel.onUIDestroy()
    }

    override fun initLiveData(viewModel: MonitorMoreFunctionVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment lives on.
        val viewLifecycleOwner = viewLifecycleOwner

        val visibilityLD = mFgViewModel.visibilityLD
        visibilityLD.observe(viewLifecycleOwner) {
            // 2: show with animation, 3: hide with animation, 0: show at once, 1: hide at once
            if (it != null) {
                // For 2, visibility is set at once so the enter animation is drawn.
                if (it == 2) {
                    val animation = AnimationUtils.loadAnimation(activity, anim.popup_show)
                    animation.setAnimationListener(showAnimationListener)
                    mViewBinding.viewMoreFunctionPopupMenu.startAnimation(animation)

                    mViewBinding.viewMoreFunctionPopupMenu.visibility = View.VISIBLE
                    mViewBinding.viewMoreFunctionPopupMenu.show(true)
                } else if (it == 3) {
                    val animation = AnimationUtils.loadAnimation(activity, anim.popup_dismiss)
                    animation.setAnimationListener(dismissAnimationListener)
                    mViewBinding.viewMoreFunctionPopupMenu.startAnimation(animation)

                    mViewBinding.viewMoreFunctionPopupMenu.show(false)
                } else if (it == 0) {
                    mViewBinding.viewMoreFunctionPopupMenu.visibility = View.VISIBLE
                    mViewBinding.viewMoreFunctionPopupMenu.show(true)
                } else if (it == 1) {
                    mViewBinding.viewMoreFunctionPopupMenu.visibility = View.GONE
                    mViewBinding.viewMoreFunctionPopupMenu.show(false)
                }
            }
        }

        val menuItemListLD = mFgViewModel.menuItemListLD
        menuItemListLD.observe(viewLifecycleOwner) {
            // The menu list is logged only in debug builds. Each emission replaces the whole list,
            // and notifyData redraws it.
            if (AppBuildInfo.isDebug) {
                Logger2.info(TAG, "refresh menu: $it")
            }
            mViewBinding.viewMoreFunctionPopupMenu.apply {
                setMenuList(it)
                notifyData()
            }
        }

        val showLoadingDialogLD = mFgViewModel.showLoadingDialogLD
        // true builds a fresh loading dialog, and false dismisses it and drops the reference. The
        // same show/hide pattern is used by the profile, expulsion, sensor-list and prepoint
        // observers below.
        showLoadingDialogLD.observe(viewLifecycleOwner) {
            if (it) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }

        }

        val showProfileSelectDialogLD = mFgViewModel.showProfileSelectDialogLD
        showProfileSelectDialogLD.observe(viewLifecycleOwner) {
            if (it) {
                showProfileSelectDialog()
            } else {
                dismissProfileSelectDialog()
            }
        }

        val showExpulsionDialogLD = mFgViewModel.showExpulsionDialogLD
        showExpulsionDialogLD.observe(viewLifecycleOwner) {
            if (it) {
                showExpulsionDialog()
            } else {
                dismissExpulsionDialog()
            }
        }

        val showSensorListPopupWindowLD = mFgViewModel.showSensorListPopupWindowLD
        showSensorListPopupWindowLD.observe(viewLifecycleOwner) {
            if (it) {
                showSensorListPopupWindow()
            } else {
                hideSensorListPopupWindow()
            }
        }

        val hasLoadedSensorListDataLD = mFgViewModel.hasLoadedSensorListDataLD
        // Only updates a sensor popup that already exists. A popup created later reads the same
        // state itself in showSensorListPopupWindow.
        hasLoadedSensorListDataLD.observe(viewLifecycleOwner) {
            onLoadedSensorListData(it)
        }

        val updateSensorItemLD = mFgViewModel.updateSensorItemLD
        updateSensorItemLD.observe(viewLifecycleOwner) {
            onUpdatedSensorData(it)
        }

        val showPrepointPopupWindowLD = mFgViewModel.showPrepointPopupWindowLD
        showPrepointPopupWindowLD.observe(viewLifecycleOwner) {
            if (it) {
                showPrepointPopWindow()
            } else {
                dismissPrepointPopWindow()
            }
        }

        val showConfirmDeletePrepointDialogLD = mFgViewModel.showConfirmDeletePrepointDialogLD
        showConfirmDeletePrepointDialogLD.observe(viewLifecycleOwner) {
            // Negative values are skipped. Any other value is an index that the dialog's buttons
            // hand back to the view model.
            if (it >= 0) {
                showConfirmDeletePrepointDialog(it)
            }
        }

        val deletePrepointInPrepointPopWindowLD = mFgViewModel.deletePrepointInPrepointPopWindowLD
        deletePrepointInPrepointPopWindowLD.observe(viewLifecycleOwner) {
            deletePrepointInPrepointPopWindow(it)
        }

        val addOnePointInPrepointPopWindowLD = mFgViewModel.addOnePointInPrepointPopWindowLD
        addOnePointInPrepointPopWindowLD.observe(viewLifecycleOwner) {
            addOnePointInPrepointPopWindow(it)
        }

        val toMultiMonitorLD = mFgViewModel.toMultiMonitorLD
        toMultiMonitorLD.observe(viewLifecycleOwner) {
            // Only true starts the transition. false emissions do nothing.
            if (it) {
                toMultiMonitor()
            }
        }

        val updateMonitorDeviceListLD = mFgViewModel.updateMonitorDeviceListLD
        updateMonitorDeviceListLD.observe(viewLifecycleOwner) {
            multiMonitorDeviceList = it
        }

        val multiMonitorDialogIsPortraitLD = mFgViewModel.multiMonitorDialogIsPortraitLD
        multiMonitorDialogIsPortraitLD.observe(viewLifecycleOwner) {
            // Has no effect while no device-select dialog is being shown.
            multiMonitorDeviceSelectDialog?.resetDialogWindow(it)
        }
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showProfileSelectDialog() {
        // The old dialog is dismissed before the activity checks, so an invalid activity leaves
        // nothing on screen.
        profileSelectDialog?.dismiss()

        val context = activity

        if (null == context) {
            return
        }

        if (!ActivityUtils.isActivityValid(context)) {
            return
        }

        profileSelectDialog = OptionDialog(context).run {
            // Only the position and value reach the view model. The clicked view is ignored.
            setListener { v, position, value ->
                mFgViewModel.onProfileSelectDialogItemClicked(position, value)
            }
            setIndex(0)
            return@run this
        }

        profileSelectDialog?.show()
    }

    private fun dismissProfileSelectDialog() {
        profileSelectDialog?.dismiss()
        profileSelectDialog = null
    }

    private fun showExpulsionDialog() {
        // Like the profile dialog, any previous instance is dismissed first, and nothing is built
        // if the activity is not valid.
        expulsionDialog?.dismiss()

        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }

        expulsionDialog = CommonDialog.Builder(context)
            .setTitle(getString(string.expulsion_dialog_title))
            .setMessage(getString(string.expulsion_dialog_message))
            .setLeftButtonText(getString(string.expulsion_dialog_confirm))
            .setRightButtonText(getString(string.expulsion_dialog_cancel))
            .create()
        expulsionDialog?.let {
            it.setTitleTextSize(resources.getDimension(dimen.dialog_title_text_size).toInt())
            it.setMessageTextSize(resources.getDimension(dimen.dialog_message_text_size).toInt())
            // The left button is confirm and the right button is cancel, matching the button texts
            // set on the builder.
            it.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {
                    mFgViewModel.onExpulsionDialogConfirmButtonClicked()
                }

                override fun onRightBtnClick() {
                    mFgViewModel.onExpulsionDialogCancelButtonClicked()
                }
            })
            it.show()
        }
    }

    private fun dismissExpulsionDialog() {
        expulsionDialog?.dismiss()
        expulsionDialog = null
    }

    private fun showSensorListPopupWindow() {
        // A new popup is built on every show, so it always reads the view model's current sensor
        // list. Its state is 1 when sensor data has loaded and 0 otherwise.
        sensorListPopupWindow?.dismiss()

        val popupWindow = mFgViewModel.sensorList
        val hasLoadedSensorListData = if (mFgViewModel.hasLoadedSensorListData()) 1 else 0

        sensorListPopupWindow = SensorListPopupWindow(
            activity,
            DensityUtils.dp2px(AppBuildInfo.application, SENSOR_LIST_POPUP_WINDOW_HIGHT),
            popupWindow
        ).apply {
            updateState(hasLoadedSensorListData)
            setListener(sensorListPopupWindowListener)
            // Anchored to the bottom of the menu view with no offset.
            showAtLocation(mViewBinding.viewMoreFunctionPopupMenu, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun hideSensorListPopupWindow() {
        sensorListPopupWindow?.dismiss()
        sensorListPopupWindow = null
    }

    private fun onLoadedSensorListData(hasLoadedSensorListData: Boolean) {
        // Touches only a popup that already exists. If none is open, the data waits until
        // showSensorListPopupWindow reads it.
        val sensorList = mFgViewModel.sensorList

        val hasLoadedSensorListDataPlusOne = if (hasLoadedSensorListData) {
            1
        } else {
            0
        }

        sensorListPopupWindow?.apply {
            updateState(hasLoadedSensorListDataPlusOne)
            updateSensors(sensorList)
        }
    }

    private fun onUpdatedSensorData(index: Int) {
        // Refreshes one row by its index, leaving the rest of the list as it is.
        sensorListPopupWindow?.refreshItem(index)
    }

    private fun showPrepointPopWindow() {
        // A window that is still showing is kept, so repeated true emissions do not stack windows.
        if (prepointPopWindow?.isShowing == true) {
            return
        }

        val context = activity

        prepointPopWindow = PrepointPopWindow(
            context,
            mFgViewModel.contact,
            mFgViewModel.prepointInByte
        ).apply {
            setCallback(mFgViewModel.onPrepointPopWindowStatusChangedListener)
            // Shown at the bottom of the menu view and raised by 12 dp converted to pixels.
            showAtLocation(
                mViewBinding.viewMoreFunctionPopupMenu,
                Gravity.BOTTOM,
                0,
                DensityUtils.dp2px(AppBuildInfo.application, 12f)
            )
        }
    }

    private fun dismissPrepointPopWindow() {
        // The reference is kept after dismiss, so later isShowing checks return false and add or
        // delete updates are dropped.
        prepointPopWindow?.dismiss()
    }

    private fun addOnePointInPrepointPopWindow(value: Int) {
        // Adding is only applied to an open window. Otherwise the value is discarded.
        if (prepointPopWindow?.isShowing != true) {
            return
        }

        prepointPopWindow?.addPrepoint(value)
    }

    private fun deletePrepointInPrepointPopWindow(value: Int) {
        if (prepointPopWindow?.isShowing != true) {
            return
        }

        // Int.toByte keeps the low 8 bits: 5 stays 5, and 200 becomes -56.
        prepointPopWindow?.deletePrepoint(value.toByte())
    }

    private fun showConfirmDeletePrepointDialog(index: Int) {
        val context = context
        // This dialog is not kept in a field, so nothing dismisses it from this fragment. Each
        // emission builds a new one.
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.apply {
            window?.run {
                val attr = attributes
                // Sets a fixed window size of 311 by 140 dp, converted to pixels.
                attr.width = DensityUtils.dp2px(AppBuildInfo.application, 311f)
                attr.height = DensityUtils.dp2px(AppBuildInfo.application, 140f)
                setAttributes(attr)
            }
            setListener(object : ConfirmDialog.ConfirmListener {
                override fun onConfirmClick() {
                    // Both buttons return the same index, so the view model knows which prepoint
                    // the answer is for.
                    mFgViewModel.onConfirmDeletePrepointDialogConfirmButtonClicked(index)
                }

                override fun onCancelClick() {
                    mFgViewModel.onConfirmDeletePrepointDialogCancelButtonClicked(index)
                }
            })
        }
        confirmDialog.show()
    }

    private fun showLoadingDialog() {
        loadingDialog?.dismiss()

        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }

        loadingDialog = LoadingDialog(activity)
        // This local copy shadows the field so the calls below work on the instance just created.
        val loadingDialog = loadingDialog
        loadingDialog?.setMessageVisible(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        // If the dialog is still up after 10,000 ms, the view model is notified through
        // onLoadingDialogTimeout.
        loadingDialog?.showWithTimeout(10_000) {
            mFgViewModel.onLoadingDialogTimeout()
        }
    }

    private fun toMultiMonitor() {
        // Skipped when the activity is not valid, so requireActivity is only reached when an
        // activity is attached.
        if (ActivityUtils.isActivityValid(activity)) {
            ToMultiMonitorHelper.toMultiMonitorWithDevice(
                requireActivity(),
                deviceId,
                deviceId,
                500,
                toMultiMonitorEventListener
            )
        }
    }

    /**
     * Returns the view model itself, so MonitorMoreFunctionVM must implement DeviceInfoPanel for
     * this to compile.
     */
    fun getFunction(): DeviceInfoPanel {
        return mFgViewModel
    }
}
