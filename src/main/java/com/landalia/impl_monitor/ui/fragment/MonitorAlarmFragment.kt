/*
 * Shows a monitored device's alarm alerts over the monitor screen, driven by LiveData from
 * MonitorAlarmFragmentVM. The device id comes from the "device_id" argument or from
 * onChangeMonitorDevice, and initData passes it to the view model. Observers set up in
 * initLiveData then add or remove an AlarmAlertView in flRoot, open a mute-confirmation dialog, or
 * show and dismiss a dialog about another device's alarm. The fragment keeps the current alert
 * view and alarm dialog so later calls can remove them, and it stops alarm playback when its view
 * is destroyed.
 */
package com.landalia.impl_monitor.ui.fragment

import activity.ActivityUtils
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import com.landalia.alarm_close_voice_view.AlarmAlertView
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IAlarmManagerApi
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.impl_monitor.databinding.FragmentMonitorAlarmBinding
import com.landalia.impl_monitor.vm.MonitorAlarmFragmentVM
import com.landalia.res_shared.R
import app.componentlocator.ServiceLocator
import player.MonitorPlayerManager
import app.ui2.ResourceUtils
import app.utils.DensityUtils

class MonitorAlarmFragment : ABaseMonitorFragment<FragmentMonitorAlarmBinding, MonitorAlarmFragmentVM>() {
    companion object {

        private const val TAG = "MonitorAlarmFragment"

        /**
         * Stores the id under the "device_id" key, which onParseParams reads back into mDeviceId.
         */
        fun newInstance(deviceId: String): MonitorAlarmFragment {
            val fragment = MonitorAlarmFragment()
            val bundle = Bundle()
            bundle.putString("device_id", deviceId)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Null until onParseParams or onChangeMonitorDevice sets it. While it is null, the view model
     * is not initialised and the alert view and mute dialog are neither shown nor removed.
     */
    private var mDeviceId: String? = null
    /**
     * The dialog returned by the alarm manager service, kept so dismissAlarmDialog can close it.
     */
    private var mAlarmDialog: Dialog? = null
    /**
     * The alert view currently in flRoot, or null. Each show removes the previous view first, so
     * at most one exists.
     */
    private var mAlarmAlertView: AlarmAlertView? = null

    override val layoutId: Int = com.landalia.impl_monitor.R.layout.fragment_monitor_alarm

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
    }

    override fun initData() {
        super.initData()
        mDeviceId?.let {
            mFgViewModel.initData(it)
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return MonitorAlarmFragmentVM::class.java as Class<T>
    }

    override fun initLiveData(viewModel: MonitorAlarmFragmentVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // Any state other than ILLEGAL rebuilds the alert view. ILLEGAL is ignored, not treated as
        // a dismiss.
        mFgViewModel.mShowAlarmAlertViewLd.observe(this) { alarmState ->
            if (alarmState != AlarmAlertView.State.ILLEGAL) {
                showAlarmCloseVoiceView(alarmState)
            }
        }
        mFgViewModel.mDismissAlarmAlertViewLd.observe(this) { needDismiss ->
            if (needDismiss) dismissAlarmCloseVoiceView()
        }
        mFgViewModel.mShowConfirmMuteAlarmVoiceDialogLd.observe(this) { needShow ->
            if (needShow) showConfirmMuteAlarmVoiceDialog()
        }
        // A null alarm info is skipped, so no dialog is requested for it.
        mFgViewModel.mShowAlarmDialogLd.observe(this) { alarmInfo ->
            showAlarmDialog(alarmInfo ?: return@observe)
        }
        mFgViewModel.mDismissAlarmDialogLd.observe(this) { needDismiss ->
            if (needDismiss) dismissAlarmDialog()
        }
    }

    /**
     * Only the stored id changes here; the view model is not re-initialised.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        mDeviceId = deviceId
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        bundle?.let {
            mDeviceId = bundle.getString("device_id")
        }
    }

    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is notified after the base class has torn down the view, and playback is
        // stopped last.
        mFgViewModel.onDestroyView()
        // 确保dismiss告警播报
        MonitorPlayerManager.getInstance().stopAlarm()
    }

    fun getFunction(): MonitorFragmentMarker{
        return mFgViewModel
    }

    /**
     * Re-applies the alert view's margins on rotation. This does nothing while no alert view is
     * shown.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewByOrientation(newConfig.orientation)
    }

    /**
     * In landscape the alert view gets a 10dp top margin and a 59dp right margin, converted to
     * pixels. Any other orientation resets both margins to 0. Both branches replace the view's
     * params with WRAP_CONTENT FrameLayout params.
     */
    private fun updateViewByOrientation(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAlarmAlertView?.let {
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 10)
                layoutParams.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 59)
                it.layoutParams = layoutParams
            }
        } else {
            mAlarmAlertView?.let {
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 0)
                layoutParams.rightMargin = DensityUtils.dp2px(AppBuildInfo.application, 0)
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Needs a valid activity. The view model hears of the dialog through onShownAlarmDialog only
     * when the service exists and returns a dialog.
     */
    private fun showAlarmDialog(alarmInfo: MonitorAlarmFragmentVM.AlarmMessageInfo) {
        val activity = activity ?: return
        if (!ActivityUtils.isActivityValid(activity)) return
        mAlarmDialog = ServiceLocator.getInstance().getService(IAlarmManagerApi::class.java)?.showOtherDeviceAlarmDialog(
            activity,
            alarmInfo.alarmMessage,
            mFgViewModel.mOtherDeviceAlarmDialogEventListener
        )
        if (mAlarmDialog != null) mFgViewModel.onShownAlarmDialog(alarmInfo)
    }

    private fun dismissAlarmDialog() {
        if (!ActivityUtils.isActivityValid(activity)) return
        mAlarmDialog?.dismiss()
    }

    /**
     * Vibrates according to the user's setting, then replaces any existing alert view with a new
     * one, so repeated emissions never stack views.
     */
    private fun showAlarmCloseVoiceView(alarmState: AlarmAlertView.State) {
        if (mDeviceId == null || !ActivityUtils.isActivityValid(activity)) return
        vibrate()
        mAlarmAlertView?.let {
            mViewBinding.flRoot.removeView(it)
            mAlarmAlertView = null
        }
        val alarmAlertView = AlarmAlertView(activity)
        alarmAlertView.setAlarmState(alarmState)
        alarmAlertView.setEventListener {
            mFgViewModel.onAlarmAlertViewClicked()
        }
        mViewBinding.flRoot.addView(alarmAlertView)
        mAlarmAlertView = alarmAlertView
        // Must come after the assignment above, because updateViewByOrientation only acts on
        // mAlarmAlertView.
        updateViewByOrientation(resources.configuration.orientation)
    }

    /**
     * Builds a new two-button dialog on every call and sends its clicks to the view model's
     * listener. The dialog is not stored, so the fragment never dismisses it.
     */
    private fun showConfirmMuteAlarmVoiceDialog() {
        if (mDeviceId == null || !ActivityUtils.isActivityValid(activity)) return
        vibrate()
        activity?.let {
            val dialog = CommonDialog.Builder(it)
                    .setTitle(ResourceUtils.getString3(R.string.mute_alarm_voice_title))
                    .setMessage(ResourceUtils.getString3(R.string.mute_alarm_voice_message))
                    .setRightButtonText(ResourceUtils.getString3(R.string.mute_alarm_voice_confirm))
                    .setLeftButtonText(ResourceUtils.getString3(R.string.mute_alarm_voice_cancel))
                    .create()
            dialog.setOnDialogClickListener(mFgViewModel.mOnConfirmCurrentDeviceAlarmDialogClickListener)
            dialog.show()
        }
    }

    /**
     * Reads the vibration setting for the signed-in user. If a service or the setting is missing,
     * the value defaults to 1 and the device vibrates. Only a returned value other than 1, for
     * example 0, skips vibration.
     */
    private fun vibrate() {
        val userId: String = (ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "")
        val isVibrateOpen: Int? = ServiceLocator.getInstance().getService(IUserSettingApi::class.java)?.getAVibrateStateByUserId(userId)
        if ((1 == (isVibrateOpen ?: 1))) {
            MonitorPlayerManager.getInstance().vibrate()
        }
    }

    /**
     * Stops playback before the activity check, so the sound stops even when the view can no
     * longer be removed. Nothing happens while no device id is set.
     */
    private fun dismissAlarmCloseVoiceView() {
        if (mDeviceId == null) return
        MonitorPlayerManager.getInstance().stopAlarm()
        if (!ActivityUtils.isActivityValid(activity)) return
        mAlarmAlertView?.let {
            mViewBinding.flRoot.removeView(it)
            mAlarmAlertView = null
        }
    }

}
