/*
 * Handles guest device sharing: share URLs are parsed by UrlShareParser, and an invalid QR code is
 * reported through a text dialog whose message is top-aligned and whose confirm button closes it.
 */
package com.landalia.impl_share_dev.guest

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.dialog2.TextDialog
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import com.landalia.api_share_dev.guest.UrlShareInfo
import com.landalia.res_shared.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import urlshare.UrlShareParser

class GuestShareDevImpl : IGuestShareDevApi {

    override fun analyzeUrl(shareUrl: String?): UrlShareInfo {
        return UrlShareParser.parseUrl(shareUrl)
    }

    override fun showQRCodeInvalidDialog(activity: Activity) {
        val textDialog = TextDialog(activity)
        textDialog.setMessage(activity.resources.getString(R.string.Bp))
        textDialog.setMessageGravity(Gravity.TOP)
        textDialog.setConfirmText(activity.resources.getString(R.string.Cn))
        textDialog.setConfirmListener { v: View? ->
            textDialog.dismiss()
            // Runs after dismiss, so the click is recorded for auto-tracking as the dialog closes.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        textDialog.show()
    }
}
