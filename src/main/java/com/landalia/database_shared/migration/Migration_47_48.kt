/*
 * Upgrades 47 to 48 by adding nine INTEGER columns to contact, each with default 0. The statements
 * run in order on one connection, so an exception from any of them stops the upgrade before the
 * later columns exist.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_47_48 : Migration(47, 48) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Because of default 0, every existing contact row gets 0 rather than NULL, and later
        // inserts that leave the column out also get 0.
        database.execSQL("ALTER TABLE contact ADD COLUMN supportVas INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN vasRenew INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN vasExpireTime INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN vasAccessWay INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN raltara4G INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN supportFourCard INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN fourCardRenew INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN fourCardExpireTime INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN surplusFlow INTEGER default 0")
    }
}
