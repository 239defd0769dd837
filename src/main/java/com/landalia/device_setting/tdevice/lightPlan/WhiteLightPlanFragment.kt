/*
 * Shows a device's light plans and turns user actions into view-model calls. initData reads the
 * contact and the AP flag that newInstance stored, registers observers, then builds the list; the
 * list gets an adapter only when the contact has an id. Switches call openAllPlan or
 * enableSwitchPlan, a long press confirmed in the dialog sends enableSwitchPlan with state -1, and
 * taps open AddLightPlanFragment. The list reloads from the view model after each write result and
 * on the modify_plan_success event.
 */
package com.landalia.device_setting.tdevice.lightPlan

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.numparse.NumberParser
import app.playback.SettingBaseItem
import app.playback.SettingItem
import app.utils.DensityUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.common.CommonDialog
import com.landalia.contact.Contact
import com.landalia.device_setting.tdevice.lightPlan.addplan.AddLightPlanFragment
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R as SharedR
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutRecyclerBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import errors.ErrorStringUtils
import logging.Logger2
import eventlist.EventListItem

class WhiteLightPlanFragment : MvvmBaseFragment<LayoutRecyclerBinding, WhiteLightPlanViewModel>()
    , WhiteLightPlanAdapter.SwitchChangeListener
    , BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener
    , CommonDialog.OnDialogClickListener {

    companion object {
        private const val TAG ="WhiteLightPlanFragment"
        /**
         * Both keys must match the ones initData reads. A null contact leaves deviceId null, which
         * turns off every device call.
         */
        fun newInstance(contact: Contact?, isIotApConnect: Boolean): WhiteLightPlanFragment {
            val args = Bundle()
            args.putSerializable("put_contact", contact)
            args.putBoolean("iot_ap_connect", isIotApConnect)
            val fragment = WhiteLightPlanFragment()
            fragment.arguments = args
            return fragment
        }
    }
    private var isApSetting = false
    private var contact: Contact? = null
    private var deviceId: String? = null
    private var adapter: WhiteLightPlanAdapter? = null
    // Holds the plan type from the last long press; -1 means none yet, and it is not reset after
    // the dialog.
    private var deleteType = -1
    private var commonDialog: CommonDialog? = null

    override fun getLayoutId() = R.layout.layout_recycler
    override fun getViewModelClass() = WhiteLightPlanViewModel::class.java
    override fun initData() {
        // Throws if the fragment has no arguments, so it must be created through newInstance.
        isApSetting = arguments?.getBoolean("iot_ap_connect")!!
        contact = arguments?.getSerializable("put_contact") as Contact?
        deviceId = contact?.contactId
        initLiveData()
        initView()
    }

    override fun initLiveData() {
        // Closes the loading dialog that onSwitchChange showed and reloads the list. It shows a
        // toast unless the result equals the parsed "0"; a null result shows the text null.
        viewModel.writeEndEvent.observe(this) { setResult ->
            dismissLoadingDialog()
            notifyData()
            if (setResult == null || (NumberParser.parseInt("0") != setResult)) {
                ErrorStringUtils.showErrorToast(setResult.toString())
            }
        }
        LiveEventBus.get<Any>("modify_plan_success").observe(this) {
            notifyData()
        }
    }
    // The dialog's confirm button sends the remembered type with state -1, and sends nothing
    // before any long press.
    override fun onRightBtnClick() {
        deviceId?.let {
            if (deleteType != -1) {
                viewModel.enableSwitchPlan(it, deleteType, -1,isApSetting)
            }
        }
    }
    override fun onLeftBtnClick() {}
    override fun onSwitchChange(isOpen: Boolean, item: SettingItem, position: Int) {
        Logger2.debug(TAG,"onSwitchChange , isOpen$isOpen,item:$item,position:$position")
        // Type 0 is the all-plans row. Any other type up to 6 is sent as one plan, with 1 for on
        // and 0 for off; for example, type 3 switched on gives enableSwitchPlan(id, 3, 1,
        // isApSetting). Types above 6 send nothing and show no loading dialog.
        if (item.type == 0){
            deviceId?.let {
                showLoadingDialog()
                viewModel.openAllPlan(it,isOpen,isApSetting)
            }
        }else if(6 >= item.type){
            deviceId?.let {
                showLoadingDialog()
                viewModel.enableSwitchPlan(it, item.type, if (isOpen) 1 else 0, isApSetting);
            }

        }
    }
    private fun initView() {
        // The dialog is built only while a context exists, and this fragment handles its buttons.
        context?.run {
            commonDialog = CommonDialog.Builder(this).setCompactTitle(true).
            setMessage(getString(SharedR.string.sq)).create()
            commonDialog?.setOnDialogClickListener (this@WhiteLightPlanFragment)
        }
        viewDataBinding.title.backBtn.setOnClickListener {
            pop()
        }
        viewDataBinding.title.tvSetting.text = resources.getString(SharedR.string.pq)
        initRecycler()
    }
    private fun notifyData(){
        deviceId?.let {
            // Replaces the adapter's rows with fresh ones from the view model; this does nothing
            // when there is no adapter.
            val eventList = viewModel.getItems(it) as MutableList<EventListItem>
            adapter?.replaceData(eventList)
        }
    }
    private fun initRecycler() {
        // With no device id, no layout manager or adapter is set.
        deviceId?.let {

        val eventList =  viewModel.getItems(it) as MutableList<EventListItem>
        viewDataBinding.rvRecycler.layoutManager = LinearLayoutManager(
            AppBuildInfo.application
        )
        DynamicSkinHelper.installSkinListener(viewDataBinding.rvRecycler)

        val  layoutParams=viewDataBinding.rvRecycler.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, DensityUtils.dp2px(AppBuildInfo.application,12),0,0)
        viewDataBinding.rvRecycler.layoutParams=layoutParams

        adapter = WhiteLightPlanAdapter(eventList)
        viewDataBinding.rvRecycler.adapter = adapter
        adapter?.setSwitchChangeListener(this)
        adapter?.setOnItemClickListener(this)
        adapter?.setOnItemLongClickListener(this)
        }

    }

    // Returns the type of the first SettingItem whose isVisible is false, or -1 when every one is
    // visible. For example, rows of types 0, 1 and 2 with only type 2 hidden give 2.
    private fun getNeedAddPlan():Int{
        var needAddPlan=-1
        adapter?.data?.run {
            for ( listItem in this ){
                if (listItem is SettingItem){
                    if (!listItem.isVisible){
                        needAddPlan=listItem.type
                        break
                    }
                }
            }
        }

        return needAddPlan
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = adapter?.getItem(position)
        // The header opens the first hidden slot as a new, non-default plan. A plan row opens its
        // own type, marked new when its explanation equals string qq.
        if (item is SettingBaseItem){
            val needAddPlan = getNeedAddPlan()
            if (needAddPlan!=-1){
                go2AddFragment(needAddPlan,true,false)
            }
        }else if (item is SettingItem) {
            if (item.type > 0) {
                Logger2.debug(TAG,"item.explanation:" + item.explanation)
                go2AddFragment(item.type,
                    getString(SharedR.string.qq) == item.explanation,
                    true
                );
            }
        }

    }

    // Nothing opens when contact is null.
    private fun go2AddFragment(lampType: Int, isNewPlan: Boolean, isDefault: Boolean) {
        contact?.let {
            val fragment = AddLightPlanFragment.newInstance(it, lampType, isNewPlan,isDefault,isApSetting)
            startFragmentAndAddStack(fragment, R.id.container)
        }
    }

    // Only plan rows with a type above 0 open the delete dialog, yet true is returned for every
    // long press.
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        val item = adapter?.getItem(position)
        if (item is SettingItem) {
            if (item.type > 0) {
                deleteType = item.type
                commonDialog?.show()
            }
        }
        return true
    }
}
