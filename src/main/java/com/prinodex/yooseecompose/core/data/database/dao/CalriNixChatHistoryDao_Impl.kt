/*
 * Room DAO for stored chat messages, keyed by access_id and session_id. Each query prepares a
 * statement on a connection, binds its arguments, maps rows through readAll and closes the
 * statement in a finally block. Reads run on read-only connections with no transaction. Deletes
 * and inserts run on writable connections inside one. replace wraps the interface's own body in a
 * single transaction.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performInTransactionSuspending
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.account.model.CalriNixChatMessageEntity
import kotlin.reflect.KClass

/**
 * Room's generated implementation of [CalriNixChatHistoryDao] (written by hand in the shape of its
 * siblings AccountInfoDao_Impl and DeviceDao_Impl: no annotation processor runs in this build).
 */
public class CalriNixChatHistoryDao_Impl(
    __db: RoomDatabase,
) : CalriNixChatHistoryDao {
    private val __db: RoomDatabase = __db

    /**
     * INSERT OR ABORT makes a row that breaks a unique or other constraint fail with an exception
     * instead of replacing the existing row.
     */
    private val __insertAdapterOfCalriNixChatMessageEntity: EntityInsertAdapter<CalriNixChatMessageEntity> =
        object : EntityInsertAdapter<CalriNixChatMessageEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `CalriNixChatMessageEntity` (`access_id`,`session_id`,`user_id`,`device_id`,`message_id`,`type`,`timestamp_millis`,`sort_index`,`payload_json`) VALUES (?,?,?,?,?,?,?,?,?)"

            // Placeholder indexes 1 to 9 follow the column order in the INSERT text; reordering
            // one without the other stores values in the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: CalriNixChatMessageEntity) {
                statement.bindText(1, entity.access_id)
                statement.bindText(2, entity.session_id)
                statement.bindText(3, entity.user_id)
                statement.bindText(4, entity.device_id)
                statement.bindText(5, entity.message_id)
                statement.bindText(6, entity.type)
                statement.bindLong(7, entity.timestamp_millis)
                statement.bindLong(8, entity.sort_index)
                statement.bindText(9, entity.payload_json)
            }
        }

    public override suspend fun listByAccessId(accessId: String): List<CalriNixChatMessageEntity> {
        // Orders a whole access_id's history by time, then session, then sort_index, so messages
        // from different sessions interleave by timestamp.
        val _sql: String = "\n        SELECT *\n        FROM CalriNixChatMessageEntity\n        WHERE access_id = ?\n        ORDER BY timestamp_millis ASC, session_id ASC, sort_index ASC\n        "
        // The flags ask for a read-only connection and no transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, accessId)
                readAll(_stmt)
            } finally {
                // Closing in finally frees the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun listBySessionId(accessId: String, sessionId: String): List<CalriNixChatMessageEntity> {
        // Within one session sort_index decides the order, and timestamp only breaks ties.
        val _sql: String = "\n        SELECT *\n        FROM CalriNixChatMessageEntity\n        WHERE access_id = ?\n          AND session_id = ?\n        ORDER BY sort_index ASC, timestamp_millis ASC\n        "
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, accessId)
                _stmt.bindText(2, sessionId)
                readAll(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun clearBySessionId(accessId: String, sessionId: String) {
        val _sql: String = "\n        DELETE FROM CalriNixChatMessageEntity\n        WHERE access_id = ?\n          AND session_id = ?\n        "
        // Writable connection inside a transaction; step runs the DELETE once, and matching no
        // rows is not an error.
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, accessId)
                _stmt.bindText(2, sessionId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun insertAll(messages: List<CalriNixChatMessageEntity>) {
        // The adapter binds and runs one INSERT per message on the same connection and
        // transaction; an empty list inserts nothing.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCalriNixChatMessageEntity.insert(_connection, messages)
        }
    }

    public override suspend fun replace(accessId: String, sessionId: String, messages: List<CalriNixChatMessageEntity>) {
        performInTransactionSuspending(__db) {
            // super runs the interface's default replace, and the surrounding transaction makes
            // every DAO call it makes commit together or not at all.
            super@CalriNixChatHistoryDao_Impl.replace(accessId, sessionId, messages)
        }
    }

    private fun readAll(_stmt: SQLiteStatement): List<CalriNixChatMessageEntity> {
        // Column indexes are looked up by name once per query; getColumnIndexOrThrow throws if the
        // result lacks a column.
        val _columnIndexOfAccessId: Int = getColumnIndexOrThrow(_stmt, "access_id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "timestamp_millis")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sort_index")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payload_json")
        val _result: MutableList<CalriNixChatMessageEntity> = mutableListOf()
        while (_stmt.step()) {
            // Arguments are positional and must follow the order of the entity constructor's
            // parameters; no rows gives an empty list.
            _result.add(
                CalriNixChatMessageEntity(
                    _stmt.getText(_columnIndexOfAccessId),
                    _stmt.getText(_columnIndexOfSessionId),
                    _stmt.getText(_columnIndexOfUserId),
                    _stmt.getText(_columnIndexOfDeviceId),
                    _stmt.getText(_columnIndexOfMessageId),
                    _stmt.getText(_columnIndexOfType),
                    _stmt.getLong(_columnIndexOfTimestampMillis),
                    _stmt.getLong(_columnIndexOfSortIndex),
                    _stmt.getText(_columnIndexOfPayloadJson),
                )
            )
        }
        return _result
    }

    public companion object {
        /**
         * No type converters are needed, because every column is bound and read as text or a long.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
