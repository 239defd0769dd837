/*
 * Holds the state of the locale confirm page and fills it in from one background check started at
 * construction. That check calls HttpService, reads an "ipRegion" string from the reply and
 * compares it with the system region. The result sets two tip flags and, when both regions agree,
 * picks a district from DistrictManager to display. A district passed in at creation, or chosen
 * later through onManualDistrictSelected, marks the selection as manual, so the check's result
 * never replaces it. Any failure other than cancellation is only logged, and the state stays as it
 * was.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_confirm

import androidx.lifecycle.viewModelScope
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import java.util.Locale
import java.util.concurrent.CancellationException
import app.util3.coercePrimitive
import app.util3.getJson
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * 地区确认页 ViewModel。
 *
 * 查询当前公网 IP 对应地区并与系统地区比对，更新提示状态与展示地区。
 * 接口失败时仅记录日志，页面仍可正常进入。
 */
class LocaleConfirmPageVM(
    private val initialDistrict: District? = null
) : StateViewModel<LocaleConfirmState>() {

    /**
     * 对外暴露地区不匹配提示显示状态。
     */
    val showRegionMismatchTip = selectStateFlow { it.showRegionMismatchTip }

    /**
     * 对外暴露境外版提示显示状态。
     */
    val showMainlandUnsupportedTip = selectStateFlow { it.showMainlandUnsupportedTip }

    /**
     * 对外暴露当前用于展示的地区。
     */
    val displayDistrict = selectStateFlow { it.displayDistrict }

    /**
     * A non-null initialDistrict counts as a manual selection, so the background check keeps it;
     * with null, nothing is displayed until the check resolves a district.
     */
    override fun initState(): LocaleConfirmState {
        return LocaleConfirmState(
            displayDistrict = initialDistrict,
            hasManualDistrictSelection = initialDistrict != null
        )
    }

    init {
        // Runs once per ViewModel instance on viewModelScope, so the check is cancelled together
        // with the ViewModel.
        viewModelScope.launch {
            checkIpRegionMismatch()
        }
    }

    /**
     * 用户手动选择地区后更新展示状态，避免自动匹配覆盖手动选择。
     */
    fun onManualDistrictSelected(district: District) {
        // Setting the manual flag in the same update makes a check that finishes later keep this
        // district.
        updateState {
            copy(
                displayDistrict = district,
                hasManualDistrictSelection = true
            )
        }
    }

    /**
     * 查询 IP 地区并与系统地区比对后更新提示状态；两者一致时从地区列表中匹配展示地区。
     */
    private suspend fun checkIpRegionMismatch() {
        try {
            GWLog.i(
                TAG,
                "ipAddrQuery start: systemRegion=${PrinodexLocale.current.region.normalizeRegion()}"
            )
            // The lookup sits inside the try, so a failing lookup is logged instead of
            // crashing the page.
            val httpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
            // The region is read only from the result of this call: Success gives its data, while
            // Fail leads to the early return below with the state left untouched.
            val result = httpService.logout()
            val response = when (result) {
                is ApiResult2.Success -> result.data
                is ApiResult2.Fail -> null
            }
            if (response == null) {
                // Only the class name of the result is logged, not its contents.
                GWLog.w(
                    TAG,
                    "ipAddrQuery non-success: actionType=${result::class.simpleName}"
                )
                return
            }
            val data = response.data
            // ipRegion stays null unless response.data is a JsonObject with an "ipRegion" key; a
            // null region later means no mismatch tip and no resolved district.
            val ipRegion: String? = if (data is JsonObject) {
                val serializer = serializer<String>()
                val regionElement = data["ipRegion"]
                if (regionElement != null) {
                    try {
                        // The value is decoded as String first; on a SerializationException, a
                        // primitive is coerced to the String kind and decoded again. A
                        // non-primitive, or a value that cannot be coerced, rethrows the
                        // exception, and the outer catch logs it.
                        getJson().decodeFromJsonElement(serializer, regionElement)
                    } catch (serializationException: SerializationException) {
                        // 类型不符时尝试将原始值转换为目标类型后再解析
                        val primitive = regionElement as? JsonPrimitive ?: throw serializationException
                        val coercedPrimitive = primitive.coercePrimitive(serializer.descriptor.kind)
                            ?: throw serializationException
                        getJson().decodeFromJsonElement(serializer, coercedPrimitive)
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // Normalizing makes " cn " and "CN" compare equal.
            val normalizedIpRegion = ipRegion.normalizeRegion()
            val systemRegion = PrinodexLocale.current.region.normalizeRegion()
            val isMainland = normalizedIpRegion == MAINLAND_REGION
            val isSystemMainland = systemRegion == MAINLAND_REGION
            val isOverseaApp = isOverseaChannel()
            // All three must hold: oversea channel, IP region CN and system region CN.
            val shouldShowMainlandUnsupportedTip = isOverseaApp && isMainland && isSystemMainland
            // A district is resolved only when both regions are known and equal, and the mainland
            // tip is off. The first district whose code normalizes to the system region wins, and
            // the result is null if none matches.
            val resolvedDistrict = if (
                normalizedIpRegion != null &&
                normalizedIpRegion == systemRegion &&
                !shouldShowMainlandUnsupportedTip
            ) {
                DistrictManager.districts.value.firstOrNull { district ->
                    district.district.normalizeRegion() == systemRegion
                }
            } else {
                null
            }

            updateState {
                copy(
                    showRegionMismatchTip = normalizedIpRegion != null && normalizedIpRegion != systemRegion,
                    showMainlandUnsupportedTip = shouldShowMainlandUnsupportedTip,
                    displayDistrict = if (hasManualDistrictSelection) displayDistrict else resolvedDistrict
                )
            }
            // The state is read after the update, so the log shows the values actually applied.
            val currentState = _state.value
            GWLog.i(
                TAG,
                "ipAddrQuery result: ipRegion=$normalizedIpRegion, systemRegion=$systemRegion, " +
                    "isOverseaApp=$isOverseaApp, matchedDistrict=${resolvedDistrict?.district}, " +
                    "displayDistrict=${currentState.displayDistrict?.district}, manualSelection=${currentState.hasManualDistrictSelection}, " +
                    "mismatch=${currentState.showRegionMismatchTip}, mainlandUnsupported=${currentState.showMainlandUnsupportedTip}"
            )
        } catch (cancellationException: CancellationException) {
            // Rethrown so cancellation propagates instead of being swallowed by the generic
            // handler below.
            throw cancellationException
        } catch (exception: Exception) {
            GWLog.w(
                TAG,
                "ipAddrQuery failed: exceptionType=${exception::class.simpleName}"
            )
        }
    }

    /**
     * 判断当前应用是否为海外版。
     *
     * @return 海外版返回 true，否则返回 false。
     */
    private fun isOverseaChannel(): Boolean {
        // A missing commonConfig falls back to DEFAULT_APP_CHANNEL.
        val channel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
        return channel == AppChannel.OVER_SEA
    }

    /**
     * 去除首尾空白并统一为大写地区编码。
     *
     * @return 非空地区编码；null 或空白字符串返回 null。
     */
    private fun String?.normalizeRegion(): String? {
        // For example, " cn " becomes "CN", while "  " and null both give null.
        return this?.trim()?.uppercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }
    }

    private companion object {
        /**
         * 地区确认逻辑日志标签。
         */
        const val TAG = "LocaleConfirmVM"

        /**
         * 中国大陆的地区编码。
         */
        const val MAINLAND_REGION = "CN"
    }
}
