/*
 * Fetches the app configuration from the account HTTP service and caches its region lists before
 * reporting to the callback. If the service locator yields no account manager, it uses
 * AccountMgrInstance.YOSEE instead. On success, each list that is present is stored as a bracketed
 * string. A country code list also records the time, sets the server-region flag and refreshes the
 * district manager's supported districts. getDistrictCode only reads the bean held by
 * AccountDataSyncManager.
 */
package com.landalia.account.utils

import com.landalia.account.datasync.AccountDataSyncManager
import com.landalia.account.entity.AppConfigEntity
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.DistrictCodeManager
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.componentlocator.ServiceLocator
import app.district2.DistrictCodeSPUtils
import java.util.Arrays
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import com.google.gson.reflect.TypeToken

fun getDistrictCode(): DistrictCodeList.DistrictCodeBean? {
    return AccountDataSyncManager.districtCodeBean
}

fun queryAppConfig(callback: (isSuccess: Boolean, appConfigEntity: AppConfigEntity?) -> Unit) {
    val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
        ?: AccountMgrInstance.YOSEE.get()
    // The callback runs in a new main-thread coroutine, and a result that is neither success nor
    // fail never calls it.
    MainScope().launch {
        val result = flow2Bean(
            accountMgr.httpService.reoqooConfig,
            object : TypeToken<AppConfigEntity>() {})
        Logger2.info("QueryAppConfig", "queryAppConfig:$result")
        when (result) {
            is HttpAction.Success<*> -> {
                // Cache the region lists delivered by the server
                (result.data as AppConfigEntity?)?.let { data ->
                    data.configData?.let { configData ->
                        configData.countryCodeList?.let { countryCodeList ->
                            DistrictCodeSPUtils.putDistrictCodeList(
                                Arrays.toString(
                                    countryCodeList.toTypedArray()
                                )
                            )
                            // The list above was stored as Arrays.toString output, so CN and US
                            // become [CN, US]. The time and the flag are written only when that
                            // list is present.
                            DistrictCodeSPUtils.putDistrictCodeTime(System.currentTimeMillis())
                            DistrictCodeSPUtils.putUpdateUseServerRegionVersion(true)
                            DistrictCodeManager.getInstance().refreshSupportedDistricts()
                        }
                        // A missing list leaves the previously stored value in place.
                        configData.disableEmailRegion?.let { disableEmailRegion ->
                            DistrictCodeSPUtils.putDisableEmailCodeList(
                                Arrays.toString(
                                    disableEmailRegion.toTypedArray()
                                )
                            )
                        }
                        configData.supportBindCountryCodeList?.let { supportBindCountryCodeList ->
                            DistrictCodeSPUtils.putSupportBindPhoneCodeList(
                                Arrays.toString(
                                    supportBindCountryCodeList.toTypedArray()
                                )
                            )
                        }
                    }
                }
                // This also runs when the data or its config is null, so callers can get success
                // with a null entity.
                callback.invoke(true, result.data)
            }
            is HttpAction.Fail -> {
                // A failure leaves every cached list unchanged.
                callback.invoke(false, null)
            }
            else -> {}
        }
    }
}
