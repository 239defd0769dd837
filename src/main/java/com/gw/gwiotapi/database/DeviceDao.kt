/*
 * Room access to device rows, each tied to a user through user_id. The one observed query follows
 * whichever user is logged in, while the suspend methods read, write and delete by user and device
 * id. replaceAll runs a delete and an insert inside one transaction so the swap commits as a unit.
 */
package com.gw.gwiotapi.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.gw.gwiotapi.entities.Device
import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceDao {
    /**
     * Takes one user with is_login = 1, then lists that user's devices with the newest bind time
     * first and higher sort breaking ties. It emits an empty list when no user is logged in.
     */
    @Query("SELECT Device.* \n    FROM (SELECT user_id FROM User WHERE is_login = 1 LIMIT 1) first_user \n    INNER JOIN User ON first_user.user_id = User.user_id \n    INNER JOIN Device ON User.user_id = Device.user_id \n    ORDER BY Device.saas_last_bind_time DESC, Device.sort DESC")
    fun observeLoginUserDevices(): Flow<List<Device>>

    @Query("SELECT * FROM Device WHERE user_id = :userId")
    suspend fun getDevicesByUserId(userId: String): List<Device>

    /**
     * Only devices owned by userId match. Ids without a row are absent from the result, and an
     * empty ids list yields no rows.
     */
    @Query("SELECT * FROM Device WHERE dev_id in (:ids) AND user_id = :userId")
    suspend fun findByIdsAndUser(ids: List<String>, userId: String): List<Device>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(devices: List<Device>)

    @Transaction
    suspend fun replaceAll(devices: List<Device>, userId: String) {
        // Deleting first drops devices missing from the new list, which REPLACE alone would keep.
        deleteByUserId(userId)
        insertAll(devices)
    }

    @Update
    suspend fun updateDevice(device: Device)

    @Query("DELETE FROM Device WHERE user_id = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query("DELETE FROM Device")
    suspend fun deleteAll()

    @Query("DELETE FROM Device WHERE dev_id = :deviceId AND user_id = :userId")
    suspend fun deleteDevice(deviceId: String, userId: String)
}
