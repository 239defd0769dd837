package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.google.gson.l
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects in this scope, which PlayUrlCollector cancels; a null flow sends nothing, and the
 * producer waits for close.
 */
internal suspend fun CoroutineScope.forwardPlayUrl(
    flow: Flow<HttpAction<l>>?,
    channel: ProducerScope<String>,
    alarmId: String
) {
    flow?.collect(PlayUrlCollector(channel, this, alarmId))
}
