/*
 * Drives the account sign-up and password-reset step that asks the server to send a verification
 * code by SMS or email. A screen first fills the district bean, startPage, protocol flag and
 * register method. It then calls registerAccount, or sendCodeResetPwd for the reset flow, and both
 * check the account text and pass it to registerByPhone or registerByEmail. Those two require a
 * district code and, on the register page, protocol consent. They then send the request through
 * AccountHttpUtils and turn the returned error code into a message or, on code "0", into opening
 * AccountCodeVerifyActivity. Messages reach the screen through errorNotice or Toaster;
 * loadDialogState gets 2 when a request starts and 1 on the finishing branches.
 */
package com.landalia.account.account_verification.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.landalia.account.account_verification.activity.AccountCodeVerifyActivity
import com.landalia.account.utils.AccountHttpUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.entity.SendCodeType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean
import com.landalia.lib_district_code.DistrictCodeUtils
import com.landalia.res_shared.R
import com.cydara.entity.HttpResult
import com.cydara.entity.PhoneCodeResult
import errors.ErrorCodeUtils
import errors.ErrorStringUtils
import logging.Logger2
import app.numparse.NumberParser
import app.http.subscriber.HttpListener
import app.toast.Toaster
import toast.ToastIntent
import tracking.EventTracker
import text.StringFormatter

/**
 * application, loadDialogState and toastIntentData are not declared in this class and are used
 * from the ABaseVM base.
 */
class AccountManagerVM : ABaseVM() {

    companion object {
        private const val TAG = "AccountManagerVM"
        const val KEY_REGISTER_METHOD = "key_register_method"

        /**
         * registerMethod is compared against these values. Anything other than REGISTER_MOBILE or
         * REGISTER_EMAIL takes registerAccount's last branch, and that includes the default
         * REGISTER_MOBILE_AND_EMAIL.
         */
        const val REGISTER_MOBILE = "register_mobile"
        const val REGISTER_EMAIL = "register_email"
        const val REGISTER_MOBILE_AND_EMAIL = "register_mobile_and_email"
    }

    /**
     * 用来保存国家码
     */
    var mDistrictBean = MutableLiveData<DistrictCodeBean>()

    /**
     * 注册页面入口
     */
    var startPage = MutableLiveData<String>()

    /**
     * 是否已同意协议
     */
    var isAgreeProtocol = false

    /**
     * 地区支持的注册方式
     */
    var regionSupportMode = MutableLiveData<SupportMode>()

    /**
     * 注册方式
     */
    var registerMethod = MutableLiveData(REGISTER_MOBILE_AND_EMAIL)

    /**
     * 是否需要finish
     */
    var needFinish = false
    /**
     * Phone send results and registerAccount's input checks post all their messages here. Email
     * send results use Toaster, except the code "0" notice, which also comes here.
     */
    var errorNotice = MutableLiveData<String>()

    /**
     * Picks the channel only from the account's format, ignoring registerMethod and
     * regionSupportMode. The phone pattern is tried first; it cannot match an '@', so email input
     * is never taken for a phone. The event is tagged "邮箱" for an email format, else "手机号".
     */
    private fun checkAccountExit(account: String) {
        val clickEvent = mutableMapOf<String, String>()
        // The tag is computed before the format checks below, so text that matches neither pattern
        // is still tracked as 手机号.
        clickEvent["register_method"] = if (isEmail(account)) "邮箱" else "手机号"
        clickEvent["service_type"] = "找回密码"
        SA.trackWithProperties("Register_GetCodeClick", clickEvent)
        if (isPhoneNumber(account)) {
            // Every branch posts 1 before going on; a request that follows then posts 2 from its
            // listener's onStart.
            loadDialogState.postValue(1)
            registerByPhone(account)
        } else if (isEmail(account)) {
            loadDialogState.postValue(1)
            registerByEmail(account)
        } else {
            loadDialogState.postValue(1)
            Toaster.showShortResAlt(R.string.R0)
            Logger2.debug(TAG, "It’s neither a mobile phone number nor an email address: $account")
        }
    }

    private fun isEmail(account: String): Boolean {
        val regex = Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$")
        return regex.matches(account)
    }

    private fun isPhoneNumber(account: String): Boolean {
        // Every part before the tail is optional, and the tail needs at least four digits, spaces,
        // dots or hyphens. So "12345" and "+86 138-0013-8000" pass, while "123" fails.
        val regex = Regex("^\\+?[0-9]{1,4}?[\\s.-]?\\(?[0-9]{1,3}?\\)?[\\s.-]?[0-9\\s.-]{4,}\$")
        return regex.matches(account)
    }

    /**
     * 根据邮箱进行注册:请求发送邮箱验证码
     */
    private fun registerByEmail(account: String) {
        if (mDistrictBean.value == null || TextUtils.isEmpty(mDistrictBean.value!!.districtCode)) {
            Logger2.info(TAG, "registerByPhone: DistrictBean or districtCode is null")
            return
        }
        // Consent is only enforced when the flow started from the register page; the
        // password-forget flow skips this gate.
        if (!isAgreeProtocol && startPage.value == "start_from_account_register") {
            toastIntentData.postValue(ToastIntent(R.string.h))
            return
        }
        EventTracker.trackEvent("china_email_register", "china email register")
        val districtCode = mDistrictBean.value!!.districtCode
        val listener: HttpListener<HttpResult> = object : HttpListener<HttpResult> {
            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(httpResult: HttpResult?) {
                if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                    loadDialogState.postValue(1)
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult))
                    return
                }
                // A null result gives a null code, which falls through to the else branch.
                when (httpResult?.getError_code()) {
                    "0" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.Bn))

                        //统计学
                        statisticsRegisterSendCode()
                        // 调用startByEmail方法
                        AccountCodeVerifyActivity.startActivityByEmail(
                            application,
                            mDistrictBean.value!!,
                            account, startPage.value!!
                        )
                    }

                    "998" -> registerByEmail(account)
                    "999" -> {
                        loadDialogState.postValue(1)
                        Toaster.showShortResAlt(R.string.X0)
                    }

                    "10901023" -> {
                        loadDialogState.postValue(1)
                        Toaster.showShortResAlt(R.string.Vo)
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
                        loadDialogState.postValue(1)
                        Toaster.showShortText(
                            ErrorCodeUtils.formatErrorWithCode(
                                R.string.R0,
                                httpResult?.getError_code()
                            )
                        )
                    }
                }
            }

            override fun onError(error_code: String?, e: Throwable?) {
                loadDialogState.postValue(1)
                ErrorStringUtils.showErrorToast(error_code)
            }
        }
        // Only startPage picks this argument: "start_from_pwd_forget" gives 4, and any other
        // value, null included, gives 3.
        AccountHttpUtils.emailCheckCode2(
            account,
            null,
            if (startPage.value == "start_from_pwd_forget") 4 else 3,
            null,
            null,
            listener
        )
    }

    /**
     * 根据手机号码进行注册:请求发送验证码
     */
    private fun registerByPhone(account: String) {
        if (mDistrictBean.value == null || TextUtils.isEmpty(mDistrictBean.value!!.districtCode)) {
            Logger2.info(TAG, "registerByPhone: DistrictBean or districtCode is null")
            return
        }
        if (!isAgreeProtocol && startPage.value == "start_from_account_register") {
            toastIntentData.postValue(ToastIntent(R.string.h))
            return
        }
        EventTracker.trackEvent("phone_register_get_vercode", "register get phone vercode")
        val districtCode = mDistrictBean.value!!.districtCode
        val listener: HttpListener<PhoneCodeResult> = object : HttpListener<PhoneCodeResult> {
            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(httpResult: PhoneCodeResult) {
                if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                    loadDialogState.postValue(1)
                    errorNotice.postValue(ErrorCodeUtils.describeError(httpResult))
                    return
                }
                // Unlike the email listener, every outcome here is reported through errorNotice
                // instead of a direct toast.
                when (httpResult.getError_code()) {
                    "0" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.Bn))

                        //统计学
                        statisticsRegisterSendCode()

                        // As with email, the bean and startPage are dereferenced with !! at
                        // response time, and the Application context is what is passed to start
                        // the screen.
                        AccountCodeVerifyActivity.startActivityByMobil(
                            application,
                            mDistrictBean.value!!,
                            account, startPage.value!!
                        )
                    }

                    "998" -> registerByPhone(account)
                    "999" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.X0))
                    }

                    "10901022" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.jo))
                    }

                    "10902020" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.c1))
                    }

                    "10902024" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.A1))
                    }

                    "10902025" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.go))
                    }

                    "10902026" -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(application.getString(R.string.go))
                    }

                    else -> {
                        loadDialogState.postValue(1)
                        errorNotice.postValue(
                            ErrorCodeUtils.formatErrorWithCode(
                                R.string.A1,
                                httpResult.getError_code()
                            )
                        )
                    }
                }
            }

            override fun onError(error_code: String, e: Throwable) {
                loadDialogState.postValue(1)
                ErrorStringUtils.showErrorToast(error_code)
            }
        }
        // The password-forget page maps to FIND_PWD; every other start page, null included, maps
        // to REGISTER_BIND.
        val type: SendCodeType =
            if (startPage.value == "start_from_pwd_forget") SendCodeType.FIND_PWD else SendCodeType.REGISTER_BIND
        try {
            // The district code is parsed on its own, and the account keeps only its digits. For
            // example, "+1 (555) 010-9999" becomes 15550109999, so any prefix digits the user
            // typed stay in the number.
            AccountHttpUtils.sendSmsCode(
                NumberParser.parseInt(districtCode),
                NumberParser.parseLong(account.filter { it.isDigit() }),
                type,
                null,
                null,
                listener
            ) {
                // This trailing block posts 1; when AccountHttpUtils calls it is decided there.
                loadDialogState.postValue(1)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * 统计学-发送验证码
     */
    private fun statisticsRegisterSendCode() {
        val clickEvent = mutableMapOf<String, String>()
        clickEvent["Send_Result"] = "1"
        SA.trackWithProperties("Send_Vcode", clickEvent)
    }

    /**
     * 通过手机接口获取到的国家码
     */
    fun getDistrictCodeByPhone() {
        // postValue delivers later on the main thread, so mDistrictBean.value may still be null
        // right after this call. A register request sent in that window returns early with only a
        // log line.
        mDistrictBean.postValue(DistrictCodeUtils.getCurrentDistrict())
    }

    /**
     * 判断国家或地区是否支持手机号注册
     * @param districtCode 国家或地区国际码
     */
    fun isSupportPhoneRegister(districtCode: DistrictCodeBean) {
        // Phone support picks between the modes. With phone supported, a true
        // isSupportedCountryName result gives MOBILE and false gives MOBILE_AND_EMAIL; without
        // phone support the mode is EMAIL whatever the second check says.
        val supportPhoneRegister = DistrictCodeUtils.isSupportedDistrictCode(districtCode.districtCode)
        val disableEmailRegister = DistrictCodeUtils.isSupportedCountryName(districtCode.district)
        Logger2.info(TAG,"isSupportPhoneRegister: supportPhoneRegister = $supportPhoneRegister, disableEmailRegister = $disableEmailRegister")
        if (supportPhoneRegister) {
            if (disableEmailRegister) {
                regionSupportMode.postValue(SupportMode.MOBILE)
            } else {
                regionSupportMode.postValue(SupportMode.MOBILE_AND_EMAIL)
            }
        } else {
            regionSupportMode.postValue(SupportMode.EMAIL)
        }
    }

    /**
     * 注册
     */
    fun registerAccount(account: String) {
        if (TextUtils.isEmpty(account)) {
            // With empty input, the prompt depends on the region mode: MOBILE and EMAIL get their
            // own text, while MOBILE_AND_EMAIL or a not-yet-set mode gets the general one.
            when (regionSupportMode.value) {
                SupportMode.MOBILE -> {
                    errorNotice.postValue(application.getString(R.string.mq))
                }

                SupportMode.EMAIL -> {
                    errorNotice.postValue(application.getString(R.string.Fq))
                }

                else -> {
                    errorNotice.postValue(application.getString(R.string.un))
                }
            }
            return
        }
        val clickEvent = mutableMapOf<String, String>()
        // The explicit method wins over the region mode. Only the last branch reads
        // regionSupportMode to decide between phone and email.
        if (registerMethod.value == REGISTER_MOBILE) {
            Logger2.info(TAG,"registerAccount: mDistrictBean = ${mDistrictBean.value}")
            val code = mDistrictBean.value?.districtCode
            clickEvent["register_method"] = "手机号"
            clickEvent["service_type"] = "注册"
            // 验证手机号（根据不同国家和地区）
            when (code) {
                "86" -> {
                    // Only code "86" uses the China-specific number check; every other district,
                    // and a null bean, uses the general phone check.
                    if (!StringFormatter.isChinaPhoneNumber(account)) {
                        errorNotice.postValue(application.getString(R.string.mo))
                    } else {
                        registerByPhone(account)
                    }
                }

                else -> {
                    if (!StringFormatter.isPhoneNumber(account)) {
                        errorNotice.postValue(application.getString(R.string.jo))
                    } else {
                        registerByPhone(account)
                    }
                }
            }
        } else if (registerMethod.value == REGISTER_EMAIL) {
            if (!StringFormatter.isValidEmail(account)) {
                errorNotice.postValue(application.getString(R.string.Vo))
                return
            }
            clickEvent["register_method"] = "邮箱"
            clickEvent["service_type"] = "注册"
            registerByEmail(account)
        } else {
            // In the combined mode, input that passes the email check goes to email, and all other
            // input is treated as a phone number for the current district.
            if (regionSupportMode.value == SupportMode.MOBILE_AND_EMAIL) {
                // 优先通过账号格式匹配，邮箱正则过滤，如果不是则使用手机号格式解析
                if (StringFormatter.isValidEmail(account)) {
                    clickEvent["register_method"] = "邮箱"
                    clickEvent["service_type"] = "注册"
                    // This path tracks the event itself and returns, so the shared tracking call
                    // at the end does not fire a second time.
                    SA.trackWithProperties("Register_GetCodeClick", clickEvent)
                    registerByEmail(account)
                    return
                } else {
                    Logger2.info(TAG,"registerAccount: mDistrictBean = ${mDistrictBean.value}")
                    val code = mDistrictBean.value?.districtCode
                    clickEvent["register_method"] = "手机号"
                    clickEvent["service_type"] = "注册"
                    // 验证手机号（根据不同国家和地区）
                    when (code) {
                        "86" -> {
                            if (!StringFormatter.isChinaPhoneNumber(account)) {
                                errorNotice.postValue(application.getString(R.string.jo))
                            } else {
                                registerByPhone(account)
                            }
                        }

                        else -> {
                            if (!StringFormatter.isPhoneNumber(account)) {
                                errorNotice.postValue(application.getString(R.string.jo))
                            } else {
                                registerByPhone(account)
                            }
                        }
                    }
                }
            } else {
                // This branch checks the input only as an email address and never offers the phone
                // route.
                if (!StringFormatter.isValidEmail(account)) {
                    errorNotice.postValue(application.getString(R.string.Vo))
                    return
                }
                clickEvent["register_method"] = "邮箱"
                clickEvent["service_type"] = "注册"
                registerByEmail(account)
            }
        }
        // This is reached after a phone number fails its check, so the click is tracked even
        // though no request is sent. An invalid email returns earlier and is not tracked.
        SA.trackWithProperties("Register_GetCodeClick", clickEvent)
    }

    /**
     * 重置密码-发送验证码
     */
    fun sendCodeResetPwd(account:String) {
        // The reset flow ignores registerMethod and regionSupportMode and chooses the channel only
        // from the account's format.
        checkAccountExit(account)
    }

    /**
     * regionSupportMode holds one of these values only after isSupportPhoneRegister has posted;
     * before that its value is null.
     */
    enum class SupportMode {
        MOBILE,
        EMAIL,
        MOBILE_AND_EMAIL,
    }
}
