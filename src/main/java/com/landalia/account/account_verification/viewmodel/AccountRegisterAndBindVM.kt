/*
 * Checks a phone number and asks the server for a bind-type SMS code for a third-party account,
 * then opens the code-entry screen; it can also register the third-party account with no phone.
 * getDistrictCodeByPhone must fill mDistrictBean before a code is sent, because registerByPhone
 * quietly returns without a district. thirdType and unionIdToken must be set before a send
 * succeeds, because the success path force-unwraps them. loadDialogState gets 2 when a request
 * starts and 1 when it ends. showErrorDialog carries the one message meant for a dialog instead of
 * a toast.
 */
package com.landalia.account.account_verification.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.landalia.account.account_verification.activity.AccountCodeVerifyActivity
import com.landalia.account.utils.AccountHttpUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.entity.SendCodeType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.DistrictCodeUtils
import com.landalia.res_shared.R
import com.cydara.entity.LoginResult
import com.cydara.entity.PhoneCodeResult
import errors.ErrorCodeUtils
import errors.ErrorStringUtils
import app.toast.Toaster
import app.http.subscriber.HttpListener
import logging.Logger2
import login.LoginSucceededUtils
import app.numparse.NumberParser
import tracking.EventTracker
import text.StringFormatter

/**
 *
 * 注册及绑定的ViewModel
 */
class AccountRegisterAndBindVM : ABaseVM() {
    /**
     * 手机号区域
     */
    var mDistrictBean = MutableLiveData<DistrictCodeList.DistrictCodeBean>()
    /**
     * Read with !! when the send-code reply has error_code "0", so it must be assigned before that
     * reply arrives.
     */
    var unionIdToken: String? = null

    /**
     * 三方登录的类型
     */
    var thirdType: Int? = null

    /**
     * Posted only for error code 10902020; every other failure in this class shows a toast.
     */
    var showErrorDialog = MutableLiveData<String>()


    /**
     * 获取区域
     */
    fun getDistrictCodeByPhone() {
        // postValue applies later on the main thread, so reading mDistrictBean.value right after
        // this call can still give the old value.
        mDistrictBean.postValue(DistrictCodeUtils.getCurrentDistrict())
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCodeByMobile(account: String) {
        // With no district set, districtCode is null, so the generic check runs and
        // registerByPhone then returns without sending.
        val districtCode = mDistrictBean.value?.districtCode
        // Tracked before validation, so the event fires even when the number is then rejected.
        SA.trackWithProperties("Register_GetCodeClick", hashMapOf<String, String>().also {
            it["register_method"] = "\u624b\u673a\u53f7"
            it["service_type"] = "\u7ed1\u5b9a\u5fae\u4fe1"
        })
        // District "86" uses the stricter China check and others use the generic one; both show
        // R.string.mo on failure and otherwise take the same path.
        if (districtCode == "86") {
            if (!StringFormatter.isChinaPhoneNumber(account)) {
                Toaster.showShortText(application.getString(R.string.mo))
                return
            }
            registerByPhone(account)
        } else {
            if (!StringFormatter.isPhoneNumber(account)) {
                Toaster.showShortText(application.getString(R.string.mo))
                return
            }
            registerByPhone(account)
        }
    }


    private fun registerByPhone(phone: String) {
        val districtBean = mDistrictBean.value
        if (districtBean == null || TextUtils.isEmpty(districtBean.districtCode)) {
            Logger2.info(TAG, "registerByPhone: DistrictBean or districtCode is null")
            return
        }
        Logger2.info(TAG, "registerByPhone: phone = $phone, districtCode:${districtBean.districtCode}")
        // An unsupported district shows R.string.d, and no request is sent.
        if (!DistrictCodeUtils.isSupportedDistrictCode(districtBean.districtCode)) {
            Toaster.showShortRes(R.string.d)
            return
        }
        EventTracker.trackEvent("phone_register_get_vercode", "register get phone vercode")
        val districtCode: String = districtBean.districtCode
        val httpListener: HttpListener<PhoneCodeResult> = object : HttpListener<PhoneCodeResult> {
            override fun onNext(result: PhoneCodeResult) {
                // If isSuccessResult accepts the reply, this branch hides loading, shows the
                // describeError text and skips the error_code switch below.
                if (ErrorCodeUtils.isSuccessResult(result)) {
                    loadDialogState.postValue(1)
                    val message = ErrorCodeUtils.describeError(result)
                    Toaster.showShortText(message)
                    return
                }
                // Each listed code hides loading and returns; a null or unlisted code falls
                // through to the generic toast at the end.
                if (result.error_code != null) {
                    when (result.error_code) {
                        "0" -> {

                            // 正常情况
                            SA.trackWithProperties("Send_Vcode", hashMapOf(Pair(
                                "Send_Result", "1"
                            )))
                            loadDialogState.postValue(1)
                            Toaster.showShortText(application.getString(R.string.Bn))
                            // Passes the current district, thirdType and unionIdToken; any of them
                            // being null here throws on the !!.
                            AccountCodeVerifyActivity.startActivityWithThirdBind(
                                application,
                                mDistrictBean.value!!,
                                thirdType!!,
                                unionIdToken!!,
                                phone,
                                "start_from_mobile_bind",
                            )
                            return
                        }

                        "998" -> {
                            // Code 998 sends the same request again, rebuilding the listener and
                            // re-reading the district; loading stays shown.
                            registerByPhone(phone)
                            return
                        }

                        "999" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(application.getString(R.string.X0))
                            return
                        }

                        "10901022" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(application.getString(R.string.jo))
                            return
                        }

                        "10902020" -> {
                            loadDialogState.postValue(1)
                            showErrorDialog.postValue(application.getString(R.string.c1))
                            return
                        }

                        "10902024" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(application.getString(R.string.A1))
                            return
                        }

                        "10902025" -> {
                            loadDialogState.postValue(1)
                            Toaster.showShortText(application.getString(R.string.go))
                            return
                        }

                        else -> {}
                    }
                }
                loadDialogState.postValue(1)
                // Fallback message: R.string.A1 formatted with the code, which may be null when
                // error_code was null.
                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.A1, result.error_code))
            }

            override fun onError(error_code: String, throwable: Throwable) {
                loadDialogState.postValue(1)
                ErrorStringUtils.showErrorToast(error_code)
            }

            override fun onStart() {
                // 2 shows loading; every reply and error path above posts 1 to hide it.
                loadDialogState.postValue(2)
            }
        }
        // 发送验证码
        try {
            // This request carries no image verification code and no key.
            val imageVerificationCode: String? = null
            val key: String? = null
            // District code and phone are parsed to numbers first; the trailing lambda is one more
            // place that hides loading.
            AccountHttpUtils.sendSmsCode(
                NumberParser.parseInt(districtCode),
                NumberParser.parseLong(phone),
                SendCodeType.REGISTER_BIND,
                imageVerificationCode,
                key,
                httpListener
            ) {
                loadDialogState.postValue(1)
            }
        } catch (e: Exception) {
            // An exception here is only printed; loadDialogState is not reset on this path.
            e.printStackTrace()
        }
    }

    /**
     * 跳过手机号绑定
     */
    fun skipMobileBind(
        thirdType: Int,
        unionIdToken: String,
        uniqueId: String,
        district: String
    ) {
        // Registers the third-party account with the given values, an empty string and two nulls;
        // on success onLoginSucceeded receives the district from mDistrictBean, which may be null.
        AccountHttpUtils.thirdRegister2(
            thirdType,
            uniqueId,
            unionIdToken,
            district,
            "",
            null,
            null,
            object: HttpListener<LoginResult> {
                override fun onNext(result: LoginResult?) {
                    // A null result or null data is logged and the loading state reset; login
                    // completion is not called.
                    if (result == null || result.data == null) {
                        Logger2.warn(TAG, "thirdLoginRegister: LoginResult is null")
                        loadDialogState.postValue(1)
                        return
                    }
                    loadDialogState.postValue(1)
                    LoginSucceededUtils.onLoginSucceeded(
                        result, "", "", true, thirdType, false, mDistrictBean.value, false
                    )
                }

                override fun onError(code: String?, throwable: Throwable?) {
                    Logger2.info(TAG, "注册失败了")
                    loadDialogState.postValue(1)
                    // Code 10035 shows nothing. An empty code formats R.string.R0; a non-empty
                    // code shows a message only when isSuccessCode accepts it; throwable may be null.
                    if ("10035" != code) {
                        Logger2.info(TAG, "注册失败了")
                        if (TextUtils.isEmpty(code)) {
                            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, code))
                        } else if (ErrorCodeUtils.isSuccessCode(code)) {
                            Toaster.showShortText(ErrorCodeUtils.describeErrorCode(code, throwable?.message))
                        }
                    }
                }

                override fun onStart() {
                    loadDialogState.postValue(2)
                }
            }
        )
    }

    companion object {
        private const val TAG = "AccountRegisterAndBindVM"
        const val KEY_THIRD_LOGIN_TYPE: String = "key_third_login_type"
        const val KEY_THIRD_LOGIN_TOKEN: String = "key_third_login_token"
    }
}
