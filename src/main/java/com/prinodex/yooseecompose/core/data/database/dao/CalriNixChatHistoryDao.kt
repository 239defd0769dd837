/*
 * Reads, deletes and rewrites stored chat messages through Room, always filtered by access id and,
 * for session calls, also by session id; replace() joins the delete and insert into one step.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.Query
import androidx.room3.Transaction
import app.account.model.CalriNixChatMessageEntity

@Dao
interface CalriNixChatHistoryDao {
    /**
     * Messages with equal timestamps are ordered by session id and then sort index, so each
     * session's messages stay together in a stable order.
     */
    @Query(
        """
        SELECT *
        FROM CalriNixChatMessageEntity
        WHERE access_id = :accessId
        ORDER BY timestamp_millis ASC, session_id ASC, sort_index ASC
        """
    )
    suspend fun listByAccessId(accessId: String): List<CalriNixChatMessageEntity>

    @Query(
        """
        SELECT *
        FROM CalriNixChatMessageEntity
        WHERE access_id = :accessId
          AND session_id = :sessionId
        ORDER BY sort_index ASC, timestamp_millis ASC
        """
    )
    suspend fun listBySessionId(accessId: String, sessionId: String): List<CalriNixChatMessageEntity>

    @Query(
        """
        DELETE FROM CalriNixChatMessageEntity
        WHERE access_id = :accessId
          AND session_id = :sessionId
        """
    )
    suspend fun clearBySessionId(accessId: String, sessionId: String)

    @Insert
    suspend fun insertAll(messages: List<CalriNixChatMessageEntity>)

    /**
     * Because the delete runs first, an empty list just empties the session; the transaction keeps
     * a failed insert from leaving the session half deleted.
     */
    @Transaction
    suspend fun replace(
        accessId: String,
        sessionId: String,
        messages: List<CalriNixChatMessageEntity>
    ) {
        clearBySessionId(accessId, sessionId)
        insertAll(messages)
    }
}
