/*
 * Upgrades 58 to 59 by adding pathListJson, a nullable TEXT column, to download_list instead of
 * contact.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_58_59 : Migration(58,59){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download_list ADD COLUMN pathListJson TEXT")
    }
}
