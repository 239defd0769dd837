/*
 * Lets the user choose and confirm a password at the end of one of five account flows: one-key
 * login, third-party bind by mobile code, third-party bind by one-key, forgotten password, and
 * email or mobile registration. Each static starter packs its own extras plus an entry-page tag,
 * and onParseParams copies them into RegisterSetPwdVM according to that tag. The tag, held in the
 * view model's enterPage LiveData, later decides which view-model call the finish button makes and
 * which controls are hidden. Text watchers keep the finish button enabled only while both fields
 * match, and focus and click handlers drive the strength meter, clear icons and visibility
 * toggles. When the view model posts showResetSuccess, a dialog offers to send the new credentials
 * on to the login screen.
 */
package com.landalia.account.register_set_pwd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.password.PasswordStrength
import app.toast.Toaster
import app.utils.DensityUtils
import com.landalia.account.login.LoginActivity
import com.landalia.account.register_set_pwd.viewmodel.RegisterSetPwdVM
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_account.databinding.ActivityRegisterSetPwdLayoutBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import net.ellazo.DeviceIdProvider
import logging.Logger2
import ui.loading.LoadingDialog

class RegisterSetPwdActivity : ABaseMVVMDBActivity<ActivityRegisterSetPwdLayoutBinding, RegisterSetPwdVM>() {

    companion object {

        /**
         * Log tag shared by every Logger2 call in this activity.
         */
        private const val TAG = "RegisterSetPwdActivity"

        /**
         * Extra keys for the credentials broadcast sent from the success dialog.
         */
        private const val KEY_PASSWORD = "password"

        private const val KEY_USER_NAME = "username"

        /**
         * Extra keys shared by the starters and onParseParams. Other extras use string literals,
         * which must be spelled the same in both places or the reads fall back to null or to the
         * default of 1.
         */
        private const val KEY_COUNTRY_CODE = "key_country_code"

        private const val KEY_VERIFY_CODE = "key_verify_code"

        private const val KEY_START_FROM_PAGE = "key_start_from_page"

        private const val KEY_IS_MOBILE = "key_is_mobile"

        /**
         * Values matched against PasswordStrength.getPasswordStrengthLevel in setPwdLevel; each
         * level fills that many of the three meter bars.
         */
        private const val PWD_LEVEL_EMPTY = 0

        private const val PWD_LEVEL_WEAK = 1

        private const val PWD_LEVEL_MIDDLE = 2

        private const val PWD_LEVEL_STRONG = 3

        private const val TIME_ONE_SECOND = 1000L

        /**
         * 一键登录进入
         */
        @JvmStatic
        fun startActivityWithOKey(
            context: Context,
            token: String,
            opToken: String,
            operator: String,
            countryCode: DistrictCodeList.DistrictCodeBean
        ) {
            // Country code plus the three one-key values; the view model checks these again before
            // setPwdFromOneKeyLogin. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
            // screen.
            val intent = Intent(context, RegisterSetPwdActivity::class.java)
            intent.putExtra("key_one_key_token", token)
            intent.putExtra("key_one_key_optoken", opToken)
            intent.putExtra("key_one_key_operator", operator)
            intent.putExtra(KEY_COUNTRY_CODE, countryCode)
            intent.putExtra(KEY_START_FROM_PAGE, "start_from_one_key_login")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * 第三方登录绑定手机号界面进入
         */
        @JvmStatic
        fun startActivityWithThirdCode(
            context: Context,
            thirdType: Int,
            unionIdToken: String,
            regRegion: DistrictCodeList.DistrictCodeBean,
            mobile: String,
            vCode: String,
        ) {
            // Carries the bound mobile number as the account along with the verify code, the
            // third-party type and the union-id token.
            val intent = Intent(context, RegisterSetPwdActivity::class.java)
            intent.putExtra(KEY_COUNTRY_CODE, regRegion)
            intent.putExtra("key_account_register", mobile)
            intent.putExtra("key_third_type", thirdType)
            intent.putExtra("key_unionid_token", unionIdToken)
            intent.putExtra(KEY_VERIFY_CODE, vCode)
            intent.putExtra(KEY_START_FROM_PAGE, "start_from_mobile_bind")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * 第三方一键登录绑定手机号界面进入
         */
        @JvmStatic
        fun startActivityWithThirdOKey(
            context: Context,
            thirdType: Int,
            unionIdToken: String,
            regRegion: DistrictCodeList.DistrictCodeBean,
            onKeyType: Int,
            oneKeyToken: String,
            oneKeyOpToken: String,
            oneKeyOperator: String
        ) {
            // No account or verify code is put here, so onParseParams leaves those view-model
            // fields unset (vCode ends up null) for the okey_bind page.
            val intent = Intent(context, RegisterSetPwdActivity::class.java)
            intent.putExtra(KEY_COUNTRY_CODE, regRegion)
            intent.putExtra("key_third_type", thirdType)
            intent.putExtra("key_unionid_token", unionIdToken)
            intent.putExtra("key_one_key_type", onKeyType)
            intent.putExtra("key_one_key_token", oneKeyToken)
            intent.putExtra("key_one_key_optoken", oneKeyOpToken)
            intent.putExtra("key_one_key_operator", oneKeyOperator)
            intent.putExtra(KEY_START_FROM_PAGE, "start_from_okey_bind")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * 忘记密码进入
         */
        fun startPwdForget(
            context: Context,
            countryCode: DistrictCodeList.DistrictCodeBean,
            account: String,
            isMobileAccount: Boolean,
            vCode: String
        ) {
            // Identical extras to startAccountRegister; only the entry-page tag differs, and with
            // it the title text and the view-model call on finish.
            val intent = Intent(context, RegisterSetPwdActivity::class.java)
            intent.putExtra(KEY_COUNTRY_CODE, countryCode)
            intent.putExtra("key_account_register", account)
            intent.putExtra(KEY_IS_MOBILE, isMobileAccount)
            intent.putExtra(KEY_VERIFY_CODE, vCode)
            intent.putExtra(KEY_START_FROM_PAGE, "start_from_pwd_forget")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * 邮箱或者手机号注册进入
         */
        fun startAccountRegister(
            context: Context,
            countryCode: DistrictCodeList.DistrictCodeBean,
            account: String,
            isMobileAccount: Boolean,
            vCode: String
        ) {
            val intent = Intent(context, RegisterSetPwdActivity::class.java)
            intent.putExtra(KEY_COUNTRY_CODE, countryCode)
            intent.putExtra("key_account_register", account)
            intent.putExtra(KEY_IS_MOBILE, isMobileAccount)
            intent.putExtra(KEY_VERIFY_CODE, vCode)
            intent.putExtra(KEY_START_FROM_PAGE, "start_from_account_register")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    /**
     * Created on first showLoadDialog and reused afterwards.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Built once in showResetSuccess and reused; later calls only refresh its text and listener.
     */
    private var noticeDialog: CommonDialog? = null

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return RegisterSetPwdVM::class.java as Class<T>
    }

    override fun getTitleView(): View {
        return mViewBinding.tvTitle
    }

    override fun initView() {
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {}
        })
        // Runs after each edit of the first field: toggles its clear icon, redraws the meter, then
        // recomputes whether the two fields match.
        mViewBinding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val confirmPwd = mViewBinding.etPwdConfirm.text.toString()
                val pwdLen = s?.toString()?.length
                if (null != pwdLen) {
                    if (pwdLen > 0) {
                        mViewBinding.ivClear.visibility = View.VISIBLE
                    } else {
                        mViewBinding.ivClear.visibility = View.GONE
                    }
                }
                setPwdLevel(s?.toString())
                Logger2.info(TAG, "etPwd: pwd length = $pwdLen, confirmPwd length = ${confirmPwd.length}")
                // Example: confirm "abc12345" and pwd becoming "abc12345" hides the reminder and
                // enables finish. A different pwd shows the reminder. An empty confirm hides the
                // reminder but keeps finish disabled, so no mismatch is shown before the second
                // field is typed.
                if (!TextUtils.isEmpty(confirmPwd) && confirmPwd == s.toString()) {
                    mViewBinding.tvInputReminder.visibility = View.GONE
                    mViewBinding.btnFinish.isEnabled = true
                } else if (!TextUtils.isEmpty(confirmPwd)) {
                    mViewBinding.tvInputReminder.visibility = View.VISIBLE
                    mViewBinding.btnFinish.isEnabled = false
                } else {
                    mViewBinding.tvInputReminder.visibility = View.GONE
                    mViewBinding.btnFinish.isEnabled = false
                }
            }
        })
        // Mirror of the first watcher for the confirm field, except that any mismatch, including
        // an empty confirm against a typed password, shows the reminder.
        mViewBinding.etPwdConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    mViewBinding.ivConfirmClear.visibility = View.GONE
                } else {
                    mViewBinding.ivConfirmClear.visibility = View.VISIBLE
                }
                val pwd = mViewBinding.etPwd.text.toString()
                if (!TextUtils.isEmpty(pwd) && pwd == s.toString()) {
                    mViewBinding.tvInputReminder.visibility = View.GONE
                    mViewBinding.btnFinish.isEnabled = true
                } else {
                    mViewBinding.tvInputReminder.visibility = View.VISIBLE
                    mViewBinding.btnFinish.isEnabled = false
                }
            }
        })
        // On focus the meter row appears, while the label and clear icon appear only when there is
        // text. On leaving, the length and weakness rules are checked so the format hint shows
        // before finish is pressed.
        mViewBinding.etPwd.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            val pwd = mViewBinding.etPwd.text.toString()
            if (hasFocus) {
                mViewBinding.llVLevel.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(pwd)) {
                    mViewBinding.tvPwdLevel.visibility = View.VISIBLE
                    mViewBinding.ivClear.visibility = View.VISIBLE
                }
                mViewBinding.viewLinePwd.setBackgroundColor(ContextCompat.getColor(AppBuildInfo.application, R.color.line_focus))
            } else {
                mViewBinding.ivClear.visibility = View.GONE
                mViewBinding.viewLinePwd.setBackgroundColor(ContextCompat.getColor(AppBuildInfo.application, R.color.line_normal))
                // Length must lie within 8 to 30 inclusive, measured on the untrimmed text; for
                // example, 7 characters or 31 characters both raise the hint.
                if (pwd.length < 8
                    || pwd.length > 30
                    || PasswordStrength.isWeakPassword(pwd)
                ) {
                    Toaster.showShortResAlt(R.string.pwd_format_tips)
                }
                // INVISIBLE rather than GONE keeps the meter's space, so the layout does not shift
                // as focus moves.
                mViewBinding.llVLevel.visibility = View.INVISIBLE
                mViewBinding.tvPwdLevel.visibility = View.INVISIBLE
            }
        }
        mViewBinding.etPwdConfirm.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val pwdConfirm = mViewBinding.etPwdConfirm.text.toString()
            if (hasFocus) {
                if (!TextUtils.isEmpty(pwdConfirm)) {
                    mViewBinding.ivConfirmClear.visibility = View.VISIBLE
                }
                mViewBinding.viewLineConfirm.setBackgroundColor(resources.getColor(R.color.line_focus))
            } else {
                mViewBinding.ivConfirmClear.visibility = View.GONE
                mViewBinding.viewLineConfirm.setBackgroundColor(resources.getColor(R.color.line_normal))

            }
        }
        //  密码输入框的“X”按钮
        mViewBinding.ivClear.setOnClickListener {
            mViewBinding.etPwd.setText("")
        }
        //  确认密码输入框的“X”按钮
        mViewBinding.ivConfirmClear.setOnClickListener {
            mViewBinding.etPwdConfirm.setText("")
        }
        //  密码对应的眼睛可见按钮监听
        mViewBinding.cbEye.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // After swapping the transformation the cursor is placed at the trimmed length;
                // e.g. "abcd1234 " (9 chars) trims to 8, so it lands before the trailing space.
                mViewBinding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                val pwd = mViewBinding.etPwd.text.toString().trim { it <= ' ' }
                mViewBinding.etPwd.setSelection(pwd.length)
            } else {
                mViewBinding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                val pwd = mViewBinding.etPwd.text.toString().trim { it <= ' ' }
                mViewBinding.etPwd.setSelection(pwd.length)
            }
        }
        //  设置确认密码对应的可见按钮监听
        mViewBinding.cbConfirmEye.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBinding.etPwdConfirm.transformationMethod = HideReturnsTransformationMethod.getInstance()
                val pwd = mViewBinding.etPwdConfirm.text.toString().trim { it <= ' ' }
                mViewBinding.etPwdConfirm.setSelection(pwd.length)
            } else {
                mViewBinding.etPwdConfirm.transformationMethod = PasswordTransformationMethod.getInstance()
                val pwd = mViewBinding.etPwdConfirm.text.toString().trim { it <= ' ' }
                mViewBinding.etPwdConfirm.setSelection(pwd.length)
            }
        }
        //  点击完成按钮后对应的密码以及后台判断
        mViewBinding.btnFinish.setOnClickListener {
            // Both values are trimmed here, while the watchers compare untrimmed text, so fields
            // differing only in outer spaces can enable the button and still pass this check.
            val pwd = mViewBinding.etPwd.text.toString().trim()
            val pwdConfirm = mViewBinding.etPwdConfirm.text.toString().trim()
            if (pwd.length < 8
                || pwd.length > 30
                || PasswordStrength.isWeakPassword(pwd)
            ) {
                Toaster.showShortResAlt(R.string.pwd_format_tips)
                return@setOnClickListener
            }
            // The button is normally disabled on mismatch, so this only logs and stops.
            if (pwd != pwdConfirm) {
                Logger2.info(TAG, "btnFinish click, but pwd is not equal")
                return@setOnClickListener
            }
            // Dispatches on the entry-page tag set in onParseParams. A null or unknown tag matches
            // no branch and the click does nothing after validation.
            when (mViewModel.enterPage.value) {
                "start_from_one_key_login" -> {
                    // One-key login needs all three one-key values; a missing one is logged (token
                    // values only as empty flags) and the request is not sent.
                    if (TextUtils.isEmpty(mViewModel.token) || TextUtils.isEmpty(mViewModel.opToken) || TextUtils.isEmpty(
                            mViewModel.operator
                        )
                    ) {
                        Logger2.info(
                            TAG,
                            "setPwdFromOneKeyLogin failed, token empty = ${TextUtils.isEmpty(mViewModel.token)}, opToken empty = ${TextUtils.isEmpty(mViewModel.opToken)}, operator = ${mViewModel.operator}"
                        )
                        return@setOnClickListener
                    }
                    mViewModel.setPwdFromOneKeyLogin(pwd, mViewModel.token!!, mViewModel.opToken!!, mViewModel.operator!!)
                }

                "start_from_account_register" -> mViewModel.setPwdFromAccount(pwd)

                "start_from_pwd_forget" -> mViewModel.setPwdFromForgetPwd(pwd)

                "start_from_mobile_bind" -> mViewModel.setPwdFromMobileBind(pwd)

                "start_from_okey_bind" -> mViewModel.setPwdFromOKeyBind(pwd)
            }
        }
        //  点击“跳过”按钮
        mViewBinding.tvSetPwdSkip.setOnClickListener {
            // Skipping requires the third-party type, union-id token and country code, which only
            // the bind starters supply. The call uses the device id and the country code's
            // district.
            if (mViewModel.thirdType == null || TextUtils.isEmpty(mViewModel.unionIdToken) || mViewModel.countryCode == null) {
                Logger2.info(
                    TAG,
                    "START_FROM_THIRD_REGISTER: thirdType = ${mViewModel.thirdType}, unionIdToken empty = ${TextUtils.isEmpty(mViewModel.unionIdToken)}, district = ${mViewModel.countryCode}"
                )
                return@setOnClickListener
            }
            val uuid = DeviceIdProvider.getInstance().getDeviceId()
            mViewModel.skipMobileBind(mViewModel.thirdType!!, mViewModel.unionIdToken!!, uuid!!, mViewModel.countryCode!!.district)
        }
        // The view model posts a notice text on success; the dialog shows it and offers the way
        // back to login.
        mViewModel.showResetSuccess.observe(this) { notice ->
            Logger2.info(TAG, "showResetSuccess: notice = $notice")
            showResetSuccess(notice!!)
        }
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // This screen draws its own title view, so the base toolbar is turned off.
        mToolBarConfig.loadStrategy = ToolBarLoadStrategy.NO_TOOLBAR
        // Every starter puts a country code, so this cast relies on entry through one of them.
        mViewModel.countryCode = intent.getSerializableExtra(KEY_COUNTRY_CODE) as DistrictCodeList.DistrictCodeBean
        mViewModel.vCode = intent.getStringExtra(KEY_VERIFY_CODE)
        val enterPage = intent.getStringExtra(KEY_START_FROM_PAGE)
        // postValue delivers on the main thread later, so the observer in initLiveData runs
        // afterwards, but the value is already set by the time a user can press finish.
        mViewModel.enterPage.postValue(enterPage)
        enterPage?.let {
            when (it) {
                "start_from_account_register" -> {
                    mViewModel.account = intent.getStringExtra("key_account_register")
                    mViewModel.isMobile = intent.getBooleanExtra(KEY_IS_MOBILE, false)
                }

                "start_from_pwd_forget" -> {
                    mViewModel.account = intent.getStringExtra("key_account_register")
                    mViewModel.isMobile = intent.getBooleanExtra(KEY_IS_MOBILE, false)
                }

                "start_from_mobile_bind" -> {
                    // Missing int extras fall back to 1 here and below.
                    mViewModel.thirdType = intent.getIntExtra("key_third_type", 1)
                    mViewModel.unionIdToken = intent.getStringExtra("key_unionid_token")
                    mViewModel.account = intent.getStringExtra("key_account_register")
                }

                "start_from_one_key_login" -> {
                    mViewModel.token = intent.getStringExtra("key_one_key_token")
                    mViewModel.opToken = intent.getStringExtra("key_one_key_optoken")
                    mViewModel.operator = intent.getStringExtra("key_one_key_operator")
                }

                "start_from_okey_bind" -> {
                    mViewModel.thirdType = intent.getIntExtra("key_third_type", 1)
                    mViewModel.unionIdToken = intent.getStringExtra("key_unionid_token")
                    mViewModel.onKeyType = intent.getIntExtra("key_one_key_type", 1)
                    mViewModel.token = intent.getStringExtra("key_one_key_token")
                    mViewModel.opToken = intent.getStringExtra("key_one_key_optoken")
                    mViewModel.operator = intent.getStringExtra("key_one_key_operator")
                }
            }
        }
        // Safe call: skipped when the locator has no AccountMgrApi registered.
        ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.setAnonymousSecureSecretInfo()
    }

    /**
     * Reuses one dialog; the 10000 ms timeout dismisses it even if dismissLoadDialog is never
     * called.
     */
    override fun showLoadDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setMessageVisible(false)
        loadingDialog?.showWithTimeout(10000L) { loadingDialog?.dismiss() }
    }

    override fun dismissLoadDialog() {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

    override val layoutId = com.landalia.compo_impl_account.R.layout.activity_register_set_pwd_layout

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Draws the meter once before any typing, using the level the helper gives for null input.
        setPwdLevel(null)
    }

    override fun initLiveData(viewModel: RegisterSetPwdVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // Hides the skip link for each of the five known tags and leaves its visibility unchanged
        // for any other value; the forgot-password page also gets the reset-password title.
        mViewModel.enterPage.observe(this) { page ->
            page?.let {
                when (it) {
                    "start_from_one_key_login" -> {
                        mViewBinding.tvSetPwdSkip.visibility = View.GONE
                    }

                    "start_from_okey_bind" -> {
                        mViewBinding.tvSetPwdSkip.visibility = View.GONE
                    }

                    "start_from_pwd_forget" -> {
                        mViewBinding.tvSetPwdTitle.text = getString(R.string.reset_password)
                        mViewBinding.tvSetPwdSkip.visibility = View.GONE
                    }

                    "start_from_mobile_bind" -> {
                        mViewBinding.tvSetPwdSkip.visibility = View.GONE
                    }

                    "start_from_account_register" -> {
                        mViewBinding.tvSetPwdSkip.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setPwdLevel(pwd: String?) {
        Logger2.info(TAG, "setPwdLevel: pwd length = ${pwd?.length}")
        // The second argument is passed as 8, matching the minimum length enforced on focus loss
        // and on finish. A level outside 0..3 leaves the meter as it was.
        when (PasswordStrength.getPasswordStrengthLevel(pwd, 8)) {
            PWD_LEVEL_EMPTY -> {
                mViewBinding.tvPwdLevel.visibility = View.INVISIBLE
                mViewBinding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_empty)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_empty)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_empty)
            }

            // Weak fills one bar, middle two, strong all three, each in its own drawable and label
            // colour.
            PWD_LEVEL_WEAK -> {
                mViewBinding.tvPwdLevel.setText(R.string.pwd_level_weak)
                mViewBinding.tvPwdLevel.visibility = View.VISIBLE
                mViewBinding.tvPwdLevel.setTextColor(ContextCompat.getColor(AppBuildInfo.application, R.color.pwd_weak))
                mViewBinding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_weak)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_empty)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_empty)
            }

            PWD_LEVEL_MIDDLE -> {
                mViewBinding.tvPwdLevel.setText(R.string.pwd_level_middle)
                mViewBinding.tvPwdLevel.visibility = View.VISIBLE
                mViewBinding.tvPwdLevel.setTextColor(ContextCompat.getColor(AppBuildInfo.application, R.color.pwd_middle))
                mViewBinding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_middle)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_middle)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_empty)
            }

            PWD_LEVEL_STRONG -> {
                mViewBinding.tvPwdLevel.setText(R.string.pwd_level_strong)
                mViewBinding.tvPwdLevel.visibility = View.VISIBLE
                mViewBinding.tvPwdLevel.setTextColor(ContextCompat.getColor(AppBuildInfo.application, R.color.pwd_strong))
                mViewBinding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_strong)
                mViewBinding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_strong)
                mViewBinding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_strong)
            }
        }
    }

    private fun showResetSuccess(notice: String) {
        // Built lazily; the second setShowCheckBox call overrides the first, so the checkbox is
        // not shown.
        if (noticeDialog == null) {
            noticeDialog = CommonDialog.Builder(this)
                .setRightButtonText(getString(R.string.reset_success_confirm))
                .setCompactTitle(true)
                .setShowCheckBox(true)
                .setHeight(DensityUtils.dp2px(AppBuildInfo.application, 110f))
                .setShowCheckBox(false)
                .create()

        }
        val dialog = noticeDialog
        if (dialog != null) {
            dialog.setMessageText(notice)
            dialog.setButtonsVisible(true)
            dialog.setRightButtonBold(false)
            // The listener is set again on each call so it captures the current dialog instance.
            // The left button does nothing.
            dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {

                }

                override fun onRightBtnClick() {
                    dialog.dismiss()
                    // Uses the trimmed password, matching what the finish handler sent to the view
                    // model.
                    val pwd = mViewBinding.etPwd.text.toString().trim()
                    val intent = Intent()
                    intent.action = "com.prinodex.REPLACE_PHONE_LOGIN"
                    // setPackage limits delivery of the broadcast, which carries the account and
                    // password, to receivers inside this app.
                    intent.setPackage(application.packageName)
                    intent.putExtra(KEY_USER_NAME, mViewModel.account)
                    intent.putExtra(KEY_PASSWORD, pwd)
                    application.sendBroadcast(intent)
                    // The login screen is also started directly with the same account and
                    // password, in addition to the broadcast.
                    LoginActivity.startActivity(AppBuildInfo.application, mViewModel.account, pwd)
                }
            })
            dialog.show()
        }
    }

}
