/*
 * Lists a device's two work modes and switches between them. The device id comes from
 * onParseParams, and initData builds the list through WorkModeVM. The fragment then stays
 * registered as an IGarveVikApi callback until its view is destroyed, rebuilding the list and the
 * battery and charging tip icons whenever that device's battery changes. Tapping the power-saving
 * row writes the low-power mode at once, while the no-sleep row asks for confirmation first. A
 * successful write refreshes the list and notifies the listener and the monitor component, with a
 * loading dialog shown while the write runs.
 */
package com.landalia.device_setting.tdevice.workmode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.utils.DensityUtils
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.prowritable.WorkMode
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentWorkModeBinding
import dialog.confirm2.ConfirmDialog
import ui.loading.LoadingDialog

class WorkModeFragment : ABaseMVVMDBFragment<FragmentWorkModeBinding, WorkModeVM>(),
    IGarveVikApi.GarveVikCallback {
    /**
     * Stays null until onParseParams sets it; every device-dependent step below is skipped or
     * falls back while it is null.
     */
    private var deviceId: String? = null
    private var adapter: WorkModeAdapter? = null

    /**
     * Held only in this field, not in the arguments bundle, so a fragment rebuilt by the system
     * from its arguments has no listener.
     */
    private var onWorkModeChangedListener: OnWorkModeChangedListener? = null

    fun setOnWorkModeChangedListener(onWorkModeChangedListener: OnWorkModeChangedListener?) {
        this.onWorkModeChangedListener = onWorkModeChangedListener
    }

    override val layoutId: Int get() {
        return MainR.layout.fragment_work_mode
    }

    private var loading: LoadingDialog? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Adds a 12 dp gap between the two mode rows.
        mViewBinding.rvRecycler.addItemDecoration(GwRvItemDecoration.Builder().setDividerHeight(DensityUtils.dp2px(AppBuildInfo.application, 12)).build())
        mViewBinding.rvRecycler.layoutManager = LinearLayoutManager(activity)
        adapter = WorkModeAdapter(mutableListOf())
        mViewBinding.rvRecycler.adapter = adapter
        DynamicSkinHelper.installSkinListener(mViewBinding.rvRecycler)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as WorkModeItem
            Logger2.info(TAG, "click item:$item")
            // Dispatches on the item's type rather than its position, so row order does not matter
            // here.
            when(item.type) {
                WorkModeItem.TYPE_POWER_SAVING -> {
                    changeMode(WorkMode.MODE_LOW_POWER.mode)
                }
                WorkModeItem.TYPE_NOT_SLEEP -> {
                    showInsertChargerDialog()
                }
                else -> {

                }
            }
        }
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener{
            override fun onRightClick(view: View?) {
            }

            override fun onLeftClick(view: View?) {
                // Pops back only when the host activity holds more than one fragment, otherwise
                // closes the activity. The ?: branch runs only when the manager or its fragment
                // list is null, because the if/else always yields Unit.
                activity?.supportFragmentManager?.fragments?.size?.let {
                    if (it > 1) {
                        activity?.supportFragmentManager?.popBackStack()
                    } else {
                        activity?.finish()
                    }
                } ?: let {
                    activity?.finish()
                }
            }
        })
        // With no device id yet, both tips fall back to the M0 drawable.
        setSupportTipUI()
    }

    companion object {
        //+ 设备编号
        private const val KEY_DEVICE_ID = "deviceId"
        private const val TAG = "WorkModeFragment"

        @JvmStatic
        fun newInstance(deviceId: String,onWorkModeChangedListener: OnWorkModeChangedListener?) =
            WorkModeFragment().apply {
                // The device id travels in the arguments under KEY_DEVICE_ID.
                arguments = Bundle().apply {
                    putString(KEY_DEVICE_ID, deviceId)
                }
                setOnWorkModeChangedListener(onWorkModeChangedListener)
            }
    }

    override fun initData() {
        super.initData()
        setRecyclerData()
        // Paired with the removal in onDestroyView, so battery callbacks stop reaching this
        // fragment once its view is torn down.
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.addOnDeviceInfoChangedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.removeOnDeviceInfoChangedListener(this)
    }

    private var chargerDialog: ConfirmDialog? = null

    private fun showInsertChargerDialog() {
        // Built lazily once and reused. If there is no activity, nothing is built and the show
        // call below does nothing.
        if (chargerDialog == null) {
            activity?.let {
                chargerDialog = ConfirmDialog
                    .Builder(it)
                    .setHideTitle(true)
                    .setMessage(
                        getString(R.string.db)
                    )
                    .build()
                chargerDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        chargerDialog?.dismiss()
                        // The no-sleep mode is written only after the user confirms the dialog.
                        changeMode(WorkMode.MODE_NOT_DORMANT.mode)
                    }
                })
            }
        }
        // A dialog already on screen is dismissed first, so a repeat tap reshows it rather than
        // stacking.
        if (chargerDialog != null && chargerDialog!!.isShowing) {
            chargerDialog?.dismiss()
        }
        chargerDialog?.show()
    }

    override fun onCurrentZoomChanged(deviceId: String, zoom: Float) {

    }

    override fun onDeviceBatteryChanged(deviceId: String) {
        // Callbacks carry a device id, and changes for other devices are ignored.
        if (deviceId == this.deviceId) {
            setRecyclerData()
            setSupportTipUI()
        }
    }
    private fun setSupportTipUI() {
        // L0 marks a met condition and M0 an unmet one. For example, a battery reading of 25 gives
        // M0 for the battery tip even while the device is charging.
        var batteryOkRes = deviceId?.let { if (mFgViewModel.isBatteryOk(it)) R.drawable.L0 else R.drawable.M0 } ?: R.drawable.M0
        var chargingOkRes = deviceId?.let { if (mFgViewModel.isCharging(it)) R.drawable.L0 else R.drawable.M0 } ?: R.drawable.M0
        setSupportDrawable(batteryOkRes,mViewBinding.tvBatteryTip)
        setSupportDrawable(chargingOkRes,mViewBinding.tvChargeTip)
    }

    private fun setSupportDrawable(resId:Int,view:TextView) {
        val drawable1 = ContextCompat.getDrawable(
            AppBuildInfo.application,
            resId
        )
        drawable1?.let {
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // intrinsic size here. The drawable sits at the end (right) of the text.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            view.setCompoundDrawables(null, null, it, null)
        }
    }

    override fun onDeviceExpelChanged(deviceId: String) {

    }

    override fun onDeviceLaserChanged(deviceId: String) {

    }


    /**
     * 更新工作模式
     */
    private fun setRecyclerData() {
        // A local copy lets the null check smart-cast the mutable property.
        val deviceId = deviceId
        if (deviceId != null) {
            var workModeList = mFgViewModel.initModeItem(
                deviceId,
                AppBuildInfo.application
            )
            // Replaces the whole list, so the selected and enabled flags are recomputed from the
            // device cache each time.
            adapter?.setNewData(workModeList)
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WorkModeVM::class.java as Class<T>
    }

    override fun onParseParams(savedInstanceState: Bundle?) {
        super.onParseParams(savedInstanceState)
        deviceId = savedInstanceState?.getString(KEY_DEVICE_ID)
        if (deviceId == null) {//如果deviceId为空，则退出当前页面
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onFormatSDResult(cid: String?, result: Int) {
        super.onFormatSDResult(cid, result)
    }
    override fun onPtzInfoChanged(cid: String) {
        super.onPtzInfoChanged(cid)
    }

    private fun changeMode(mode: Int) {
        // Does nothing without a device id. The loading dialog is dismissed after the callback
        // whether or not the write succeeded, and on failure the list keeps its old selection.
        deviceId?.let {
            showLoading()
            mFgViewModel.changeWorkMode(it, mode) { success ->
                if (success) {
                    setRecyclerData()
                    onWorkModeChangedListener?.onChanged()
                    ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.onWorkModeChanged(it)
                }
                dismissLoading()
            }
        }
    }

    private fun showLoading() {
        // Created lazily once with its message hidden, then reused for every write.
        if (loading == null) {
            loading = LoadingDialog(activity)
            loading?.setMessageVisible(false)
        }
        // Dismissing an already visible dialog restarts it, so its timeout counts from the newest
        // write.
        if (loading != null && loading!!.isShowing) {
            loading?.dismiss()
        }
        loading?.showWithTimeout(10000, null)
    }

    private fun dismissLoading() {
        loading?.dismiss()
    }

    interface OnWorkModeChangedListener {
        /**
         * Called only after a successful mode write.
         */
        fun onChanged()
    }
}
