package com.prinodex.yooseecompose.core.data.device

import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each emitted list is converted whole; an empty emission stays empty.
 */
internal fun RoomDeviceRepository.observeList(userId: String): Flow<List<Device>> =
    deviceDao.observeList(userId).map { list -> list.map { it.toDevice() } }
