/*
 * Maps a response whose "data" object holds a "list" of alarm events. The outer class also
 * inherits HttpResult.
 */
package com.landalia.api_backstage_task.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

data class AlarmEventEntity(
    @JsonName("data") val alarmData: AlarmEventData
) : IJsonEntity, HttpResult()
{
    /**
     * One alarm record. labels and summary may be null when the server leaves them out, and
     * Serializable lets it travel through Java serialization.
     */
    data class AlarmEvent(
        @JsonName("alarmId") val alarmId: String,
        @JsonName("deviceId") val deviceId: Long,
        @JsonName("eventType") val eventType: Long,
        @JsonName("alarmTime") val alarmTime: Long,
        @JsonName("imgurl") val imgurl: String,
        @JsonName("labels") val labels: List<String>?,
        @JsonName("summary") val summary: String?
    ) : IJsonEntity, Serializable


    /**
     * Wraps the event list found under the "list" key.
     */
    data class AlarmEventData(
        @JsonName("list") val alarmList: List<AlarmEvent>
    ) : IJsonEntity
}
