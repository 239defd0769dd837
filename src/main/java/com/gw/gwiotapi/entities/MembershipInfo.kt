/*
 * Models a membership record for kotlinx.serialization, where the keys display and jumpUrl map to
 * the properties visible and url. Its status is carried by string serial names rather than enum
 * names. All nine fields are read-only and set through the constructor. Equality and hashing cover
 * every field, replacing the identity comparison a plain class would inherit.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MembershipInfo(
    @SerialName("display") val visible: Boolean,
    val status: Status,
    val title: String,
    val body: String,
    val icon: String,
    val mtsName: String,
    val startTime: Long,
    val endTime: Long,
    @SerialName("jumpUrl") val url: String,
) {
    /**
     * Each constant goes through its SerialName, so Active is written as "2" and the serialized
     * "2" reads back as Active. The constant names themselves never appear in the data.
     */
    @Serializable
    enum class Status {
        @SerialName("0")
        None,

        @SerialName("1")
        Inactive,

        @SerialName("2")
        Active,

        @SerialName("3")
        Expired
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MembershipInfo) return false

        if (visible != other.visible) return false
        if (status != other.status) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (icon != other.icon) return false
        if (mtsName != other.mtsName) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (url != other.url) return false

        return true
    }

    /**
     * This folds the nine fields in declaration order with the multiplier 31, the same fields
     * equals compares, so equal records hash alike.
     */
    override fun hashCode(): Int {
        var result = visible.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + mtsName.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "MembershipInfo(visible=$visible, status=$status, title=$title, body=$body, icon=$icon, mtsName=$mtsName, startTime=$startTime, endTime=$endTime, url=$url)"
    }

}
