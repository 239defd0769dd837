/*
 * Gives Room the SQL and positional bindings for inserting one chat message row. The column order
 * in createQuery() must match the placeholder indexes used in bind(). With OR ABORT, a constraint
 * conflict stops the statement.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.account.model.CalriNixChatMessageEntity

class CalriNixChatMessageInsertAdapter : EntityInsertAdapter<CalriNixChatMessageEntity>() {
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `CalriNixChatMessageEntity` " +
            "(`access_id`,`session_id`,`user_id`,`device_id`,`message_id`,`type`," +
            "`timestamp_millis`,`sort_index`,`payload_json`) VALUES (?,?,?,?,?,?,?,?,?)"

    /**
     * Indexes 1 to 9 follow the column list; only timestamp and sort index are bound as integers,
     * and all other fields as text.
     */
    override fun bind(statement: SQLiteStatement, entity: CalriNixChatMessageEntity) {
        statement.bindText(1, entity.accessId)
        statement.bindText(2, entity.sessionId)
        statement.bindText(3, entity.userId)
        statement.bindText(4, entity.deviceId)
        statement.bindText(5, entity.messageId)
        statement.bindText(6, entity.type)
        statement.bindLong(7, entity.timestampMillis)
        statement.bindLong(8, entity.sortIndex)
        statement.bindText(9, entity.payloadJson)
    }
}
