/*
 * Mutable settings for a title bar's look: fill mode and colors, title and button colors, opacity,
 * corner button colors, background image URL and status bar style. Colors are strings, and integer
 * codes pick modes through the companion constants.
 */
package com.landalia.widget_webview.entity

class CustomTitleBar {

    /**
     * btnStyleType stores the type value, not the ordinal: WHITE is 1, BLACK is 2.
     */
    enum class StyleType(var type: Int) {
        STYLE_TYPE_WHITE(1), STYLE_TYPE_BLACK(2)
    }

    /**
     * Nullable, so unset stays distinct from false.
     */
    var isTitleNull: Boolean? = null

    var title: String? = null

    // 标题栏填充色,1代表纯色，2代表渐变色
    var colorType: Int = COLOR_TYPE_FLAT_COLOR

    // 纯色
    var color: String = "#FFFFFF"

    var startColor: String? = null

    var endColor: String? = null

    var topColor: String? = null

    var bottomColor: String? = null

    // 标题字体和按钮的色值
    var titleColor: String = "#FFFFFF"

    // 标题栏背景色
    var bgColor: String = "#FFFFFF"

    // 标题栏背景透明度
    var colorOpacity: Float = 1.0f

    var isShowRedPoint: Boolean = false

    // 1代表白色，2代表黑色是返回按钮的样式
    var btnStyleType: Int = StyleType.STYLE_TYPE_WHITE.type

    // 左上角按钮背景色
    var leftBtnBgColor: String = "#00000000"

    // 左上角按钮背景色边框色
    var leftBtnStrokeColor: String = "#00000000"

    // 右上角按钮背景色
    var rightMenuBgColor: String = "#33FFFFFF"

    // 右上角按钮背景色边框色
    var rightMenuStrokeColor: String = "#1A000000"

    var navBarBgImgUrl: String? = null

    var statusBarType: Int = STATUS_BAR_TYPE_BLACK

    companion object {
        //标题栏填充色,1代表纯色，2代表渐变色
        const val COLOR_TYPE_FLAT_COLOR = 1
        const val COLOR_TYPE_GRADIENT = 2
        /**
         * Value 3 adds a mode beyond the two named above.
         */
        const val COLOR_TYPE_WEB_BACKGROUND = 3

        // 1代表黑色，2代表白色是状态栏的样式
        const val STATUS_BAR_TYPE_BLACK = 1
        const val STATUS_BAR_TYPE_WHITE = 2

    }
    /**
     * Prints all nineteen properties, with title and isTitleNull near the end rather than in
     * declaration order; a new property must be added here by hand.
     */
    override fun toString(): String {
        return "CustomTitleBar(colorType=$colorType, color='$color', startColor=$startColor, endColor=$endColor, topColor=$topColor, bottomColor=$bottomColor, titleColor='$titleColor', bgColor='$bgColor', colorOpacity=$colorOpacity, isShowRedPoint=$isShowRedPoint, btnStyleType=$btnStyleType, leftBtnBgColor='$leftBtnBgColor', leftBtnStrokeColor='$leftBtnStrokeColor', rightMenuBgColor='$rightMenuBgColor', rightMenuStrokeColor='$rightMenuStrokeColor', title=$title, statusBarType=$statusBarType, navBarBgImgUrl=$navBarBgImgUrl, isTitleNull=$isTitleNull)"
    }


}
