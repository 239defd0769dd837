/*
 * Drives one screen used both for registering an account (by phone, email or either) and for
 * requesting a password-reset code. The three static starters put the district, the start page and
 * the register method into the intent. onParseParams copies those extras into the view model's
 * LiveData and into districtBean, which initData then reads: a passed district is used as is, and
 * otherwise the view model is asked to find one. Observers in initLiveData keep the country row,
 * country code, notice and hint in step with the district, the start page and the register method.
 * The next button sends the typed value to the view model according to the start page, but
 * registration first requires agreement to the protocol.
 */
package com.landalia.account.account_verification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.account.account_verification.viewmodel.AccountManagerVM
import com.landalia.account.district_code_list.activity.DistrictAreaListActivity
import com.landalia.account.event.DistrictChangeEvent
import com.landalia.account.utils.AgreementTextBuilder
import com.landalia.account.widget.AccountInputLayout
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.ActivityAccountManagerLayoutBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.toDisplayText
import com.landalia.widget_common.titleview.GwCommonTitleView
import dialog2.TwoButtonDialog
import ui.loading.LoadingDialog
import app.app.AppBuildInfo
import app.toast.Toaster
import app.componentlocator.ServiceLocator
import logging.Logger2
import keyboard.KeyboardUtils

/**
 * Description: 账号注册 & 忘记密码
 */
class AccountManagerActivity :
    ABaseMVVMDBActivity<ActivityAccountManagerLayoutBinding, AccountManagerVM>() {

    /**
     * Filled from the intent in onParseParams; null when the caller passed no district, which
     * makes initData fall back to getDistrictCodeByPhone.
     */
    private var districtBean: DistrictCodeList.DistrictCodeBean? = null

    /**
     * Created on the first showLoadDialog call and reused for later calls.
     */
    private var mLoadingDialog: LoadingDialog? = null

    companion object {

        private const val TAG = "AccountManagerActivity"

        /**
         * 启动注册(手机+邮箱)
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            bean: DistrictCodeList.DistrictCodeBean?,
            needFinish: Boolean = false
        ) {
            // No register-method extra is set here, so onParseParams defaults it to
            // "register_mobile_and_email". That default lets a district change trigger the region
            // support check.
            Intent(context, AccountManagerActivity::class.java).apply {
                putExtra("key_district_bean", bean)
                putExtra("key_need_finish", needFinish)
                putExtra("key_start_from_page", "start_from_account_register")
                // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }

        /**
         * 启动注册(仅邮箱)
         */
        @JvmStatic
        fun startActivityByEmail(context: Context, bean: DistrictCodeList.DistrictCodeBean?) {
            // Fixes the method to "register_email", so checkRegionSupportMode stays false and
            // isSupportPhoneRegister is never called. key_need_finish is absent, so needFinish
            // becomes false.
            Intent(context, AccountManagerActivity::class.java).apply {
                putExtra("key_district_bean", bean)
                putExtra("key_start_from_page", "start_from_account_register")
                putExtra("key_register_method", "register_email")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }

        /**
         * 启动忘记密码
         */
        @JvmStatic
        fun startActivityFromForget(context: Context, bean: DistrictCodeList.DistrictCodeBean?) {
            // The register method still defaults to the mixed value, but checkRegionSupportMode is
            // false because the start page is not the register page.
            Intent(context, AccountManagerActivity::class.java).apply {
                putExtra("key_district_bean", bean)
                putExtra("key_start_from_page", "start_from_pwd_forget")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }


    override val layoutId = R.layout.activity_account_manager_layout


    /**
     * The binding's own title view serves as the title, since initToolBar turns the standard
     * toolbar off.
     */
    override fun getTitleView(): View = mViewBinding.layoutTitle


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The safe call skips this step when ServiceLocator returns no AccountMgrApi.
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.setAnonymousSecureSecretInfo()
        // A district passed by the caller takes priority, and the early return skips the lookup by
        // phone.
        districtBean?.let {
            mViewModel.mDistrictBean.postValue(it)
            return
        }
        mViewModel.getDistrictCodeByPhone()
    }

    override fun initView() {
        initToolBar()
        // Without LinkMovementMethod, the links inside the agreement text would not respond to
        // taps.
        mViewBinding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding.tvProtocol.text = AgreementTextBuilder.buildAgreementText(false, false)
        mViewBinding.cnlCountryName.setOnClickListener {
            // 国家地区名称
            val isForgetPwdPage = mViewModel.startPage.value == "start_from_pwd_forget"
            // The country picker opens only on the forget-password page or in the test
            // environment; elsewhere the row does nothing. It also does nothing until a district
            // has been loaded. The area tip is shown only on the forget-password page.
            if (isForgetPwdPage || AppBuildInfo.isTestEnv) {
                val districtCodeBean = mViewModel.mDistrictBean.value ?: return@setOnClickListener
                DistrictAreaListActivity.startActivityWithDistrictInfo(
                    this, startForResult, districtCodeBean,
                    showAreaTip = isForgetPwdPage
                )
            }
        }
        mViewBinding.etAccountNumber.setTextListener(object :
            AccountInputLayout.OnTextChangedListener {
            override fun onTextChanged2(s: String) {
                Logger2.info(TAG, "etAccountNumber: s = $s")
                // The button is enabled for any non-empty text, including whitespace only;
                // TextUtils.isEmpty treats null as empty.
                mViewBinding.btnAccountNext.isEnabled = !TextUtils.isEmpty(s)
            }
        })
        // Keeps isAgreeProtocol in step with the box, and the register check on the next button
        // reads that flag.
        mViewBinding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.isAgreeProtocol = isChecked
        }
        mViewBinding.btnAccountNext.setOnClickListener {
            // 隐藏键盘
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, it)
            val edit = mViewBinding.etAccountNumber.getText()//手机号 或者 邮箱
            // Only registration needs agreement; on the forget-password page the button sends the
            // code directly. When the dialog is accepted, it repeats the dispatch below with the
            // same text.
            if (mViewModel.startPage.value == "start_from_account_register" && !mViewModel.isAgreeProtocol) {
                showAgreePolicyDialog(edit)
                return@setOnClickListener
            }
            // "start_from_mobile_bind" and any other value, including null, do nothing. None of
            // the starters here set "start_from_mobile_bind".
            when (mViewModel.startPage.value) {
                "start_from_pwd_forget" -> mViewModel.sendCodeResetPwd(edit)

                "start_from_mobile_bind" -> Unit

                "start_from_account_register" -> mViewModel.registerAccount(edit)
            }
        }
    }


    private fun initToolBar() {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        mViewBinding.layoutTitle.setTitleText("")
        mViewBinding.layoutTitle.setRightImgVisible(false)
        mViewBinding.layoutTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {}
        })
    }

    /**
     * 注册若未同意服务协议，弹窗提示用户同意协议
     */
    private fun showAgreePolicyDialog(edit: String) {
        // This dialog is only opened from the next button while the start page is the register
        // page, so the register branch is the one normally reached.
        val dialog = TwoButtonDialog(this).apply {
            setFirstButtonText(getString(com.landalia.res_shared.R.string.agree_policy_first_button))
            setSecondButtonText(getString(com.landalia.res_shared.R.string.agree_policy_second_button))
            setLinkText(AgreementTextBuilder.buildAgreementText(false, true))
            setIconResource(R.drawable.ic_agree_policy_dialog)
            setListener { result ->
                mViewModel.isAgreeProtocol = 1 == result
                mViewBinding.cbAgree.isChecked = mViewModel.isAgreeProtocol
                if (mViewModel.isAgreeProtocol) {
                    when (mViewModel.startPage.value) {
                        "start_from_pwd_forget" -> mViewModel.sendCodeResetPwd(edit)

                        "start_from_mobile_bind" -> Unit

                        "start_from_account_register" -> mViewModel.registerAccount(edit)
                    }
                }
                // The dialog is dismissed whether or not the user agreed.
                dismiss()
            }
        }
        dialog.show()
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // An unchecked cast of AccountManagerVM's class to the requested Class<T>.
        return AccountManagerVM::class.java as Class<T>
    }

    /**
     * True only on the register page while the method is still the mixed value. For example, a
     * screen started with startActivityByEmail has "register_email" and so returns false.
     */
    private fun checkRegionSupportMode() = mViewModel.startPage.value == "start_from_account_register"
            && "register_mobile_and_email" == mViewModel.registerMethod.value

    override fun onParseParams(intent: Intent) {
        // postValue hands each value to the main thread later, so startPage and registerMethod are
        // not readable through .value at once. The click handlers read them only after the user
        // acts.
        super.onParseParams(intent)
        //国家地区名称
        districtBean = intent.getSerializableExtra("key_district_bean") as DistrictCodeList.DistrictCodeBean?
        Logger2.info(TAG, "onParseParams: districtBean = $districtBean")
        //启动页面
        mViewModel.startPage.postValue(intent.getStringExtra("key_start_from_page"))
        //是否需要销毁
        mViewModel.needFinish = intent.getBooleanExtra("key_need_finish", false)
        // A missing extra means both phone and email are accepted.
        mViewModel.registerMethod.postValue(
            intent.getStringExtra("key_register_method") ?: "register_mobile_and_email"
        )
    }

    override fun showLoadDialog() {
        if (null == mLoadingDialog) {
            mLoadingDialog =
                LoadingDialog(this).apply { setMessageVisible(false) }
        }
        // Shows the dialog only if it is not already visible, so repeated calls do not show it
        // twice.
        if (null != mLoadingDialog && mLoadingDialog?.isShowing == false) {
            mLoadingDialog?.show()
        }
    }

    override fun dismissLoadDialog() {
        mLoadingDialog?.dismiss()
    }

    override fun initLiveData(viewModel: AccountManagerVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mViewModel.mDistrictBean.observe(this) {
            // A null district is ignored. A district with districtCode 86 shows the country code
            // "+86". Each new district repeats the support check while checkRegionSupportMode
            // holds.
            it ?: return@observe
            mViewBinding.cnlCountryName.setCountryName(it.toDisplayText())
            mViewBinding.etAccountNumber.setCountryCode("+${it.districtCode}")
            if (checkRegionSupportMode()) {
                mViewModel.isSupportPhoneRegister(it)
            }
        }
        mViewModel.startPage.observe(this) {
            // The forget-password page changes the title, hides the protocol row and shows the
            // country row without a code prefix. Every other page shows the prefix only on beta
            // builds.
            if (it == "start_from_pwd_forget") {
                mViewBinding.tvAccountTitle.text =
                    getString(com.landalia.res_shared.R.string.forget_password_title)
                mViewBinding.llProtocol.visibility = View.GONE
                mViewBinding.cnlCountryName.isVisible = true
                mViewBinding.etAccountNumber.setCountryCodeVisible(false)
            } else {
                mViewBinding.etAccountNumber.setCountryCodeVisible(AppBuildInfo.isBetaBuild)
            }
        }

        mViewModel.registerMethod.observe(this) {
            Logger2.info(TAG, "registerMethod: it = $it")
            // Any other value leaves the notice and hint unchanged.
            when (it) {
                "register_mobile_and_email" -> {
                    mViewBinding.tvAccountNotice.text =
                        getString(com.landalia.res_shared.R.string.register_phone_or_email_notice)
                    mViewBinding.etAccountNumber.setHintText(
                        getString(com.landalia.res_shared.R.string.input_phone_or_email_hint)
                    )
                }

                "register_mobile" -> {
                    mViewBinding.tvAccountNotice.text =
                        getString(com.landalia.res_shared.R.string.input_phone_number)
                    mViewBinding.etAccountNumber.setHintText(
                        getString(com.landalia.res_shared.R.string.input_phone_number)
                    )
                }

                "register_email" -> {
                    mViewBinding.tvAccountNotice.text =
                        getString(com.landalia.res_shared.R.string.register_email_notice)
                    mViewBinding.etAccountNumber.setHintText(
                        getString(com.landalia.res_shared.R.string.input_email_hint)
                    )
                }
            }
        }

        mViewModel.regionSupportMode.observe(this) {
            Logger2.info(TAG, "regionSupportMode: it = $it")
            when (it) {
                // MOBILE and EMAIL narrow registerMethod, and the registerMethod observer then
                // writes the same texts again. After that, checkRegionSupportMode is false, so
                // later district changes do not query support again.
                AccountManagerVM.SupportMode.MOBILE -> {
                    mViewBinding.tvAccountNotice.text =
                        getString(com.landalia.res_shared.R.string.input_phone_number)
                    mViewBinding.etAccountNumber.setHintText(
                        getString(com.landalia.res_shared.R.string.input_phone_number)
                    )
                    mViewModel.registerMethod.postValue("register_mobile")
                }

                AccountManagerVM.SupportMode.EMAIL -> {
                    mViewBinding.tvAccountNotice.text =
                        getString(com.landalia.res_shared.R.string.register_email_notice)
                    mViewBinding.etAccountNumber.setHintText(
                        getString(com.landalia.res_shared.R.string.input_email_hint)
                    )
                    mViewModel.registerMethod.postValue("register_email")
                }

                else -> {
                    mViewModel.registerMethod.postValue("register_mobile_and_email")
                    mViewBinding.tvAccountNotice.text =
                        getString(com.landalia.res_shared.R.string.register_phone_or_email_notice)
                    mViewBinding.etAccountNumber.setHintText(
                        getString(com.landalia.res_shared.R.string.input_phone_or_email_hint)
                    )
                }
            }
        }
        mViewModel.errorNotice.observe(this) {
            Logger2.info(TAG, "errorNotice: it = $it")
            // Every notice the view model posts appears as a short toast.
            Toaster.showShortText(it!!)
        }

        // A district change broadcast on the event bus replaces the district just as a picker
        // result does, and the country and code displays update through the observer above.
        LiveEventBus.get("district_change_event", DistrictChangeEvent::class.java)
            .observe(this) { resultEvent ->
                mViewModel.mDistrictBean.postValue(resultEvent.mDistrictCodeBean)
            }
    }

    override fun returnActivityResult(result: ActivityResult) {
        // Result code 100 carries a chosen district under "key_district_bean"; any other code is
        // ignored.
        if (result.resultCode == 100) {
            val districtCodeBean =
                result.data?.getSerializableExtra("key_district_bean") as DistrictCodeList.DistrictCodeBean
            mViewModel.mDistrictBean.postValue(districtCodeBean)
        }
    }
}
