/*
 * Registers this class with Room as the entity for table system_msg.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "system_msg")
class SystemMsgEntity
