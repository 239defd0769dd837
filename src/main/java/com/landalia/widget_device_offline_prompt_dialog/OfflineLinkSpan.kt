/*
 * Marks a stretch of text as a tappable link that passes its fixed index to the adapter's
 * onTextClick callback and draws it in the given colour with no underline.
 */
package com.landalia.widget_device_offline_prompt_dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class OfflineLinkSpan(private val adapter: OfflineTextAdapter, private val index: Int,private val color: Int) : ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        adapter.onTextClick(index)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * super applies the default link styling first, so the colour and underline settings below
     * override it.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
