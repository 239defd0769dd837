/*
 * Guide entry pairing a string resource and a drawable resource with callbacks named for showing
 * and clicking.
 */
package com.landalia.impl_monitor.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TextImgGuideItem(
    @StringRes val text: Int,
    @DrawableRes val img: Int,
    val onShow: () -> Unit,
    val onClick: () -> Unit,
) {
    override fun toString(): String {
        return "TextImgGuideItem(text=$text, img=$img, onShow=$onShow, onClick=$onClick)"
    }
}
