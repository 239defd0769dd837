/*
 * Caches AI event lists per device and day, and playback URLs per device and event, with every map
 * access behind one coroutine Mutex. List entries are DeviceEventState objects that
 * getOrCreateListEntry creates lazily and hands to callers, who share them. The clear methods
 * detach entries under the lock and call clear() on them only after releasing it. Playback URLs
 * keep the timestamp given to putPlayUrl and are dropped by the first getPlayUrl whose time is
 * more than 20 minutes later. Both maps use keys starting with "deviceId:", which findEvent and
 * play URL clearing rely on.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.AIEvent
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * AI 事件缓存。
 *
 * 缓存语义：
 * - 事件列表：按设备+天缓存，设备级操作失效
 * - 播放地址：按设备+事件缓存，有过期时间，设备级操作失效
 *
 * 并发安全：所有操作通过 [Mutex] 串行化。
 */
internal class AIEventCache {
    private val tag = "GWIoT.Event.Cache"

    /** 播放地址过期时间 */
    private val expiryMillis: Long = 20 * 60 * 1000L

    private val mutex = Mutex()

    // key 格式：deviceId:time（同一设备+天）
    private val listEntries = mutableMapOf<String, DeviceEventState>()

    // key 格式：deviceId:eventId
    private val playUrls = mutableMapOf<String, PlayUrlEntry>()


    /** 清除设备指定天的列表缓存 */
    suspend fun clear(deviceId: String, time: Long) {
        val key = buildListKey(deviceId, time)
        val cleared = mutex.withLock {
            listEntries.remove(key)
        }
        // clear() runs after the lock is released, so the entry's own clearing does not hold the
        // mutex; callers that still hold the entry see it emptied.
        cleared?.clear()
        GwLogger.instance.info(tag, "clear by device and day, key = $key, cleared = ${cleared != null}")
    }

    /** 清除设备全部缓存（列表 + 播放地址） */
    suspend fun clear(deviceId: String) {
        val listEntries = mutex.withLock {
            // Lists are matched by each entry's stored deviceId, but play URLs below are matched
            // by key prefix; the filtered map is a copy, so removing keys from the live map does
            // not disturb this iteration.
            val listEntries = listEntries.filter { it.value.deviceId == deviceId }
            listEntries.keys.forEach { key ->
                this.listEntries.remove(key)
            }

            val prefix = "$deviceId:"
            playUrls.keys.filter { it.startsWith(prefix) }.forEach { this.playUrls.remove(it) }

            // Returns a snapshot of the removed entries so they can be cleared outside the lock.
            listEntries.values.toList()
        }
        listEntries.forEach { it.clear() }

        GwLogger.instance.info(tag, "clear by device, deviceId = $deviceId, listEntries = ${listEntries.size}")
    }

    /** 清除全部 */
    suspend fun clearAll() {
        val (listEntries, playUrls) = mutex.withLock {
            val listEntries = listEntries.values.toList()
            val playUrls = playUrls.size
            this.listEntries.clear()
            this.playUrls.clear()

            listEntries to playUrls
        }
        for (entry in listEntries) entry.clear()
        GwLogger.instance.info(tag, "clear all, listEntries = ${listEntries.size}, playUrls = $playUrls")
    }

    /** 从已有事件列表中查找事件 */
    suspend fun findEvent(deviceId: String, eventId: String): AIEvent? {
        val prefix = "$deviceId:"
        return mutex.withLock {
            // Scans every cached day for the device in map order and returns the first event with
            // a matching eventId, or null; only events already loaded into entries are found.
            listEntries.asSequence()
                .filter { it.key.startsWith(prefix) }
                .flatMap { it.value.events.asSequence() }
                .firstOrNull { it.eventId == eventId }
        }
    }

    /** 获取或创建指定设备+天的事件列表条目 */
    suspend fun getOrCreateListEntry(deviceId: String, time: Long): DeviceEventState {
        return mutex.withLock {
            val key = buildListKey(deviceId, time)
            val existing = listEntries[key]
            if (existing != null) {
                GwLogger.instance.debug(tag, "hit list entry, key = $key, size = ${existing.events.size}")
                return@withLock existing
            }

            val entry = DeviceEventState(deviceId, time)
            listEntries[key] = entry
            GwLogger.instance.info(tag, "create list entry, key = $key")
            // A new entry is signalled once on creation, while the lock is still held.
            entry.notifyChanged()
            entry
        }
    }

    /** 获取缓存的播放地址 */
    suspend fun getPlayUrl(deviceId: String, eventId: String, time: Long): String? {
        return mutex.withLock {
            val key = buildPlayUrlKey(deviceId, eventId)
            val entry = playUrls[key] ?: return@withLock null

            // Example: a URL stored at 1,000 and read at 1,201,000 has age 1,200,000 and still
            // hits; read at 1,201,001 it is removed and null is returned.
            val age = time - entry.updateTime
            if (age <= expiryMillis) {
                GwLogger.instance.debug(tag, "play url hit, key = $key, age = ${age}ms")
                return@withLock entry.url
            }

            playUrls.remove(key)
            GwLogger.instance.info(tag, "play url expired, key = $key, age = ${age}ms")
            null
        }
    }

    /** 缓存播放地址 */
    suspend fun putPlayUrl(deviceId: String, eventId: String, url: String, time: Long) {
        val key = buildPlayUrlKey(deviceId, eventId)
        mutex.withLock {
            playUrls[key] = PlayUrlEntry(url, time)
        }
        GwLogger.instance.debug(tag, "cache play url, key = $key")
    }


    /**
     * time is used exactly as passed, so calls for the same day must pass the same value to share
     * one entry.
     */
    private fun buildListKey(deviceId: String, time: Long): String = "$deviceId:$time"

    private fun buildPlayUrlKey(deviceId: String, eventId: String): String = "$deviceId:$eventId"

    /** 播放地址缓存条目 */
    private data class PlayUrlEntry(
        val url: String,
        val updateTime: Long
    )
}
