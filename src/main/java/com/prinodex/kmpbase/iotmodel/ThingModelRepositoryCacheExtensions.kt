/*
 * Provides reified helpers that take the serializer from T instead of an argument. getOrCreate
 * forwards to the registry's explicit-serializer version. register fetches the single dispatcher
 * for T's serializer, removes it and then adds it back, so repeated calls re-add that same
 * instance rather than a new one.
 */
@file:JvmName("ThingModelRepositoryCacheKt")

package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.iotvideo.message.IMessageMgr
import com.prinodex.kmpbase.iotvideo.message.MessageMgr
import kotlinx.serialization.serializer

/**
 * 获取或创建 ThingModelRepository（reified 版本）。
 *
 * 利用 kotlinx.serialization 的 `serializer<T>()`，无需显式传入序列化器。
 */
inline fun <reified T : IThingModel> ThingModelRepositoryCache.getOrCreate(
    deviceId: String,
    cache: IThingModelCache = ThingModelCacheImpl()
): ThingModelRepository<T> = getOrCreate(deviceId, serializer<T>(), cache)

/**
 * 便捷方法：注册指定 [T] 类型的 MessageMgr 监听器。
 */
inline fun <reified T : IThingModel> ThingModelRepositoryCache.register() {
    val messageMgr: IMessageMgr = MessageMgr
    val serializer = serializer<T>()
    val listener = MessageMgrListenerDispatcher.getOrCreate(serializer)
    messageMgr.removeListener(listener)
    messageMgr.addListener(listener)
}
