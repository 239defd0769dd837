/*
 * Holds one settings row: type code, texts, arrow-or-switch choice and current switch state.
 */
package com.landalia.user_center.push_msg

import com.landalia.lib_json_kit.IJsonEntity

data class PushMsgSettingItem(
    val type: Int,
    var name: String,
    val arrow: Boolean = false,
    val subTitle: String = "",
    var rightName: String = "",
    var switchType: Boolean = true,

    ) : IJsonEntity
