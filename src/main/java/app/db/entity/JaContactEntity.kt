/*
 * Registers this class with Room as the entity for table jacontact.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "jacontact")
class JaContactEntity
