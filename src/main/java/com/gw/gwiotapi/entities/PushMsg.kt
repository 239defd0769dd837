/*
 * Describes a push message read with kotlinx.serialization: the type stays the raw string from
 * "push_type", and the payload is read from "push_data" or "content" through PushDataSerializer.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonNames

@Serializable
data class PushMsg(
    @SerialName("push_type")
    val pushTypeStr: String,
    @Serializable(with = PushDataSerializer::class)
    @JsonNames("push_data", "content")
    val pushData: PushData
) {
    /**
     * Each constant's value equals its own name.
     */
    enum class PushType(val value: String) {
        SimplePush("SimplePush"),
        DevAlmTrg("DevAlmTrg"),
        MsgCenter("MsgCenter"),
        Undefined("Undefined");

        companion object
    }

    companion object;
}
