/*
 * Declares guest-side share helpers, in which a share URL is parsed into UrlShareInfo and both the
 * input and the result may be null.
 */
package com.landalia.api_share_dev.guest

import android.app.Activity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.impl_share_dev.guest.GuestShareDevImpl")
interface IGuestShareDevApi : LifecycleMountable {
    /**
     * 分析url
     */
    fun analyzeUrl(shareUrl: String?): UrlShareInfo?

    /**
     * 展示二维码无效弹框
     */
    fun showQRCodeInvalidDialog(context: Activity)
}
