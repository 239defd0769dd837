/*
 * Registers this class with Room as the entity for table share_message.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "share_message")
class ShareMessageEntity
