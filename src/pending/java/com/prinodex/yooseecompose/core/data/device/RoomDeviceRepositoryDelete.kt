package com.prinodex.yooseecompose.core.data.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both userId and deviceId are passed, so the delete is scoped per user.
 */
internal suspend fun RoomDeviceRepository.delete(userId: String, deviceId: String) { withContext(Dispatchers.IO) { deviceDao.delete(userId, deviceId) } }
