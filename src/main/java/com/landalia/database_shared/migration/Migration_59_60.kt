/*
 * Upgrades 59 to 60 by adding camId to download_list as an INTEGER with no default, so existing
 * rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_59_60: Migration(59,60) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download_list ADD COLUMN camId INTEGER")
    }
}
