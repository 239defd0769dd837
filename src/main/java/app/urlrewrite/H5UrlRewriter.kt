/*
 * Rewrites fixed H5 path markers in URLs for three areas (4G card, credit and vas), using
 * gray-level replacement strings fetched from the notice manager service on every call. Each
 * method returns the URL unchanged when the service is absent, the gray level is null or empty,
 * the URL is empty, or the marker is missing.
 */
package app.urlrewrite

import android.text.TextUtils
import app.componentlocator.ServiceLocator
import com.fenrano.api_msg_center.notice.INoticeMgrApi

object H5UrlRewriter {
    /// 4g卡对应的灰度地址
    fun rewriteFourCardUrl(url: String): String {
        // getService may yield null, and the safe call then turns the gray level into null as
        // well.
        val noticeMgr = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        val fourCardGrayLevel = noticeMgr?.getFourCardGrayLevel()
        var redirectUrl = url
        if (!TextUtils.isEmpty(fourCardGrayLevel) && !TextUtils.isEmpty(url)) {
            if (url.contains("/h5/4g/default/#/")) {
                // replace swaps every occurrence of the marker; for example,
                // a/h5/4g/default/#/plan with gray level /g/ becomes a/g/plan.
                redirectUrl = redirectUrl.replace("/h5/4g/default/#/", fourCardGrayLevel!!)
            }
        }
        return redirectUrl
    }

    fun rewriteCreditUrl(url: String): String {
        val noticeMgr = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        val integralHomeGrayLevel = noticeMgr?.getIntegralHomeGrayLevel()
        var redirectUrl = url
        if (!TextUtils.isEmpty(integralHomeGrayLevel) && !TextUtils.isEmpty(url)) {
            if (url.contains("/h5/credit/default/index.html#/")) {
                redirectUrl = redirectUrl.replace("/h5/credit/default/index.html#/", integralHomeGrayLevel!!)
            }
        }
        return redirectUrl
    }

    fun rewriteVasUrl(url: String): String {
        val noticeMgr = ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
        val integralHomeGrayLevel = noticeMgr?.getVasGrayLevel()
        var redirectUrl = url
        if (!TextUtils.isEmpty(integralHomeGrayLevel) && !TextUtils.isEmpty(url)) {
            if (url.contains("/h5/vas/default/#/")) {
                redirectUrl = redirectUrl.replace("/h5/vas/default/#/", integralHomeGrayLevel!!)
            }
        }
        return redirectUrl
    }
}
