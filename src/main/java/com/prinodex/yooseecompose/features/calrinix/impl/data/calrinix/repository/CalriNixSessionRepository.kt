/*
 * Declares saving, loading and clearing one session record per access id; load may return null.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.SessionRecord

interface CalriNixSessionRepository {
    suspend fun load(accessId: String): SessionRecord?
    suspend fun clear(accessId: String)
    suspend fun save(session: SessionRecord)
}
