/*
 * Holds the voice list payload: the url key is read into icsUrl, enableVoice holds a single
 * replaceable entry, and label groups come from the list key.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class VoiceListData(
    @c_2("url")
    val icsUrl: String?,

    @c_2("enableVoice")
    var enableVoice: VoiceIcon?,

    @c_2("list")
    val labelList: List<VoiceLabel>?
) : IJsonEntity
