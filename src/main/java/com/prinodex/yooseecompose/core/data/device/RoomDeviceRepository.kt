/*
 * Implements DeviceRepository on top of a Room DeviceDao, converting rows with toDevice and
 * toEntity from DeviceMapper. The observe methods return the DAO's flows, and each emission is
 * mapped to models. The suspend methods run each DAO call inside withContext(Dispatchers.IO).
 * Every query is scoped by userId, and deviceId selects a single device.
 */
package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import repository.DeviceRepository
import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * RoomDatabase 分支。
 * 本地持久化存储。
 */
class RoomDeviceRepository(
    private val deviceDao: DeviceDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : DeviceRepository {
    private val tag = "RoomDeviceRepository"

    /**
     * Each emitted list is converted element by element, so an empty result emits an empty list.
     */
    override fun observeList(userId: String): Flow<List<Device>> =
        deviceDao.observeList(userId).map { list -> list.map { it.toDevice() } }

    /**
     * A null emission, meaning no matching row, passes through as null.
     */
    override fun observeById(userId: String, deviceId: String): Flow<Device?> =
        deviceDao.observeById(userId, deviceId).map { it?.toDevice() }

    override suspend fun list(userId: String): List<Device> =
        withContext(Dispatchers.IO) { deviceDao.list(userId).map { it.toDevice() } }

    override suspend fun getById(userId: String, deviceId: String): Device? =
        withContext(Dispatchers.IO) { deviceDao.getById(userId, deviceId)?.toDevice() }

    /**
     * The device is flattened with toEntity before the write, so every nested field goes to its
     * prefixed column.
     */
    override suspend fun upsert(device: Device) { withContext(Dispatchers.IO) { deviceDao.upsert(device.toEntity()) } }

    override suspend fun update(device: Device) { withContext(Dispatchers.IO) { deviceDao.update(device.toEntity()) } }

    override suspend fun delete(userId: String, deviceId: String) { withContext(Dispatchers.IO) { deviceDao.deleteById(userId, deviceId) } }

    /**
     * Removes only the given user's rows, while clear below removes the rows of every user.
     */
    override suspend fun clearByUserId(userId: String) { withContext(Dispatchers.IO) { deviceDao.clearByUserId(userId) } }

    override suspend fun clear() { withContext(Dispatchers.IO) { deviceDao.clear() } }
}
