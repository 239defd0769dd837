package com.prinodex.yooseecompose.core.data.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only userId reaches the DAO; the call runs on Dispatchers.IO.
 */
internal suspend fun RoomDeviceRepository.clearByUserId(userId: String) { withContext(Dispatchers.IO) { deviceDao.clearByUserId(userId) } }
