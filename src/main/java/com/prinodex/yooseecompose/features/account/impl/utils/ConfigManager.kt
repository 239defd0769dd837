/*
 * Keeps account configuration in a process-wide state flow seeded from AccountSettingsStore, and
 * answers which login or registration account types apply to a district. Both public queries call
 * refreshConfig when no config is held. refreshConfig fetches through HttpService at most once per
 * process, guarded by an atomic flag and a mutex. realRefreshConfig decodes the response into
 * ConfigData, saves it and publishes it. The queries then match the district's numeric code and
 * name against lists in that config.
 */
package com.prinodex.yooseecompose.features.account.impl.utils

import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpsaas.accountmgr.entities.ConfigData
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import app.account.store.AccountSettingsStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds

object ConfigManager {

    private const val TAG = "ConfigManager"

    /**
     * Set only when a refresh loop ends, whether it fetched new data or kept the cached config.
     * Once true, every later refreshConfig call returns at once, so a fetch runs at most once per
     * process.
     */
    private val hasRefreshed = AtomicBoolean(false)

    private val refreshMutex = Mutex()

    /**
     * Seeded from the store on first access, so queries can answer from an earlier session's saved
     * config without a network call. It is null when nothing was saved.
     */
    private val configData: MutableStateFlow<ConfigData?> =
        MutableStateFlow(
            AccountSettingsStore.loadConfigData()
        )

    private val refreshDelayMillis = 2000.milliseconds  // 2秒

    /**
     * The HttpService is resolved from the DI container on the first refresh, not when the object
     * is initialized.
     */
    private val httpService: Lazy<HttpService> = lazy { createHttpService() }

    private fun createHttpService(): HttpService {
        return PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
    }

    private fun getHttpService() = httpService.value

    /**
     * Returns true only when the locale region matches a district whose code is in
     * firstCountryCodeList. For example, the list ["86","1"] maps to [86,1], so a district with
     * code 86 gives true. Each missing piece logs an error and returns false.
     */
    suspend fun isLoginOrRegistPhone(): Boolean {
        if (configData.value == null) {
            refreshConfig()
        }

        val configData = configData.value ?: run {
            GWLog.e(TAG, "getLoginOrRegistType.configData == null")
            return false
        }
        // Entries that aren't numbers become null, so they can never match a district code.
        val firstCountryCodeList = configData.firstCountryCodeList?.map { it.toIntOrNull() }
        if (firstCountryCodeList.isNullOrEmpty()) {
            GWLog.e(TAG, "getLoginOrRegistType.firstCountryCodeList.isNullOrEmpty()")
            return false
        }

        // An empty district list triggers DistrictManager.initialize and a reread. If it is still
        // empty, the method returns false.
        var districts = DistrictManager.districts.value
        if(districts.isEmpty()) {
            DistrictManager.initialize()
            districts = DistrictManager.districts.value
        }

        if (districts.isEmpty()) {
            GWLog.e(TAG, "getLoginOrRegistType.districts.isEmpty()")
            return false
        }

        val region = PrinodexLocale.current.region
        // The region is compared without regard to case, so "us" and "US" match the same district.
        val phoneDistrict = districts.firstOrNull {
            it.district.equals(region, ignoreCase = true)
        }
        if (phoneDistrict == null) {
            GWLog.e(TAG, "loadingLoginType.phoneDistrict == null")
            return false
        }
        return firstCountryCodeList.contains(phoneDistrict.districtCode)
    }

    /**
     * On the MAIN_LAND channel, PHONE is the only type, decided before any config is read.
     * Otherwise PHONE is added when a trimmed countryCodeList entry equals the district code as
     * text, so " 44" matches 44. MAIL_ID is added unless disableEmailRegion names the district,
     * ignoring case. No matching district, or no config, gives an empty set.
     */
    suspend fun loadRegisterAccountTypes(district: District?): Set<AccountType> {
        val phoneDistrict = DistrictManager.findMatchingDistrict(district)
            ?: return emptySet()

        // 主站,只有手机
        val tag = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
        if (tag == AppChannel.MAIN_LAND) {
            return setOf(AccountType.PHONE)
        }

        if (configData.value == null) {
            refreshConfig()
        }

        val configData = configData.value ?: return emptySet()

        val result = mutableSetOf<AccountType>()
        // 添加手机号支持
        val countryCodes = configData.countryCodeList.orEmpty()
        if (countryCodes.any { it.trim() == phoneDistrict.districtCode.toString() }) {
            result.add(AccountType.PHONE)
        }

        // 检查是否禁用邮箱区域
        val disableEmailRegion = configData.disableEmailRegion ?: emptyList()
        val isDisabledEmailRegion = disableEmailRegion.any {
            it.equals(phoneDistrict.district, ignoreCase = true)
        }
        if (isDisabledEmailRegion) {
            return result
        }


        result.add(AccountType.MAIL_ID)
        return result
    }

    /**
     * A Success with a null body stays Success(null) and is rejected below. A decode exception
     * becomes Fail carrying the original response. Only a decoded, non-null ConfigData is saved to
     * the store and then pushed to the flow, returning true.
     */
    private suspend fun realRefreshConfig(httpService: HttpService): Boolean {
        val action = httpService.getUserInfo()
        val newConfigData = when (action) {
            is ApiResult2.Success -> {
                val result = action.data
                val jsonDatas = result?.data
                if (jsonDatas == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        val json = Json {
                            // 忽略未知键，增强兼容性（客户端旧版本能兼容新版本字段）
                            ignoreUnknownKeys = true
                            // 宽松解析
                            isLenient = true
                            // 不编码默认值
                            encodeDefaults = false
                            // 类型不匹配时不强制使用默认值
                            coerceInputValues = false
                            // 使 null 值被正确处理
                            explicitNulls = true
                        }
                        val configData =
                            json.decodeFromJsonElement<ConfigData>(jsonDatas)
                        ApiResult2.Success(HttpResp(configData, result.code, result.msg, result.requestId))
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, result)
                    }
                }
            }
            is ApiResult2.Fail -> {
                ApiResult2.Fail(action.error, action.data)
            }
        }

        if (newConfigData !is ApiResult2.Success) {
            GWLog.e(TAG, "realRefreshConfig.action is not success:$newConfigData")
            return false
        }

        val newConfigData2 = newConfigData.data?.data
        if (newConfigData2 == null) {
            GWLog.e(TAG, "realRefreshConfig newConfigData == null")
            return false
        }

        // Saved before publishing, so the next process start seeds the flow with the same data.
        AccountSettingsStore.saveConfigData(newConfigData2)
        configData.update { newConfigData2 }
        return true
    }

    suspend fun refreshConfig() {
        // This check runs without the lock as a fast path. The second check inside the lock stops
        // callers that waited on the mutex from fetching again after the first caller finished.
        if (hasRefreshed.get()) {
            GWLog.i(TAG, "refreshConfig.hasRefreshed.load()")
            return
        }
        refreshMutex.withLock {
            GWLog.i(TAG, "refreshConfig.refreshing.withLock")
            if (hasRefreshed.get()) {
                GWLog.i(TAG, "refreshConfig.refreshing.withLock.hasRefreshed.load()")
                return
            }

            // 失败且已有缓存配置时停止重试，否则每次间隔后重试直到成功
            var refreshed: Boolean
            // With a cached config, a failed fetch ends the loop at once. With none, the loop
            // retries every 2 seconds until it succeeds, and other callers stay suspended on the
            // mutex meanwhile. A successful fetch also waits one 2-second delay before the loop
            // exits and the lock is released.
            do {
                refreshed = realRefreshConfig(getHttpService())
                if (!refreshed && configData.value != null) {
                    break
                }
                delay(refreshDelayMillis)
            } while (!refreshed)

            hasRefreshed.set(true)
        }
    }
}
