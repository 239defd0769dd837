/*
 * Wraps a ThingModelRepository so that both takeAction overloads first check the cached model's
 * low-battery bit, while every other member forwards to the delegate unchanged. The check reads
 * only cachedModel and never refreshes, so it depends on whatever the delegate last cached. With
 * no cache, or a null anywhere along the status chain, actions go through.
 */
package com.prinodex.kmpsaas.yooseeiotmodel

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.iotmodel.ModelChangeEvent
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.ThingModelRepository
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer

/**
 * PrinodexIoTModel 的 ThingModelRepository 包装层，增加了防御策略。
 *
 * 除了 [takeAction] 之外的所有操作均直接委托给底层 repository。
 *
 * [takeAction] 增加了以下检查：
 * 1. 读取物模型中 Id0/status 值
 * 2. 如果 Id0/status 的 0x8000 位（低电量标志位）被置位，则抛出 [DeviceLowBatteryException]，否则正常调用 takeAction。
 */
internal class GuardedPrinodexIoTModelRepo(
    private val delegate: ThingModelRepository<PrinodexIoTModel>,
) : IThingModelRepository<PrinodexIoTModel> {

    /**
     * Returns true only when the cached Id0 status has bit 0x8000 set. The elvis return makes a
     * missing model or any null field yield false, so actions are allowed by default.
     */
    private fun shouldBlockTakeAction(): Boolean {
        val idStatus =
            cachedModel?.proReadonly?.devInfo?.stVal?.ptzInfo?.id0Status ?: return false
        // Example: 0x8001 and 0x8000 is 0x8000, which is nonzero, so the action is blocked; 0x7FFF
        // gives 0, so it is allowed.
        return idStatus.and(0x8000) != 0
    }

    override fun clearCache() = delegate.clearCache()

    /**
     * Reads through to the delegate on each access, so the guard sees the latest cached state
     * rather than a snapshot.
     */
    override val cachedModel: PrinodexIoTModel? get() = delegate.cachedModel

    override fun <T> observe(path: ThingModelPath<out T>, serializer: KSerializer<T>): Flow<Pair<ModelChangeEvent.Source, T>> =
        delegate.observe(path, serializer)

    override fun observeAll(): Flow<ModelChangeEvent> = delegate.observeAll()

    override suspend fun <T> read(path: ThingModelPath<out T>, serializer: KSerializer<T>, timeoutMs: Long?): T =
        delegate.read(path, serializer, timeoutMs)

    override fun readCachedJson(path: String): String? = delegate.readCachedJson(path)

    override suspend fun readProperty(
        property: String,
        forceRefresh: Boolean,
        timeoutMs: Long?
    ): GWResult<String> = delegate.readProperty(property, forceRefresh, timeoutMs)

    override suspend fun refresh(): PrinodexIoTModel = delegate.refresh()

    override fun <T> refreshProperty(path: ThingModelPath<out T>) =
        delegate.refreshProperty(path)

    /**
     * The low-battery case throws rather than returning a failed GWResult, so callers must catch
     * it separately from ordinary result failures.
     */
    override suspend fun takeAction(action: String, data: String, timeoutMs: Long?): GWResult<Unit> {
        if (shouldBlockTakeAction()) throw DeviceLowBatteryException(action)
        return delegate.takeAction(action, data, timeoutMs)
    }

    override fun updateCached(path: String, jsonValue: String) =
        delegate.updateCached(path, jsonValue)

    override suspend fun <T> write(
        path: ThingModelPath<out T>,
        value: T,
        serializer: KSerializer<T>,
        timeoutMs: Long?,
    ) = delegate.write(path, value, serializer, timeoutMs)

    override suspend fun writeProperty(property: String, data: String, timeoutMs: Long?): GWResult<Unit> =
        delegate.writeProperty(property, data, timeoutMs)

    /**
     * The typed overload reports path.fullPath in the exception, and the delegate is called only
     * after the check passes.
     */
    override suspend fun <T> takeAction(path: ThingModelPath<out T>, value: T, serializer: KSerializer<T>, timeoutMs: Long?) {
        if (shouldBlockTakeAction()) throw DeviceLowBatteryException(path.fullPath)
        delegate.takeAction(path, value, serializer, timeoutMs)
    }
}
