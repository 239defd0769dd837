/*
 * Registers this class with Room as the entity for table new_message.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "new_message")
class NewMessageEntity
