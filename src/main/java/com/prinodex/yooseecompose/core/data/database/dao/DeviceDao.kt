/*
 * Room DAO over DeviceEntity rows, each scoped by user_id and usually by device_id. The suspend
 * methods do one-shot writes and reads. The Flow methods re-emit whenever the table changes, and
 * they use the same filters and ordering as their one-shot twins.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Update
import androidx.room3.Upsert
import app.account.model.DeviceEntity
import kotlinx.coroutines.flow.Flow

/**
 * The devices of each user, keyed by user_id and device_id.
 */
@Dao
interface DeviceDao {
    /**
     * Inserts the row, or replaces the one with the same primary key.
     */
    @Upsert
    suspend fun upsert(device: DeviceEntity)

    /**
     * Changes only a row that already exists with this primary key. If none matches, nothing is
     * inserted.
     */
    @Update
    suspend fun update(device: DeviceEntity)

    @Query("DELETE FROM DeviceEntity WHERE user_id = :userId AND device_id = :deviceId")
    suspend fun deleteById(userId: String, deviceId: String)

    @Query("DELETE FROM DeviceEntity WHERE user_id = :userId")
    suspend fun clearByUserId(userId: String)

    /**
     * Removes the devices of every user.
     */
    @Query("DELETE FROM DeviceEntity")
    suspend fun clear()

    /**
     * Newest bind time comes first, and ties fall back to the higher sort value.
     */
    @Query("SELECT * FROM DeviceEntity WHERE user_id = :userId ORDER BY saas_last_bind_time DESC, sort DESC")
    suspend fun list(userId: String): List<DeviceEntity>

    /**
     * Returns null when the user has no such device.
     */
    @Query("SELECT * FROM DeviceEntity WHERE user_id = :userId AND device_id = :deviceId")
    suspend fun getById(userId: String, deviceId: String): DeviceEntity?

    @Query("SELECT * FROM DeviceEntity WHERE user_id = :userId ORDER BY saas_last_bind_time DESC, sort DESC")
    fun observeList(userId: String): Flow<List<DeviceEntity>>

    /**
     * Emits null while the device is missing.
     */
    @Query("SELECT * FROM DeviceEntity WHERE user_id = :userId AND device_id = :deviceId")
    fun observeById(userId: String, deviceId: String): Flow<DeviceEntity?>
}
