/*
 * Wraps a lazily built AccountClient and chooses a host for each of its requests from four mutable
 * host fields. On first access to httpService, the client is built with the current baseUrl, with
 * overrideBaseUrl installed as the config's baseUrlOverride, and with two receivers that pass
 * response codes and failed-result codes to onErrorCodeRece, which runs the kick-off callback on
 * code 10026. All four HttpService properties give the same service, so the host is picked per
 * request by path in overrideBaseUrl. The update methods and onKickOff only assign fields, which
 * are read again on every request or error, so they can be called before or after the client
 * exists.
 */
package com.prinodex.kmpsaas.accountmgr

import app.account4.AccountClient
import app.util3.withTrailingSlash
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.convers.ActionReceiver
import com.raltara.kmp.accountMgr2.convers.HttpRespReceiver
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.BaseUrlRequest
import com.raltara.kmp.accountMgr2.entities.Config
import com.raltara.kmp.accountMgr2.entities.HttpResp

/**
 * The four hosts are plain vars, changed here or through the update methods, and kickOffBlock may
 * stay null until onKickOff sets it.
 */
class AccountMgr(
    config: Config,
    var baseUrl: String,
    var calriNixBaseUrl: String,
    var overSeaThirdLoginBaseUrl: String,
    var vasPlaybackBaseUrl: String,
    private var kickOffBlock: (() -> Unit)? = null
) {

    /**
     * The default host the client was built with. Requests to it follow a later updateBaseUrl
     * through overrideBaseUrl.
     */
    private var clientBaseUrl: String? = null

    private val accountMgr: AccountClient by lazy {
        // The client is built on first use with baseUrl as its default host. All hosts, baseUrl
        // included, are read on each request through overrideBaseUrl, so their updates take
        // effect at once.
        clientBaseUrl = baseUrl
        // The function reference is bound to this instance, so each request reads the fields as
        // they are at that moment rather than the values held at build time.
        AccountClient(config.copy(baseUrlOverride = ::overrideBaseUrl), baseUrl).apply {
            setRespReceiver(object : HttpRespReceiver {
                override suspend fun onReceiver(resp: HttpResp<*>) {
                    // Every response passes its code through here, not only failed ones.
                    onErrorCodeRece(resp.code)
                }
            })

            setActionReceiver(object : ActionReceiver {
                override suspend fun onReceiver(result: ApiResult2<*>) {
                    when (result) {
                        is ApiResult2.Fail -> {
                            // A Fail with no data, or with data but no code, reports nothing;
                            // other result kinds are ignored.
                            val code = result.data?.code
                            code?.let {
                                onErrorCodeRece(it)
                            }
                        }

                        else -> {

                        }
                    }
                }
            })
        }
    }

    val httpService: HttpService by lazy {
        // Reading any of the four services is what first builds the client and records
        // clientBaseUrl.
        accountMgr.service
    }

    val calriNixHttpService: HttpService by lazy {
        // Shares the instance with httpService: the path decides the host, not which of these
        // properties the caller used.
        httpService
    }

    val thirdLoginHttpService: HttpService by lazy {
        httpService
    }

    val vasPlaybackHttpService: HttpService by lazy {
        httpService
    }

    internal fun onErrorCodeRece(code: Int) {
        // Only this exact code acts; with no block set, nothing happens. Either receiver can reach
        // this point.
        if (code == 10026) {
            kickOffBlock?.invoke()
        }
    }

    /**
     * Picks a host per request path. A request to the client's default host gets baseUrl once
     * updateBaseUrl changed it; any other request, such as a download from another host, gets
     * null and stays as it is. Paths must match exactly, since the match is plain string equality.
     */
    internal suspend fun overrideBaseUrl(request: BaseUrlRequest): String? {
        // The path picks the host by exact match, while request.url is used only for the
        // default-host prefix check below.
        val url = request.path
        val body = request.body
        when (url) {
            "/openapi/ai-butler/chat/stream" -> {
                // This path always goes to calriNixBaseUrl, whatever the body holds.
                return calriNixBaseUrl
            }

            "/openapi/app/user/login/third" -> {
                // Only a Map body with a thirdType other than 1 goes to the overseas host. A
                // missing thirdType, thirdType 1 or any other body type falls through to the
                // default host.
                if (body is Map<*, *> && body["thirdType"] != null && body["thirdType"] != 1) {
                    // 判断是否走第三方登陆国外环境
                    return overSeaThirdLoginBaseUrl
                }
            }

            in vasPlaybackPaths -> {
                // Membership is an exact string lookup in the list, so each entry must match the
                // path as the client sends it.
                return vasPlaybackBaseUrl
            }
        }
        // With no recorded host there is nothing to compare against, so the client's own host is
        // kept.
        val builtWith = clientBaseUrl ?: return null
        // Example: built with host A, then updateBaseUrl(B); a request whose url starts with A
        // followed by a slash gets B. If baseUrl is still A, this returns null and the request is
        // left unchanged.
        return baseUrl.takeIf { it != builtWith && request.url.startsWith(builtWith.withTrailingSlash()) }
    }

    fun onKickOff(block: () -> Unit) {
        // Replaces any earlier block; the next 10026 code runs the new one.
        kickOffBlock = block
    }

    fun updateCalriNixBaseUrl(calriNixBaseUrl: String) {
        // Takes effect on the next chat stream request.
        this.calriNixBaseUrl = calriNixBaseUrl
    }

    fun updateBaseUrl(baseUrl: String) {
        // If called before the client is built, the client is built with the new value and no
        // override is needed. After the build, only requests to the recorded host are redirected,
        // and paths matched above keep their own hosts.
        this.baseUrl = baseUrl
    }

    fun updateOverSeaThirdLoginBaseUrl(overSeaThirdLoginBaseUrl: String) {
        // Used only for third-party login bodies that pass the thirdType check.
        this.overSeaThirdLoginBaseUrl = overSeaThirdLoginBaseUrl
    }

    fun updateVasPlaybackBaseUrl(vasPlaybackBaseUrl: String) {
        // Applies to every path in vasPlaybackPaths from the next request.
        this.vasPlaybackBaseUrl = vasPlaybackBaseUrl
    }

    companion object {
        /**
         * Paths sent to vasPlaybackBaseUrl; any path not listed here falls through to the
         * default-host check.
         */
        private val vasPlaybackPaths = listOf(
            "/openapi/playback/event/last",
            "/openapi/app/vas/package/listHotValue",
            "/openapi/app/vas/package/list",
            "/openapi/app/vas/service/outline",
            "/openapi/app/vas/service/list",
            "/openapi/app/vas/order/generate",
            "/openapi/app/vas/order/Field",
            "/openapi/app/vas/order/list",
            "/openapi/app/vas/order/overview",
            "/openapi/app/vas/payment/generate",
            "/openapi/app/vas/payment/result",
            "/openapi/app/cloudstoage/list",
            "/openapi/app/cloudstorage/playback",
            "/openapi/vpaasPlayback/openapi/app/cloudstoage/speedPlay",
            "/openapi/app/cloudstoage/download",
            "/openapi/app/coupon/popPromotion",
            "/openapi/app/coupon/popAsignedPouponList",
            "/openapi/app/coupon/receive",
            "/openapi/app/coupon/avaliable/list",
            "/openapi/app/coupon/voucher/packInfo",
            "/openapi/app/coupon/voucher/exchange",
            "/openapi/vpaasPlayback/vas/playback/datelist",
            "/openapi/vpaasPlayback/vas/playback/list",
            "/openapi/vpaasPlayback/vas/playback/listv2",
            "/openapi/vpaasPlayback/vas/playback/play",
            "/openapi/vpaasPlayback/vas/event/list",
            "/openapi/vpaasPlayback/vas/aievent/list",
            "/openapi/vpaasPlayback/vas/aievent/remove",
            "/openapi/vpaasPlayback/vas/aievent/query",
            "/openapi/vpaasPlayback/vas/aievent/completelist",
            "/openapi/vpaasPlayback/vas/event/remove",
            "/openapi/vpaasPlayback/vas/event/removebytime",
            "/openapi/vpaasPlayback/vas/event/query",
            "/openapi/vpaasPlayback/vas/event/datelist",
            "/openapi/vpaasPlayback/vas/cloudstorage/describe",
            "/openapi/vpaasPlayback/vas/event/completelist",
            "/openapi/vpaasPlayback/vas/playback/playv2",
            "/openapi/vpaasPlayback/vas/speedplayback/play",
            "/openapi/vpaasPlayback/vas/aiface/list",
            "/openapi/vpaasPlayback/vas/aiface/remove",
            "/openapi/vpaasPlayback/vas/aiface/edit",
            "/openapi/vpaasPlayback/vas/aiface/merge",
            "/openapi/vpaasPlayback/vas/album/add",
            "/openapi/vpaasPlayback/vas/album/remove",
            "/openapi/vpaasPlayback/vas/album/list",
            "/openapi/vpaasPlayback/vas/playback/removeall",
            "/openapi/vpaasPlayback/vas/event/completelistv2",
            "/openapi/vpaasPlayback/vas/playback/remove",
            "/openapi/vpaasPlayback/vas/event/clear",
            "/openapi/vpaasPlayback/vas/playback/removelist",
            "/openapi/vpaasPlayback/vas/birdrec/alarm",
            "/openapi/vpaasPlayback/vas/birdrec/image"
        )
    }
}
