package com.prinodex.kmpbase.theme

/**
 * 主题模块，目前没有内容
 */
object ThemeModule
