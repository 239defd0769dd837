package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A missing row stays null here, and toDevice is skipped for it.
 */
internal suspend fun RoomDeviceRepository.getById(userId: String, deviceId: String): Device? =
    withContext(Dispatchers.IO) { deviceDao.getById(userId, deviceId)?.toDevice() }
