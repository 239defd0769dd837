package com.fenrano.widget_text_seekbar.event

/** The touch phase that moved a seek bar's thumb. */
sealed interface TouchAction

object TouchDown : TouchAction

object TouchMove : TouchAction

object TouchUp : TouchAction
