/*
 * Moves the schema from version 2 to 3 by rebuilding the chat-message table with access_id leading
 * its primary key. SQLite cannot change a primary key in place, so the table is copied, dropped
 * and renamed.
 */
package com.prinodex.yooseecompose.core.data.database

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class PrinodexRoomDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
  public override suspend fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_CalriNixChatMessageEntity` (`access_id` TEXT NOT NULL DEFAULT '', `session_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp_millis` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `payload_json` TEXT NOT NULL, PRIMARY KEY(`access_id`, `session_id`, `message_id`))")
    // access_id is left out of the column list, so every copied row takes that column's declared
    // default. Rows stay unique because session and message id were already unique.
    connection.execSQL("INSERT INTO `_new_CalriNixChatMessageEntity` (`session_id`,`user_id`,`device_id`,`message_id`,`type`,`timestamp_millis`,`sort_index`,`payload_json`) SELECT `session_id`,`user_id`,`device_id`,`message_id`,`type`,`timestamp_millis`,`sort_index`,`payload_json` FROM `CalriNixChatMessageEntity`")
    connection.execSQL("DROP TABLE `CalriNixChatMessageEntity`")
    connection.execSQL("ALTER TABLE `_new_CalriNixChatMessageEntity` RENAME TO `CalriNixChatMessageEntity`")
    // Dropping the old table also dropped its index, so it is recreated on the renamed table
    // alongside the new access_id index.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CalriNixChatMessageEntity_session_id_sort_index` ON `CalriNixChatMessageEntity` (`session_id`, `sort_index`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CalriNixChatMessageEntity_access_id_session_id_sort_index` ON `CalriNixChatMessageEntity` (`access_id`, `session_id`, `sort_index`)")
  }
}
