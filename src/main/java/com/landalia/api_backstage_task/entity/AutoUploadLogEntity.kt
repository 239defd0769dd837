/*
 * Maps a message with keys _msg_id_str, devId and logType onto renamed Kotlin properties.
 */
package com.landalia.api_backstage_task.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class AutoUploadLogEntity(
    @JsonName("_msg_id_str") val msgId: String,
    @JsonName("devId") val deviceId: Long,
    @JsonName("logType") val logType: Int
) : IJsonEntity
