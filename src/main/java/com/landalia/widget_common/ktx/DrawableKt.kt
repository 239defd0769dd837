/*
 * Loads a drawable resource and sets its bounds to the given Rect or to its minimum size,
 * returning null if ContextCompat finds none.
 */
package com.landalia.widget_common.ktx

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * 获取Drawable对象
 * @receiver Context
 * @param drawableId Int
 * @param rect Rect?
 * @return Drawable?
 */
fun Context.loadDrawable(@DrawableRes drawableId: Int, rect: Rect? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(this, drawableId) ?: return null
    if (rect != null) {
        drawable.bounds = rect
    } else {
        // For example, a minimum size of 24x24 gives bounds (0, 0, 24, 24).
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    }
    return drawable
}
