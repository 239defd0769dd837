/*
 * Registers this class with Room as the entity for table alarm_mask.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "alarm_mask")
class AlarmMaskEntity
