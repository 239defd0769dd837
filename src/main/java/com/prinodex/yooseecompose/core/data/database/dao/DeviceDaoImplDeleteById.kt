/*
 * Runs SQL with userId bound to placeholder 1 and deviceId to placeholder 2, so the SQL must list
 * its parameters in that order.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal suspend fun deleteById(
    _connection: SQLiteConnection,
    sql: String,
    userId: String,
    deviceId: String,
) {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, deviceId)
        _stmt.step()
    } finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close()
    }
}
