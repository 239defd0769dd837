package com.prinodex.kmpbase.uiwidget

/**
 * uiwidget 模块标记类。
 */
object UiWidgetModule
