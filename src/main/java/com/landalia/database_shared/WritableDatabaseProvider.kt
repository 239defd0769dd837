/*
 * Reads the shared database's writable SQLite handle through NpcDataBase.getDatabase on every
 * access.
 */
package com.landalia.database_shared

import androidx.sqlite.db.SupportSQLiteDatabase

object WritableDatabaseProvider {
    @JvmStatic
    val writableDatabase2: SupportSQLiteDatabase
        get() = NpcDataBase.getDatabase().openHelper.writableDatabase
}
