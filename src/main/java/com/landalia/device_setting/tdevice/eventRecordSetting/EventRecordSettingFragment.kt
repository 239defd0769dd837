/*
 * Screen for event-recording settings of one device, given as a Contact in the fragment arguments.
 * On each resume the contact id goes to the view model to be stored and reloaded. The view model
 * pushes list adapters, panel visibility, loading state and tip visibility back through LiveData
 * observed here. Tapping the high-performance tip opens AutoWorkModeFragment for the same contact.
 * The title's back action pops the activity back stack or finishes the activity.
 */
package com.landalia.device_setting.tdevice.eventRecordSetting

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.contact.Contact
import com.landalia.device_setting.tdevice.workmode_new.AutoWorkModeFragment
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.PrinodexFragmentEventRecordSettingBinding

class EventRecordSettingFragment :
    ABaseMVVMDBFragment<PrinodexFragmentEventRecordSettingBinding, EventRecordSettingVM>() {
    companion object {
        /**
         * Argument key for the Contact, which onResume reads back with getSerializable.
         */
        private const val KEY_CONTACT = "KEY_CONTACT"

        @JvmStatic
        fun newInstance(contact: Contact): EventRecordSettingFragment {
            return EventRecordSettingFragment().apply {
                arguments = bundleOf(KEY_CONTACT to contact)
            }
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)

        mViewBinding.vCommTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                // Uses the activity's fragment manager, so back pops the activity stack when it
                // has entries and otherwise closes the whole activity.
                val activity = activity ?: return
                val backStackCount = activity.supportFragmentManager.backStackEntryCount
                if (backStackCount > 0) {
                    activity.supportFragmentManager.popBackStack()
                } else {
                    activity.finish()
                }
            }

            // The right title action does nothing.
            override fun onRightClick(v: View?) {

            }

        })

        mViewBinding.also {
            // Both lists get vertical layouts here, but their adapters arrive later through
            // minIntervalAdapterLD and maxRecordTimeAdapterLD.
            it.rvMinIntervalList.layoutManager =
                LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            it.rvMaxRecordTimeList.layoutManager =
                LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

            DynamicSkinHelper.installSkinListener(it.rvMinIntervalList)
            DynamicSkinHelper.installSkinListener(it.rvMaxRecordTimeList)

            // This row can only be tapped while showHighPerformanceTipLD has made it visible.
            it.llHighPerformanceTip.setOnClickListener {
                startAutoWorkMode()
            }
        }
    }

    private fun startAutoWorkMode() {
        val act = activity ?: return
        // If obtainContact returns null, the tap does nothing. The result callback passed to
        // AutoWorkModeFragment is empty.
        mFgViewModel.obtainContact()?.also { contact ->
            val workModeFg = AutoWorkModeFragment.newInstance(
                contact
            ) {

            }
            if (act is IotBaseActivity<*>) {
                act.startFragmentAndAddStack(workModeFg, R.id.fragment_container)
            } else {
                // Without IotBaseActivity, the fragment is added over fragment_container and
                // pushed onto the back stack. commitAllowingStateLoss avoids an exception when the
                // commit happens after state is saved, at the cost of losing that transaction on
                // restore.
                act.supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, workModeFg)
                    .addToBackStack(null)
                    .show(workModeFg)
                    .commitAllowingStateLoss()
            }
        }
    }

    override val layoutId: Int get() {
        return R.layout.prinodex_fragment_event_record_setting
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return EventRecordSettingVM::class.java as Class<T>
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so settings reload after returning from AutoWorkModeFragment.
        // Nothing loads if the argument is missing, is not a Contact, or has a null contactId.
        arguments?.getSerializable(KEY_CONTACT)?.also {
            (it as? Contact)?.contactId?.also { deviceId ->
                mFgViewModel.saveDeviceId(deviceId)
                mFgViewModel.refreshDataData(deviceId)
            }
        }
    }

    override fun initLiveData(viewModel: EventRecordSettingVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        with(mFgViewModel) {
            // Each emission replaces the whole adapter rather than updating the existing one.
            minIntervalAdapterLD.observe(this@EventRecordSettingFragment) {
                mViewBinding.rvMinIntervalList.adapter = it
            }

            maxRecordTimeAdapterLD.observe(this@EventRecordSettingFragment) {
                mViewBinding.rvMaxRecordTimeList.adapter = it
            }

            showMinEventIntervalPanel.observe(this@EventRecordSettingFragment) {
                mViewBinding.llMinIntervalPanel.isVisible = it
            }
            showMaxRecordTimePanel.observe(this@EventRecordSettingFragment) {
                mViewBinding.llMaxRecordTimePanel.isVisible = it
            }
            // A value of 2 shows the loading dialog, 1 dismisses it, and any other value is
            // ignored.
            loadDialogState.observe(this@EventRecordSettingFragment) {
                when (it) {
                    2 -> {
                        baseShowLoading()
                    }

                    1 -> {
                        baseDismissLoading()
                    }

                    else -> {}
                }
            }
        }

        // These four flags only toggle the visibility of tip and interest rows.
        viewModel.also {
            it.showTipsLD.observe(this) {
                mViewBinding.llTips.isVisible = it
            }
            it.showVipInterestLd.observe(this) {
                mViewBinding.llVasInterest.isVisible = it
            }
            it.showLowPowerTipLD.observe(this) {
                mViewBinding.llLowPowerTip.isVisible = it
            }

            it.showHighPerformanceTipLD.observe(this) {
                mViewBinding.llHighPerformanceTip.isVisible = it
            }
        }
    }
}
