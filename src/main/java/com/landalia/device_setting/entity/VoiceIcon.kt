/*
 * Describes one voice entry, with Gson aliases mapping keys such as id, optional and iconUrl onto
 * differently named properties; selected and playing default to false.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class VoiceIcon(
    @c_2("id")
    val voiceId: Int?,

    @c_2("name")
    val voiceName: String?,

    @c_2("tag")
    val voiceTag: List<String>?,

    @c_2("iconUrl")
    val voiceIcon: String?,

    @c_2("voiceUrl")
    val voiceUrl: String?,

    @c_2("optional")
    val enabled: Int?,

    var selected: Boolean = false,

    var playing: Boolean = false

) : IJsonEntity
