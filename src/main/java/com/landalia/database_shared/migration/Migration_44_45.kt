/*
 * Upgrades the database from 44 to 45 by adding a nullable TEXT column, extension, to
 * share_message.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_44_45 : Migration(44, 45) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE share_message ADD COLUMN extension TEXT")
    }
}
