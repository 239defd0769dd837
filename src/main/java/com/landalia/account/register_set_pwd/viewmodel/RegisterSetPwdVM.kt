/*
 * Finishes account setup once the user has entered a password: it registers a new email or mobile
 * account, resets a forgotten password, binds a third-party login to a mobile number or
 * one-key-login credentials, logs in with one-key tokens, or skips the binding. The screen fills
 * the public fields before calling an entry method, and most methods read those fields with !! at
 * call time. Each request posts 2 to loadDialogState when it starts and 1 when it ends. In the
 * server's error_code, "0" is success and goes to LoginSucceededUtils.onLoginSucceeded, and "998"
 * re-sends the same request. Results reach the UI as toasts, showResetSuccess or finishActivityLD.
 */
package com.landalia.account.register_set_pwd.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.account.event.OneKeyLoginSuccessEvent
import com.landalia.account.utils.AccountHttpUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.cydara.entity.HttpResult
import com.cydara.entity.LoginResult
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.utils.HttpUtils
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.http.subscriber.HttpListener
import app.device2.HttpErrorParser
import app.componentlocator.ServiceLocator
import app.toast.Toaster
import errors.ErrorCodeUtils
import errors.ErrorStringUtils
import login.LoginSucceededUtils
import net.ellazo.DeviceIdProvider
import logging.Logger2

class RegisterSetPwdVM : ABaseVM() {

    companion object {
        private const val TAG = "RegisterSetPwdVM"
    }

    /**
     * Only the value true selects the mobile path in setPwdFromAccount and setPwdFromForgetPwd;
     * both null and false take the email path.
     */
    var isMobile: Boolean? = null
    var account: String? = null
    var vCode: String? = null
    /**
     * Provides districtCode, sent as the mobile area code, and district, sent as the region on
     * every register call; it is also passed on to onLoginSucceeded.
     */
    var countryCode: DistrictCodeList.DistrictCodeBean? = null

    /*
     * 第三方登录时所需参数
     * */
    var thirdType: Int? = null
    /**
     * Sent together with thirdType to thirdRegister2 by both bind methods; skipMobileBind takes
     * its own unionIdToken parameter and ignores this field.
     */
    var unionIdToken: String? = null

    /*
     * 一键登录相关参数
     * */
    var onKeyType: Int? = null
    /**
     * This field, opToken and operator are read only by setPwdFromOKeyBind, which throws if any of
     * them is still null; setPwdFromOneKeyLogin takes its tokens as parameters instead.
     */
    var token: String? = null
    var opToken: String? = null
    var operator: String? = null


    var enterPage: MutableLiveData<String> = MutableLiveData()
    /**
     * Receives the localized R.string.Nn text after a password reset succeeds, in both the mobile
     * and the email path.
     */
    var showResetSuccess: MutableLiveData<String> = MutableLiveData()

    /**
     * Registration entry point: it checks that countryCode, account and vCode are all set before
     * any !! is reached. For example, an empty vCode only logs a warning and returns, with no
     * request and no loading dialog.
     */
    fun setPwdFromAccount(pwd: String) {
        if (countryCode == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(vCode)) {
            Logger2.warn(
                TAG,
                "setPwdFromAccount failed, countryCode = $countryCode, account = $account, vCode = $vCode"
            )
            return
        }
        // isMobile is not checked for null here, so an unset flag sends the account through email
        // registration.
        if (isMobile == true) {
            setPwdFromMobile(countryCode!!.districtCode, account!!, pwd, vCode!!, countryCode!!.district)
        } else {
            setPwdFromEmail(account!!, pwd, vCode!!, countryCode!!.district)
        }
    }

    /**
     * Sends two SA events: Set_Password with Set_PasswordResult "1", and Register_ResultClick
     * whose register_method is the mobile label or the email label, chosen by the flag.
     */
    private fun statisticsRegisterSuccess(mobile: Boolean) {
        val propety = HashMap<String, String>().apply {
            this["Set_PasswordResult"] = "1"
        }
        val propety1 = HashMap<String, String>().apply {
            this["register_method"] = if (mobile) {
                "手机号"
            } else {
                "邮箱"
            }
        }
        SA.trackWithProperties("Set_Password", propety)
        SA.trackWithProperties("Register_ResultClick", propety1)
    }

    /*
    * 邮箱注册
    * */
    private fun setPwdFromEmail(account: String, pwd: String, vCode: String, district: String) {
        // The device id comes from DeviceIdProvider on each call, and the district is taken from
        // countryCode by the caller.
        AccountHttpUtils.emailRegister2(
            account,
            pwd,
            vCode,
            DeviceIdProvider.getInstance().deviceId,
            district,
            object : HttpListener<LoginResult> {
                override fun onNext(result: LoginResult) {
                    // When isSuccessResult reports true, this branch closes the dialog, toasts
                    // describeError's text and returns before the error_code switch below is
                    // reached.
                    if (ErrorCodeUtils.isSuccessResult(result)) {
                        loadDialogState.postValue(1)
                        val message = ErrorCodeUtils.describeError(result)
                        Toaster.showShortMessage(message)
                        return
                    }
                    // Every branch except "998" closes the loading dialog. "998" leaves the dialog
                    // open because the retried request posts its own states.
                    when (result.error_code) {
                        "0" -> {
                            loadDialogState.postValue(1)
                            statisticsRegisterSuccess(false)
                            Toaster.showShortResAlt(R.string.Mn)
                            // The email path passes false as the sixth argument, while the mobile
                            // path passes true; account and the plain password are forwarded
                            // unchanged.
                            LoginSucceededUtils.onLoginSucceeded(
                                result,
                                account,
                                pwd,
                                false,
                                0,
                                false,
                                countryCode,
                                true
                            )
                        }
                        "998" -> {
                            // Re-sends the request with identical arguments each time "998" comes
                            // back; the next response is handled by a new listener of the same
                            // shape.
                            setPwdFromEmail(account, pwd, vCode, district)
                        }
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
                        else -> {
                            loadDialogState.postValue(1)
                            // Unknown codes are shown through the generic R.string.R0 template
                            // together with the raw error_code.
                            val errorText = ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.error_code)
                            Toaster.showShortText(errorText)
                        }
                    }
                }

                //失败
                override fun onError(errorCode: String, throwable: Throwable) {
                    // The dialog is closed before the code check, so error 10035 ends silently
                    // with no toast while every other code goes through showErrorToast.
                    loadDialogState.postValue(1)
                    if ("10035" == errorCode) {
                        return
                    }
                    ErrorStringUtils.showErrorToast(errorCode)
                }

                //开始
                override fun onStart() {
                    loadDialogState.postValue(2)
                }
            })
    }

    /*
    * 手机号注册
    * */
    private fun setPwdFromMobile(
        districtCode: String,
        account: String,
        pwd: String,
        vCode: String,
        district: String
    ) {
        // Unlike email registration, this call also sends districtCode as the mobile area code in
        // front of the number.
        AccountHttpUtils.mobileRegister2(
            districtCode,
            account,
            pwd,
            vCode,
            DeviceIdProvider.getInstance().deviceId,
            district,
            object : HttpListener<LoginResult> {
                override fun onNext(result: LoginResult) {
                    if (ErrorCodeUtils.isSuccessResult(result)) {
                        loadDialogState.postValue(1)
                        val message = ErrorCodeUtils.describeError(result)
                        Toaster.showShortMessage(message)
                        return
                    }
                    when (result.error_code) {
                        "0" -> {
                            loadDialogState.postValue(1)
                            // Success handling matches the email path except that the analytics
                            // label and the sixth onLoginSucceeded argument mark the account as
                            // mobile.
                            statisticsRegisterSuccess(true)
                            Toaster.showShortResAlt(R.string.Mn)
                            LoginSucceededUtils.onLoginSucceeded(
                                result,
                                account,
                                pwd,
                                false,
                                0,
                                true,
                                countryCode,
                                true
                            )
                        }
                        "998" -> {
                            // Retries with the same five arguments; the captured values are
                            // reused, not the fields, so later field changes do not affect the
                            // retry.
                            setPwdFromMobile(districtCode, account, pwd, vCode, district)
                        }
                        "999" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.X0)
                        }
                        "10901022" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.Vo)
                        }
                        "10902020" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.c1)
                        }
                        else -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.error_code))
                        }
                    }
                }

                //失败
                override fun onError(errorCode: String, throwable: Throwable) {
                    loadDialogState.postValue(1)
                    if ("10035" == errorCode) {
                        return
                    }
                    ErrorStringUtils.showErrorToast(errorCode)
                }

                //开始
                override fun onStart() {
                    loadDialogState.postValue(2)
                }
            })
    }

    /**
     * This entry point does no null checks, so an unset account, vCode or (for mobile) countryCode
     * throws at the !!. It posts 2 right away, and the listener's onStart posts 2 again.
     */
    fun setPwdFromForgetPwd(pwd: String) {
        loadDialogState.postValue(2)
        if (isMobile == true) {
            resetPwdFromMobile(account!!, countryCode!!.districtCode, pwd, vCode!!)
        } else {
            resetPwdFromEmail(account!!, pwd, vCode!!)
        }
    }

    /**
     * 手机号重置密码
     */
    private fun resetPwdFromMobile(
        account: String,
        districtCode: String,
        pwd: String,
        vCode: String
    ) {
        // The first argument is the email and the second the mobile number; the mobile path fills
        // only the mobile slot and the area code and passes 1, while the email path fills only the
        // email slot and passes 2.
        AccountHttpUtils.forgotPassword(
            null, account, districtCode, pwd, 1, vCode,
            object : HttpListener<HttpResult> {
                override fun onNext(result: HttpResult?) {
                    // A null response returns without posting 1, so loadDialogState is left at 2.
                    result ?: return
                    when (result.error_code) {
                        "0" -> {
                            loadDialogState.postValue(1)
                            showResetSuccess.postValue(application.getString(R.string.Nn))
                        }
                        "998" -> {
                            // Retries with the same captured arguments, as in registration.
                            resetPwdFromMobile(account, districtCode, pwd, vCode)
                        }
                        "999" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.X0)
                        }
                        "10902011" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.Hn)
                        }
                        else -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.error_code))
                        }
                    }
                }

                // Unlike registration, reset errors are always shown through the R0 template with
                // the code, and 10035 is not silenced.
                override fun onError(errorCode: String?, throwable: Throwable?) {
                    loadDialogState.postValue(1)
                    Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, errorCode))
                }

                override fun onStart() {
                    loadDialogState.postValue(2)
                }
            })
    }

    /**
     * 邮箱重置密码
     */
    private fun resetPwdFromEmail(account: String, pwd: String, vCode: String) {
        AccountHttpUtils.forgotPassword(
            account, null, null, pwd, 2, vCode,
            object : HttpListener<HttpResult> {
                override fun onNext(result: HttpResult?) {
                    result ?: return
                    when (result.error_code) {
                        "0" -> {
                            loadDialogState.postValue(1)
                            showResetSuccess.postValue(application.getString(R.string.Nn))
                        }
                        "998" -> {
                            resetPwdFromEmail(account, pwd, vCode)
                        }
                        "999" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.X0)
                        }
                        "10902011" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortResAlt(R.string.Hn)
                        }
                        else -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.error_code))
                        }
                    }
                }

                override fun onError(errorCode: String?, throwable: Throwable?) {
                    loadDialogState.postValue(1)
                    Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, errorCode))
                }

                override fun onStart() {
                    loadDialogState.postValue(2)
                }
            })
    }


    /**
     * Binds a third-party login to a phone number: the map carries mobileArea, mobile, vcode and
     * pwd from the fields, and it is passed in the slot where setPwdFromOKeyBind passes null.
     */
    fun setPwdFromMobileBind(pwd: String) {
        val map = hashMapOf<String, Any>(
            Pair("mobileArea", countryCode!!.districtCode),
            Pair("mobile", account!!),
            Pair("vcode", vCode!!),
            Pair("pwd", pwd)
        )

        val mobileRegisterResult = object : HttpListener<LoginResult> {
            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(result: LoginResult?) {
                // A null result only logs and returns, leaving the loading dialog in state 2.
                result ?: let {
                    Logger2.debug(TAG, "thirdRegister failed, result is null")
                    return
                }

                // The "0" branch does not post 1; the dialog stays in its loading state while
                // onLoginSucceeded takes over.
                when (result.error_code) {
                    "0" -> {
                        Toaster.showShortResAlt(R.string.im)
                        LoginSucceededUtils.onLoginSucceeded(
                            result,
                            account,
                            pwd,
                            true,
                            1,
                            true,
                            countryCode,
                            true
                        )
                    }
                    "998" -> {
                        // Re-runs the whole method, so the map is rebuilt from the current field
                        // values; clearing a field in between makes the retry throw.
                        setPwdFromMobileBind(pwd)
                    }
                    "10902012", "10901020" -> {
                        loadDialogState.postValue(1)
                    }
                    else -> {
                        loadDialogState.postValue(1)
                        Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.error_code))
                    }
                }
            }

            // A throwable takes precedence: its code is extracted by HttpErrorParser and shown by
            // showErrorToast; only without one is the raw errorCode, or "unknown error", toasted.
            override fun onError(errorCode: String?, throwable: Throwable?) {
                loadDialogState.postValue(1)
                if (throwable != null) {
                    ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(throwable))
                } else {
                    Toaster.showShortMessage("${errorCode ?: "unknown error"}")
                }
            }
        }



        // thirdType and unionIdToken come from the fields; the district is read from countryCode
        // again, so countryCode must still be set when this line runs.
        AccountHttpUtils.thirdRegister2(
            thirdType,
            DeviceIdProvider.getInstance().deviceId,
            unionIdToken,
            countryCode!!.district,
            pwd,
            map,
            null,
            mobileRegisterResult
        )
    }

    /**
     * Binds a third-party login to one-key-login credentials. The map is sent in the second map
     * slot, and the first is null, the reverse of setPwdFromMobileBind.
     */
    fun setPwdFromOKeyBind(pwd: String) {
        val map = hashMapOf<String, Any>(
            Pair("oneKeyType", onKeyType!!),
            Pair("oneKeyToken", token!!),
            Pair("oneKeyOpToken", opToken!!),
            Pair("oneKeyOperator", operator!!)
        )

        val oKeyResult = object : HttpListener<LoginResult> {
            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(result: LoginResult?) {
                result ?: let {
                    Logger2.debug(TAG, "thirdRegister failed, result is null")
                    return
                }

                when (result.error_code) {
                    "0" -> {
                        Toaster.showShortResAlt(R.string.im)
                        LoginSucceededUtils.onLoginSucceeded(
                            result,
                            account,
                            pwd,
                            true,
                            1,
                            true,
                            countryCode,
                            true
                        )
                    }
                    "998" -> {
                        // Recurses with the same password and rebuilds the one-key map from the
                        // fields.
                        setPwdFromOKeyBind(pwd)
                    }
                    "10902012", "10901020" -> {
                        loadDialogState.postValue(1)
                    }
                    else -> {
                        loadDialogState.postValue(1)
                        Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.error_code))
                    }
                }
            }

            override fun onError(errorCode: String?, throwable: Throwable?) {
                loadDialogState.postValue(1)
                if (throwable != null) {
                    ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(throwable))
                } else {
                    Toaster.showShortMessage("${errorCode ?: "unknown error"}")
                }
            }
        }

        AccountHttpUtils.thirdRegister2(
            thirdType,
            DeviceIdProvider.getInstance().deviceId,
            unionIdToken,
            countryCode!!.district,
            pwd,
            null,
            map,
            oKeyResult
        )
    }

    /**
     * 一键登录设置密码后登录
     */
    fun setPwdFromOneKeyLogin(pwd: String, token: String, opToken: String, operator: String) {
        // Uses the account manager from the host's AccountMgrApi when the service locator provides
        // one, and otherwise falls back to AccountMgrInstance.YOSEE.
        val hostApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr: AccountMgr = hostApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()

        // The password is sent only as HttpUtils.md5(pwd), together with the constant 1 and the
        // device id; the token parameters shadow the same-named fields.
        accountMgr.httpService.oneKeyLogin(1, token, opToken, operator, HttpUtils.md5(pwd),
            DeviceIdProvider.getInstance().deviceId, object : SubscriberListener {
                override fun onStart() {
                    loadDialogState.postValue(2)
                }

                override fun onSuccess(jsonObject: JsonObject) {
                    loadDialogState.postValue(1)
//                    设置了密码后进行登录
                    LoginSucceededUtils.onLoginSucceeded(
                        GsonKit.fromJson(jsonObject.toString(), LoginResult::class.java),
                        null,
                        null,
                        true,
                        6,
                        true,
                        countryCode,
                        false
                    )
                    // The success event is posted before finishActivityLD, so listeners receive it
                    // before the activity is asked to close.
                    LiveEventBus.get("event_login_success", OneKeyLoginSuccessEvent::class.java).post(OneKeyLoginSuccessEvent(true))
                    finishActivityLD.postValue(true)
                }

                // All failures, including network errors, close the dialog and show the code that
                // HttpErrorParser pulls from the throwable.
                override fun onFail(e: Throwable) {
                    loadDialogState.postValue(1)
                    ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(e))
                }
            })
    }

    /**
     * 第三方登录绑定手机号跳过
     */
    fun skipMobileBind(loginType: Int, unionIdToken: String, uniqueId: String, district: String) {
        val thirdLoginRegisterResult = object : HttpListener<LoginResult> {
            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(result: LoginResult?) {
                // Only a response with non-null data counts as success; otherwise the result is
                // only logged and the dialog stays in state 2.
                if (result != null && result.data != null) {
                    loadDialogState.postValue(1)
                    LoginSucceededUtils.onLoginSucceeded(
                        result,
                        "",
                        "",
                        true,
                        loginType,
                        false,
                        countryCode!!,
                        false
                    )
                } else {
                    Logger2.debug(TAG, "thirdLoginRegister: LoginResult is null")
                }
            }

            override fun onError(errorCode: String?, throwable: Throwable?) {
                Logger2.warn(TAG, "注册失败了")
                loadDialogState.postValue(1)
                // Code 10035 stays silent. Otherwise an empty code shows the R0 template, a code
                // that isSuccessCode accepts shows describeErrorCode with the throwable's message,
                // and any other code shows nothing.
                if ("10035" != errorCode) {
                    Logger2.warn(TAG, "注册失败了")
                    if (TextUtils.isEmpty(errorCode)) {
                        Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, errorCode))
                    } else if (ErrorCodeUtils.isSuccessCode(errorCode)) {
                        // throwable is read with !!, so this branch assumes a throwable always
                        // arrives with such a code.
                        Toaster.showShortText(ErrorCodeUtils.describeErrorCode(errorCode, throwable!!.message))
                    }
                }
            }
        }

        // An empty string is passed as the password, and the device id slot carries uniqueId
        // instead of DeviceIdProvider's value.
        AccountHttpUtils.thirdRegister2(
            loginType,
            uniqueId, unionIdToken,
            district, "",
            null,
            null,
            thirdLoginRegisterResult
        )
    }

}
