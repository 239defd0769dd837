/*
 * Holds the target size, margins and constraint anchors for a video view and copies them onto the
 * wrapped ConstraintLayout.LayoutParams when applyTo is called. Each constraint defaults to UNSET,
 * so applying it clears any anchor that an earlier call set on that side.
 */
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
    val marginTop: Int = 0,
    val marginBottom: Int = 0,
    val topToTopOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val topToBottomOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToBottomOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToTopOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val startToStartOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val startToEndOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToEndOf: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToStartOf: Int = ConstraintLayout.LayoutParams.UNSET
) {

    /**
     * Writes every field, defaults included, so a width or height left unset is written as 0,
     * which ConstraintLayout treats as MATCH_CONSTRAINT; it only changes the params object in
     * place.
     */
    fun applyTo(){
        layoutParams.width = width
        layoutParams.height = height
        // Start and end margins follow layout direction, while top and bottom go to topMargin and
        // bottomMargin.
        layoutParams.marginStart = marginStart
        layoutParams.marginEnd = marginEnd
        layoutParams.topMargin = marginTop
        layoutParams.bottomMargin = marginBottom
        layoutParams.topToTop = topToTopOf
        layoutParams.topToBottom = topToBottomOf
        layoutParams.bottomToBottom = bottomToBottomOf
        layoutParams.bottomToTop = bottomToTopOf
        layoutParams.startToStart = startToStartOf
        layoutParams.startToEnd = startToEndOf
        layoutParams.endToEnd = endToEndOf
        layoutParams.endToStart = endToStartOf
    }
}
