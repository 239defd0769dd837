/*
 * Screen for setting or changing a device PIN, with the state kept in PinCodeSettingViewModel. It
 * is opened through start with a device id, and initLiveData passes a non-empty id to the view
 * model's initData in a coroutine. Text and focus changes from the three PIN inputs are forwarded
 * to the view model. Its LiveData values then drive which rows are visible, the mismatch warning,
 * the strength bars and whether the submit button is enabled. Submit runs the suspending submit
 * call and closes the screen only when it returns true.
 */
package com.landalia.pincode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.landalia.dialogx.ConfirmDialogBuilder
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.ActivityPinCodeSettingBinding
import kotlinx.coroutines.launch

/**
 * pin码设置/修改Activity
 */
class PinCodeSettingActivity :
    ABaseMVVMDBActivity<ActivityPinCodeSettingBinding, PinCodeSettingViewModel>() {

    companion object Launcher {
        private const val TAG = "PinCodeSettingActivity"
        private const val INTENT_DEV_ID = "devId"

        /**
         * A context that is not an Activity has no task to join, so NEW_TASK is added before
         * starting the screen.
         */
        fun start(context: Context, devId: String) {
            val intent = Intent(context, PinCodeSettingActivity::class.java)
            intent.putExtra(INTENT_DEV_ID, devId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override val layoutId: Int
        get() = layout.activity_pin_code_setting

    override fun initView() {
        mViewBinding.title.tvSetting.isInvisible = true
        mViewBinding.title.tvRight.isInvisible = true
        mViewBinding.title.backBtn.setThrottledClickListener {
            finish()
        }

        mViewBinding.pilOldPasswd.setHintText(R.string.Bj)
        mViewBinding.pilNewPasswd.setHintText(R.string.hq)
        mViewBinding.pilConfirmNewPasswd.setHintText(R.string.co)

        mViewBinding.tvForgetPwd.setThrottledClickListener {
            // Declared before it is assigned so the confirm listener can dismiss the dialog that
            // show() returned, then drop the reference.
            var dialog: ConfirmDialogBuilder? = null
            dialog = ConfirmDialogBuilder().setup(this) { w -> with(w) {
                setTitleRes(R.string.np)
                setMsgText(getString(R.string.Fj))
                setConfirmTextRes(R.string.Cn)
                setConfirmClickListener {
                    dialog?.dismiss()
                    dialog = null
                }
            } }.show()
        }

        // Each text change is pushed to the view model through a method reference, so the view
        // model always holds the latest value of every field.
        mViewBinding.pilOldPasswd.setTextListener(mViewModel::updateOldPasswd)
        mViewBinding.pilNewPasswd.setTextListener(mViewModel::updateNewPasswd)
        mViewBinding.pilConfirmNewPasswd.setTextListener(mViewModel::updateConfirmPasswd)
        mViewBinding.tvSubmit.setThrottledClickListener {
            // The button is disabled while submit suspends, which blocks a second submission. It
            // is re-enabled whatever the result, and the screen closes only on success.
            it.isEnabled = false
            lifecycleScope.launch {
                val success = mViewModel.submit()
                it.isEnabled = true
                if (success) {
                    finish()
                }
            }
        }

        // The focus flag flows back through newPwdHasFocus, which shows or hides the strength row.
        mViewBinding.pilNewPasswd.setFocusListener {
            mViewModel.updateNewPwdFocus(it)
        }
    }

    /**
     * The unchecked cast is needed because the base class asks for a generic Class<T> while this
     * screen always uses one concrete view model.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return PinCodeSettingViewModel::class.java as Class<T>
    }

    override fun initLiveData(viewModel: PinCodeSettingViewModel, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // A missing or empty devId skips initData entirely.
        intent.getStringExtra(INTENT_DEV_ID)?.takeIf {
            it.isNotEmpty()
        }?.let { devId ->
            lifecycleScope.launch {
                viewModel.initData(devId)
            }
        }
        // Level 0 hides the label and greys all bars, 1 marks only the low bar, 2 fills low and
        // middle, and 3 fills all three. Other positive values show the label but leave its text
        // and the bars unchanged.
        viewModel.newPasswdLevel.observe(this) { level ->
            mViewBinding.tvPwdLevel.isVisible = level > 0
            if (level == 0) {
                mViewBinding.vLow.setBackgroundResource(R.drawable.I7)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.I7)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.I7)
            } else if (level == 1) {
                mViewBinding.tvPwdLevel.setText(R.string.Wc)
                mViewBinding.tvPwdLevel.setTextColor(getColor(R.color.colorIdR0))
                mViewBinding.vLow.setBackgroundResource(R.drawable.G7)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.I7)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.I7)
            } else if (level == 2) {
                mViewBinding.tvPwdLevel.setText(R.string.ad)
                mViewBinding.tvPwdLevel.setTextColor(getColor(R.color.colorIdA0))
                mViewBinding.vLow.setBackgroundResource(R.drawable.H7)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.H7)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.I7)
            } else if (level == 3) {
                mViewBinding.tvPwdLevel.setText(R.string.kd)
                mViewBinding.tvPwdLevel.setTextColor(getColor(R.color.colorIdU))
                mViewBinding.vLow.setBackgroundResource(R.drawable.F7)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.F7)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.F7)
            }
        }
        // isInvisible keeps the warning's space in the layout, so the form does not shift when the
        // warning appears.
        viewModel.showNewPasswdNotSame.observe(this) {
            mViewBinding.tvNewPwdNotSame.isInvisible = !it
        }
        viewModel.confirmBtnEnable.observe(this) {
            mViewBinding.tvSubmit.isEnabled = it
        }
        // Exactly one of the old-PIN row and the tip is shown at a time.
        viewModel.needInputOldPasswd.observe(this) {
            mViewBinding.llOldPasswd.isVisible = it
            mViewBinding.llTip.isVisible = !it
        }
        viewModel.newPwdHasFocus.observe(this) {
            mViewBinding.llPwdLevel.isInvisible = !it
        }

    }
}
