/*
 * Keeps a process-wide map from deviceId to one repository. getOrCreate returns the existing entry
 * on a hit, ignoring the serializer and cache passed in, and its default cache argument is still
 * constructed on every call that omits it. Both lookups cast to the caller's model type, which
 * erasure leaves unchecked. remove and clear drop entries and also wipe each dropped repository's
 * persistent cache.
 */
package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.iotmodel.log.makeTag
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.serialization.KSerializer

/**
 * 全局设备→Repository 注册表。
 *
 * 按 deviceId 缓存 [ThingModelRepository]，
 * 避免多处代码重复创建 Repository 实例。
 */
object ThingModelRepositoryCache {

    private val TAG = makeTag("ThingModelRepoCache")

    private val repos: MutableMap<String, ThingModelRepository<*>> = mutableMapOf()

    /** 获取已存在的 Repository，不自动创建 */
    @Suppress("UNCHECKED_CAST")
    operator fun <T : IThingModel> get(deviceId: String): ThingModelRepository<T>? {
        // Erasure means this only checks that the entry is a repository, not that its model type
        // is T.
        return repos[deviceId] as? ThingModelRepository<T>
    }

    /**
     * 获取缓存的 ThingModelRepository，如不存在则创建新的。
     *
     * @param deviceId 设备 ID
     * @param modelSerializer 物模型类型的序列化器
     * @param cache 可选的持久化缓存，默认使用 [ThingModelCacheImpl]
     * @return ThingModelRepository 实例
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : IThingModel> getOrCreate(
        deviceId: String,
        modelSerializer: KSerializer<T>,
        cache: IThingModelCache = ThingModelCacheImpl()
    ): ThingModelRepository<T> {
        // The hit flag is used only for logging; size + 1 is the map size once the new entry is
        // inserted.
        val hit = repos[deviceId] != null
        if (!hit) {
            GWLog.i(TAG, "[getOrCreate] deviceId=$deviceId create new, size=${repos.size + 1}")
        } else {
            GWLog.d(TAG, "[getOrCreate] deviceId=$deviceId hit, size=${repos.size}")
        }
        return repos.getOrPut(deviceId) {
            ThingModelRepository(deviceId, modelSerializer, cache)
        } as ThingModelRepository<T>
    }

    /** 移除指定设备的 Repository，同时清除其持久化缓存。 */
    fun remove(deviceId: String) {
        // An unknown deviceId does nothing, and no cache is cleared for it.
        repos.remove(deviceId)?.let {
            GWLog.i(TAG, "[remove] deviceId=$deviceId, remaining=${repos.size}")
            it.clearCache()
        }
    }

    /** 清空所有注册的 Repository，并清除其持久化缓存。 */
    fun clear() {
        GWLog.i(TAG, "[clear] size=${repos.size}")
        // Each repository's cache is cleared before the map is emptied, while the entries are
        // still reachable.
        repos.values.forEach { it.clearCache() }
        repos.clear()
    }

    /** 当前已注册的 Repository 数量 */
    fun size(): Int = repos.size
}
