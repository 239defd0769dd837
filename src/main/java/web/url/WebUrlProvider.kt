/*
 * Declares how the app gets the URL strings for its web pages, and every method returns a non-null
 * String. Most methods take no argument. The rest take a key or path string, a type from the debug
 * web-url package, or values that may be null.
 */
package web.url

import com.landalia.api_debug.web_url.AiCapacityId
import com.landalia.api_debug.web_url.GUpdateVVasType
import com.landalia.api_debug.web_url.InterestHomeType
import com.landalia.api_debug.web_url.PayInterestDialogType
import com.landalia.api_debug.web_url.PayInterestType

interface WebUrlProvider {
    fun getAccountUrl(): String

    fun getAgreementUrl(): String

    fun getPrivacyUrl(): String

    /**
     * The home URL depends on the InterestHomeType passed in, unlike the key-based getInterestUrl
     * below.
     */
    fun getInterestHomeUrl(homeType: InterestHomeType): String

    fun getInterestUrl(key: String): String

    fun getHelpUrl(): String

    fun getFeedbackUrl(): String

    fun getAboutUrl(): String

    fun getServiceUrl(): String

    fun getVipUrl(): String

    fun getPayUrl(): String

    fun getOrderUrl(orderIndex: String): String

    fun getMallUrl(): String

    fun getDeviceUrl(): String

    fun getAlarmUrl(): String

    /**
     * shareContent may be null, yet the return type is a non-null String, so implementations must
     * still return a URL.
     */
    fun getShareUrl(shareContent: String?): String

    fun getCommonUrl(commonEntryPath: String): String

    fun getLoginUrl(): String

    fun getPayInterestUrl(payInterestType: PayInterestType): String

    fun getUpdateUrl(): String

    fun getSupportUrl(): String

    /**
     * This is the only method here with more than one parameter. text may be null, while
     * overdueState and rowId are required primitives.
     */
    fun getTimedUrl(overdueState: Int, text: String?, rowId : Long): String

    fun getAiCapacityUrl(id: AiCapacityId): String

    fun getCloudUrl(id: String): String

    fun getRecordUrl(): String

    fun getPlaybackUrl(): String

    fun getLiveUrl(): String

    fun getSettingsUrl(): String

    fun getNoticeUrl(): String

    fun getGuideUrl(): String

    fun getTutorialUrl(): String

    fun getPayDialogUrl(payDialogType: PayInterestDialogType): String

    fun getWalletUrl(): String

    /**
     * bannerType is a nullable Int, so a call without a banner type must still give a String.
     */
    fun getBannerUrl(bannerType: Int?): String

    fun getVvasUrl(type: GUpdateVVasType): String

    fun getDetailUrl(detailType: String): String

    fun getActivityUrl(): String

    fun getRewardUrl(): String

    fun getTaskUrl(): String

    fun getSearchUrl(searchWord: String): String

    fun getOfflineUrl(): String

    fun getAdUrl(): String
}
