/*
 * Shows one device's light settings as a list built by LightSettingVM, topped by a spacer header,
 * and handles three kinds of taps on it. Turning the indicator-light switch calls the view model
 * behind a loading state and a toast, then stores the resulting state in that row and rebinds only
 * its switch through a payload. The question icon opens a bottom dialog whose entries depend on
 * the cached indicator-light mode. Tapping the white-light-plan row pushes one of two plan
 * fragments onto the back stack. Everything set up in initData depends on the device id passed
 * through newInstance.
 */
package com.landalia.device_setting.tdevice.light_setting

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.tdevice.lightPlan.AutoWhiteLightPlanFragment
import com.landalia.device_setting.tdevice.lightPlan.WhiteLightPlanFragment
import com.landalia.device_setting.tdevice.moresetting.QuestionAdapter
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProWritable
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentLightSettingBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.dialog4.RecyclerDialog
import app.playback.SettingItem
import app.toast.Toaster
import app.utils.DensityUtils
import logging.Logger2

class LightSettingFragment :
    ABaseMVVMDBFragment<FragmentLightSettingBinding, LightSettingVM>() {
    /**
     * Built in initData and null before then, which is why every later access goes through a safe
     * call.
     */
    private var adapter: LightSettingAdapter? = null

    companion object {
        /**
         * The same key is written by newInstance and read back in onParseParams.
         */
        private const val KEY_DEVICE_ID = "key_device_id"
        /**
         * Marker payload: convertPayloads only updates the switch when the first payload equals
         * this value.
         */
        private const val NOTIFY_PAY_LOAD = "notify_pay_load"
        private const val TAG = "LightSettingFragment"

        @JvmStatic
        fun newInstance(deviceId: String): LightSettingFragment {
            return LightSettingFragment().apply {
                Bundle().let {
                    it.putString(KEY_DEVICE_ID, deviceId)
                    arguments = it
                }
            }
        }
    }

    /**
     * Stays null if the argument is missing; initData then returns early, so no adapter or
     * listeners are set up.
     */
    private var deviceId: String? = null

    override val layoutId: Int get() {
        return MainR.layout.fragment_light_setting
    }

    override fun onParseParams(savedInstanceState: Bundle?) {
        super.onParseParams(savedInstanceState)
        // The base class passes the fragment arguments here, so the id comes from newInstance.
        deviceId = savedInstanceState?.getString(KEY_DEVICE_ID)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.commonTitleView.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                activity?.supportFragmentManager?.popBackStack()
            }

            override fun onRightClick(view: View?) {
            }
        })
    }

    /**
     * The cast is unchecked: whatever T the caller asks for, the class returned is LightSettingVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return LightSettingVM::class.java as Class<T>
    }

    override fun initData() {
        super.initData()

        // Returning here skips the whole list setup, so a fragment without an id shows an empty
        // RecyclerView.
        val id = deviceId ?: return
        // The view model's list is copied into a mutable list owned by the adapter, and later
        // switchType changes are made to these items.
        mFgViewModel.initLightSettingList(id).let {
            adapter = LightSettingAdapter(it.toMutableList())
        }
        mViewBinding.recycleView.layoutManager = LinearLayoutManager(context)
        DynamicSkinHelper.installSkinListener(mViewBinding.recycleView)
        // Inflated against the RecyclerView but not attached, so its layout params suit the list;
        // the inner view's height is then forced to 12dp, which makes the header a spacer.
        val headerView = LayoutInflater.from(activity).inflate(R.layout.layout7f0c0352,
            mViewBinding.recycleView, false).apply {
            findViewById<View>(R.id.id7f0909c5)?.let {
                it.setBackgroundColor(this@LightSettingFragment.resources.getColor(R.color.r0))
                val params = it.layoutParams
                params.height = DensityUtils.dp2px(AppBuildInfo.application, 12)
                it.layoutParams = params
            }
        }
        // The header shifts every data row down by one adapter position, which the
        // notifyItemChanged offset below relies on.
        adapter?.addHeaderView(headerView)
        mViewBinding.recycleView.adapter = adapter
        adapter?.apply {
            setOnQuestionClickListener { item ->
                DeviceInfoUtils.getInstance().getIndicatorLightHigh(deviceId).also {
                    if (ProWritable.LightMode.NORMAL.mode == it) {
                        showLightLongQuestionDialog()
                    } else {
                        showQuestionDialog(it)
                    }
                }
            }
            setSwitchListener { open, bean ->
                if (bean.type == LightSettingVM.LightSettingType.INDICATOR_LIGHT.type) {
                    val devId = deviceId ?: return@setSwitchListener
                    baseShowLoading()
                    mFgViewModel.setIndicatorLight(devId, open) { success ->
                        baseDismissLoading()
                        Toaster.showShortResAlt(
                            if (success) R.string.y7 else R.string.af)

                        // The row is looked up by type again when the callback runs, so the index
                        // matches the adapter's list at that moment.
                        val index = adapter?.data?.indexOfFirst {
                            it.type == LightSettingVM.LightSettingType.INDICATOR_LIGHT.type
                        } ?: -1
                        Logger2.info(
                            TAG,
                            "setIndicatorLight success: $open, index: $index"
                        )
                        if (index >= 0) {
                            // On failure the stored state is the opposite of the request: turning
                            // the switch on and failing stores false, and the payload rebind then
                            // turns the visible switch back off.
                            adapter?.data?.get(index)?.switchType =
                                if (success) open else !open
                            // +1 accounts for the header view
                            adapter?.notifyItemChanged(index + 1, NOTIFY_PAY_LOAD)
                        }
                    }
                }
            }
            setOnItemClickListener { quickAdapter, _, position ->
                quickAdapter.data[position].let {
                    if (it is SettingItem && it.type ==
                        LightSettingVM.LightSettingType.WHITE_LIGHT_PLAN.type
                    ) {
                        // Rows other than the white-light-plan SettingItem are ignored.
                        val devId = deviceId ?: return@let
                        val device: Contact? = ServiceLocator.getInstance()
                            .getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(devId)
                        // Falls back to false when no AP-mode service is registered.
                        val isAp = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false

                        // An unknown device makes this comparison false, so WhiteLightPlanFragment
                        // is opened with a null device.
                        if (device?.let {
                                DeviceInfoUtils.getInstance().isAutoWhiteLightEnabled(it.contactId)
                            } == true) {
                            startFragmentAndAddStack(AutoWhiteLightPlanFragment.newInstance(device, isAp))
                        } else {
                            startFragmentAndAddStack(
                                WhiteLightPlanFragment.newInstance(device, isAp)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the cached light mode is NORMAL; it lists the view model's long-light question
     * items.
     */
    private fun showLightLongQuestionDialog() {
        activity?.let { act ->
            RecyclerDialog(act, R.style.t, null).apply {
                setTitle(getString(R.string.ib))
                setTitleMode(3)
                setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
                setGravity(Gravity.BOTTOM)
                setAdapter(QuestionAdapter(mFgViewModel.initLightLongQuestionItem(act).toMutableList()))

                setConfirmIconRes(R.drawable.V)
                // Close and confirm both dismiss and cancel, so the dialog only informs and has no
                // result.
                closeListener = {
                    this@apply.dismiss()
                    this@apply.cancel()
                }
                confirmListener = {
                    this@apply.dismiss()
                    this@apply.cancel()
                }
                addItemDecoration(
                    GwRvItemDecoration.Builder()
                        .setDividerColor(AppBuildInfo.application.resources
                            .getColor(R.color.t))
                        .setDividerHeight(DensityUtils.dp2px(
                            AppBuildInfo.application, 0.5F))
                        .build()
                )
                show()
            }
        }
    }

    private fun showQuestionDialog(lightMode: Int) {
        activity?.let { act ->
            RecyclerDialog(act, R.style.t, null).apply {
                setTitleRes(R.string.ib)
                setTitleMode(3)
                setWidth(DensityUtils.getScreenWidth(AppBuildInfo.application))
                setGravity(Gravity.BOTTOM)
                setConfirmIconRes(R.drawable.V)
                // SAVE_POWER_NEW and M41_HAISI_MINI each get their own question list; every other
                // mode uses the default list.
                setAdapter(QuestionAdapter((if (lightMode == ProWritable.LightMode.SAVE_POWER_NEW.mode)
                    mFgViewModel.initNewQuestionItem(act)
                else if (lightMode == ProWritable.LightMode.M41_HAISI_MINI.mode)
                    mFgViewModel.initHaisiQuestionItem(act)
                else mFgViewModel.initQuestionItem(act)).toMutableList()))
                closeListener = {
                    this@apply.dismiss()
                    this@apply.cancel()
                }
                confirmListener = {
                    this@apply.dismiss()
                    this@apply.cancel()
                }
                addItemDecoration(
                    GwRvItemDecoration.Builder()
                        .setDividerColor(AppBuildInfo.application.resources
                            .getColor(R.color.t))
                        .setDividerHeight(DensityUtils.dp2px(
                            AppBuildInfo.application, 0.5F))
                        .build()
                )
                show()
            }
        }
    }

    /**
     * Prefers the base activity's own navigation; other activities get a plain add into the same
     * container.
     */
    private fun startFragmentAndAddStack(fragment: Fragment) {
        activity?.also {
            if (it is IotBaseActivity<*>) {
                it.startFragmentAndAddStack(fragment, MainR.id.container)
            } else {
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but the transaction may then be lost on restore.
                it.supportFragmentManager.beginTransaction().add(MainR.id.container, fragment)
                    .addToBackStack(null).show(fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Listeners are plain fields set once in initData; while they are null, taps and toggles do
     * nothing.
     */
    inner class LightSettingAdapter(items: MutableList<SettingItem>) :
        BaseQuickAdapter<SettingItem, BaseViewHolder>(MainR.layout.g2, items) {
        private var onQuestionClickListener: ((SettingItem) -> Unit)? = null
        fun setOnQuestionClickListener(listener: (SettingItem) -> Unit) {
            onQuestionClickListener = listener
        }

        private var switchListener: ((Boolean, SettingItem) -> Unit)? = null
        fun setSwitchListener(listener: (Boolean, SettingItem) -> Unit) {
            switchListener = listener
        }

        /**
         * Runs on every full bind and attaches new click and switch listeners that capture this
         * item, so events always report the row currently bound.
         */
        public override fun convert(helper: BaseViewHolder, item: SettingItem) {
            if (TextUtils.isEmpty(item.explanation)) {
                // The explanation line is only filled in when the item has text for it.
                helper.setGone(MainR.id.Pp, false)
            } else {
                helper.setGone(MainR.id.Pp, true)
                helper.setText(MainR.id.Pp, item.explanation)
            }
            helper.getView<ImageView>(MainR.id.Q9).setOnClickListener {
                onQuestionClickListener?.invoke(item)
            }
            helper.setText(MainR.id.Lq, item.name)
            // The switch and the view at e8 get opposite flags, so exactly one of them is shown
            // for each row.
            helper.setGone(MainR.id.am, item.needSwitch)
            helper.setGone(MainR.id.e8, !item.needSwitch)
            helper.setGone(MainR.id.Q9, item.checkable)
            helper.setGone(MainR.id.tr, item.rightName != null)
            helper.getView<SwitchButton>(MainR.id.am).apply {
                setOpened(item.switchType)
                // The row's divider is drawn at the end only when the item's visible flag is set.
                helper.getView<LinearLayout>(MainR.id.L7).showDividers =
                    if (item.visible) LinearLayout.SHOW_DIVIDER_END else LinearLayout.SHOW_DIVIDER_NONE
                setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                    override fun toggleToOff(view: SwitchButton) {
                        switchListener?.invoke(false, item)
                    }

                    override fun toggleToOn(view: SwitchButton) {
                        switchListener?.invoke(true, item)
                    }
                })
            }
        }

        /**
         * The payload path only refreshes the switch state and leaves text, visibility and
         * listeners as they are; any other non-empty payload leaves the row unchanged.
         */
        public override fun convertPayloads(helper: BaseViewHolder, item: SettingItem, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty() && payloads[0] == NOTIFY_PAY_LOAD) {
                helper.getView<SwitchButton>(MainR.id.am).setOpened(item.switchType)
            }
        }
    }
}
