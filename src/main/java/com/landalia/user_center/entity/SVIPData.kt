/*
 * Holds the SVIP card content. The card is shown only when display is true, and status is an
 * integer code.
 */
package com.landalia.user_center.entity

import com.landalia.lib_json_kit.IJsonEntity

data class SVIPData (
    // 是否显示，false: 不显示, true: 显示
    val display: Boolean,

    val title: String,
    val body: String,
    val icon: String,
    val jumpUrl: String,

    // 状态
    val status: Int
): IJsonEntity
