/*
 * Registers this class with Room as the entity for table alarm_record.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "alarm_record")
class AlarmRecordEntity
