/*
 * Describes a user's profile for both JSON decoding and Room columns, with every field defaulting
 * to an empty string.
 */
package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON supplies the avatar under the key headUrl, and any key missing from the JSON decodes to an
 * empty string.
 */
@Serializable
data class UserProfileInfo(
    @ColumnInfo(name = "nick") val nick: String = "",
    @ColumnInfo(name = "avatar_url") @SerialName("headUrl") val avatarUrl: String = "",
    @ColumnInfo(name = "email") val email: String = "",
    @ColumnInfo(name = "show_id") val showId: String = "",
    @ColumnInfo(name = "mobile") val mobile: String = "",
    @ColumnInfo(name = "mobile_area") val mobileArea: String = ""
)
