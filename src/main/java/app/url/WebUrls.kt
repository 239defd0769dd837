/*
 * Builds the web page addresses the app opens, mostly by appending fixed paths and query strings
 * to a trade base or a VAS API base that subclasses can override. Each address is built anew on
 * every call, so an override of getTradeBase or getVasApiBase changes every URL derived from it.
 * Some results pass through H5UrlRewriter. A few pick a variant from the app language or from the
 * IPluginApi found through ServiceLocator. getInstance always returns the one base instance
 * created eagerly in the companion, never a subclass.
 */
package app.url

import app.account7.PluginApiCheck
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.locale2.LanguageChecker
import logging.Logger2
import app.urlrewrite.H5UrlRewriter
import app.weburl.DebugWebServerUrl
import com.landalia.api_debug.web_url.AiCapacityId
import com.landalia.api_debug.web_url.GUpdateVVasType
import com.landalia.api_debug.web_url.InterestHomeType
import com.landalia.api_debug.web_url.PayInterestDialogType
import com.landalia.api_debug.web_url.PayInterestType
import com.prinodex.component_modules.api_plugin.IPluginApi
import web.url.WebUrlProvider

open class WebUrls : WebUrlProvider {
    companion object {
        private val INSTANCE: WebUrls = WebUrls()

        @JvmStatic
        fun getInstance(): WebUrls {
            return INSTANCE
        }
    }

    /**
     * Used only as the log tag in getAiCapacityUrl.
     */
    private val TAG = "ReleaseWebServerUrl"

    override fun getAccountUrl(): String = "${getTradeBase()}/h5/equityCenter/center/home?type=6"

    override fun getAgreementUrl(): String = "${getTradeBase()}/h5/views/helpCenter/feedbackRecord"

    override fun getPrivacyUrl(): String = "${getTradeBase()}/h5/equityCenter/card/pack"

    /**
     * The enum's type value becomes the query parameter, so any InterestHomeType maps to one page
     * with a different type number.
     */
    override fun getInterestHomeUrl(type: InterestHomeType): String {
        return "${getTradeBase()}/h5/equityCenter/center/home?type=${type.type}"
    }

    /**
     * The checks run in order and the first substring match decides the rewrite. A URL containing
     * the 4G base is never tested against the VAS or credit bases. Anything that matches none of
     * the three is returned unchanged.
     */
    override fun getInterestUrl(url: String): String {
        return when {
            url.contains(getFourGBase()) -> {
                H5UrlRewriter.rewriteFourCardUrl(url)
            }

            url.contains(getVasBase()) -> {
                H5UrlRewriter.rewriteVasUrl(url)
            }

            url.contains(creditUrl) -> {
                H5UrlRewriter.rewriteCreditUrl(url)
            }

            else -> {
                url
            }
        }
    }

    override fun getHelpUrl(): String = "https://personalinfo.svc-cn.example/pages/protocol/privacy/permission.html"

    override fun getFeedbackUrl(): String = "${getTradeBase()}/h5/views/invoice/manage"

    override fun getAboutUrl(): String = "${getTradeBase()}/h5/equityCenter/iqe/open"

    override fun getServiceUrl(): String = "${getVasApiBase()}/vas/pages/auth/index.html"

    override fun getVipUrl(): String = "${getTradeBase()}/h5/equityCenter/intelligent/main"

    /**
     * When LanguageChecker reports Vietnamese for the application, a separate page under the same
     * VAS API base is used. Otherwise the default page is used.
     */
    override fun getPayUrl(): String = if (LanguageChecker.isVietnameseLanguage(AppBuildInfo.application)) {
            "${getVasApiBase()}/vas/pages/vietnam/index.html"
        } else {
            "${getVasApiBase()}/vas/index.html"
        }

    override fun getOrderUrl(code: String): String {
        // The code is appended straight after the tutorial URL, which is the notice page rewritten
        // by rewriteVasUrl. For example, code ABC yields that rewritten URL followed by
        // exchange?excode=ABC.
        return "${getTutorialUrl()}exchange?excode=${code}"
    }

    override fun getMallUrl(): String {
        return "${getTradeBase()}/h5/vas/default/#/cloudplayback"
    }

    override fun getDeviceUrl(): String {
        return "${getTradeBase()}/h5/views/helpCenter/helpFeedback"
    }

    override fun getAlarmUrl(): String {
        return "${getTradeBase()}/h5/BulletFrame/pages/captcha/index.html"
    }

    override fun getShareUrl(url: String?): String {
        // A null argument falls back to the 4G default page from getUpdateUrl, so the result
        // always goes through rewriteFourCardUrl.
        return H5UrlRewriter.rewriteFourCardUrl(url = url ?: getUpdateUrl())
    }

    /**
     * getInterestUrl uses this as its match key, so an override here changes which links get the
     * four-card rewrite.
     */
    open fun getFourGBase(): String {
        return "${getTradeBase()}/h5/4g"
    }

    /**
     * As a getter, this is recomputed on each access, so it follows any getTradeBase override.
     * getInterestUrl and getWalletUrl both depend on it.
     */
    open val creditUrl: String
        get() = "${getTradeBase()}/h5/credit/default/index.html#/"

    open fun getVasApiBase(): String {
        return "https://vasapi.svc-cn.example:10443"
    }

    /**
     * Most addresses in this class are derived from this value, so overriding it moves nearly
     * every page to another host.
     */
    open fun getTradeBase(): String {
        return "https://trade.svc-cn.example"
    }

    open fun getVasBase(): String {
        return "${getTradeBase()}/h5/vas"
    }

    override fun getCommonUrl(feedbackId: String): String {
        // 跳转到问题反馈详情
        return "${getTradeBase()}/h5/views/helpCenter/feedbackDetails?feedbackId=${feedbackId}"
    }

    override fun getLoginUrl(): String {
        return "https://personalinfo.svc-cn.example/pages/protocol/privacy/device.html"
    }

    override fun getPayInterestUrl(type: PayInterestType): String {
        return "${getTradeBase()}/h5/equityCenter/intelligent?type=${type.type}"
    }

    override fun getUpdateUrl(): String {
        return "${getTradeBase()}/h5/4g/default/#/"
    }

    override fun getSupportUrl(): String {
        return "https://www.topup-partner.example/appTopup"
    }

    /**
     * The three arguments are interpolated as given, so a null deviceId is rendered as the text
     * null.
     */
    override fun getTimedUrl(questionType: Int, deviceId: String?, issueTime: Long): String {
        return "${getTradeBase()}/h5/views/helpCenter/issuesList?questionType=${questionType}&deviceId=${deviceId}&issueTime=${issueTime}"
    }

    override fun getAiCapacityUrl(aiCapacityId: AiCapacityId): String {
        val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
        // If PluginApiCheck accepts the plugin API, the trade base is used. Otherwise the host
        // comes from getH5HostUrl, and it is empty when no plugin API is registered or it returns
        // null, which leaves only the path.
        val base = if (PluginApiCheck.isPrinodexApp(pluginApi)) {
            "${getTradeBase()}/h5/equityCenter/ai/aiBox"
        } else {
            val aiHomeHost = pluginApi?.getH5HostUrl() ?: ""
            "${aiHomeHost}/h5/equityCenter/ai/aiBox"
        }
        // AiCapacityId.NONE means no query string. Any other value adds its id as aiCapacityId,
        // and also logs the final URL before returning it.
        return if (aiCapacityId != AiCapacityId.NONE) {
            "${base}?aiCapacityId=${aiCapacityId.id}"
        } else {
            base
        }.also { aiBoxHomeUrl ->
            Logger2.info(TAG, "aiBoxHomeUrl: $aiBoxHomeUrl")
        }
    }

    override fun getCloudUrl(iccid: String): String {
        // The card base comes from DebugWebServerUrl rather than getTradeBase, so overriding the
        // trade base does not affect this address.
        return "${DebugWebServerUrl.getCardUrl()}?iccid=$iccid"
    }

    override fun getRecordUrl(): String {
        return "${getTradeBase()}/h5/equityCenter/notice-pop/cloud/pictureView"
    }

    override fun getPlaybackUrl(): String {
        return "https://support.app-brand.example/faqDetail?questionId=75601545-ab44-4a0d-94f3-631636c76a68"
    }

    override fun getLiveUrl(): String {
        return "${getTradeBase()}/h5/equityCenter/notice-pop/cloud/ai"
    }

    override fun getSettingsUrl(): String {
        return "https://help.svc-cn.example/help/wechatDialog.html"
    }

    override fun getNoticeUrl(): String {
        return "${getTradeBase()}/h5/vas/default/#/"
    }

    override fun getGuideUrl(): String {
        return "${getTradeBase()}/h5/equityCenter/single/officialCommunity"
    }

    override fun getTutorialUrl(): String {
        // getOrderUrl builds on this result, so a change to the notice path or the VAS rewrite
        // also changes order links.
        return H5UrlRewriter.rewriteVasUrl(getNoticeUrl())
    }

    override fun getPayDialogUrl(type: PayInterestDialogType): String {
        return "${getTradeBase()}/h5/equityCenter/bid/open?type=${type.type}"
    }

    override fun getWalletUrl(): String {
        // The credit page is passed through the same rewrite that getInterestUrl applies to links
        // containing creditUrl.
        return H5UrlRewriter.rewriteCreditUrl(creditUrl)
    }

    override fun getBannerUrl(position: Int?): String {
        // A null position omits the query, while position 2 produces a URL ending in scan?type=2.
        return if (position != null) {
            "${getTradeBase()}/h5/views/scan?type=${position}"
        } else {
            "${getTradeBase()}/h5/views/scan"
        }
    }

    override fun getVvasUrl(updateType: GUpdateVVasType): String {
        return "${getTradeBase()}/h5/BulletFrame/cloud/update.html?type=${updateType.type}"
    }

    override fun getDetailUrl(code: String): String {
        // getShareUrl(null) resolves to the rewritten 4G default page, and the exchange code is
        // appended directly to that.
        return "${getShareUrl(null)}exchange?excode=${code}"
    }

    override fun getActivityUrl(): String {
        return "${getVasApiBase()}/vas/pages/AI/index.html"
    }

    override fun getRewardUrl(): String {
        return "${getVasApiBase()}/vas/pages/order/myorder.html"
    }

    override fun getTaskUrl(): String {
        return "${getVasApiBase()}/vas/pages/help/reset-add.html"
    }

    override fun getSearchUrl(code: String): String {
        // This uses the same language check as getPayUrl and picks between two exchange pages,
        // each receiving the code as excode.
        return if (LanguageChecker.isVietnameseLanguage(AppBuildInfo.application)) {
            "${getVasApiBase()}/vas/pages/vietnam/test.html?excode=$code"
        } else {
            "${getVasApiBase()}/vas/pages/exchange/index.html?excode=$code"
        }
    }

    override fun getOfflineUrl(): String {
        return "${getTradeBase()}/h5/views/helpCenter/guide"
    }

    override fun getAdUrl(): String {
        return "${getVasApiBase()}/vas/pages/coupon"
    }
}
