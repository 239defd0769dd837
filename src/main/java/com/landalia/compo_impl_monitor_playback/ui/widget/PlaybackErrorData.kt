/*
 * Holds the title, description and button settings for a playback error display, as a JSON entity.
 * Every field has a default, so any subset can be given; the annotated Int fields hold Android
 * color and drawable resource ids.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.landalia.lib_json_kit.IJsonEntity

data class PlaybackErrorData(

    // 标题
    val title: String? = null,
    // 状态描述
    val desc: String? = null,
    // 按钮显示的文字
    val buttonText: String? = null,

    // 按钮类型
    val btnType: BtnType? = null,

    // 按钮文字的颜色
    @ColorRes
    val buttonTextColor: Int? = null,

    // 按钮背景
    @DrawableRes
    val btnBg: Int? = null,

    val operationData: String? = null,

    // 重连的动效资源 id
    @DrawableRes
    val reConnectRes: Int = -1,
    // 是否添加开通云的按钮，默认显示
    val showBuyBtn: Boolean = true,
    // 是否可以重连
    val canReConnect: Boolean = false

): IJsonEntity
