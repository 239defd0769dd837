package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An empty DAO result becomes an empty list, not null.
 */
internal suspend fun RoomDeviceRepository.list(userId: String): List<Device> =
    withContext(Dispatchers.IO) { deviceDao.list(userId).map { it.toDevice() } }
