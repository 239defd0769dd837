/*
 * Runs the monitor screen's title bar. It reads the device id, record flag, multi-monitor flag and
 * device list from its arguments and passes them to MonitorTitleBarVM in initData. It also sends
 * the back, device-name-and-traffic and settings clicks to that view model. View-model LiveData
 * drive the root visibility, the device name and its selected state, the count subtitle and bit
 * rate, and whether the device-list popup is shown. Popup picks and dismissals go back to the view
 * model, and orientation is reported at init and on each configuration change.
 */
package com.landalia.impl_monitor.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModel
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentMonitorTitleBarBinding
import com.landalia.impl_monitor.vm.MonitorTitleBarVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R.string
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import app.componentlocator.ServiceLocator
import activity.ActivityUtils
import contactselect.ContactPopup
import ui.loading.LoadingDialog

class MonitorTitleBarFragment :
    ABaseMVVMDBFragment<FragmentMonitorTitleBarBinding, MonitorTitleBarVM>() {

    companion object {
        private const val TAG = "MonitorTitleBarFragment"
        private const val PARAM_DEVICE_ID = "device_id"
        private const val PARAM_REQUEST_RECORD = "requestRecord"
        private const val PARAM_FROM_MULTI_MONITOR = "fromMultiMonitor"
        private const val PARAM_MULTI_MONITOR_DEVICE_LIST = "multiMonitorDeviceList"

        /**
         * Packs the arguments under the keys above so onParseParams can read them back. A null
         * device list is stored as null and also reads back as null.
         */
        fun newInstance(
            deviceId: String,
            isRequestRecord: Boolean,
            isFromMultiMonitor: Boolean,
            multiMonitorDeviceList: ArrayList<String>?
        ): MonitorTitleBarFragment {
            val fragment = MonitorTitleBarFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_DEVICE_ID, deviceId)
            bundle.putBoolean(PARAM_REQUEST_RECORD, isRequestRecord)
            bundle.putBoolean(PARAM_FROM_MULTI_MONITOR, isFromMultiMonitor)
            bundle.putStringArrayList(PARAM_MULTI_MONITOR_DEVICE_LIST, multiMonitorDeviceList)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Set from the argument bundle by onParseParams and handed to the view model once in initData.
     * The defaults stay if no bundle arrives.
     */
    private var deviceId: String? = null
    private var isRequestRecord = false
    private var isFromMultiMonitor = false
    private var multiMonitorDeviceList: java.util.ArrayList<String>? = null
    private var deviceListPopupWindow: ContactPopup? = null
    private var loadingDialog: LoadingDialog? = null


    /**
     * Built once per fragment and reattached every time the popup is shown. It forwards the chosen
     * contact selection to the view model.
     */
    private val deviceListPopupWindowOnItemClickedListener =
        ContactPopup.SelectionListener { contactSelection ->
            mFgViewModel.onDeviceListItemClicked(
                contactSelection
            )
        }

    /**
     * Tells the view model the popup has closed, so its show state can be reset whichever way the
     * popup was closed.
     */
    private val deviceListPopupWindowOnDismissListener =
        PopupWindow.OnDismissListener { mFgViewModel.onDeviceListPopupWindowDismissed() }


    /**
     * Exposes the view model as TitleBarView, so other components can drive the title bar without
     * holding the fragment.
     */
    fun getFunction(): TitleBarView {
        return mFgViewModel
    }

    private fun dismissDeviceListPopupWindow() {
        deviceListPopupWindow?.dismiss()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Returns early if the activity is not valid or the popup is already showing, so repeated true
     * values from the LiveData never stack popups. The popup is created once and reused. Each show
     * refreshes its items and listeners and anchors it as a drop-down below the title bar root.
     */
    private fun showDeviceListPopupWindow() {

        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }

        if (deviceListPopupWindow != null && deviceListPopupWindow!!.isShowing) {
            return
        }

        val contactSelectionList = mFgViewModel.getContactDeviceList()

        // The item count passed here is only read at first creation. If the list later changes
        // size, the reused popup keeps this first count while setItems receives the new list.
        if (deviceListPopupWindow == null) {
            deviceListPopupWindow = ContactPopup(
                requireActivity(), contactSelectionList.size
            )
        }

        deviceListPopupWindow?.let {
            it.setItems(contactSelectionList)
            it.setListener(deviceListPopupWindowOnItemClickedListener)
            it.setOnDismissListener(deviceListPopupWindowOnDismissListener)
            // Outside touches and focus let the popup close on a tap outside it, which runs the
            // dismiss listener above.
            it.isOutsideTouchable = true
            it.isFocusable = true
            it.showAsDropDown(mViewBinding.root)
        }

    }

    private fun showLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }

        if (!ActivityUtils.isActivityValid(activity)) {
            return
        }

        loadingDialog = LoadingDialog(activity).apply {
            setMessageVisible(false)
            setCanceledOnTouchOutside(false)
            showWithTimeout(10000L) {
                mFgViewModel.onLoadingDialogTimeout()
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_monitor_title_bar

    /**
     * Uses the fields filled by onParseParams, then reports the current orientation, so the view
     * model has the right layout state before any configuration change arrives.
     */
    override fun initData() {
        super.initData()
        mFgViewModel.initData(
            deviceId,
            isRequestRecord,
            isFromMultiMonitor,
            multiMonitorDeviceList
        )

        // Any orientation other than portrait, including undefined, is reported as landscape here,
        // whereas onConfigurationChanged ignores undefined values.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        mFgViewModel.onOrientationChanged(isPortrait)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Starts visible; rootViewVisibilityLD can later switch the root to GONE.
        mViewBinding.root.visibility = View.VISIBLE

        mViewBinding.ivBack.setOnClickListener {
            mFgViewModel.onIvBackClicked()
        }
        mViewBinding.rlDeviceNameAndTraffic.setOnClickListener {
            mFgViewModel.onRlDeviceNameAndTrafficClicked()
        }
        mViewBinding.ivSetting.setOnClickListener {
            mFgViewModel.onIvSettingClicked()
        }

        mViewBinding.mtvTraffic.setMode(1)
    }


    /**
     * Unchecked cast: always returns the MonitorTitleBarVM class whatever T the caller names, so T
     * must be compatible with that class.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorTitleBarVM::class.java as Class<T>
    }

    /**
     * Reports only definite portrait or landscape changes to the view model. Other orientation
     * values leave its state unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                mFgViewModel.onOrientationChanged(false)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                mFgViewModel.onOrientationChanged(true)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * A null bundle leaves every field at its default. Missing keys give null for the id and the
     * list, and false for the two flags.
     */
    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        bundle?.let {
            deviceId = it.getString(PARAM_DEVICE_ID)
            isRequestRecord = it.getBoolean(PARAM_REQUEST_RECORD)
            isFromMultiMonitor = it.getBoolean(PARAM_FROM_MULTI_MONITOR)
            multiMonitorDeviceList = it.getStringArrayList(PARAM_MULTI_MONITOR_DEVICE_LIST)
        }
    }

    override fun initLiveData(viewModel: MonitorTitleBarVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.rootViewVisibilityLD.observe(viewLifecycleOwner) {
            mViewBinding.root.visibility = if (it) View.VISIBLE else View.GONE
        }

        mFgViewModel.updateTitleNameLD.observe(viewLifecycleOwner) {
            mViewBinding.tvDeviceName.text = it
        }

        mFgViewModel.titleNameSelectStatusLD.observe(viewLifecycleOwner) {
            mViewBinding.tvDeviceName.isSelected = it
        }

        // A count of zero or below clears the subtitle to empty text. A positive count, for
        // example 3, is formatted into string J4 through IComposeIcuFormatApi. If that service is
        // not registered or returns null, the plain J4 text is used without the number.
        mFgViewModel.numberChangedLD.observe(viewLifecycleOwner) {

            when {
                it <= 0 -> {
                    mViewBinding.mtvTraffic.setSubtitle("", false)
                }

                else -> {
                    mViewBinding.mtvTraffic.setSubtitle(
                        ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                            ?.formatIcuText(
                                string.J4,
                                requireContext(),
                                it
                            ) ?: getString(string.J4),
                        true
                    )
                }

            }
        }

        mFgViewModel.videoBitRateLD.observe(viewLifecycleOwner) {
            mViewBinding.mtvTraffic.setBitRate(it)
        }

        // True goes through the guarded show path above, and false dismisses the popup if one
        // exists.
        mFgViewModel.showDeviceListPopupWindowLD.observe(viewLifecycleOwner) {

            if (it) {
                showDeviceListPopupWindow()
            } else {
                dismissDeviceListPopupWindow()
            }

        }

    }
}
