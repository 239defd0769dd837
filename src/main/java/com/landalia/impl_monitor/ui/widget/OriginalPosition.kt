/*
 * Pairs a view's left and top offsets with the ViewDragHelper that moves it.
 */
package com.landalia.impl_monitor.ui.widget

import android.view.View
import androidx.customview.widget.ViewDragHelper

data class OriginalPosition(val view: View, val left: Int, val top: Int, val dragHelper: ViewDragHelper)
