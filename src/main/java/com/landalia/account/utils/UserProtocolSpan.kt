package com.landalia.account.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.landalia.res_shared.R
import app.app.AppBuildInfo
import logging.Logger2

/**
 * Highlight color and bold text when isPrinodex is set, otherwise the normal color. Links are never
 * underlined.
 */
class UserProtocolSpan(private val isPrinodex: Boolean) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = AppBuildInfo.application.resources.getColor(
            if (isPrinodex) R.color.link_highlight else R.color.link_normal
        )
        ds.isFakeBoldText = isPrinodex
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        Logger2.info("SpannableStringKit", "gotoUserProtocolPage")
        WebProtocolUtils.openUserAgreement()
    }
}
