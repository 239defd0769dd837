/*
 * Upgrades 62 to 63 by adding switchMinSignal, networkAdvice and triggerCaptchaSec to contact as
 * INTEGER columns with no defaults, so existing rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_62_63:Migration(62,63) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN switchMinSignal INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN networkAdvice INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN triggerCaptchaSec INTEGER")
    }
}
