/*
 * Registers this class with Room as the entity for table is_login.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "is_login")
class LoginStateEntity
