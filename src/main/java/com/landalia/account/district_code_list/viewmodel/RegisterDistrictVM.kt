/*
 * Drives the district step of account registration and binding: it picks a district from local
 * settings checked against the IP region, confirms a region for existing users, runs one-key phone
 * verification for third-party binding, and registers third-party accounts. Results reach the
 * screen through LiveData: mDistrictBean carries the chosen district, districtTip the hint text
 * and finishActivityLD the close signal, while loadDialogState gets 2 when a request starts and 1
 * when it ends. Network and verification work goes to AccountHttpUtils, the account API and
 * FlyVerify or VerifyManager through callbacks. The bind and set-password paths read mDistrictBean
 * with !!, so a district must be posted before those callbacks run.
 */
package com.landalia.account.district_code_list.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.http.subscriber.HttpListener
import app.toast.Toaster
import app.verify.VerifyCallback
import app.verify.VerifyManager
import cn.fly.verify.FlyVerify
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.PreVerifyResult
import cn.fly.verify.pure.entity.VerifyResult
import com.landalia.account.account_verification.activity.AccountRegisterAndBindActivity
import com.landalia.account.entity.IpRegionResponse
import com.landalia.account.register_set_pwd.activity.RegisterSetPwdActivity
import com.landalia.account.utils.AccountHttpUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.compo_api_account.api.isSuccess
import com.landalia.compo_api_account.api.mob.IAccountApi
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean
import com.landalia.lib_district_code.DistrictCodeManager
import com.landalia.lib_district_code.DistrictCodeUtils
import com.landalia.lib_district_code.isChinaDistrictCode
import com.landalia.res_shared.R
import com.cydara.entity.LoginResult
import com.cydara.entity.RegionConfirmResult
import com.cydara.entity.ThirdIsExistResult
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import errors.ErrorCodeUtils
import errors.ErrorStringUtils
import kotlinx.coroutines.launch
import login.LoginSucceededUtils
import logging.Logger2
import com.google.gson.reflect.TypeToken
import java.util.concurrent.atomic.AtomicReference

class RegisterDistrictVM : ABaseVM() {
    /**
     * Starts false and is set to true only when FlyVerify pre-verification in preVerifyMob
     * completes; nothing here sets it back.
     */
    private var isSupportSecVerify = false

    /**
     * 第三方登录类型
     */
    var thirdType: Int? = null

    /**
     * 社交平台 授权的 unionId
     */
    var unionIdToken: String? = null

    var token: String? = null
    /**
     * 上一个页面的页面路径
     */
    var startPage: String? = null
    /**
     * 页面是否需要finish
     */
    var needFinish: Boolean = false

    companion object {
        private const val TAG = "RegisterDistrictVM"
    }


    /**
     * 当前选的地区
     */
    var mDistrictBean = MutableLiveData<DistrictCodeList.DistrictCodeBean?>()

    /**
     * 三方登录 or 一键登录
     */
    var oneKeyType: Int? = null

    /**
     * 请求运营商所需参数
     */
    var opToken: String? = null
    var operator: String? = null

    /**
     * Starts with a default resource string; loadIpInfoData swaps in another resource string when
     * the matched district is China and the caller does not support it.
     */
    var districtTip = MutableLiveData<String>(AppBuildInfo.application.getString(R.string.yb))

    var firstDistrictIsNull = AtomicReference<Boolean>(null)

    /**
     * 校验一键绑定的手机号是否已存在
     */
    private fun checkOneKeyMobileExisted(thirdType: Int, unionIdToken: String, verifyResult: VerifyResult) {

        // The token, operator token and operator come straight from the VerifyResult, and
        // oneKeyType is fixed at 1 for this check.
        val params = HashMap<String, Any>()
        params["oneKeyType"] = 1
        params["oneKeyToken"] = verifyResult.token
        params["oneKeyOpToken"] = verifyResult.opToken
        params["oneKeyOperator"] = verifyResult.operator

        AccountHttpUtils.thirdIsExist2(
            params,
            object : HttpListener<ThirdIsExistResult> {
                override fun onError(code: String?, msg: Throwable?) {
                    // Every error ends the loading state, but a toast is shown only when a code is
                    // present; without one the failure is only logged.
                    loadDialogState.postValue(1)
                    Logger2.info(TAG, "checkOneKeyMobileExisted: 校验一键绑定手机号是否存在失败")
                    code?.let {
                        ErrorStringUtils.showErrorToast(it)
                    }
                }

                override fun onStart() {
                    loadDialogState.postValue(2)
                }

                override fun onNext(result: ThirdIsExistResult?) {
                    Logger2.info(TAG, "checkOneKeyMobileExisted: result = $result")
                    loadDialogState.postValue(1)
                    // Only result code 0 leads on: the set-password screen opens with the current
                    // district and the same verification tokens. Any other code, or a null result,
                    // just ends the loading state with no message.
                    if (result?.code?.takeIf { it == 0 } != null) {
                        //设置密码
                        RegisterSetPwdActivity.startActivityWithThirdOKey(
                            application,
                            thirdType,
                            unionIdToken,
                            mDistrictBean.value!!,
                            1,
                            verifyResult.token,
                            verifyResult.opToken,
                            verifyResult.operator
                        )
                        // The shared VerifyManager is reset only after the set-password screen has
                        // been started with the tokens.
                        VerifyManager.getInstance().reset()
                    }
                }
            })
    }

    /**
     * 通过districtCode获取districtBean
     */
    private val districtBeanByCode: DistrictCodeBean
        get() {
            val districtCode: String? = ""
            var beanForCode: DistrictCodeBean? = null
            if (!TextUtils.isEmpty(districtCode)) {
                val countryCode: String? = ""
                var dis: String? = null
                if (TextUtils.isEmpty(countryCode)) {
                    dis = countryCode
                    beanForCode = DistrictCodeManager.getInstance().findByDistrictCode(dis)
                } else {
                    dis = districtCode
                    beanForCode = DistrictCodeManager.getInstance().findByDistrict(dis)
                }
                if (beanForCode == null) {
                    beanForCode = DistrictCodeManager.getInstance().findByDistrict("AD")
                }
            } else {
                beanForCode = DistrictCodeUtils.getCurrentDistrict()
            }
            Logger2.info(TAG, "getDistrictBeanByCode: and districtCodeBean = $beanForCode")
            // The non-null assertion throws if the lookups returned null, which would end the
            // loadIpInfoData coroutine before any district is posted.
            return beanForCode!!
        }


    /**
     * Tries the IP region query at most twice. The first call (retryCount 2) posts the loading
     * state, and a failed or empty reply recurses with 1. A second failure posts 1 and returns
     * null. A missing AccountMgrApi or account manager returns null at once.
     */
    private suspend fun loadIpInfoWithRetry(retryCount: Int = 2): IpRegionResponse? {
        if (retryCount > 0) {
            val accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi::class.java)
                ?: return null

            val httpService = (accountMgrApi.getAccountMgr() ?: return null).getHttpService()

            if (retryCount == 2) {
                loadDialogState.postValue(2)
            }
            val action =
                flow2Bean(httpService.ipAddrQuery(), object : TypeToken<IpRegionResponse>() {})
            // A Success whose data is null counts as a failure and falls through to the retry.
            if (action is HttpAction.Success) {
                action.data?.let {
                    loadDialogState.postValue(1)
                    return it
                }
            }

            if (retryCount <= 1) {
                loadDialogState.postValue(1)
                return null
            } else {
                //递归重试
                return loadIpInfoWithRetry(retryCount - 1)
            }
        } else {
            return null
        }
    }

    /**
     *  三方登录 -> 一键绑定
     */
    fun isSupportOneKeyBind(thirdType: Int, unionIdToken: String) {
        // Loading is posted before the callback is registered and verify() starts; both callback
        // paths post 1 to end it.
        loadDialogState.postValue(2)
        // 提交本机号码获取的隐私协议
        ServiceLocator.getInstance().get(IAccountApi::class.java)?.submitMobPolicy()
        // The callback has to be set before verify() runs below, so that the result reaches these
        // handlers.
        VerifyManager.getInstance().setCallback(object : VerifyCallback {
            override fun onFailure(exception: VerifyException?) {
                loadDialogState.postValue(1)
                exception?.let {
                    Logger2.error(TAG, "onBindFailure:" + it.code + ",errorMsg:" + it.message)
                }
                // Any verification failure sends the user to the register-and-bind screen instead;
                // mDistrictBean must already hold a district, or the !! throws.
                AccountRegisterAndBindActivity.startActivity(
                    application,
                    thirdType,
                    unionIdToken,
                    mDistrictBean.value!!
                )
            }

            override fun onComplete(verifyResult: VerifyResult) {
                loadDialogState.postValue(1)
                Logger2.info(
                    TAG,
                    "onComplete verifyResult token:" + verifyResult.token + ",opToken:" + verifyResult.opToken + ",operator:" + verifyResult.operator
                )
                //统计神策埋点 三方登录 -> 一键绑定
                val thirdBillProperties: MutableMap<String, String> = HashMap()
                thirdBillProperties["login_method"] = "一键绑定"
                SA.trackWithProperties("Login_ThirdAccountButtonClick", thirdBillProperties)

                // A successful verification only yields tokens; whether the number may be bound
                // depends on the server check that follows.
                checkOneKeyMobileExisted(thirdType, unionIdToken, verifyResult)
            }
        })
        VerifyManager.getInstance().verify()
    }

    /**
     * 根据Ip地理位置获取地区
     */
    fun loadIpInfoData(supportChinese: Boolean) {
        viewModelScope.launch {
            //获取默认地区中国
            val chinaDistrict: DistrictCodeBean? =
                DistrictCodeManager.getInstance().getChinaDistrict()
            // Beta builds skip the network and always post the China district, which may itself be
            // null.
            if (AppBuildInfo.isBetaBuild) {
                Logger2.info(TAG, "IS_LOCAL_FLAVOR, only show chinese area")
                mDistrictBean.postValue(chinaDistrict)
                return@launch
            }

            val ipResponse = loadIpInfoWithRetry()
            // A null reply after the retries and a reply that isSuccess rejects both post null, so
            // the user picks a district by hand.
            if (ipResponse != null && isSuccess(ipResponse)) {
                var ipRegion = ipResponse.data.ipRegion
                val districtBean = districtBeanByCode
                // The IP result only confirms the locally resolved district. If
                // districtBean.district and ipRegion are the same code, the bean is posted. If
                // they differ, null is posted, and the IP region itself is never looked up as a
                // district.
                if (districtBean.district == ipRegion) {
                    // A matching China district is still refused when supportChinese is false: the
                    // tip text changes and null is posted.
                    if (districtBean.isChinaDistrictCode() && !supportChinese) {
                        //当前地区为中国但不支持中国时，提示并让用户重新选择
                        districtTip.postValue(AppBuildInfo.application.getString(R.string.Ri))
                        mDistrictBean.postValue(null)
                    } else {
                        //获取地区成功
                        mDistrictBean.postValue(districtBean)
                    }
                } else {
                    //获取地区失败，让用户选择
                    mDistrictBean.postValue(null)
                }
            } else {
                //loadIpInfo调用失败，也让用户选择地区
                mDistrictBean.postValue(null)
            }
        }

    }

    /**
     * 老用户 -> 确认注册地区
     */
    fun oldUserConfirmRegion(district: DistrictCodeBean) {
        // onStart posts 2, and both onNext and onError post 1, so the loading state brackets the
        // request.
        val callback = object : HttpListener<RegionConfirmResult?> {
            override fun onError(code: String?, msg: Throwable?) {
                loadDialogState.postValue(1)
                // Only the two code checks below can show a toast; an error whose code matches
                // neither is only logged.
                Logger2.info(TAG, "确认注册地失败")
                //错误码提示
                if (TextUtils.isEmpty(code)) {
                    val errorFormat: String = ErrorCodeUtils.formatErrorWithCode(R.string.R0, code)
                    Toaster.showShortText(errorFormat)
                } else if (ErrorCodeUtils.isSuccessCode(code)) {
                    Toaster.showShortText(ErrorCodeUtils.describeErrorCode(code, msg!!.message))
                }
            }

            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(registerResult: RegionConfirmResult?) {
                Logger2.info(TAG, "onNext: result = $registerResult")
                loadDialogState.postValue(1)
                Logger2.info(TAG, "确认注册地设置成功")
                //确认注册地成功，存储地区码
                AccountSPApiImpl.getInstance().updateRegRegion(district.district)
                finishActivityLD.postValue(true)
            }
        }
        AccountHttpUtils.regionConfirm2(district.district, callback)
    }

    /**
     * 预取号
     */
    fun preVerifyMob() {
        // Test environments return before FlyVerify is called, so isSupportSecVerify stays false
        // there.
        if (AppBuildInfo.isTestEnv) {
            Logger2.info(TAG, "preVerifyMob: is google flavor, not support preVerifyMob")
            return
        }
        FlyVerify.preVerify(object : OperationCallback<PreVerifyResult>() {
            override fun onFailure(exception: VerifyException?) {
                Logger2.info(TAG, "preVerifyMob failed: error = $exception")
            }

            override fun onComplete(result: PreVerifyResult?) {
                Logger2.info(TAG, "preVerifyMob: onComplete = $result")
                isSupportSecVerify = true
            }
        })
    }

    /**
     * 统计神策埋点 第三方登录注册成功
     */
    private fun statisticsRegisterThirdType(thirdType: Int) {
        // Types 1, 2, 3 and 7 and any unlisted value keep the default label; only 4 and 5 change
        // it, to Facebook and LINE.
        var shareMethod = "微信"
        when (thirdType) {
            1 -> {
                shareMethod = "微信"
            }

            2 -> {
                shareMethod = "微信"
            }

            3 -> {
                shareMethod = "微信"
            }

            4 -> {
                shareMethod = "Facebook"
            }

            5 -> {
                shareMethod = "LINE"
            }

            7 -> {
                shareMethod = "微信"
            }
        }
        val billProperties: MutableMap<String, String> = HashMap()
        billProperties["register_method"] = shareMethod
        SA.trackWithProperties("Register_ResultClick", billProperties)
    }

    /**
     *  第三平台账号登录/注册
     */
    fun thirdLoginRegister(thirdType: Int, unionIdToken: String, uniqueId: String, district: String) {
        val callback = object : HttpListener<LoginResult?> {
            override fun onError(code: String?, msg: Throwable?) {
                Logger2.info(TAG, "注册失败了")
                loadDialogState.postValue(1)
                //错误码10035时不提示
                if ("10035" != code) {
                    //错误码提示
                    if (TextUtils.isEmpty(code)) {
                        val errorFormat: String =
                            ErrorCodeUtils.formatErrorWithCode(R.string.R0, code)
                        Toaster.showShortText(errorFormat)
                    } else if (ErrorCodeUtils.isSuccessCode(code)) {
                        Toaster.showShortText(ErrorCodeUtils.describeErrorCode(code, msg!!.message))
                    }
                }
            }

            override fun onStart() {
                loadDialogState.postValue(2)
            }

            override fun onNext(registerResult: LoginResult?) {
                loadDialogState.postValue(1)
                // A reply without data stops here, so neither login completion nor the register
                // event happens.
                if (registerResult?.data == null) {
                    Logger2.error(TAG, "thirdLoginRegister: LoginResult is null")
                    return
                }
                // Login completion gets the current district, which may be null here, and only
                // after it is the register event tracked with the third-party type.
                LoginSucceededUtils.onLoginSucceeded(
                    registerResult,
                    "",
                    "",
                    true,
                    thirdType,
                    false,
                    mDistrictBean.value,
                    false
                )
                statisticsRegisterThirdType(thirdType)
            }
        }

        // The district argument is sent as given, separately from the mDistrictBean read in
        // onNext; the empty string and the two nulls are fixed arguments.
        AccountHttpUtils.thirdRegister2(
            thirdType,
            uniqueId,
            unionIdToken,
            district,
            "",
            null,
            null,
            callback
        )
    }
}
