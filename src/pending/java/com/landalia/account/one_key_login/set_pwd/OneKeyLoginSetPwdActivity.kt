/*
 * Lets a user who signed in by one-key login choose a password, then completes that login on the
 * server. Intent extras carry a token, an opToken, an operator and a country code, and these
 * fields are kept until submission. Two text watchers and two focus listeners compare the fields,
 * show the strength meter and set whether the finish button is enabled. The finish click runs the
 * final length and weakness check, then initUserPwd sends the credentials. On success the activity
 * hands the result to LoginSucceededUtils, posts a login-success event and finishes.
 */
package com.landalia.account.one_key_login.set_pwd

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.account.event.OneKeyLoginSuccessEvent
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_account.databinding.ActivityOneKeyLoginSetPwdBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVCActivity
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.cydara.entity.LoginResult
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.utils.HttpUtils
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.componentlocator.ServiceLocator
import net.ellazo.DeviceIdProvider
import errors.ErrorStringUtils
import app.device2.HttpErrorParser
import ui.loading.LoadingDialog
import logging.Logger2
import login.LoginSucceededUtils
import app.password.PasswordStrength
import app.toast.Toaster

/**
 * Uses its own title bar instead of the base toolbar, so titleView must not be read before
 * onContentViewLoad has assigned binding.
 */
class OneKeyLoginSetPwdActivity : ABaseMVCActivity() {
    companion object {

        private const val TAG = "OneKeyLoginSetPwdActivity"
        private const val TIME_ONE_SECOND = 1000L
        private const val PWD_LEVEL_EMPTY = 0
        private const val PWD_LEVEL_WEAK = 1
        private const val PWD_LEVEL_MIDDLE = 2
        private const val PWD_LEVEL_STRONG = 3
        private const val KEY_TOKEN = "KEY_TOKEN"
        private const val KEY_OPTOKEN = "key_optoken"
        private const val KEY_OPERATOR = "key_operator"
        private const val KEY_COUNTRY_CODE = "key_country_code"
    }

    /**
     * Created on first showLoading and reused on later submissions.
     */
    private var loadingDialog: LoadingDialog? = null
    private lateinit var binding: ActivityOneKeyLoginSetPwdBinding
    /**
     * These four values come from the intent and are passed unchanged to oneKeyLogin or
     * LoginSucceededUtils; any of them may be null if the extra was absent.
     */
    private var token: String? = null
    private var opToken: String? = null
    private var operator: String? = null
    private var countryCode: DistrictCodeList.DistrictCodeBean? = null
    /**
     * Reads binding, so it is only valid after setContentView has run in onContentViewLoad.
     */
    override val titleView: View
        get() = binding.ctvTitle

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        // Set before setContentView so the base class does not add a toolbar over the layout's own
        // title view.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            com.landalia.compo_impl_account.R.layout.activity_one_key_login_set_pwd
        ) as ActivityOneKeyLoginSetPwdBinding
        token = intent.getStringExtra(KEY_TOKEN)
        opToken = intent.getStringExtra(KEY_OPTOKEN)
        operator = intent.getStringExtra(KEY_OPERATOR)
        // A missing extra gives null, which the nullable cast keeps; that null then reaches
        // LoginSucceededUtils as the country code.
        countryCode = (intent.getSerializableExtra(KEY_COUNTRY_CODE) as DistrictCodeList.DistrictCodeBean?)
        val accountApi =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        // Runs at load, before the user can submit, and the safe call skips it when no
        // AccountMgrApi service is registered.
        accountApi?.setAnonymousSecureSecretInfo()
        initVIew()
    }

    private fun initVIew() {
        binding.ctvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onRightClick(view: View) {
            }
        })
        // The hint joins two string resources with a plain comma.
        binding.setPwdTips.text =
            getString(R.string.set_password_tip) + "," + getString(R.string.password_rule_tip)
        // Watches the first field: it shows the clear icon only when there is text, refreshes the
        // strength meter, and then compares against the confirm field.
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pwd2 = binding.etPwdConfirm.text.toString()
                when (s?.length) {
                    null -> {
                    }
                    0 -> {
                        binding.ivClear.visibility = View.GONE
                    }
                    else -> {
                        binding.ivClear.visibility = View.VISIBLE
                    }
                }
                // setPwdLevel runs before the match check, so a weak password first disables the
                // button, and a matching confirm field then enables it again; the last step
                // decides the button state.
                setPwdLevel(s?.toString())
                if (pwd2 == s.toString()) {
                    binding.tvInputReminder.visibility = View.GONE
                    binding.btnFinish.isEnabled = true
                    binding.btnFinish.setBackgroundResource(R.drawable.bg_btn_enabled)
                } else {
                    // The mismatch reminder appears only once the confirm field has text, so
                    // typing the first password alone shows no warning. A mismatch leaves the
                    // button state as setPwdLevel set it.
                    if (pwd2.isNotEmpty()) {
                        binding.tvInputReminder.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Watches the confirm field. A mismatch shows the reminder but never disables the button,
        // and a match hides it and enables the button.
        binding.etPwdConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val pwd1 = binding.etPwd.text.toString()
                when (s?.length) {
                    null -> {
                    }
                    0 -> {
                        binding.ivConfirmClear.visibility = View.GONE
                    }
                    else -> {
                        binding.ivConfirmClear.visibility = View.VISIBLE
                    }
                }
                if (pwd1 != null) {
                    if (pwd1 != s.toString()) {
                        binding.tvInputReminder.visibility = View.VISIBLE
                        Logger2.info(TAG, "addTextChangedListener: passWord is not equals")
                    } else {
                        Logger2.info(TAG, "addTextChangedListener: passWord is equals")
                        binding.tvInputReminder.visibility = View.GONE
                        binding.btnFinish.isEnabled = true
                        binding.btnFinish.setBackgroundResource(R.drawable.bg_btn_enabled)
                    }
                }
            }
        })
        // While the first field has focus, the strength row stays visible and the underline uses
        // the focused colour.
        binding.etPwd.setOnFocusChangeListener { _, hasFocus ->
            val pwd = binding.etPwd.text.toString()
            if (hasFocus) {
                binding.llVLevel.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(pwd)) {
                    binding.ivClear.visibility = View.VISIBLE
                }
                binding.viewLinePwd.setBackgroundColor(resources.getColor(R.color.line_focused))
            } else {
                binding.ivClear.visibility = View.GONE
                binding.viewLinePwd.setBackgroundColor(resources.getColor(R.color.line_normal))
                // On blur, a password under 8 or over 30 characters, or one PasswordStrength calls
                // weak, shows the rule toast and keeps the strength row visible; only a valid one
                // hides the row.
                if (pwd.length < 8 || pwd.length > 30 || PasswordStrength.isWeakPassword(pwd)) {
                    Toaster.showShortResAlt(R.string.password_rule_tip)
                } else {
                    binding.llVLevel.visibility = View.GONE
                }
            }
        }
        // Same focus handling as the first field, but with no strength row and no rule toast.
        binding.etPwdConfirm.setOnFocusChangeListener { _, hasFocus ->
            val pwd2 = binding.etPwdConfirm.text.toString()
            if (hasFocus) {
                if (!TextUtils.isEmpty(pwd2)) {
                    binding.ivConfirmClear.visibility = View.VISIBLE
                }
                binding.viewLineConfirm.setBackgroundColor(resources.getColor(R.color.line_focused))
            } else {
                binding.ivConfirmClear.visibility = View.GONE
                binding.viewLineConfirm.setBackgroundColor(resources.getColor(R.color.line_normal))
            }
        }
        // Setting the text to empty triggers the watcher above, which hides this icon and updates
        // the meter and match state.
        binding.ivClear.setOnClickListener { binding.etPwd.setText("") }
        binding.ivConfirmClear.setOnClickListener { binding.etPwdConfirm.setText("") }
        // Checked shows the characters as plain text, and unchecked masks them again. In both
        // cases the cursor is then moved.
        binding.cbEye.setOnCheckedChangeListener { _, isChecked ->
            var str: String?
            if (isChecked) {
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                str = binding.etPwd.text.toString().trim { it <= ' ' }
                // The cursor goes to the length of the trimmed text. For "abc  " that is 3, not 5,
                // so it lands before the trailing spaces.
                binding.etPwd.setSelection(str.length)
            } else {
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                str = binding.etPwd.text.toString().trim { it <= ' ' }
                binding.etPwd.setSelection(str.length)
            }
        }
        binding.cbConfirmEye.setOnCheckedChangeListener { _, isChecked ->
            var str: String?
            if (isChecked) {
                binding.etPwdConfirm.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                str = binding.etPwdConfirm.text.toString().trim { it <= ' ' }
                binding.etPwdConfirm.setSelection(str.length)
            } else {
                binding.etPwdConfirm.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                str = binding.etPwdConfirm.text.toString().trim { it <= ' ' }
                binding.etPwdConfirm.setSelection(str.length)
            }
        }
        // The click is the final check: an invalid password gets the rule toast, a valid but
        // mismatched pair does nothing, and only a valid matching pair is submitted.
        binding.btnFinish.setOnClickListener {
            val pwd = binding.etPwd.text.toString()
            val pwdConfirm = binding.etPwdConfirm.text.toString()
            // This repeats the blur check because the button can be enabled by matching fields
            // alone, including two empty ones.
            if (pwd.length < 8 || pwd.length > 30 || PasswordStrength.isWeakPassword(pwd)) {
                Toaster.showShortResAlt(R.string.password_rule_tip)
            } else if (pwd == pwdConfirm) {
                initUserPwd(pwd)
            }
        }
    }

    /**
     * Maps the strength level to the label, its colour and three bar backgrounds: middle fills two
     * bars, strong fills all three, and every other level fills one bar and disables the finish
     * button.
     */
    private fun setPwdLevel(pwdStr: String?) {
        // A null string skips every branch and leaves the meter and button as they were.
        when (pwdStr?.let { PasswordStrength.getPasswordStrengthLevel(it, 8) }) {
            null -> {
            }
            PWD_LEVEL_MIDDLE -> {
                binding.tvPwdLevel.setText(R.string.password_level_middle)
                binding.tvPwdLevel.setTextColor(resources.getColor(R.color.password_level_middle))
                binding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_middle)
                binding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_middle)
                binding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_empty)
            }
            PWD_LEVEL_STRONG -> {
                binding.tvPwdLevel.setText(R.string.password_level_strong)
                binding.tvPwdLevel.setTextColor(resources.getColor(R.color.password_level_strong))
                binding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_strong)
                binding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_strong)
                binding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_strong)
            }
            else -> {
                binding.tvPwdLevel.setText(R.string.password_level_weak)
                binding.tvPwdLevel.setTextColor(resources.getColor(R.color.password_level_weak))
                binding.vLow.setBackgroundResource(R.drawable.bg_pwd_level_weak)
                binding.vMiddle.setBackgroundResource(R.drawable.bg_pwd_level_empty)
                binding.vHigh.setBackgroundResource(R.drawable.bg_pwd_level_empty)
                // Only the weak or other branch changes the button here. Middle and strong leave
                // enabling to the match checks in the watchers.
                binding.btnFinish.isEnabled = false
                binding.btnFinish.setBackgroundResource(com.landalia.compo_impl_account.R.drawable.bg_btn_disabled)
            }
        }
    }

    //initUserPwd用户设置密码
    private fun initUserPwd(userPwd: String) {
        // Shows the loading dialog, then calls oneKeyLogin with the intent values, the password
        // passed through HttpUtils.md5 rather than the raw text, and this device's id.
        showLoading()
        // Uses the registered AccountMgrApi's manager when there is one, and falls back to
        // AccountMgrInstance.YOSEE otherwise.
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.accountMgr
            ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.oneKeyLogin(
            1,
            token,
            opToken,
            operator,
            HttpUtils.md5(userPwd),
            DeviceIdProvider.getInstance().deviceId,
            object : SubscriberListener {
                // The JSON response is converted to LoginResult through GsonKit and passed to
                // LoginSucceededUtils with fixed arguments and the country code from the intent.
                override fun onSuccess(responseData: JsonObject) {
                    dismissLoading()
                    //登录成功需要的操作
                    LoginSucceededUtils.onLoginSucceeded(
                        GsonKit.fromJson(
                            responseData.toString(),
                            LoginResult::class.java
                        ), null, null,
                        true, 6, true, countryCode, false
                    )
                    // Other screens listening on the "event_login_success" channel receive
                    // OneKeyLoginSuccessEvent(true) before this activity closes.
                    LiveEventBus.get("event_login_success")
                        .post(OneKeyLoginSuccessEvent(true))
                    finish()
                }

                override fun onStart() {
                }

                // On failure the error code parsed from the throwable is shown as a toast, and the
                // activity stays open so the user can retry.
                override fun onFail(throwable: Throwable) {
                    dismissLoading()
                    val errorCode = HttpErrorParser.parseErrorCode(throwable)
                    ErrorStringUtils.showErrorToast(errorCode)
                }
            })
    }


    /**
     * Reuses one dialog instance, hides its message and shows it with a timeout of 10000 whose
     * callback dismisses it, so a request that never answers cannot leave the dialog up.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this@OneKeyLoginSetPwdActivity)
        }
        loadingDialog?.setMessageVisible(false)
        loadingDialog?.showWithTimeout(10000) { loadingDialog?.dismiss() }
    }

    /**
     * Safe to call when no dialog was ever created, since the call is skipped on null.
     */
    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }
}
