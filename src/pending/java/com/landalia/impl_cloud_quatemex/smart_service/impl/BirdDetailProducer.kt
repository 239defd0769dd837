package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.compo_api_account.api.AccountMgrApi
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger2

/**
 * Emits one BirdIdentify for the device and alarm pair, taken from the bird cache when present,
 * otherwise from the alarm query.
 */
internal suspend fun ProducerScope<BirdIdentify>.fetchBirdDetail(deviceId: String, alarmId: String) {
    // The cache key joins both ids with an underscore, e.g. "dev1" and "a9" give "dev1_a9".
    val key = "${deviceId}_${alarmId}"
    val service = VDevGuardServiceImpl.instance
    val cache = service.getBirdCache()

    if (key in cache) {
        val cached = cache[key]
        Logger2.info("VDevGuardServiceImpl", "getBirdDetail cacheDetail=${cached}")
        trySend(cached!!)
        cancel()
        // 命中缓存时直接结束，不再等待关闭
        return
    } else {
        val accountMgr = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.accountMgr
        accountMgr?.httpService?.queryBirdRecAlarm(deviceId, alarmId)
            ?.collect(BirdDetailCollector(this, deviceId, alarmId))
    }
    // Keeps the channel open until the collector or the consumer closes it.
    awaitClose { cancel() }
}
