package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device is converted with toEntity before the DAO update on Dispatchers.IO.
 */
internal suspend fun RoomDeviceRepository.update(device: Device) { withContext(Dispatchers.IO) { deviceDao.update(device.toEntity()) } }
