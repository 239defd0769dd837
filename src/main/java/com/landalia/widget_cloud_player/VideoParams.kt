/*
 * Holds a full set of ConstraintLayout sizes, margins and constraint anchors, and copies them onto
 * one existing LayoutParams when apply is called. Any anchor left at its default is written as
 * UNSET, so a call clears an earlier constraint instead of keeping it.
 */
package com.landalia.widget_cloud_player

import androidx.constraintlayout.widget.ConstraintLayout

data class VideoParams(
    val layoutParams: ConstraintLayout.LayoutParams,
    val width: Int = 0,
    val height: Int = 0,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val bottomMargin: Int = 0,
    val topMargin: Int = 0,
    val topToTop: Int = ConstraintLayout.LayoutParams.UNSET,
    val topToBottom: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToBottom: Int = ConstraintLayout.LayoutParams.UNSET,
    val bottomToTop: Int = ConstraintLayout.LayoutParams.UNSET,
    val startToStart: Int = ConstraintLayout.LayoutParams.UNSET,
    val startToEnd: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToEnd: Int = ConstraintLayout.LayoutParams.UNSET,
    val endToStart: Int = ConstraintLayout.LayoutParams.UNSET,
) {
    /**
     * Changes the LayoutParams object in place and never requests a layout, so the caller must
     * still set the params on the view, or request layout, for the change to show.
     */
    fun apply() {
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.marginStart = marginStart
        layoutParams.marginEnd = marginEnd
        layoutParams.topMargin = topMargin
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
