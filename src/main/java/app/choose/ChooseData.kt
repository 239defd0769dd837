/*
 * Holds one row of the choose list: a title, an optional explanation, a selection flag, optional
 * color, size and drawable overrides, and a free tag.
 */
package app.choose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class ChooseData(
    var itemTitle:String = "",
    var itemExplain:String? = null,
    var selected:Boolean = false,
    @ColorRes var titleColor:Int? = null,
    @ColorRes var explainColor:Int? = null,
    var titleSize:Int? = null,
    var explainSize:Int? = null,
    @DrawableRes var selectImgRes:Int? = null,
    var tag:Any? = null,
)
