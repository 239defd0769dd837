/*
 * Declares the repository contract for one thing model type T. It offers raw operations keyed by
 * full path strings with JSON text values, and typed operations that take a ThingModelPath plus a
 * KSerializer. The reified extensions in this package call the typed forms and supply
 * serializer<R>() for the caller.
 */
package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpsaas.yooseeiotmodel.DeviceLowBatteryException
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer

interface IThingModelRepository<T : IThingModel> {
    /**
     * Nullable, so callers must handle the case where no model is available.
     */
    val cachedModel: T?

    fun updateCached(fullPath: String, jsonValue: String)

    fun readCachedJson(fullPath: String): String?

    fun clearCache()

    suspend fun refresh(): T

    /**
     * Failures come back inside GWResult instead of being thrown. A null timeout means the default
     * is used.
     */
    suspend fun readProperty(fullPath: String, forceRead: Boolean = false, timeout: Long? = null): GWResult<String>

    suspend fun writeProperty(fullPath: String, jsonValue: String, timeout: Long? = null): GWResult<Unit>

    suspend fun takeAction(fullPath: String, jsonValue: String, timeout: Long? = null): GWResult<Unit>

    fun observeAll(): Flow<ModelChangeEvent>

    /**
     * Pairs each value with the ModelChangeEvent.Source it came from.
     */
    fun <R> observe(
        path: ThingModelPath<out R>,
        serializer: KSerializer<R>,
    ): Flow<Pair<ModelChangeEvent.Source, R>>

    fun <R> refreshProperty(path: ThingModelPath<out R>)

    suspend fun <R> read(
        path: ThingModelPath<out R>,
        serializer: KSerializer<R>,
        timeout: Long? = null,
    ): R

    suspend fun <R> write(
        path: ThingModelPath<out R>,
        value: R,
        serializer: KSerializer<R>,
        timeout: Long? = null,
    )

    @Throws(DeviceLowBatteryException::class)
    suspend fun <R> takeAction(
        path: ThingModelPath<out R>,
        value: R,
        serializer: KSerializer<R>,
        timeout: Long? = null,
    )
}
