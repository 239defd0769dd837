/*
 * Immutable snapshot of the talking widget's visibility, label text, talk state, arrow image and
 * window callback, built by the view and handed to its change callback.
 */
package com.landalia.impl_monitor.ui.widget.monitor_talking

import android.view.View
import androidx.annotation.DrawableRes

data class MonitorTalkingInfo(
    val visibility: Int,
    val soundTxt: String,
    val talkingType: MonitorTalkingView.TalkingType?,
    @DrawableRes
    val downImgResId: Int?,
    val onShowWindowListener: ((View) -> Unit)?,
) {
    /**
     * Builds the text by hand under its own label; the listener appears in the lambda object's
     * default string form.
     */
    override fun toString(): String {
        return "MonitorTakingViewInfo(visibility=" + visibility + ", soundTxt=" + soundTxt +
                ", talkingType=" + talkingType + ", downImgResId=" + downImgResId +
                ", onShowWindowListener=" + onShowWindowListener + ")"
    }
}
