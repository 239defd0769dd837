/*
 * Shows a device's work modes, lets the user switch between automatic and manual work-mode types,
 * pick a recording interval, and open PIR or alarm sensitivity settings. The contact is read from
 * the arguments in onParseParams and given to WorkMode2VM in initData, before the first
 * refreshDatas. LiveData observers in initLiveData then drive the adapter list, the rule panel,
 * the switch state, the condition texts and the loading dialog. User actions pass through
 * confirmation dialogs into view model calls, and push events or a successful device-info read
 * trigger refreshDatas again. Dialogs are held in nullable fields that are cleared when they are
 * dismissed.
 */
package com.landalia.device_setting.tdevice.workmode_new

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.contact.Contact
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.tdevice.alarmmode.AlarmModeFragment
import com.landalia.device_setting.tdevice.pir.PirSensitivityFragment
import dialog.CommDialog
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.prowritable.SupportWorkModeType
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.databinding.FragmentWorkMode2Binding
import app.componentlocator.ServiceLocator
import dialog.confirm2.ConfirmDialog
import app.devicecache.DeviceInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.ui.picker.WheelPickerDialog
import ui.loading.LoadingDialog
import app.toast.Toaster
import app.utils.DensityUtils
import app.playback.WorkModeItem

/**
 * Implements WorkModeChangedListener so the push service can call onWorkModeChanged while the
 * fragment is registered in initData's lifecycle observer.
 */
class AutoWorkModeFragment : ABaseMVVMDBFragment<FragmentWorkMode2Binding, WorkMode2VM>(),
    IPushApi.WorkModeChangedListener {

    companion object {
        private const val TAG = "AutoWorkModeFragment"

        /**
         * The contact goes into the arguments under "put_contact", which onParseParams reads back.
         * onUpdateBlock is set on the instance only, so a fragment rebuilt by the system from its
         * arguments gets the default no-op block.
         */
        @JvmStatic
        fun newInstance(
            contact: Contact,
            onUpdateBlock: () -> Unit
        ): AutoWorkModeFragment {
            val args = Bundle().apply {
                putSerializable("put_contact", contact)
            }
            val fragment = AutoWorkModeFragment()
            fragment.onUpdateBlock = onUpdateBlock
            fragment.arguments = args
            return fragment
        }
    }

    private val workModeAdapter = WorkModeAdapter()
    private var loading: LoadingDialog? = null
    private var intervalDialog: WheelPickerDialog? = null
    /**
     * Invoked after changeMode finishes, from both the item-click path and the high-power
     * confirmation path.
     */
    var onUpdateBlock: () -> Unit = {  }
    /**
     * Ten labels, each the number followed by the unit string R.string.o3. The label at list index
     * i stands for interval i + 1, and showIntervalDialog relies on that offset in both
     * directions.
     */
    private val intervalList = mutableListOf<String>().apply {
        for (index in 1..10) {
            add(index.toString() + AppBuildInfo.application.getString(R.string.o3))
        }
    }
    /**
     * Stays null until onParseParams finds a Contact, and every device id used here comes from it.
     * With it null, the device-info read, the PIR click and the TF-card check are skipped or fall
     * back.
     */
    private var contact: Contact? = null

    private var highPowerConsumptionDialog: CommDialog? = null
    private var confirmCloseAutoWorkModeDialog: CommDialog? = null

    /**
     * 关闭自动模式提示Dialog
     */
    private fun dismissConfirmCloseAutoWorkModeDialog() {
        confirmCloseAutoWorkModeDialog?.dismiss()
        confirmCloseAutoWorkModeDialog = null
    }

    /**
     * 高功耗确认提示Dialog
     */
    private fun dismissHighPowerConsumptionDialog() {
        highPowerConsumptionDialog?.dismiss()
        highPowerConsumptionDialog = null
    }

    private fun dismissIntervalDialog() {
        intervalDialog?.dismiss()
        intervalDialog = null
    }

    /**
     * The field is cleared only when the dialog is still showing. A dialog that has already closed
     * keeps its reference until showLoading replaces it.
     */
    private fun dismissLoading() {
        loading?.let {
            if (it.isShowing) {
                it.dismiss()
                loading = null
            }
        }
    }

    /**
     * 展示关闭自动模式的提示
     */
    private fun showConfirmCloseAutoWorkModeDialog() {
        // Does nothing if the fragment has no context. The left button commits the switch to
        // manual through changeWorkModeType(false). The right button makes no change and reloads
        // the current work-mode type for the contact instead.
        context?.also {
            confirmCloseAutoWorkModeDialog = CommDialog(it).apply {
                setTitle(getString(R.string.Yj))
                setMessage(getString(R.string.Zj))
                setLeftButtonText(getString(R.string.ak))
                setRightButtonText(getString(R.string.g1))
                setLeftButtonColor(ContextCompat.getColor(it, R.color.r))
                setRightButtonColor(ContextCompat.getColor(it, R.color.r))
            }.apply {
                setOnDialogClickListener(object : CommDialog.OnClickListener {
                    override fun onLeftClick() {
                        dismissConfirmCloseAutoWorkModeDialog()
                        mFgViewModel.changeWorkModeType(false) {}
                    }

                    override fun onRightClick() {
                        dismissConfirmCloseAutoWorkModeDialog()
                        contact?.let {
                            mFgViewModel.loadCurrentWorkModeType(it.contactId)
                        }
                    }

                })
                show()
            }
        }
    }

    /**
     * 展示高功耗确认提示
     * @param hasSdCard 是否有SD卡
     * @param item 工作模式实例
     */
    private fun showHighPowerConsumptionDialog(hasSdCard: Boolean, item: WorkModeItem) {
        // With an SD card, R.string.bk is the message and the title is hidden. Without one, bk
        // becomes the title and R.string.ck the message. Only the right button changes the mode:
        // it launches changeMode for the item in lifecycleScope and then runs onUpdateBlock.
        context?.also {
            highPowerConsumptionDialog = CommDialog(it).apply {
                if (hasSdCard) {
                    setMessage(getString(R.string.bk))
                    hideTitle()
                    setRightButtonText(getString(R.string.on))
                    setLeftButtonText(getString(R.string.g1))
                } else {
                    setTitle(getString(R.string.bk))
                    setMessage(getString(R.string.ck))
                    setRightButtonText(getString(R.string.on))
                    setLeftButtonText(getString(R.string.g1))
                }
                setLeftButtonColor(ContextCompat.getColor(it, R.color.r))
                setRightButtonColor(ContextCompat.getColor(it, R.color.r))
            }.apply {
                setOnDialogClickListener(object : CommDialog.OnClickListener {
                    override fun onLeftClick() {
                        dismissHighPowerConsumptionDialog()
                    }

                    override fun onRightClick() {
                        dismissHighPowerConsumptionDialog()
                        lifecycleScope.launch {
                            mFgViewModel.changeMode(item) { onUpdateBlock.invoke() }
                        }
                    }

                })
                show()
            }
        }
    }

    /**
     * 展示插充电器提示
     */
    private fun showInsertChargerDialog(onConfirmBlock: () -> Unit) {
        // Returns silently when the fragment is detached. ConfirmDialogListener closes the dialog
        // before it runs onConfirmBlock.
        val activity = this.activity ?: return
        ConfirmDialog.Builder(activity)
            .setHideTitle(true)
            .setMessage(getString(R.string.db)).build().apply {
                setOnConfirmListener(ConfirmDialogListener(this, onConfirmBlock))
                show()
            }
    }

    /**
     * checkedIndex is an interval value, not a list position, and its label is looked up by
     * string. For example, 2 matches "2" plus the unit at index 1. On confirm, selectIndex + 1 is
     * sent back, so picking index 4 sends 5. Data is refreshed whether the change succeeds or not,
     * and a failure also shows a toast.
     */
    private fun showIntervalDialog(checkedIndex: Int) {
        dismissIntervalDialog()
        intervalDialog = WheelPickerDialog(this.activity).apply {
            setTitle(R.string.Ue)
            setTipVisible(true)
            setTipText(R.string.bf)
            setSelectedItemTextColor2(R.color.B)
            setItemTextColor(R.color.r)
            setItemTextSize(DensityUtils.dp2px(AppBuildInfo.application, 20f))
            setConfirmIcon(R.drawable.g2)
            setCancelIcon(R.drawable.d2)
            setData(intervalList)
            val intervalDataIndex =
                intervalList.indexOf("${checkedIndex}${getString(R.string.o3)}")
            // indexOf returns -1 for a value outside 1..10, such as 15, and the wheel then starts
            // at the first entry.
            if (intervalDataIndex >= 0 && intervalDataIndex < intervalList.size) {
                setCurrentIndex(intervalDataIndex)
            } else {
                setCurrentIndex(0)
            }

            setOnConfirmListener { data, selectIndex ->
                Logger2.info(TAG, "showIntervalDialog selectIndex:${selectIndex}, data:${data}")
                mFgViewModel.changeInterval(
                    selectIndex + 1
                ) {
                    if (!it) {
                        Toaster.showShortRes(R.string.R0)
                    }
                    mFgViewModel.refreshDatas()
                }
            }
            show()
        }
    }

    /**
     * A dialog that is still showing is dismissed before a new one is created, so at most one
     * loading dialog from this field is visible. Without a context, only an error is logged.
     */
    private fun showLoading() {
        context?.let {
            loading?.let {
                if (it.isShowing) {
                    it.dismiss()
                    loading = null
                }
            }
            loading = LoadingDialog(it).apply {
                show()
            }
        } ?: Logger2.error(TAG, "showLoading context==null")
    }

    /**
     * Does nothing when detached. IotBaseActivity uses its own helper. Any other activity gets a
     * manual add to the container with a back-stack entry, and commitAllowingStateLoss avoids the
     * exception a plain commit throws after state has been saved.
     */
    private fun startFragmentAndAddStack(fragment: Fragment) {
        val act = this.activity
        if (act != null) {
            if (act is IotBaseActivity<*>) {
                act.startFragmentAndAddStack(fragment, com.prinodex.impl_main.R.id.container)
            } else {
                act.supportFragmentManager.beginTransaction()
                    .add(com.prinodex.impl_main.R.id.container, fragment)
                    .addToBackStack(null)
                    .show(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }


    override val layoutId: Int get() {
        return com.prinodex.impl_main.R.layout.fragment_work_mode2
    }

    /**
     * setContact runs before refreshDatas so the first refresh already has the device. The
     * interval passed to the picker falls back to 2 when DeviceInfoUtils has no stored value.
     */
    override fun initData() {
        super.initData()
        mFgViewModel.setContact(contact)
        workModeAdapter.setOnClickRecordInterval {
            val interval =
                DeviceInfoUtils.getInstance().getSentinelInterval(contact?.contactId)?: 2
            showIntervalDialog(interval)
        }
        mFgViewModel.refreshDatas()
        // An observer added after the lifecycle has passed CREATED still receives onCreate when it
        // is added, so the push listener is registered in either case. It is removed on onDestroy.
        // The other overrides only call super.
        lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
                super.onCreate(owner)
                ServiceLocator.getInstance().getService(IPushApi::class.java)?.run {
                    addWorkModeChangedListener(this@AutoWorkModeFragment)
                }
            }

            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                super.onDestroy(owner)
                ServiceLocator.getInstance().getService(IPushApi::class.java)?.run {
                    removeWorkModeChangedListener(this@AutoWorkModeFragment)
                }
            }

            override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
                super.onStop(owner)
            }

        })
        // Skipped without a contact id. An error is only logged. A success refreshes the view
        // model and tells the monitor component that this device's work mode changed.
        this.contact?.contactId?.let { contactId ->
            ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
                ?.readDeviceInfo(contactId, object : DeviceResultCallback {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        Logger2.error(TAG, "getMessageFailed errorCode:$errorCode, errorMsg:$errorMsg")
                    }

                    override fun onSuccess() {
                        mFgViewModel.refreshDatas()
                        Logger2.info(TAG, "getMessageSuccess")
                        ServiceLocator.getInstance()
                            .getService(IMonitorCompoApi::class.java)?.also {
                                it.onWorkModeChanged(contactId)
                            }
                    }
                })
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object: GwCommonTitleView.TitleClickListener{
            override fun onLeftClick(view: View?) {
                      // Pops the back stack when the activity holds more than one fragment.
                      // Otherwise, or when there is no fragment manager, the activity finishes.
                      activity?.supportFragmentManager?.fragments?.let {
                          if (it.size > 1) {
                              activity?.supportFragmentManager?.popBackStack()
                          }else{
                              activity?.finish()
                          }
                      } ?: activity?.finish()

            }
            override fun onRightClick(view: View?) {
            }
        })

        mViewBinding.rvWorkMode2.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = workModeAdapter
        }
        DynamicSkinHelper.installSkinListener(mViewBinding.rvWorkMode2)

        // Turning the switch off asks for confirmation first, while turning it on switches to the
        // automatic type at once with an empty callback.
        mViewBinding.svSwitch.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOff(button: SwitchButton?) {
                showConfirmCloseAutoWorkModeDialog()
            }

            override fun toggleToOn(button: SwitchButton?) {
                mFgViewModel.changeWorkModeType(true) {}
            }

        })

        // In MANUAL type, NotDormantMode or SentryMode first asks for the high-power confirmation.
        // Otherwise NotDormantMode asks the user to plug in a charger, and any other item changes
        // at once. For example, SentryMode under AUTO changes directly, while NotDormantMode under
        // AUTO shows the charger prompt.
        workModeAdapter.setOnItemClick {
            val doChangeModeBlock: () -> Unit = {
                lifecycleScope.launch(Dispatchers.Main) {
                    mFgViewModel.changeMode(it) { onUpdateBlock.invoke() }
                }
            }

            // 如果当前工作模式是手动模式，并且点击的是不休眠或者哨兵模式
            if (mFgViewModel.currentWorkModeType.value == SupportWorkModeType.MANUAL &&
                (it is WorkModeItem.NotDormantMode || it is WorkModeItem.SentryMode)
            ) {
                showHighPowerConsumptionDialog(
                    contact?.contactId?.let {
                        DeviceInfoUtils.getInstance().isTfCardAvailable(it)
                    } ?: false,
                    it
                )
            } else if (it is WorkModeItem.NotDormantMode) {
                // 如果点击的是不休眠模式
                showInsertChargerDialog(doChangeModeBlock)
            } else {
                doChangeModeBlock.invoke()
            }
        }
        // Opens PirSensitivityFragment when the view model reports the new PIR mode, otherwise
        // AlarmModeFragment with argument 1. Both refresh this screen's data when they return.
        workModeAdapter.setOnClickPirSensitive {
            val contact = contact
            if (contact == null) {
                Logger2.error(TAG, "setOnClickPirSensitive contact == null")
                return@setOnClickPirSensitive
            }
            val fragment =
                if (mFgViewModel.supportNewPIRMode()) PirSensitivityFragment.newInstance(contact) {
                    //返回刷新当前设备
                    mFgViewModel.refreshDatas()
                } else AlarmModeFragment.newInstance(contact, 1) {
                    //返回刷新当前设备
                    mFgViewModel.refreshDatas()
                }
            startFragmentAndAddStack(fragment)
        }
    }

    /**
     * An unchecked cast: the returned class is always WorkMode2VM whatever T the caller asks for.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WorkMode2VM::class.java as Class<T>
    }

    /**
     * The loading and interval dialogs are closed and the view model is told to clean up before
     * the view is torn down.
     */
    override fun onDestroyView() {
        dismissLoading()
        mFgViewModel.onDestroy()
        dismissIntervalDialog()
        super.onDestroyView()
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // If the bundle is missing or holds no Contact, the field keeps its previous value.
        contact = bundle?.getSerializable("put_contact") as? Contact ?: return
    }

    /**
     * Refreshes whatever deviceId is passed in.
     */
    override fun onWorkModeChanged(deviceId: String) {
        mFgViewModel.refreshDatas()
    }

    override fun initLiveData(viewModel: WorkMode2VM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // Every new list replaces the adapter data, with the second argument set to true.
        viewModel.modes.observe(this) {
            workModeAdapter.updateData(it, true)
        }
        // The sentry rule row and its divider line are shown or hidden together.
        viewModel.supportSentryMode.observe(this) { show ->
            mViewBinding.lRule.llConditionSupportSentry.visibility =
                if (show) View.VISIBLE else View.GONE
            mViewBinding.lRule.vLineConditionSupportSentry.visibility =
                if (show) View.VISIBLE else View.GONE
        }
        viewModel.supportSaveMode.observe(this) { show ->
            mViewBinding.lRule.llConditionSupportSave.visibility =
                if (show) View.VISIBLE else View.GONE
        }
        viewModel.supportNotDormantMode.observe(this) { show ->
            mViewBinding.lRule.llConditionSupportNotDormant.visibility =
                if (show) View.VISIBLE else View.GONE
        }
        // The type switch row appears only when the device supports both automatic and manual
        // types.
        viewModel.supportWorkModeType.observe(this) { type ->
            mViewBinding.llWorkmodeTypeChange.visibility =
                if (type == SupportWorkModeType.AUTO_AND_MANUAL) View.VISIBLE else View.GONE
        }
        // The rule panel is visible and the switch is on only for the AUTO type. Any other value,
        // including MANUAL, hides the panel and turns the switch off.
        viewModel.currentWorkModeType.observe(this) { type ->
            mViewBinding.lRule.root.visibility =
                if (type == SupportWorkModeType.AUTO) View.VISIBLE else View.GONE
            mViewBinding.svSwitch.isOpened = type == SupportWorkModeType.AUTO
        }

        // Each pair gives a percentage in first and a checkbox state in second. For example, (20,
        // true) gives the label R.string.Q8 + ">20%" with the box checked. The saving row reads
        // standbyStatus, the sentinel row reads savingStatus, the not-dormant row reads
        // sentinelStatus, and the standby row reads standbyReachedStatus.
        viewModel.condition.observe(this) {
            val con = getString(R.string.Q8)

            val saving = it.standbyStatus()
            mViewBinding.lRule.tvSavingCondition.text = con + ">" + saving.first + "%"
            mViewBinding.lRule.cbSavepowerCondition.isChecked = saving.second

            val sentinel = it.savingStatus()
            mViewBinding.lRule.tvSentinelCondition.text = con + ">" + sentinel.first + "%"
            mViewBinding.lRule.cbSentinelCondition.isChecked = sentinel.second

            val buxiumian = it.sentinelStatus()
            mViewBinding.lRule.tvBuxiumianCondition1.text = getString(R.string.ub) +
                    " + " + con + ">" + buxiumian.first + "%"
            // The second not-dormant line is fixed at 100% and does not come from the condition
            // data.
            mViewBinding.lRule.tvBuxiumianCondition2.text = con + "=100%"
            mViewBinding.lRule.cbBuxiumianCondition.isChecked = buxiumian.second

            val standby = it.standbyReachedStatus()
            mViewBinding.lRule.tvStandbyCondition.text = con + "≤" + standby.first + "%"
            mViewBinding.lRule.cbStandbyCondition.isChecked = standby.second
        }
        // Only the value 2 shows the loading dialog. Null or any other value hides it.
        viewModel.loadDialogState.observe(this) {
            // 状态为 2 时显示加载框
            if (it == null || 2 != it) {
                dismissLoading()
            } else {
                showLoading()
            }
        }
    }

    /**
     * Holds the dialog so that onConfirm can close it before running the confirm block.
     */
    private class ConfirmDialogListener(
        private val dialog: ConfirmDialog,
        private val onConfirmBlock: () -> Unit,
    ) : ConfirmDialog.OnConfirmListener {

        override fun onConfirm() {
            dialog.dismiss()
            onConfirmBlock.invoke()
        }

    }
}
