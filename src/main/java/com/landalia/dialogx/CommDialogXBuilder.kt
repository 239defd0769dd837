/*
 * Mutable options read by CommDialogXView.onBind. A value of -1 in the colour fields, or null in
 * isTvOkBold, keeps the layout's own style.
 */
package com.landalia.dialogx

import androidx.annotation.ColorRes

data class CommDialogXBuilder(
    var title: String? = null,
    var msg: String? = null,
    var rightBtnTxt: String? = null,
    @ColorRes var rightBtnTxtColor: Int = -1,
    @ColorRes var leftBtnTxtColor: Int = -1,
    var leftBtnTxt: String? = null,
    var height: Int = 0,
    //不显示标题
    var isNoTitle: Boolean = false,
    //是否显示“不再提示”选项
    var noRemind: Boolean = false,
    var isTvOkBold: Boolean? = null,
    var cancelBtnVisible: Boolean = true
)
