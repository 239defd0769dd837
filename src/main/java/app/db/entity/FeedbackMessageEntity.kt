/*
 * Registers this class with Room as the entity for table feedback_message.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "feedback_message")
class FeedbackMessageEntity
