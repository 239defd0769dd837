/*
 * Holds a JSON path lookup and a reified repository factory. thingModelRepository builds a fresh
 * repository directly, without entering ThingModelRepositoryCache. By default it uses a new
 * MMKV-backed cache and a lenient Json configuration.
 */
@file:JvmName("ThingModelRepositoryKt")

package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.iotvideo.message.IMessageMgr
import com.prinodex.kmpbase.iotvideo.message.MessageMgr
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

/**
 * For example, {"system":{"flags":3}} with [system,flags] gives 3, while [system,x] or a step
 * through a non-object gives null.
 */
internal fun navigateJsonPath(root: JsonElement, path: List<String>): JsonElement? {
    var current = root
    for (segment in path) {
        current = (current as? JsonObject)?.get(segment) ?: return null
    }
    return current
}

/**
 * 便捷函数：通过 deviceId 构建一个 ThingModelRepository。
 *
 * 依赖 kotlinx.serialization 的 `serializer<T>()`，无需显式传入序列化器。
 */
inline fun <reified T : IThingModel> thingModelRepository(
    deviceId: String,
    cache: IThingModelCache = ThingModelCacheImpl(),
    json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    },
    messageMgr: IMessageMgr = MessageMgr,
): ThingModelRepository<T> {
    // This instance is not registered, so a push through the dispatcher creates a separate
    // repository for the same deviceId.
    return ThingModelRepository<T>(
        deviceId,
        serializer<T>(),
        cache,
        json,
        messageMgr
    )
}
