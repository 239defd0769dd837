/*
 * A sealed set of icon items for a device's title bar. Each subclass fixes its own drawable,
 * IconType and title string. It also carries an activation flag, an ExpiryState and a suspend
 * function that finds the item's web page URL only when it is called. Callers build items through
 * each companion's createActive or createInActive, which differ only in the flag they pass. Every
 * URL resolver returns null rather than throwing when a service, server URL or response is
 * missing, so callers must handle a null URL. Each subclass overrides the base properties and
 * passes the same values up, so both views agree.
 */
package com.landalia.impl_monitor.ui.fragment.title

import androidx.annotation.StringRes
import app.componentlocator.ServiceLocator
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.InterestHomeType
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CardInfo
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.numparse.NumberParser
import kotlinx.coroutines.flow.first
import logging.Logger2

/*** title 的项包含项目的 icon bean */
sealed class DeviceIconBean(
    val iconRes: Int,
    val type: IconType,
    /*** 是否已开通 */
    open val isAlreadyActivated: Boolean,
    @param:StringRes val titleRes: Int,
    /*** 过期信息 */
    open val atLeast: ExpiryState,
    /*** 获取网页地址 */
    open val getWebUrl: suspend () -> String?,
) {

    /*** 增值服务 */
    data class CloudVip(
        override val isAlreadyActivated: Boolean, override val atLeast: ExpiryState,
        override val getWebUrl: suspend () -> String?,
    ) : DeviceIconBean(
        iconRes = R.drawable.B6,
        type = IconType.Vas,
        isAlreadyActivated = isAlreadyActivated,
        titleRes = com.landalia.res_shared.R.string.E8,
        atLeast = atLeast,
        getWebUrl = getWebUrl
    ) {
        /**
         * Both factories bind the same resolver, so the service lookup runs each time getWebUrl is
         * invoked, not when the item is built.
         */
        companion object {
            fun createActive(atLeast: ExpiryState): CloudVip {
                return CloudVip(true, atLeast = atLeast, this::getVasWebUrl)
            }

            fun createInActive(atLeast: ExpiryState): CloudVip {
                return CloudVip(false, atLeast = atLeast, this::getVasWebUrl)
            }

            /**
             * Resolves through the debug service's web server URL object. It returns null if
             * IDebugApi isn't registered or getWebServerUrl returns null, and otherwise returns
             * getNoticeUrl.
             */
            suspend fun getVasWebUrl(): String? {
                var csUrl: String? = null
                val debugApi =
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)
                val webServerUrl = debugApi?.getWebServerUrl()
                if (webServerUrl != null) {
                    csUrl = webServerUrl.getNoticeUrl()
                }
                return csUrl
            }
        }

    }

    /*** ai 对讲 */
    data class AiTalk(
        override val isAlreadyActivated: Boolean, override val atLeast: ExpiryState,
        override val getWebUrl: suspend () -> String?,
    ) : DeviceIconBean(
        iconRes = R.drawable.z6,
        type = IconType.Ai_Talk,
        isAlreadyActivated = isAlreadyActivated,
        titleRes = com.landalia.res_shared.R.string.Wg,
        atLeast = atLeast,
        getWebUrl = getWebUrl
    ) {
        /**
         * Same pattern as CloudVip: the flag is the only difference between the two factories.
         */
        companion object {
            fun createActive(atLeast: ExpiryState): AiTalk {
                return AiTalk(true, atLeast = atLeast, this::getICSHomeUrl)
            }

            fun createInActive(atLeast: ExpiryState): AiTalk {
                return AiTalk(false, atLeast = atLeast, this::getICSHomeUrl)
            }

            /**
             * Returns null when the debug service or its web server URL is missing, and otherwise
             * returns getAccountUrl.
             */
            suspend fun getICSHomeUrl(): String? {
                var harmonyurl: String? = null
                val debugApi =
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)
                val webServerUrl = debugApi?.getWebServerUrl()
                if (webServerUrl != null) {
                    harmonyurl = webServerUrl.getAccountUrl()
                }
                return harmonyurl
            }
        }
    }

    /*** ai识别 */
    data class AiRecognition(
        override val isAlreadyActivated: Boolean,
        override val atLeast: ExpiryState,
        override val getWebUrl: suspend () -> String?,
    ) : DeviceIconBean(
        iconRes = R.drawable.D6,
        type = IconType.Ai_Recognition,
        isAlreadyActivated = isAlreadyActivated,
        titleRes = com.landalia.res_shared.R.string.Oi,
        atLeast = atLeast,
        getWebUrl = getWebUrl
    ) {
        /**
         * Both factories share getIISUrl as the resolver.
         */
        companion object {
            fun createActive(atLeast: ExpiryState): AiRecognition {
                return AiRecognition(true, atLeast = atLeast, this::getIISUrl)
            }

            fun createInActive(atLeast: ExpiryState): AiRecognition {
                return AiRecognition(false, atLeast = atLeast, this::getIISUrl)
            }

            /**
             * Returns null when the debug service or its web server URL is missing, and otherwise
             * returns getVipUrl.
             */
            suspend fun getIISUrl(): String? {
                var vipUrl: String? = null
                val debugApi =
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)
                val webServerUrl = debugApi?.getWebServerUrl()
                if (webServerUrl != null) {
                    vipUrl = webServerUrl.getVipUrl()
                }
                return vipUrl
            }
        }
    }

    /*** ai定义 */
    data class AIDefinition(
        override val isAlreadyActivated: Boolean,
        override val atLeast: ExpiryState,
        override val getWebUrl: suspend () -> String?,
    ) : DeviceIconBean(
        iconRes = com.landalia.impl_monitor.R.drawable.m0,
        type = IconType.Ai_Definition,
        isAlreadyActivated = isAlreadyActivated,
        titleRes = com.landalia.res_shared.R.string.hj,
        atLeast = atLeast,
        getWebUrl = getWebUrl
    ) {
        /**
         * Unlike the other items, the URL here comes from IAIDefinitionApi rather than the debug
         * service.
         */
        companion object {
            fun createActive(atLeast: ExpiryState): AIDefinition {
                return AIDefinition(true, atLeast = atLeast, this::getAIDefinitionUrl)
            }

            fun createInActive(atLeast: ExpiryState): AIDefinition {
                return AIDefinition(false, atLeast = atLeast, this::getAIDefinitionUrl)
            }

            /**
             * The safe call yields null when IAIDefinitionApi isn't registered.
             */
            suspend fun getAIDefinitionUrl(): String? {
                return ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
                    ?.getAIDefinitionHomeUrl()

            }
        }
    }

    /*** 鸟类识别 */
    data class BirdIdentityIcon(
        override val isAlreadyActivated: Boolean,
        override val atLeast: ExpiryState,
        override val getWebUrl: suspend () -> String?,
    ) : DeviceIconBean(
        iconRes = R.drawable.A6,
        type = IconType.Ai_Definition,
        isAlreadyActivated = isAlreadyActivated,
        titleRes = com.landalia.res_shared.R.string.Si,
        atLeast = atLeast,
        getWebUrl = getWebUrl
    ) {
        /**
         * These factories bind getBISHomeUrl, which is not a suspend function; the reference still
         * converts to the suspend () -> String? parameter type.
         */
        companion object {
            fun createActive(atLeast: ExpiryState): BirdIdentityIcon {
                return BirdIdentityIcon(true, atLeast = atLeast, this::getBISHomeUrl)
            }

            fun createInActive(atLeast: ExpiryState): BirdIdentityIcon {
                return BirdIdentityIcon(false, atLeast = atLeast, this::getBISHomeUrl)
            }

            /**
             * Asks the web server URL object for the interest home page of type BIRD. It returns
             * null when the debug service or the server URL is missing.
             */
            fun getBISHomeUrl(): String? {
                var Url: String? = null
                val debugApi =
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)
                val webServerUrl = debugApi?.getWebServerUrl()
                if (webServerUrl != null) {
                    Url = webServerUrl.getInterestHomeUrl(InterestHomeType.BIRD)
                }
                return Url
            }
        }
    }

    /*** 四张卡流量包  */
    data class CardFlow(
        override val isAlreadyActivated: Boolean,
        override val atLeast: ExpiryState,
        override val getWebUrl: suspend () -> String?,
    ) : DeviceIconBean(
        iconRes = R.drawable.C6,
        type = IconType.Card_Flow,
        isAlreadyActivated = isAlreadyActivated,
        titleRes = com.landalia.res_shared.R.string.ch,
        atLeast = atLeast,
        getWebUrl = getWebUrl
    ) {
        /**
         * These are the only factories that take an extra argument, the device id needed by the
         * resolver.
         */
        companion object {
            /**
             * The lambda captures deviceId so that getWebUrl stays argument-free. A new lambda is
             * created on each call, so two CardFlow items built from the same arguments are not
             * equal under the data class equals.
             */
            fun createActive(atLeast: ExpiryState, deviceId: String): CardFlow {
                return CardFlow(true, atLeast = atLeast, { getFourCardUrl(deviceId) })
            }

            fun createInActive(atLeast: ExpiryState, deviceId: String): CardFlow {
                return CardFlow(false, atLeast = atLeast, { getFourCardUrl(deviceId) })
            }

            /**
             * Runs in order: account service, then HTTP service, then card-type request, then the
             * first terminal response, then JSON parsing. Any missing step or caught exception
             * ends with null.
             */
            suspend fun getFourCardUrl(deviceId: String): String? {
                // The elvis return exits early with null when AccountMgrApi isn't registered.
                val accountApi =
                    ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
                        ?: return null
                val accountMgr = accountApi.getAccountMgr()
                // Reading httpService can throw; the error is logged and treated as "no URL".
                val httpService = try {
                    accountMgr.httpService
                } catch (e: Exception) {
                    Logger2.error("DeviceIconBean.CardFlow", "getFourCardUrl,error", e)
                    return null
                }
                // The request is keyed by the device id converted through
                // NumberParser.parseLongSafe.
                val fourCardType = httpService.getFourCardType(NumberParser.parseLongSafe(deviceId))
                // first suspends until an emission is a Success or a Fail, skipping any other
                // HttpAction values. If the flow ends without one, first throws, and that is
                // caught and turned into null.
                val firstOrNull = try {
                    fourCardType
                        .first { it is HttpAction.Success<*> || it is HttpAction.Fail<*> }
                } catch (e: Exception) {
                    Logger2.error("DeviceIconBean.CardFlow", "getFourCardUrl,first", e)
                    return null
                }
                var purchaseUrl: String? = null
                // A Fail response leaves purchaseUrl null. For a Success, the data is stringified
                // and parsed as CardInfo, and the purchase URL is read through null-safe calls.
                if (firstOrNull is HttpAction.Success<*>) {
                    try {
                        val cardInfo =
                            GsonKit.fromJson(firstOrNull.data.toString(), CardInfo::class.java)
                        purchaseUrl = cardInfo?.data?.purchaseUrl
                    } catch (e: Exception) {
                        Logger2.error("DeviceIconBean.CardFlow", "getFourCardUrl,parse", e)
                    }
                }
                return purchaseUrl
            }
        }
    }

}
