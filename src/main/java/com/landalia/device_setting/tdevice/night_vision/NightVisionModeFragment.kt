/*
 * Lets the user pick a camera night vision mode for one device, given by its id. The device id
 * comes from the fragment arguments, and the list rows, the current mode and all mode changes go
 * through the view model. A row click either opens a bottom sheet for picking the night condition,
 * asks for confirmation first, or sends the new mode at once. Each change shows a loading dialog,
 * and only a successful result updates the checked rows, the preview image and the listener. All
 * dialogs are dismissed and cleared in onDestroyView.
 */
package com.landalia.device_setting.tdevice.night_vision

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import app.dialog4.TitleCancelDialog
import app.utils.DensityUtils
import com.landalia.compo_dev_setting.entity.NightVisionModeBean
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentNightVisionBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import dialog.confirm.ConfirmDialog
import logging.Logger2
import ui.loading.LoadingDialog

class NightVisionModeFragment: ABaseMVVMDBFragment<FragmentNightVisionBinding, NightVisionViewModel>() {

    companion object {
        private const val TAG = "ScreenFlipFragment"
        private const val KEY_DEVICE_ID = "deviceId"

        @JvmStatic
        fun newInstance(deviceId: String, listener: NightViewChangedListener?): NightVisionModeFragment{
            val fragment = NightVisionModeFragment()
            val bundle = Bundle()
            bundle.putString(KEY_DEVICE_ID, deviceId)
            fragment.arguments = bundle

            fragment.setOnNightViewChangedListener(listener)
            return fragment
        }
    }

    /**
     * Filled by onParseParams and passed to every view model call. It stays null if no arguments
     * were given.
     */
    private var deviceId: String? = null
    private var nightConditionDialog: TitleCancelDialog? = null

    /**
     * Besides being told of successful mode changes, this decides what back does. When it is
     * non-null the back stack is popped, otherwise the host activity is finished.
     */
    private var mOnNightViewChangedListener: NightViewChangedListener? = null
    private var loading: LoadingDialog? = null
    private var lowPowerConfirmDialog: ConfirmDialog? = null
    /**
     * Holds the main list of mode rows. A success callback flips the checked flags on these beans
     * in place and then refreshes the list.
     */
    private val nightVisionModeAdapter = NightVisionModeAdapter()

    override val layoutId: Int get() {
        return MainR.layout.fragment_night_vision
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener{

            override fun onLeftClick(v: View?) {
                //back
                if (mOnNightViewChangedListener!=null) {
                    activity?.supportFragmentManager?.popBackStack()
                }else{
                    activity?.finish()
                }
            }
            override fun onRightClick(v: View?) {
            }
        })

        with(mViewBinding.rvNightMode){
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = nightVisionModeAdapter
            addItemDecoration(
                    GwRvItemDecoration.Builder()
                            .setDividerColor(
                                    AppBuildInfo.application
                                            .resources
                                            .getColor(R.color.divider_color)
                            )
                            .setDividerHeight(DensityUtils.dp2px(context, 0.5f))
                            .build()
            )
            DynamicSkinHelper.installSkinListener(this)
        }

        // Sets the preview image from the mode the view model reports as current, before the list
        // rows are loaded.
        mViewBinding.ivNightMode.setImageResource(
                getDefaultNightModeImg(mFgViewModel.getCurrentNightVisionMode(deviceId))
        )
        nightVisionModeAdapter.updateData(mFgViewModel.getListView(context, deviceId))
        nightVisionModeAdapter.setItemClick{currentItem, item->
            when(item.type){
                // 11: night condition item, opens the condition picker
                11->{
                    Logger2.info(TAG, "nightVisionModeAdapter setItemClick TYPE_CONDITION")
                    showConditionDialog()
                }
                else->{
                    // Clicking the mode that is already checked does nothing, so no request is
                    // sent.
                    if (item.checked) return@setItemClick
                    // Some target modes need the user to confirm a low power warning first; the
                    // view model decides this from the device and the mode type.
                    if (mFgViewModel.shouldConfirmLowPowerMode(deviceId, item.type)) {
                        showLowPowerConfirmDialog(currentItem, item)
                    } else {
                        modifyNightVisionMode(currentItem, item)
                    }
                }
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return NightVisionViewModel::class.java as Class<T>
    }

    /**
     * Dismisses any earlier confirm dialog first, so at most one is kept in the field. Only the
     * first (confirm) button goes on to modifyNightVisionMode; the second button just closes the
     * dialog.
     */
    private fun showLowPowerConfirmDialog(
            currentItem: NightVisionModeBean?,
            item: NightVisionModeBean,
    ) {
        dismissLowPowerConfirmDialog()
        val context = context ?: return
        lowPowerConfirmDialog = ConfirmDialog(context)
        lowPowerConfirmDialog?.setTitle(R.string.low_power_mode_title)
        lowPowerConfirmDialog?.setSecondText(context.getString(R.string.cancel))
        lowPowerConfirmDialog?.setFirstText(context.getString(R.string.confirm))
        lowPowerConfirmDialog?.setSecondClickListener {
            dismissLowPowerConfirmDialog()
        }
        lowPowerConfirmDialog?.setFirstClickListener {
            dismissLowPowerConfirmDialog()
            modifyNightVisionMode(currentItem, item)
        }
        lowPowerConfirmDialog?.show()
    }

    /**
     * Sends the mode to the device through the view model behind a loading dialog. On failure only
     * the loading dialog goes away, and the checked rows and image stay as they were. On success
     * the old row is unchecked, the new one checked, the image swapped and the listener told.
     */
    private fun modifyNightVisionMode(
            currentItem: NightVisionModeBean?,
            item: NightVisionModeBean,
    ) {
        showLoading()
        mFgViewModel.modifyNightVisionMode(deviceId, item.type) { result ->
            dismissLoading()
            if (result) {
                mViewBinding.ivNightMode.setImageResource(getDefaultNightModeImg(item.type))
                currentItem?.checked = false
                item.checked = true
                nightVisionModeAdapter.notifyDataSetChanged()
                mOnNightViewChangedListener?.onNightViewChanged()
            }
        }
    }

    private fun dismissLowPowerConfirmDialog() {
        lowPowerConfirmDialog?.dismiss()
        lowPowerConfirmDialog = null
    }

    private fun dismissLoading() {
        // The dialog reference is cleared only when the dialog is still showing.
        loading?.takeIf { it.isShowing }?.let {
            it.dismiss()
            loading = null
        }
    }

    /**
     * Builds a bottom sheet with the condition choices. Picks are kept only in the local
     * selectedBean until the confirm button is pressed.
     */
    private fun showConditionDialog(){
        val context = context?:return
        dismissConditionDialog()
        nightConditionDialog = TitleCancelDialog.TitleCancelBuilder(context)
            .setCancelColor(AppBuildInfo.application.resources.getColor(R.color.dialog_cancel_text_color))
            .setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
            .setCancelBackground(R.drawable.bg_dialog_cancel)
            .setGravity(Gravity.BOTTOM)
            .setStyle(R.style.BottomDialogStyle)
            .create()
        nightConditionDialog?.setCancelText(getString(R.string.confirm))
        nightConditionDialog?.setTitleText(getString(R.string.night_condition_title))
        nightConditionDialog?.setBackIcon(null)

        // Stays null until the user taps a row, so pressing confirm without a pick only closes the
        // sheet.
        var selectedBean: NightVisionModeBean? = null
        val adapter = ConditionAdapter(mFgViewModel.initConditionModeList(deviceId))
        nightConditionDialog?.setAdapter(adapter)
        // Keeps a single choice: the row that is checked now is unchecked and redrawn, then the
        // tapped row is checked. For example, with row 0 checked, tapping row 2 redraws rows 0 and
        // 2.
        adapter.setOnItemClickListener { adapter1, view, position ->
            val currentSelectedIndex = adapter1.data.indexOfFirst { item ->
                item is NightVisionModeBean && item.checked
            }
            if (currentSelectedIndex != -1) {
                val currentSelectedObject = adapter1.data[currentSelectedIndex]
                if (currentSelectedObject is NightVisionModeBean){
                    currentSelectedObject.checked = false
                    adapter1.notifyItemChanged(currentSelectedIndex)
                }
            }

            val selectedObject = adapter1.data[position]
            // The captured selection is replaced on every tap, so confirm uses the last row
            // tapped.
            selectedBean = (selectedObject as? NightVisionModeBean)?.also {
                it.checked = true
            }
            adapter1.notifyItemChanged(position)
        }
        // The cancel button carries the confirm text and acts as the submit step. It sends the
        // picked condition type as the mode and, on success, refreshes only the type 11 row with
        // the condition value now held by the view model.
        nightConditionDialog?.cancelListener = {
            nightConditionDialog?.dismiss()
            selectedBean?.let{
                showLoading()
                dismissConditionDialog()
                mFgViewModel.modifyNightVisionMode(deviceId, it.type){ result ->
                    dismissLoading()
                    if (result) {
                        // The type 11 row may be missing from the list; in that case nothing is
                        // redrawn.
                        val recyclerIndex = nightVisionModeAdapter.data.indexOfFirst { item ->
                            item.type == 11
                        }.takeIf { it != -1 }
                        if (recyclerIndex!=null) {
                            nightVisionModeAdapter.data[recyclerIndex].nightCondition = mFgViewModel.getNightCondition(deviceId)
                            nightVisionModeAdapter.notifyItemChanged(recyclerIndex)
                        }
                    }
                }
            }
        }
        nightConditionDialog?.closeListener = {
            dismissConditionDialog()
        }
        nightConditionDialog?.show()
    }

    /**
     * Dismisses and drops the reference. It is safe to call when no sheet exists, so callers use
     * it before building a new one.
     */
    private fun dismissConditionDialog() {
        nightConditionDialog?.dismiss()
        nightConditionDialog = null
    }

    /**
     * Without an attached context it logs and returns, so the mode request still goes out with no
     * loading dialog. Any earlier loading dialog is dismissed before the new one is shown.
     */
    private fun showLoading() {
        val context = context
        if (context==null){
            Logger2.debug(TAG, "showLoading context==null")
            return
        }
        dismissLoading()
        loading = LoadingDialog(context)
        loading?.show()
    }

    /**
     * Dismisses every dialog this fragment owns before the view is torn down.
     */
    override fun onDestroyView() {
        dismissLoading()
        dismissConditionDialog()
        dismissLowPowerConfirmDialog()
        super.onDestroyView()
    }

    /**
     * Maps a mode number to its preview drawable, and any unknown number falls back to the mode 1
     * image. Mode 3 picks its other image when the device cache reports isNightViewModeBit13Set
     * for this device.
     */
    private fun getDefaultNightModeImg(model: Int): Int {
        return when(model){
            1-> R.drawable.ic_night_mode_1
            2-> R.drawable.ic_night_mode_2
            3-> {
                if (DeviceInfoUtils.getInstance().isNightViewModeBit13Set(deviceId)){
                    R.drawable.ic_night_mode_3_alt
                }else{
                    R.drawable.ic_night_mode_3
                }
            }
            4-> R.drawable.ic_night_mode_4
            else-> R.drawable.ic_night_mode_1
        }
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        bundle?.let{
            deviceId = it.getString(KEY_DEVICE_ID)
        }
    }

    fun setOnNightViewChangedListener(listener: NightViewChangedListener?) {
        mOnNightViewChangedListener = listener
    }

    /**
     * Inner class, so it uses the fragment's resources. Binds condition rows from the view model
     * list, whose checked flags are changed in place by the sheet's click handler.
     */
    inner class ConditionAdapter(
        private val conditionItems: List<NightVisionModeBean>,
    ): BaseQuickAdapter<NightVisionModeBean, BaseViewHolder>(MainR.layout.item_night_condition, conditionItems){
        override fun convert(
            holder: BaseViewHolder,
            item: NightVisionModeBean?,
        ) {
            holder.setText(MainR.id.tv_condition_name, item?.name)
            holder.setText(MainR.id.tv_condition_remark, item?.remark)
            holder.setChecked(MainR.id.cb_condition, item?.checked?:false)
            holder.setGone(MainR.id.iv_condition_icon, false)
            // The bottom spacer is shown only on the last row. With 3 rows, only position 2 keeps
            // it visible.
            holder.setGone(MainR.id.view_bottom_space, holder.layoutPosition!=itemCount-1)
            holder.setGone(MainR.id.iv_condition_arrow, false)
            (holder.getView<LinearLayoutCompat>(MainR.id.ll_condition_content).layoutParams as ViewGroup.MarginLayoutParams)
                .marginStart = 0
        }
    }

    /**
     * Called after a night vision mode change succeeds from the main list. The condition sheet
     * path does not call it.
     */
    interface NightViewChangedListener{
        fun onNightViewChanged()
    }

}
