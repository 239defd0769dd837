/*
 * Runs a one-parameter SQL statement with userId bound to placeholder 1. It steps once and closes
 * the statement even on failure.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal suspend fun clearByUserId(
    _connection: SQLiteConnection,
    sql: String,
    userId: String,
) {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
    } finally {
        _stmt.close()
    }
}
