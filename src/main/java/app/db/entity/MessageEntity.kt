/*
 * Registers this class with Room as the entity for table message.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "message")
class MessageEntity
