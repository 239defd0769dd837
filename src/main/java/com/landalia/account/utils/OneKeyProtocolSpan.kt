/*
 * Clickable span over the carrier terms text that opens its url as a web page on click. It has the
 * same colors, boldness rule and missing underline as the other agreement spans.
 */
package com.landalia.account.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.landalia.res_shared.R
import app.app.AppBuildInfo
import logging.Logger2

class OneKeyProtocolSpan(private val url: String?, private val isPrinodex: Boolean) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = AppBuildInfo.application.resources.getColor(
            if (isPrinodex) R.color.link_highlight else R.color.link_normal
        )
        ds.isFakeBoldText = isPrinodex
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        Logger2.info("SpannableStringKit", "gotoOneKeyUserProtocolPage")
        // When built by AgreementTextBuilder, url is empty if no operator case matched.
        WebProtocolUtils.openWebPage(url)
    }
}
