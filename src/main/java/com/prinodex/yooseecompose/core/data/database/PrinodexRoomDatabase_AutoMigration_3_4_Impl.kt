/*
 * Moves the schema from version 3 to 4 by adding the AccountInfo table with an autoincrementing
 * id. Only accessToken and accessId are required, and every other column may be null; no existing
 * table is touched.
 */
package com.prinodex.yooseecompose.core.data.database

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PrinodexRoomDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
  public override suspend fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `AccountInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `accessToken` TEXT NOT NULL, `expireTime` TEXT, `accessId` TEXT NOT NULL, `vcode1` TEXT, `vcode2` TEXT, `userId` TEXT, `sessionId` TEXT, `sessionId2` TEXT, `terminalId` TEXT, `area` TEXT, `regRegion` TEXT, `email` TEXT, `mobileArea` TEXT, `mobile` TEXT, `nick` TEXT, `headUrl` TEXT, `showId` TEXT, `emailValided` TEXT, `state` TEXT)")
  }
}
