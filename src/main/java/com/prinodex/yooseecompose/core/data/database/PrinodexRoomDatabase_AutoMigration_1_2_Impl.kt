/*
 * Moves the schema from version 1 to 2 by creating the chat-message table, keyed on session and
 * message id, plus an index on session_id and sort_index for ordered reads within one session.
 */
package com.prinodex.yooseecompose.core.data.database

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PrinodexRoomDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
  public override suspend fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `CalriNixChatMessageEntity` (`session_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp_millis` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `payload_json` TEXT NOT NULL, PRIMARY KEY(`session_id`, `message_id`))")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CalriNixChatMessageEntity_session_id_sort_index` ON `CalriNixChatMessageEntity` (`session_id`, `sort_index`)")
  }
}
