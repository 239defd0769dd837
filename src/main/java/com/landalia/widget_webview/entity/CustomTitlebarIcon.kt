/*
 * Two flags, both false by default: hide close, show menu.
 */
package com.landalia.widget_webview.entity

class CustomTitlebarIcon {
    //隐藏关闭按钮
    var isHiddenClose: Boolean = false

    //显示菜单
    var isShowMenu: Boolean = false
}
