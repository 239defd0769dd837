/*
 * Registers this class with Room as the entity for table wechatloginrecoder.
 */
package app.db.entity

import androidx.room.Entity

@Entity(tableName = "wechatloginrecoder")
class WechatLoginRecorderEntity
