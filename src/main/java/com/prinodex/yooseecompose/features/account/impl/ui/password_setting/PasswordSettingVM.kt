/*
 * Completes the account flow that ends on a password-setting screen: registration, password reset,
 * one-key login, and three third-party bind variants. The screen writes the password and its
 * confirmation into state, each capped at 30 characters. It then calls submitPassword with a
 * PasswordSettingData variant, and doSubmitPassword routes that variant to exactly one private
 * flow. Every flow reads the password from current state and reports failures as toasts. The flows
 * that log a user in send a tracking event, persist login and district preferences, and finish
 * with completeAuth, while password reset only records a boolean in state.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import app.account.model.AccountInfoEntity
import app.account.store.AccountSettingsStore
import androidx.lifecycle.viewModelScope
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.tracking.SetPassword
import com.prinodex.kmpbase.common.tracking.TrackingDataSender
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.AA1097
import com.prinodex.kmpbase.resource.text.AA133
import com.prinodex.kmpbase.resource.text.AA3055
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpsaas.accountmgr.entities.LoginEntity
import com.prinodex.yooseecompose.core.data.account.repository.ThirdBindAccountRepository
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.utils.IntBits
import com.prinodex.yooseecompose.features.account.impl.utils.completeAuth
import com.prinodex.yooseecompose.features.account.impl.utils.clearSignBit
import util.hash.Md5
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mapper.toLoginInfo
import app.auth.state.BindingState
import app.auth.state.LoginInput
import thirdlogin.DistrictLookup
import thirdlogin.thirdLoginKindOf

/**
 * Holds state only in PasswordSettingState and changes it only through updateState copies, so a
 * flow submits whatever password updatePassword last wrote before submitPassword ran.
 */
class PasswordSettingVM  : StateViewModel<PasswordSettingState>() {

    private companion object {
        const val TAG = "PasswordSettingVM"
        /**
         * The one-key type is sent as this same value both to oneKeyLogin and inside
         * LoginInput.OneKeyBind, so the two one-key paths stay consistent.
         */
        const val ONE_KEY_TYPE_MIAO_YAN = 1
    }

    /**
     * Full state stream for the UI; resetPwdSuccess below selects one field from the same backing
     * state.
     */
    val uiState: StateFlow<PasswordSettingState> = _state.asStateFlow()

    /** 密码重置成功状态流 */
    val resetPwdSuccess: StateFlow<Boolean> = selectStateFlow { it.resetPwdSuccess }

    /**
     * Starts from a default state, so isSubmitting and resetPwdSuccess begin with their default
     * values until a submission changes them.
     */
    override fun initState(): PasswordSettingState = PasswordSettingState()


    /**
     * 更新密码
     * @param password 新密码
     * @return Unit
     */
    fun updatePassword(password:String){
        // take(30) silently truncates: a 35-character paste keeps its first 30 characters, and
        // shorter or empty input is stored unchanged.
        updateState { copy(password = password.take(30)) }
    }


    /**
     * 更新确认密码
     * @param password 确认密码
     * @return Unit
     */
    fun updateConfirmPassword(password:String){
        // Uses the same 30-character cap as updatePassword, so a long value pasted into both
        // fields is cut identically.
        updateState { copy(confirmPassword = password.take(30)) }
    }



    /**
     * Entry point from the screen; it returns at once and runs the chosen flow in viewModelScope.
     */
    fun submitPassword(settingData: PasswordSettingData) {
        // Re-entry guard: isSubmitting is set synchronously before launch, so a second tap while a
        // flow is running returns without starting another.
        if (_state.value.isSubmitting) return
        updateState { copy(isSubmitting = true) }
        viewModelScope.launch {
            try {
                // The flows read only the password field from state; the confirmation value is not
                // passed on here.
                doSubmitPassword(settingData)
            } finally {
                // The finally block clears the flag after success, an early return, a thrown
                // exception or cancellation, so the screen can submit again.
                updateState { copy(isSubmitting = false) }
            }
        }
    }

    /**
     * Routes each PasswordSettingData variant to its own flow and passes the current state
     * password to it.
     */
    private suspend fun doSubmitPassword(settingData: PasswordSettingData) {
        val district = when (settingData) {
            is PasswordSettingData.Register -> settingData.district
            is PasswordSettingData.ThirdPartyRegister -> settingData.district
            is PasswordSettingData.ThirdPartyOneKeyBind -> settingData.district
            is PasswordSettingData.ThirdPartyRegionRegister -> settingData.district
            is PasswordSettingData.FindPassword, is PasswordSettingData.OneKeyData -> null
        }
        // Covers all six variants. Only FindPassword writes a result back to state; the other
        // flows signal their outcome through toasts or completeAuth.
        when (settingData) {
            is PasswordSettingData.Register -> {
                register(
                    settingData.accountType,
                    settingData.account,
                    settingData.district,
                    settingData.verificationCode,
                    uiState.value.password
                )
            }

            is PasswordSettingData.FindPassword -> {
                // The mobile area is sent only on the phone path inside forgotPwd; the mail path
                // ignores it.
                val success = forgotPwd(
                    settingData.accountType,
                    settingData.account,
                    settingData.mobileArea,
                    settingData.verificationCode,
                    uiState.value.password

                )
                // true lets the UI react to a finished reset through resetPwdSuccess; on false the
                // failure has already been toasted.
                updateState { copy(resetPwdSuccess =success) }
            }
            is PasswordSettingData.OneKeyData -> {
                onKeyLogin(
                    uiState.value.password,
                    settingData.oneKeyType,
                    settingData.oneKeyResult
                )
            }
            is PasswordSettingData.ThirdPartyRegister -> {
                thirdPartyRegister(
                    settingData.accountType,
                    settingData.account,
                    settingData.district,
                    settingData.verificationCode,
                    settingData.flowId,
                    uiState.value.password
                )
            }

            is PasswordSettingData.ThirdPartyRegionRegister -> {
                thirdPartyRegionRegister(
                    flowId = settingData.flowId,
                    district = settingData.district,
                    password = uiState.value.password
                )
            }

            is PasswordSettingData.ThirdPartyOneKeyBind -> {
                thirdPartyOneKeyBind(
                    flowId = settingData.flowId,
                    district = settingData.district,
                    password = uiState.value.password
                )
            }
        }
    }


    /**
     * Chooses the endpoint by account type and MD5-hashes the new password before sending it. It
     * returns true only for ApiResult2.Success and false for Fail, after showing the error toast.
     */
    private suspend fun forgotPwd(
        accountType: AccountType,
        account: String,
        mobileArea: String,
        verificationCode: String,
        newPassword: String,
    ): Boolean {
        // HttpService is resolved from the DI container on every call rather than kept in a field.
        val api = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        val action = when (accountType) {
            AccountType.PHONE -> api.updateAccount(
                account,
                mobileArea,  // region / region_code
                Md5.hash(newPassword),  // password md5
                verificationCode,  // code
            )

            // The mail path sends account, hashed password and code, with no region.
            AccountType.MAIL_ID -> api.checkVcode(account, Md5.hash(newPassword), verificationCode)
        }
        when (action) {
            is ApiResult2.Fail -> {
                val res = action.data
                // data can be null when the failure carries no response, so the error string is
                // looked up with a null code.
                toast(NetWorkError.getErrorString(res?.code))
                return false
            }

            is ApiResult2.Success<*> -> {
                // Tracking is sent only after a successful reset, never on failure.
                sendTraficData()
                return true
            }

        }

    }

    /**
     * 设置密码完成埋点上报
     */
    private fun sendTraficData() {
        // Every flow calls this helper, so reset, registration, one-key login and binding all
        // report the same Complete result.
        TrackingDataSender.send(
            SetPassword,
            SetPassword.SetPasswordResult,
            SetPassword.SetPasswordResult.Complete
        )
    }


    /**
     * 一键登录
     * @param password 设置密码
     * @param oneKeyType 一键登录类型
     * @param oneKeyResult 一键登录结果
     */
    private suspend fun onKeyLogin(
        password: String,
        oneKeyType: OneKeyPageType,
        oneKeyResult: OneKeyLoginResult
    ) {
        // Sends the token, opToken and operator from the one-key result together with the
        // MD5-hashed password and the device id.
        val api = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        // A missing config yields an empty device id. Unlike register, this path does not stop on
        // a blank value.
        val im = CommonModule.commonConfig?.phoneUuid ?:""
        val action = api.oneKeyLogin(
            ONE_KEY_TYPE_MIAO_YAN,
            oneKeyResult.token,
            oneKeyResult.opToken,
            oneKeyResult.operator,
            Md5.hash(password),
            im
        )
        // 将返回的 data 解析为 LoginEntity，解析失败按失败结果处理
        val serializer = LoginEntity.serializer()
        // Rewraps the raw response: Fail keeps its error and body, Success with null data becomes
        // Success(null), and a decode error becomes Fail carrying the response so its code can
        // still be toasted.
        val loginAction: ApiResult2<HttpResp<LoginEntity>?> = when (action) {
            is ApiResult2.Fail -> ApiResult2.Fail(action.error, action.data)
            is ApiResult2.Success -> {
                val resp = action.data
                val element = resp?.data
                if (element == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        // ignoreUnknownKeys lets extra server fields pass without a decode error;
                        // a new Json instance is built on each call.
                        val loginData = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(serializer, element)
                        ApiResult2.Success(HttpResp(loginData, resp.code, resp.msg, resp.requestId))
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, resp)
                    }
                }
            }
        }
        when (loginAction) {
            is ApiResult2.Fail -> {
                // The code may be null when the failure carries no response, in which case
                // getErrorString receives null.
                toast(NetWorkError.getErrorString(loginAction.data?.code))
            }

            is ApiResult2.Success -> {
                val loginEntity = loginAction.data?.data
                // A success without login data is only logged and no toast is shown, whereas
                // register toasts in the same case.
                if (loginEntity == null) {
                    GWLog.e(TAG, "onKeyLogin.action.data?.data == null")
                    return
                }
                // Tracking fires only once decoded login data exists.
                sendTraficData()
                val accountInfoDao = PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
                val accountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)

                // The last login type is stored before the account row is replaced.
                AccountSettingsStore.saveLastLoginType(LoginType.OneKey)
                // Clearing before insert leaves the table holding only the newly logged-in
                // account.
                accountInfoDao.clear()

                val saveLoginResult = AccountInfoEntity(loginInfo = loginEntity.toLoginInfo(), userInfo = null)
                val newId = accountInfoDao.insert(saveLoginResult)
                // The district is chosen by the region name the server returns, not by anything
                // the user picked on this screen.
                DistrictManager.selectDistrictByName(loginEntity.regRegion)
                // The id returned by insert is copied in so that applyLoginState receives the
                // stored row's id instead of the unsaved entity's.
                val insertEntity = saveLoginResult.copy(id = newId)
                accountManager.applyLoginState(insertEntity)
                // A LOGIN page shows the login-success text. Any other page type also records
                // PHONE as the last registered account type and shows the registration-success
                // text.
                val completionMessage = if (oneKeyType == OneKeyPageType.LOGIN) {
                    PrinodexString.text("登录成功") { AA3055 }
                } else {
                    AccountSettingsStore.saveLastRegisterAccountType(AccountType.PHONE)
                    PrinodexString.text("注册成功") { AA1097 }
                }
                completeAuth(completionMessage)
            }
        }

    }

    /**
     * Registers with a verification code and password, then logs the user in locally. It requires
     * a non-blank device id, and any non-cancellation exception ends in a generic failure toast.
     */
    private suspend fun register(
        accountType: AccountType,
        account: String,
        district: District,
        verificationCode: String,
        password: String,
    ) {
        try {
            val config = CommonModule.commonConfig
            val imei = config?.phoneUuid
            // A null or blank device id stops the flow with a toast before any network call is
            // made.
            if (imei.isNullOrBlank()) {
                toast(PrinodexString.text("没有配置手机唯一ID"))
                return
            }
            val api = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)

            val action = when (accountType) {

                AccountType.PHONE -> {

                    // The phone path sends the district code as a string, the mobile number, the
                    // hashed password, the code, the device id and the district name.
                    api.loginByPassword(
                        district.districtCode.toString(), // region
                        account, // mobile
                        Md5.hash(password), // passwd_md5
                        verificationCode, // code
                        imei, // imei
                        district.district
                    )
                }

                AccountType.MAIL_ID -> {

                    // The mail path sends the email, hashed password, code, device id and district
                    // name, with no region code.
                    api.changeMobile(
                        account, // email
                        Md5.hash(password), // password
                        verificationCode, // code

                        imei, // phone_uuid
                        district.district
                    )
                }
            }
            // 将返回的 data 解析为 LoginEntity，解析失败按失败结果处理
            val serializer = LoginEntity.serializer()
            // Same rewrapping as in onKeyLogin: a decode failure turns into Fail carrying the
            // original response.
            val loginAction: ApiResult2<HttpResp<LoginEntity>?> = when (action) {
                is ApiResult2.Fail -> ApiResult2.Fail(action.error, action.data)
                is ApiResult2.Success -> {
                    val resp = action.data
                    val element = resp?.data
                    if (element == null) {
                        ApiResult2.Success(null)
                    } else {
                        try {
                            val loginData = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(serializer, element)
                            ApiResult2.Success(HttpResp(loginData, resp.code, resp.msg, resp.requestId))
                        } catch (e: Exception) {
                            ApiResult2.Fail(e, resp)
                        }
                    }
                }
            }
            when (loginAction) {
                is ApiResult2.Fail -> {
                    toast(NetWorkError.getErrorString(loginAction.data?.code))
                    return
                }

                is ApiResult2.Success -> {
                    val loginRes = loginAction.data?.data
                    if (loginRes == null) {
                        // A success without login data is treated as a failure and toasted with
                        // the response code.
                        toast(NetWorkError.getErrorString(loginAction.data?.code))
                        return
                    }
                    // AccountManager is resolved here, only once login data is known to exist.
                    val accountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)

                    val entity =  AccountInfoEntity(loginInfo = loginRes.toLoginInfo(), userInfo = null)
                    sendTraficData()

                    // Clearing before insert keeps a single stored account, as in onKeyLogin; this
                    // path uses the lazily resolved accountInfoDao field.
                    accountInfoDao.clear()
                    val id =  accountInfoDao.insert(entity)
                    // Saves the district the user selected, which was also sent to the server.
                    DistrictManager.saveDefaultDistrict(district)
                    accountManager.applyLoginState(entity.copy(id = id))
                    // PHONE maps to LoginType.Phone and MAIL_ID to LoginType.Mail; the account and
                    // its type are then remembered for the next login.
                    AccountSettingsStore.saveLastLoginType(
                        when (accountType) {
                            AccountType.PHONE -> LoginType.Phone
                            AccountType.MAIL_ID -> LoginType.Mail
                        }
                    )
                    AccountSettingsStore.saveLastRegisterAccountType(accountType)
                    AccountSettingsStore.saveLastLoginAccount(accountType, account)
                    completeAuth(PrinodexString.text("注册成功") { AA1097 })
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can still be cancelled; every other
            // exception is logged by message and shown as a generic failure.
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "register failed: ${e.message}")
            toast(PrinodexString.text("操作失败") { AA133 })
        }
    }

    /**
     * Resolved from the DI container on first access and reused after that; only register reads
     * it.
     */
    private val accountInfoDao: AccountInfoDao by lazy {
        PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
    }

    /**
     * @param flowId 第三方登录流程ID
     * @param district 设置区域
     * @param password 密码
     */
    private suspend fun thirdPartyOneKeyBind(
        flowId: String,
        district: District,
        password: String
    ) {
        // Binds a pending third-party login using one-key credentials. The flow info and the
        // one-key result are both looked up by flowId.
        try {
            val lookup = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters)
            val info = lookup.find(flowId)
            val loginResult = lookup.findState(flowId)
            val thirdLoginType = info?.type
            val type = thirdLoginType?.let { thirdLoginKindOf(it) }
            val appId = info?.appId
            // All of these are required: the login type, its mapped kind, a non-blank appId and
            // the stored one-key result. If any is missing, a generic failure is toasted and no
            // request is made.
            if (thirdLoginType == null || type == null || appId.isNullOrBlank() || loginResult == null) {
                toast(PrinodexString.text("操作失败") { AA133 })
                return
            }

            // The password is passed as entered inside LoginInput, with no MD5 hashing at this
            // level; the avatar falls back to an empty string.
            val bindState = PrinodexDi.container.get(ThirdBindAccountRepository::class, null, emptyDiParameters).requestBindCode(
                type,
                appId,
                district.district,
                LoginInput.OneKeyBind(
                    oneKeyType = ONE_KEY_TYPE_MIAO_YAN,
                    token = loginResult.token,
                    opToken = loginResult.opToken,
                    operator = loginResult.operator,
                    password = password
                ),
                info?.avatarUrl.orEmpty()
            )
            // Only BindingLoggedIn continues. NeedAssociation shows a generic failure, and
            // BindingFailed does nothing here.
            when (bindState) {
                BindingState.BindingLoggedIn -> {
                    sendTraficData()
                    DistrictManager.saveDefaultDistrict(district)
                    AccountSettingsStore.saveLastLoginType(LoginType.Third(thirdLoginType))
                    val accountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
                    // Reads back the login state that the bind request established, in order to
                    // choose which account to remember.
                    val accountInfo = accountManager.getLoginState()
                    val userInfo = accountInfo?.userInfo
                    val loginInfo = accountInfo?.loginInfo
                    // A mobile number is kept only if it is non-empty and all ASCII digits, so a
                    // masked value such as "138****0000" is rejected.
                    val mobileAccount = userInfo?.mobile
                        ?.rawValue()
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() && it.all { char -> char in '0'..'9' } }
                    // An email containing '*' is treated as masked and rejected.
                    val emailAccount = userInfo?.email
                        ?.rawValue()
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() && !it.contains('*') }
                    // showId is used if it parses to a positive int. Otherwise userId is parsed,
                    // has its sign bit cleared, and is kept only if positive; for example, a
                    // showId of "0" or "abc" falls through to userId.
                    val idAccount = userInfo?.showId
                        ?.rawValue()
                        ?.trim()
                        ?.takeIf { (it.toIntOrNull() ?: 0) > 0 }
                        ?: loginInfo?.userId
                            ?.rawValue()
                            ?.trim()
                            ?.toIntOrNull()
                            ?.let { IntBits.clearSignBit(it) }
                            ?.takeIf { it > 0 }
                            ?.toString()
                    // The type is PHONE only when a usable mobile exists and MAIL_ID otherwise,
                    // even for an id. The value falls back from mobile to email to id to an empty
                    // string.
                    AccountSettingsStore.saveLastLoginAccount(
                        type = if (mobileAccount != null) AccountType.PHONE else AccountType.MAIL_ID,
                        value = mobileAccount ?: emailAccount ?: idAccount.orEmpty()
                    )
                    // PHONE is recorded as the last registered type whichever account value was
                    // saved.
                    AccountSettingsStore.saveLastRegisterAccountType(AccountType.PHONE)
                    // The pending flow data is cleared only on success, so after a failure the
                    // same flowId can be retried.
                    lookup.clear()
                    completeAuth(PrinodexString.text("注册成功") { AA1097 })
                }

                is BindingState.NeedAssociation -> {
                    toast(PrinodexString.text("操作失败") { AA133 })
                }

                is BindingState.BindingFailed -> Unit
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "thirdPartyOneKeyBind failed: ${e::class.simpleName ?: "unknown"}")
            toast(PrinodexString.text("操作失败") { AA133 })
        }
    }

    /**
     * 第三方地区密码注册/登录
     */
    private suspend fun thirdPartyRegionRegister(
        flowId: String,
        district: District,
        password: String
    ) {
        try {
            // Same lookup as the one-key bind, but no stored one-key result is needed because the
            // password alone is sent.
            val lookup = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters)
            val info = lookup.find(flowId)
            val thirdLoginType = info?.type
            val type = thirdLoginType?.let { thirdLoginKindOf(it) }
            val appId = info?.appId
            // A blank appId counts as missing here, just as it does in thirdPartyOneKeyBind.
            if (thirdLoginType == null || type == null || appId.isNullOrBlank()) {
                toast(PrinodexString.text("操作失败") { AA133 })
                return
            }

            val bindState = PrinodexDi.container.get(ThirdBindAccountRepository::class, null, emptyDiParameters).requestBindCode(
                type,
                appId,
                district.district,
                LoginInput.RegionPassword(password),
                info?.avatarUrl.orEmpty()
            )

            when (bindState) {
                BindingState.BindingLoggedIn -> {
                    sendTraficData()
                    DistrictManager.saveDefaultDistrict(district)
                    AccountSettingsStore.saveLastLoginType(LoginType.Third(thirdLoginType))

                    val accountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
                    val accountInfo = accountManager.getLoginState()
                    // Only an account id is derived here, with the same showId then sign-cleared
                    // userId fallback as in thirdPartyOneKeyBind.
                    val idAccount = accountInfo?.userInfo?.showId
                        ?.rawValue()
                        ?.trim()
                        ?.takeIf { (it.toIntOrNull() ?: 0) > 0 }
                        ?: accountInfo?.loginInfo?.userId
                            ?.rawValue()
                            ?.trim()
                            ?.toIntOrNull()
                            ?.let { IntBits.clearSignBit(it) }
                            ?.takeIf { it > 0 }
                            ?.toString()
                    // Always saved as MAIL_ID, with an empty value when no positive id was found;
                    // no last registered type is recorded on this path.
                    AccountSettingsStore.saveLastLoginAccount(
                        type = AccountType.MAIL_ID,
                        value = idAccount ?: ""
                    )

                    lookup.clear()
                    completeAuth(PrinodexString.text("注册成功") { AA1097 })
                }

                is BindingState.NeedAssociation -> {
                    toast(PrinodexString.text("操作失败") { AA133 })
                }

                is BindingState.BindingFailed -> Unit
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            GWLog.w(TAG, "thirdPartyRegionRegister failed: ${e::class.simpleName ?: "unknown"}")
            toast(PrinodexString.text("操作失败") { AA133 })
        }
    }

    /**
     * 第三方方登录 手机号注册
     * @param accountType 账号类型
     * @param account 账号
     * @param vcode 验证码
     * @param password 密码
     * @param district 区域
     */
    private suspend fun thirdPartyRegister(
        accountType: AccountType,
        account: String,
        district: District,
        vcode: String,
        thirdPartyFlowId: String,
        password: String
    ) {
        // Only phone accounts are accepted; any other type gets a toast and no request is made.
        if (accountType != AccountType.PHONE) {
            toast(PrinodexString.text("第三方注册暂只支持手机号"))
            return
        }
        val lookup = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters)
        val info = lookup.find(thirdPartyFlowId)
        val thirdLoginType = info?.type
        val type = thirdLoginType?.let { thirdLoginKindOf(it) }
        val appId = info?.appId
        // Unlike the other third-party flows, appId is only checked for null, so a blank appId
        // passes this check.
        if (thirdLoginType == null || type == null || appId == null) {
            toast(PrinodexString.text("操作失败") { AA133 })
            return
        }

        val bindState = PrinodexDi.container.get(ThirdBindAccountRepository::class, null, emptyDiParameters).requestBindCode(
            type,
            appId,
            district.district,
            LoginInput.MobileCode(
                mobileArea = district.districtCode.toString(),
                mobile = account,
                vcode = vcode,
                password = password
            ),
            info?.avatarUrl.orEmpty()
        )

        when (bindState) {
            BindingState.BindingLoggedIn -> {
                sendTraficData()
                DistrictManager.saveDefaultDistrict(district)
                AccountSettingsStore.saveLastLoginType(LoginType.Third(thirdLoginType))
                // The entered phone number is trimmed and saved as the last login account.
                AccountSettingsStore.saveLastLoginAccount(
                    type = AccountType.PHONE,
                    value = account.trim()
                )
                AccountSettingsStore.saveLastRegisterAccountType(accountType)
                // DistrictLookup is resolved again here and cleared, which drops the pending flow
                // data after a successful bind.
                PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters).clear()
                completeAuth(PrinodexString.text("注册成功") { AA1097 })
            }

            is BindingState.NeedAssociation -> {
                toast(PrinodexString.text("操作失败") { AA133 })
            }

            is BindingState.BindingFailed -> Unit
        }
    }



}
