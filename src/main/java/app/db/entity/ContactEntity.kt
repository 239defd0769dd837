/*
 * Registers this class with Room as the entity for table contact.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "contact")
class ContactEntity
