package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpsaas.yooseeiotmodel.DeviceLowBatteryException
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.serializer

// ── 非挂起扩展函数 ────────────────────────────────────────────────────────────

/** 更新 [path] 对应属性的内存缓存，仅接受属性路径。updateCached 是同步操作，可直接在同步和协程上下文中调用。 */
inline fun <reified T : IThingModel, reified R> IThingModelRepository<T>.updateCached(
    path: ThingModelPath<out R>,
    jsonValue: String,
) {
    // Only the path's fullPath string reaches the repository; R is not used to check jsonValue.
    updateCached(path.fullPath, jsonValue)
}

// ── Flow 观察扩展函数 ─────────────────────────────────────────────────────────

/**
 * 观察 [path] 对应属性的值变化，返回 [Pair]<[ModelChangeEvent.Source], [R]> Flow。
 *
 * @param path 属性路径
 */
inline fun <reified T : IThingModel, reified R> IThingModelRepository<T>.observe(
    path: ThingModelPath<out R>,
): Flow<Pair<ModelChangeEvent.Source, R>> = observe(path, serializer<R>())

// ── 挂起扩展函数 ──────────────────────────────────────────────────────────────

/**
 * 读取 [path] 对应属性的值，自动根据 `R` 推断 [kotlinx.serialization.KSerializer]。
 *
 * @param path 属性路径
 * @param timeout 超时毫秒数，null 使用默认值
 */
suspend inline fun <reified T : IThingModel, reified R> IThingModelRepository<T>.read(
    path: ThingModelPath<out R>,
    timeout: Long? = null,
): R = read(path, serializer<R>(), timeout)

/**
 * 写入 [path] 对应属性的值，自动根据实际类型 `R` 推断 [kotlinx.serialization.KSerializer]。
 *
 * @param path 属性路径
 * @param value 要写入的值
 * @param timeout 超时毫秒数，null 使用默认值
 */
suspend inline fun <reified T : IThingModel, reified R> IThingModelRepository<T>.write(
    path: ThingModelPath<out R>,
    value: R,
    timeout: Long? = null,
) {
    // serializer<R>() is resolved from the reified type at the call site and fails if R has no
    // serializer. Member functions win over extensions, so this calls the four-argument member
    // rather than recursing.
    write(path, value, serializer<R>(), timeout)
}

/**
 * 执行 [path] 对应的服务，自动根据实际类型 `R` 推断 [kotlinx.serialization.KSerializer]。
 *
 * @param path 服务路径
 * @param value 服务参数
 * @param timeout 超时毫秒数，null 使用默认值
 */
@Throws(DeviceLowBatteryException::class)
suspend inline fun <reified T : IThingModel, reified R> IThingModelRepository<T>.takeAction(
    path: ThingModelPath<out R>,
    value: R,
    timeout: Long? = null,
) {
    // Same resolution as write: this calls the member takeAction, so DeviceLowBatteryException
    // propagates from there unchanged.
    takeAction(path, value, serializer<R>(), timeout)
}
