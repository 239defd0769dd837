package com.prinodex.yooseecompose.core.data.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlike clearByUserId, passes no user filter; runs on Dispatchers.IO.
 */
internal suspend fun RoomDeviceRepository.clear() { withContext(Dispatchers.IO) { deviceDao.clear() } }
