/*
 * Upgrades 60 to 61 by adding devFuncCfg to contact as an INTEGER with no default, so existing
 * rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_60_61:Migration(60, 61) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN devFuncCfg INTEGER")
    }
}
