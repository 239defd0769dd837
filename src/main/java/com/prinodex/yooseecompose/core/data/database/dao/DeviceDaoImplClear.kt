/*
 * Prepares the given SQL on the connection, steps it once to run it, and closes the statement even
 * when the step throws.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal suspend fun clear(_connection: SQLiteConnection, sql: String) {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
        _stmt.step()
    } finally {
        _stmt.close()
    }
}
