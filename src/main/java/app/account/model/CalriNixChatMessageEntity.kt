/*
 * Room entity for one chat message row, keyed jointly by access, session and message ids.
 */
package app.account.model

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.Index

/**
 * Both indices end in sort_index, so rows of one session, with or without access_id, can be read
 * in that order.
 */
@Entity(
    tableName = "CalriNixChatMessageEntity",
    primaryKeys = ["access_id", "session_id", "message_id"],
    indices = [
        Index(value = ["session_id", "sort_index"]),
        Index(value = ["access_id", "session_id", "sort_index"]),
    ],
)
data class CalriNixChatMessageEntity(
    @ColumnInfo(defaultValue = "''")
    val access_id: String,
    val session_id: String,
    val user_id: String,
    val device_id: String,
    val message_id: String,
    val type: String,
    val timestamp_millis: Long,
    val sort_index: Long,
    val payload_json: String,
)
