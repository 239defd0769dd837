package com.landalia.widget_common.widget

//ID   左 上  头像   是否显示锁
data class AnimalInfo(
    val id: Int,
    val x: Int,
    val y: Int,
    val headImg: AnimalHeadImg,
    val showLock: Boolean,

    )
