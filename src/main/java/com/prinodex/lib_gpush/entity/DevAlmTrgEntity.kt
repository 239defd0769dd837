/*
 * Holds one device alarm trigger decoded by Gson, with the JSON keys DevId, EvtId, TrgType and
 * TrgTime mapped onto the Kotlin properties.
 */
package com.prinodex.lib_gpush.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * des:设备报警相关
 */
data class DevAlmTrgEntity(
    @JsonName("DevId")
    val deviceId: Long,
    @JsonName("EvtId")
    val eventId: String,
    @JsonName("TrgType")
    val AlmTrgType: Int,
    @JsonName("TrgTime")
    val AlmTrgTime: Long,
) : IJsonEntity {
    /**
     * Prints the Kotlin property names, not the JSON keys.
     */
    override fun toString(): String {
        return "DevAlmTrgEntity(deviceId=$deviceId, eventId=$eventId, AlmTrgType=$AlmTrgType, AlmTrgTime=$AlmTrgTime)"
    }


}
