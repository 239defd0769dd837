package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Nothing runs until collected; a null emission passes through as null.
 */
internal fun RoomDeviceRepository.observeById(userId: String, deviceId: String): Flow<Device?> =
    deviceDao.observeById(userId, deviceId).map { it?.toDevice() }
