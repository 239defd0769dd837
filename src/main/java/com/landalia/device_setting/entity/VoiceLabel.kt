/*
 * Groups voices under a label; iconList has no alias, so it is read from a JSON key of that name.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class VoiceLabel(
    @c_2("label")
    val label: String?,

    val iconList: List<VoiceIcon>?
) : IJsonEntity
