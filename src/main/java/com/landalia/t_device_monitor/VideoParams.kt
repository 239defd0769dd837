package com.landalia.t_device_monitor

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 视频布局参数
 */
data class VideoParams(
    val layoutParams: ConstraintLayout.LayoutParams,
    val width: Int = 0,
    val height: Int = 0,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val bottomMargin: Int = 0,
    val topToTop: Int = ConstraintLayout.LayoutParams.UNSET,
    val topToBottom: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToBottom: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToTop: Int = ConstraintLayout.LayoutParams.UNSET,
    val startToStart: Int = ConstraintLayout.LayoutParams.UNSET,
    val startToEnd: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToEnd: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToStart: Int = ConstraintLayout.LayoutParams.UNSET
) {

    /**
     * Writes every field, defaults included, so anything not passed resets to 0 or UNSET and
     * overwrites earlier values. In ConstraintLayout, a width or height of 0 means
     * MATCH_CONSTRAINT. This only changes the params object; the view still has to be laid out
     * again with it.
     */
    fun applyTo(){
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.marginStart = marginStart
        layoutParams.marginEnd = marginEnd
        layoutParams.bottomMargin = bottomMargin
        layoutParams.topToTop = topToTop
        layoutParams.topToBottom = topToBottom
        layoutParams.bottomToBottom = bottomToBottom
        layoutParams.bottomToTop = bottomToTop
        layoutParams.startToStart = startToStart
        layoutParams.startToEnd = startToEnd
        layoutParams.endToEnd = endToEnd
        layoutParams.endToStart = endToStart
    }
}
