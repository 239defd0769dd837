package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import repository.DeviceRepository

/**
 * RoomDatabase 分支。
 * 本地持久化存储。
 */
class RoomDeviceRepository(
    private val deviceDao: DeviceDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : DeviceRepository {
    /**
     * The tag text matches the class name as written, so change both together if the class is
     * renamed.
     */
    private val tag = "RoomDeviceRepository"
}
