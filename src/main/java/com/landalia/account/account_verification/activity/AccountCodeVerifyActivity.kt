/*
 * Runs the verification-code screen for a phone number or an email. The companion launchers pack
 * the target, district and source page into Intent extras, onParseParams copies them into
 * AccountCodeVerifyVM, and the VM's LiveData then drives the screen. checkType picks the notice
 * text and whether the email alternative is offered. canRepeatSend drives a one-second resend
 * countdown on countDownHandler, which onDestroy clears. A completed code entry goes to the VM's
 * checkVerifyCode, and the loading dialog is shown and dismissed through the base-class overrides.
 */
package com.landalia.account.account_verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.landalia.account.account_verification.viewmodel.AccountCodeVerifyVM
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.ActivityAccountCodeVerifyLayoutBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.DistrictCodeUtils
import com.landalia.widget_common.titleview.GwCommonTitleView
import net.ellazo.DeviceIdProvider
import app.input.InputCompleteListener
import ui.loading.LoadingDialog
import logging.Logger2

class AccountCodeVerifyActivity :
    ABaseMVVMDBActivity<ActivityAccountCodeVerifyLayoutBinding, AccountCodeVerifyVM>() {
    /**
     * Holds the dialog only while it is showing; showLoadDialog and dismissLoadDialog keep it null
     * otherwise, and dismissing does nothing when no dialog is held.
     */
    private var mLoadingDialog: LoadingDialog? = null

    companion object {
        private const val TAG = "AccountCodeVerifyActivity"

        /**
         * 不做任何跳转
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            districtBean: DistrictCodeList.DistrictCodeBean,
            fromPage: Boolean
        ) {
        }

        /**
         * 跳转到验证码输入页面，验证邮箱
         */
        @JvmStatic
        fun startActivityByEmail(
            context: Context,
            districtBean: DistrictCodeList.DistrictCodeBean,
            email: String,
            fromPage: String
        ) {
            // The extra keys must match those read in onParseParams; check type 2 makes the screen
            // show the plain email notice and hide the email link. FLAG_ACTIVITY_NEW_TASK lets
            // this start from a non-Activity context.
            Intent(context, AccountCodeVerifyActivity::class.java).apply {
                putExtra("key_district_bean", districtBean)
                putExtra("key_account_register", email)
                putExtra("key_check_code_type", 2)
                putExtra("key_start_from_page", fromPage)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
        }

        /**
         * 跳转到验证码输入页面，验证手机号
         */
        @JvmStatic
        fun startActivityByMobil(
            context: Context,
            districtBean: DistrictCodeList.DistrictCodeBean,
            mobil: String,
            fromPage: String
        ) {
            // Same extras as the email launcher but with check type 1, so the notice shows the
            // district code followed by the number.
            Intent(context, AccountCodeVerifyActivity::class.java).apply {
                putExtra("key_district_bean", districtBean)
                putExtra("key_account_register", mobil)
                putExtra("key_check_code_type", 1)
                putExtra("key_start_from_page", fromPage)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
        }

        /**
         * 跳转到验证码页面，验证手机号
         */
        @JvmStatic
        fun startActivityWithThirdBind(
            context: Context,
            districtBean: DistrictCodeList.DistrictCodeBean,
            thirdType: Int,
            fromPage: String
        ) {
            // Puts no account or union-id token, so after parsing both are null: the phone notice
            // then shows only the '+' and district code, and the skip guard's token check fails.
            Intent(context, AccountCodeVerifyActivity::class.java).apply {
                putExtra("key_district_bean", districtBean)
                putExtra("key_third_type", thirdType)
                putExtra("key_check_code_type", 1)
                putExtra("key_start_from_page", fromPage)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
        }

        /**
         * 跳转到验证码页面，验证手机号，第三方厂商绑定
         */
        @JvmStatic
        fun startActivityWithThirdBind(
            context: Context,
            districtBean: DistrictCodeList.DistrictCodeBean,
            thirdType: Int,
            unionIdToken: String,
            mobile: String,
            fromPage: String
        ) {
            // Also carries the union-id token, which the skip button's guard needs together with
            // thirdType and the district bean.
            Intent(context, AccountCodeVerifyActivity::class.java).apply {
                putExtra("key_district_bean", districtBean)
                putExtra("key_third_type", thirdType)
                putExtra("key_unionid_token", unionIdToken)
                putExtra("key_account_register", mobile)
                putExtra("key_check_code_type", 1)
                putExtra("key_start_from_page", fromPage)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Bound to the main looper so countdown ticks run on the UI thread; keeping them on this
     * handler lets onDestroy drop every pending tick at once.
     */
    private val countDownHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        // Removes pending countdown ticks before teardown so none calls checkRepeatStatus after
        // the activity is gone. The 100 ms check posted on btnRepeatSend is not on this handler
        // and is not removed here.
        countDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun dismissLoadDialog() {
        mLoadingDialog?.apply {
            dismiss()
            mLoadingDialog = null
        }
    }

    override val layoutId = R.layout.activity_account_code_verify_layout

    override fun getTitleView(): View {
        return mViewBinding.layoutTitle
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    /**
     * Reads fromPage and districtBean, which in this class only onParseParams sets. For the
     * forgotten-password flow the email link is hidden; otherwise it appears only when
     * DistrictCodeUtils does not support the district's country name.
     */
    override fun initView() {
        initToolBar()
        mViewBinding.tvVerifySkip.isVisible = false
        Logger2.info(TAG, "fromPage = ${mViewModel.fromPage}")
        if ("start_from_pwd_forget" == mViewModel.fromPage) {
            mViewBinding.tvGoEmail.isVisible = false
        } else {
            mViewBinding.tvGoEmail.isVisible =
                !DistrictCodeUtils.isSupportedCountryName(mViewModel.districtBean?.district)
            val goEmail = getString(com.landalia.res_shared.R.string.go_email_prefix)
            val orEmail = getString(com.landalia.res_shared.R.string.go_email_suffix)
            val goEmailText = SpannableString(goEmail + orEmail)
            // The prefix and suffix get separate colours: with a 10-character prefix and a
            // 5-character suffix the spans cover 0–10 and 10–15, and exclusive ends keep text
            // inserted at a boundary out of either span.
            goEmailText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this, com.landalia.res_shared.R.color.text_normal)
                ), 0, goEmail.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            goEmailText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this, com.landalia.res_shared.R.color.text_highlight)
                ), goEmail.length, goEmail.length + orEmail.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.tvGoEmail.text = goEmailText
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked; it only holds when T is AccountCodeVerifyVM.
        return AccountCodeVerifyVM::class.java as Class<T>
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        mViewModel.districtBean =
            intent.getSerializableExtra("key_district_bean") as DistrictCodeList.DistrictCodeBean?
        mViewModel.account = intent.getStringExtra("key_account_register")
        // A missing check type falls back to 2, the email case; postValue hands it to the
        // checkType observer later on the main thread rather than immediately.
        mViewModel.checkType.postValue(
            intent.getIntExtra(
                "key_check_code_type",
                2
            )
        )
        mViewModel.fromPage =
            intent.getStringExtra("key_start_from_page")
        // A missing third type becomes 1, so thirdType is set even for the email and plain phone
        // launchers.
        mViewModel.thirdType =
            intent.getIntExtra("key_third_type", 1)
        mViewModel.unionIdToken = intent.getStringExtra("key_unionid_token")
    }

    override fun showLoadDialog() {
        // Dismisses any current dialog first so a second call never leaves an earlier dialog on
        // screen without a reference.
        dismissLoadDialog()
        mLoadingDialog = LoadingDialog(this).apply {
            setMessageVisible(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun initLiveData(viewModel: AccountCodeVerifyVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // Type 1 builds, for districtCode "44" and account "7700900", the prefix followed by "
        // +447700900", and sets the email link from the district alone, regardless of fromPage.
        // Type 2 shows the plain account and hides the link; any other value leaves the views
        // unchanged.
        mViewModel.checkType.observe(this) { checkType ->
            if (checkType == 1) { // 手机号
                mViewBinding.tvVerifyNotice.text = getString(
                    com.landalia.res_shared.R.string.verify_notice_prefix
                ) + " +" + mViewModel.districtBean?.districtCode.orEmpty() + mViewModel.account.orEmpty()
                mViewBinding.tvGoEmail.isVisible =
                    !DistrictCodeUtils.isSupportedCountryName(mViewModel.districtBean?.district)
            } else if (checkType == 2) { // 邮箱
                mViewBinding.tvVerifyNotice.text =
                    getString(com.landalia.res_shared.R.string.verify_notice_prefix) + " " + mViewModel.account
                mViewBinding.tvGoEmail.isGone = true
            }
        }
        // Each false emission disables the button, appends repeatSendTime in full-width brackets
        // such as "（42）", and posts checkRepeatStatus one second later, so the countdown keeps
        // ticking only while that call leads to further emissions. A true emission re-enables the
        // button with the plain label.
        mViewModel.canRepeatSend.observe(this) {
            if (it) {
                mViewBinding.btnRepeatSend.isEnabled = true
                mViewBinding.btnRepeatSend.text =
                    getString(com.landalia.res_shared.R.string.repeat_send)
            } else {
                mViewBinding.btnRepeatSend.isEnabled = false
                mViewBinding.btnRepeatSend.text =
                    getString(com.landalia.res_shared.R.string.repeat_send) + "（${mViewModel.repeatSendTime}）"
                countDownHandler.postDelayed({
                    mViewModel.checkRepeatStatus()
                }, 1000L)
            }
        }
    }

    private fun initToolBar() {
        // The screen uses its own title view (layoutTitle) instead of the base toolbar; its left
        // click closes the screen and its right click does nothing.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        mViewBinding.layoutTitle.apply {
            setTitleText("")
            setRightImgVisible(false)
            setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
                override fun onLeftClick(v: View) {
                    finish()
                }

                override fun onRightClick(v: View) {

                }
            })
        }
        mViewBinding.etCheckCode.setInputCompleteListener(object : InputCompleteListener {
            override fun onInputComplete() {
                // A null entry is ignored; otherwise the full code goes to the VM for checking.
                mViewBinding.etCheckCode.getEditContent()?.let {
                    mViewModel.checkVerifyCode(it)
                }
            }

            override fun onInvalidContent() {
                Logger2.info(TAG, "inputCompleteListener: invalidContent")
            }
        })
        mViewBinding.btnRepeatSend.setOnClickListener {
            Logger2.info(TAG, "btnRepeatSend click")
            mViewModel.repeatSendCode()
        }
        // Runs the first resend-status check 100 ms after setup, which starts the countdown if the
        // VM then reports that resending is not yet allowed.
        mViewBinding.btnRepeatSend.postDelayed({
            mViewModel.checkRepeatStatus()
        }, 100L)
        mViewBinding.tvGoEmail.setOnClickListener {
            Logger2.info(TAG, "layoutGoEmail click")
            // Switches to the email flow in AccountManagerActivity, passing the current district
            // bean, which may be null.
            AccountManagerActivity.startActivityByEmail(this, mViewModel.districtBean)
        }
        mViewBinding.tvVerifySkip.setOnClickListener {
            // Skipping the phone binding needs thirdType, a non-empty union-id token and a
            // district bean; if any is missing the click only logs which values were present.
            if (mViewModel.thirdType != null && !TextUtils.isEmpty(mViewModel.unionIdToken)
                && mViewModel.districtBean != null
            ) {
                val deviceId = DeviceIdProvider.getInstance().deviceId
                mViewModel.skipMobileBind(
                    mViewModel.thirdType!!, mViewModel.unionIdToken!!,
                    deviceId!!, mViewModel.districtBean!!.district
                )
            } else {
                Logger2.info(
                    TAG,
                    "skip failed, thirdType = ${mViewModel.thirdType}, unionIdToken empty = ${TextUtils.isEmpty(mViewModel.unionIdToken)}, mDistrictBean = ${mViewModel.districtBean}"
                )
            }
        }
    }
}
