/*
 * Drives a code-verification screen for email or mobile accounts: it sends and resends codes,
 * checks the code the user types, and, depending on fromPage, opens the set-password screen or
 * finishes a third-party registration. Callers set account, districtBean, fromPage, checkType and,
 * for binding, thirdType and unionIdToken before calling the request methods, because each request
 * path reads them. The send and verify paths stop with only a log when districtBean is null.
 * Requests post 2 to loadDialogState while they run and 1 once their reply is handled, and report
 * outcomes through toastIntentData or Toaster. Successful sends call checkRepeatStatus, which
 * counts repeatSendTime down and publishes canRepeatSend.
 */
package com.landalia.account.account_verification.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.landalia.account.register_set_pwd.activity.RegisterSetPwdActivity
import com.landalia.account.utils.AccountHttpUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.entity.SendCodeType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.res_shared.R
import com.cydara.entity.HttpResult
import com.cydara.entity.LoginResult
import com.cydara.entity.PhoneCodeResult
import com.cydara.entity.VerifyCodeResult
import errors.ErrorCodeUtils
import errors.ErrorStringUtils
import logging.Logger2
import login.LoginSucceededUtils
import toast.ToastIntent
import app.numparse.NumberParser
import app.http.subscriber.HttpListener
import app.toast.Toaster

/**
 * loadDialogState, toastIntentData and application are used here without being declared in this
 * class, so they come from ABaseVM.
 */
class AccountCodeVerifyVM : ABaseVM() {
    // 校验手机
    var oneKeyType: Int? = null
    var oneKeyToken: String? = null
    var oneKeyOpToken: String? = null
    var oneKeyOperator:String? =null
    // 页面来源
    var fromPage: String? = null

    // 账号
    var account: String? = null  // 账号

    /**
     * thirdType and unionIdToken are read only by the start_from_mobile_bind route of
     * checkVerifyCode, which needs both set and the token non-empty.
     */
    var thirdType: Int? = null
    var unionIdToken: String? = null

    // 国家码
    var districtBean: DistrictCodeList.DistrictCodeBean? = null

    //当前校验类型 邮箱 手机
    var checkType: MutableLiveData<Int> = MutableLiveData<Int>(CHECK_CODE_EMAIL)

    //当前发送验证码剩余时间
    var repeatSendTime = COUNT_DOWN_TIME
    /**
     * Posted false while the countdown runs and true once it has reached zero and been reset; it
     * has no initial value, so observers see nothing until the first checkRepeatStatus call.
     */
    var canRepeatSend: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Advances the resend countdown by one step per call. Example: from 120 the first call leaves
     * 119 and posts false; a call at 1 leaves 0 and still posts false; the next call at 0 resets
     * to 120 and posts true, and a later successful send calls this again to drop to 119 and post
     * false.
     */
    fun checkRepeatStatus() {
        if (repeatSendTime > 0) {
            //当前为倒计时状态
            repeatSendTime--
            canRepeatSend.postValue(false)
        } else {
            //当前不是倒计时状态
            repeatSendTime = COUNT_DOWN_TIME
            canRepeatSend.postValue(true)
        }
    }

    /**
     * 校验验证码是否正确
     */
    fun checkVerifyCode(vCode: String) {
        // Set to 2 here; both listener callbacks set it back to 1 before doing anything else.
        loadDialogState.postValue(2)
        val codeRsp: HttpListener<VerifyCodeResult> = object : HttpListener<VerifyCodeResult> {
            override fun onStart() {}
            override fun onNext(httpResult: VerifyCodeResult) {
                Logger2.info(TAG, "onNext： result = $httpResult")
                loadDialogState.postValue(1)
                // Codes that isSuccessCode rejects are matched below: two of them show the
                // R.string.so toast, "0" routes by fromPage and any other is ignored. Codes it
                // accepts fall to the else branch, which toasts the text describeErrorCode builds
                // from code and msg.
                if (!ErrorCodeUtils.isSuccessCode(httpResult.code.toString())) {
                    when (httpResult.code.toString()) {
                        "10902009" -> {
                            toastIntentData.postValue(
                                ToastIntent(R.string.so)
                            )
                        }
                        "10902029" -> {
                            toastIntentData.postValue(
                                ToastIntent(R.string.so)
                            )

                        }
                        "0" -> {
                            // 跳转至注册页面
                            if (fromPage == null) return
                            Logger2.info(TAG, "fromPage = " + fromPage)
                            // The register and password-forget routes use !!, so districtBean and
                            // account must be non-null when the reply arrives or a
                            // NullPointerException is thrown. Their boolean argument is true only
                            // when checkType is CHECK_CODE_MOBIL. The mobile-bind route checks its
                            // fields instead and does nothing when one is missing, and unknown
                            // pages do nothing.
                            when (fromPage) {
                                "start_from_account_register" -> {
                                    // 账号注册,跳转至账号注册设置密码
                                    RegisterSetPwdActivity.startAccountRegister(
                                        application,
                                        districtBean!!,
                                        account!!,
                                        checkType.value == CHECK_CODE_MOBIL,
                                        vCode
                                    )

                                }
                                "start_from_pwd_forget" -> {
                                    RegisterSetPwdActivity.startPwdForget(
                                        application,
                                        districtBean!!,
                                        account!!,
                                        checkType.value == CHECK_CODE_MOBIL,
                                        vCode
                                    )


                                }
                                "start_from_mobile_bind" -> {

                                    if (unionIdToken != null && thirdType != null && !TextUtils.isEmpty(
                                            unionIdToken
                                        ) && districtBean != null && !TextUtils.isEmpty(account)
                                    ) {
                                        //三方跳转进入手机绑定注册流程
                                        RegisterSetPwdActivity.startActivityWithThirdCode(
                                            application,
                                            thirdType!!,
                                            unionIdToken!!,
                                            districtBean!!,
                                            account!!,
                                            vCode
                                        )
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {
                        }
                    }
                } else {
                    // 非0，校验错误
                    toastIntentData.postValue(
                        ToastIntent(
                            text = ErrorCodeUtils.describeErrorCode(
                                httpResult.code.toString(), httpResult.msg
                            )
                        )
                    )

                }
            }

            // Transport failures end loading and leave the message to showErrorToast.
            override fun onError(error_code: String?, throwable: Throwable?) {
                loadDialogState.postValue(1)
                ErrorStringUtils.showErrorToast(error_code)
            }
        }

        // The request is sent only with a district bean; its districtCode is parsed with
        // parseIntSafe, account is passed as both the first and second argument, and a null
        // checkType is sent as CHECK_CODE_EMAIL.
        districtBean?.let {
            AccountHttpUtils.verifyCode2(
                account,
                account,
                vCode,
                checkType.value ?: CHECK_CODE_EMAIL,
                NumberParser.parseIntSafe(it.districtCode),
                codeRsp
            )
            // This return leaves checkVerifyCode from inside the inline let, so the log below runs
            // only when districtBean is null.
            return
        }
        Logger2.info(TAG, "checkVerifyCode failed, districtBean is null")

    }

    /**
     * 重新发送验证码
     */
    fun repeatSendCode() {
        // A null checkType or any value other than CHECK_CODE_MOBIL takes the email path, matching
        // the LiveData's CHECK_CODE_EMAIL default.
        if (checkType.value == null || checkType.value != CHECK_CODE_MOBIL) {
            sendEmailCode()
        } else {
            sendMobileCode()
        }
    }

    /**
     * 邮箱发送验证码
     */
    private fun sendEmailCode() {
        // districtBean gates the email path even though the email request below does not take it.
        districtBean?.let {
            loadDialogState.postValue(2)
            val codeRsp: HttpListener<HttpResult> = object : HttpListener<HttpResult> {
                override fun onStart() {}
                override fun onNext(httpResult: HttpResult?) {
                    Logger2.info(
                        TAG,
                        "sendEmailCode: " + "httpResult = $httpResult"
                    )
                    // A result that isSuccessResult accepts ends loading and shows describeError's
                    // text; other results are dispatched on error_code, where only "0" counts the
                    // send and advances the resend countdown.
                    if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                        loadDialogState.postValue(1)
                        Toaster.showShortMessage(
                            ErrorCodeUtils.describeError(
                                httpResult
                            )
                        )
                    } else {
                        when (httpResult?.error_code) {
                            "998" -> {
                                // Code 998 calls sendEmailCode again, which reposts 2 and sends
                                // the same request without setting loading back to 1 first.
                                sendEmailCode()
                            }
                            "0" -> {
                                // After a reset the countdown sits at 120, so the
                                // checkRepeatStatus call in this branch takes it to 119 and posts
                                // false, disabling resend until it runs out.
                                loadDialogState.postValue(1)
                                Toaster.showShortText(
                                    application.getString(R.string.Bn)
                                )
                                // 统计注册时发送验证码
                                statisticsRegisterSendCode()
                                // 下次重发验证码时间
                                checkRepeatStatus()
                            }
                            "10901023" -> {
                                loadDialogState.postValue(1)
                                Toaster.showShortResAlt(R.string.Vo)
                            }
                            "999" -> {
                                loadDialogState.postValue(1)
                                Toaster.showShortResAlt(R.string.X0)
                            }
                            "10902021" -> {
                                loadDialogState.postValue(1)
                                Toaster.showShortResAlt(R.string.ap)
                            }
                            "10902029" -> {
                                loadDialogState.postValue(1)
                                Toaster.showShortResAlt(R.string.so)
                            }
                            "10902030" -> {
                                loadDialogState.postValue(1)
                                Toaster.showShortResAlt(R.string.z1)
                            }
                            else -> {
                                // Any other code, including a null error_code from a null result,
                                // is passed with R.string.R0 to formatErrorWithCode.
                                loadDialogState.postValue(1)
                                Toaster.showShortText(
                                    ErrorCodeUtils.formatErrorWithCode(
                                        R.string.R0,
                                        httpResult?.error_code
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onError(error_code: String?, throwable: Throwable?) {
                    loadDialogState.postValue(1)
                    ErrorStringUtils.showErrorToast(error_code)
                }
            }

            // Both branches make the same call except for the third argument: 4 when fromPage is
            // start_from_pwd_forget, 3 otherwise.
            if (fromPage == "start_from_pwd_forget") {
                // 找回密码发送验证码的接口
                AccountHttpUtils.emailCheckCode2(
                    account,
                    null,
                    4,
                    null,
                    null,
                    codeRsp
                )
            } else {
                // 发送注册验证码的接口
                AccountHttpUtils.emailCheckCode2(
                    account,
                    null,
                    3,
                    null,
                    null,
                    codeRsp
                )
            }
            // Returns from sendEmailCode from inside the inline let, so the log below runs only
            // when districtBean is null.
            return
        }
        Logger2.info(TAG, "sendEmailCode failed, districtBean is null")
    }

    /**
     * 手机发送验证码
     */
    private fun sendMobileCode() {
        // Unlike the email path, loading is set to 2 in onStart, and a captcha cancel reported
        // through listener sets it back to 1.
        districtBean?.let { bean ->
            val listener: AccountHttpUtils.CaptchaCancelListener =
                object : AccountHttpUtils.CaptchaCancelListener {
                    override fun onCancel() {
                        loadDialogState.postValue(1)
                    }
                }
            val codeRsp: HttpListener<PhoneCodeResult> =
                object : HttpListener<PhoneCodeResult> {
                    override fun onStart() {
                        loadDialogState.postValue(2)
                    }

                    // onNext does not inspect the result: any delivered PhoneCodeResult counts the
                    // send, shows R.string.Bn and advances the countdown.
                    override fun onNext(httpResult: PhoneCodeResult) {
                        // 统计注册时发送验证码
                        statisticsRegisterSendCode()
                        loadDialogState.postValue(1)
                        toastIntentData.postValue(
                            ToastIntent(
                                R.string.Bn
                            )
                        )
                        checkRepeatStatus()
                    }

                    override fun onError(error_code: String, throwable: Throwable) {
                        loadDialogState.postValue(1)
                        ErrorStringUtils.showErrorToast(error_code)
                    }
                }
            // The account string goes through parseLongSafe and the district code through
            // parseIntSafe. The send type is FIND_PWD for start_from_pwd_forget and REGISTER_BIND
            // for every other page, and any exception thrown while sending is printed before the
            // method returns.
            try {
                account?.let {
                    if (fromPage == "start_from_pwd_forget") {
                        // 找回密码发送验证码的接口
                        AccountHttpUtils.sendSmsCode(
                            NumberParser.parseIntSafe(bean.districtCode),
                            NumberParser.parseLongSafe(it),
                            SendCodeType.FIND_PWD,
                            null, null, codeRsp, listener
                        )
                    } else {
                        AccountHttpUtils.sendSmsCode(
                            NumberParser.parseIntSafe(bean.districtCode),
                            NumberParser.parseLongSafe(it),
                            SendCodeType.REGISTER_BIND,
                            null, null, codeRsp, listener
                        )
                    }
                    // Each return exits sendMobileCode from inside the inline lets, so the log
                    // line below runs whenever no request was made, including when account is
                    // null.
                    return
                }

            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        Logger2.debug(TAG, "sendMobileCode failed, districtBean is null")

    }

    /**
     * 注册界面发送验证码次数统计
     */
    private fun statisticsRegisterSendCode() {
        // Sends the Send_Vcode event with Send_Result set to "2". Both send paths call it on
        // success, whatever fromPage is.
        val properties = HashMap<String, String>()
        properties["Send_Result"] = "2"
        SA.trackWithProperties("Send_Vcode", properties)
    }

    /**
     * COUNT_DOWN_TIME counts checkRepeatStatus calls rather than a time unit the code fixes;
     * CHECK_CODE_MOBIL and CHECK_CODE_EMAIL are the values checkType holds.
     */
    companion object {
        private const val TAG = "AccountCodeVerifyVM"
        const val CHECK_CODE_MOBIL = 1
        const val CHECK_CODE_EMAIL = 2
        const val COUNT_DOWN_TIME = 120
    }

    /**
     * Sends a third-party registration through thirdRegister2 with thirdType, uniqueId,
     * unionIdToken and district. A reply with data is passed to onLoginSucceeded with thirdType
     * and the districtBean field, not the district string argument.
     */
    fun skipMobileBind(
        thirdType: Int,
        unionIdToken: String,
        uniqueId: String,
        district: String
    ) {
        val registerListener = object : HttpListener<LoginResult> {
            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(loginResult: LoginResult?) {
                // A result without data ends the loading state, logs and returns.
                if (loginResult?.data == null) {
                    Logger2.debug(TAG, "thirdLoginRegister: LoginResult is null")
                    loadDialogState.postValue(1)
                    return
                }
                loadDialogState.postValue(1)
                LoginSucceededUtils.onLoginSucceeded(
                    loginResult,
                    "",
                    "",
                    true,
                    thirdType,
                    false,
                    districtBean,
                    false
                )
            }

            // Error 10035 only ends loading. An empty code shows R.string.R0 formatted with it. A
            // non-empty code shows a toast only when isSuccessCode accepts it, built from the
            // throwable's message, so the throwable must be non-null there because of the !!;
            // other codes show nothing.
            override fun onError(error_code: String?, throwable: Throwable?) {
                Logger2.info(TAG, "注册失败了")
                loadDialogState.postValue(1)
                if ("10035" != error_code) {
                    Logger2.info(TAG, "注册失败了")
                    if (TextUtils.isEmpty(error_code)) {
                        Toaster.showShortText(
                            ErrorCodeUtils.formatErrorWithCode(
                                R.string.R0,
                                error_code
                            )
                        )
                    } else {
                        if (ErrorCodeUtils.isSuccessCode(error_code!!)) {
                            Toaster.showShortText(
                                ErrorCodeUtils.describeErrorCode(error_code, throwable!!.message)
                            )
                        }
                    }
                }
            }
        }
        // Loading goes to 2 in onStart rather than before this call, so it depends on the listener
        // being started.
        AccountHttpUtils.thirdRegister2(
            thirdType, uniqueId, unionIdToken,
            district, "", null, null, registerListener
        )
    }
}
