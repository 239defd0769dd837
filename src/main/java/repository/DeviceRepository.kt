/*
 * Declares a per-user device store. The observe methods return Flows of the list or of one device,
 * and the suspend methods read or change it once. Lookups are keyed by user id and device id.
 */
package repository

import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.flow.Flow

/**
 * The devices stored for each user.
 */
interface DeviceRepository {
    fun observeList(userId: String): Flow<List<Device>>

    fun observeById(userId: String, deviceId: String): Flow<Device?>

    suspend fun list(userId: String): List<Device>

    suspend fun getById(userId: String, deviceId: String): Device?

    suspend fun upsert(device: Device)

    suspend fun update(device: Device)

    suspend fun delete(userId: String, deviceId: String)

    suspend fun clearByUserId(userId: String)

    suspend fun clear()
}
