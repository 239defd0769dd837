/*
 * Keeps one device's thing model in step across the device, a JSON cache and typed observers. The
 * read, write, action and refresh calls go through messageMgr with a callback, and
 * suspendCancellableCoroutine turns each callback into a suspend call. On success the affected
 * path is merged into the cache, cachedModel is re-decoded from the whole cached JSON, and a
 * ModelChangeEvent tagged with its source is emitted on modelChangeFlow. Device reports and
 * external updates enter through handlePropertyChange and updateCached and follow the same cache,
 * reload, emit order. observe turns the shared event stream into typed values for one dotted path
 * by matching event paths against it and then slicing or re-reading JSON.
 */
package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.iotmodel.log.makeTag
import com.prinodex.kmpbase.iotvideo.message.IMessageMgr
import com.prinodex.kmpbase.iotvideo.message.IMessageSingleListener
import com.prinodex.kmpbase.iotvideo.message.MessageMgr
import com.prinodex.kmpbase.logger.GWLog
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.Json

/**
 * 物模型仓库实现，一个仓库管理一台设备。
 *
 * 内聚关系：
 * - 通过 [messageMgr] 执行底层读写，结果写入缓存并以 [ModelChangeEvent] 推入 [modelChangeFlow]
 * - [observe] 从 [modelChangeFlow] 读取，经 JsonPath 定位后解析返回
 * - 本类只依赖 [IThingModelCache]，缓存变更时推送 [ModelChangeEvent]
 */
open class ThingModelRepository<T : IThingModel>(
    internal val deviceId: String,
    internal val modelSerializer: kotlinx.serialization.KSerializer<T>,
    internal val cache: IThingModelCache = ThingModelCacheImpl(),
    internal val json: Json = Json {
        /**
         * ignoreUnknownKeys lets device JSON carry fields the model class lacks, and isLenient
         * accepts loosely formatted input such as unquoted string values.
         */
        ignoreUnknownKeys = true
        isLenient = true
        /**
         * encodeDefaults makes the REFRESH payload that refresh re-encodes include fields still at
         * their default values, so observers navigating into it find them.
         */
        encodeDefaults = true
    },
    private val messageMgr: IMessageMgr = MessageMgr,
) : IThingModelRepository<T> {

    // The tag is built per device, so log lines from repositories for different devices can be
    // told apart.
    internal val TAG = makeTag("ThingModelRepository/$deviceId")


    // cachedModel is written from messageMgr callbacks in refresh and from reloadCachedModel on
    // whichever thread finishes a call, and it is read by callers on other threads. @Volatile
    // makes each new reference visible without locking.
    @Volatile
    override var cachedModel: T? = null

    // replay = 1 hands each new subscriber the latest event, for example the CACHE event from
    // init. The 64 extra slots let tryEmit, which never suspends, buffer bursts for slow
    // collectors. With no subscribers tryEmit always succeeds and only the replayed event is kept.
    // If collectors fall further behind than the buffer, tryEmit returns false and that event is
    // lost; every call here ignores that result.
    private val modelChangeFlow = MutableSharedFlow<ModelChangeEvent>(
        replay = 1,
        extraBufferCapacity = 64
    )


    // Any cached JSON is decoded first and then emitted with an empty path, which observe treats
    // as a whole-model event. Observers created right after construction therefore get cached
    // values through replay.
    init {
        GWLog.i(TAG, "[init]")
        reloadCachedModel()
        cache.get(deviceId)?.let { json ->
            modelChangeFlow.tryEmit(ModelChangeEvent(ModelChangeEvent.Source.CACHE, "", json))
        }
    }

    // Re-decodes the whole cached document into cachedModel after each cache change. If nothing is
    // cached or decoding fails, it returns without touching cachedModel, so the previous model
    // stays rather than becoming null.
    private fun reloadCachedModel() {
        val cached = cache.get(deviceId) ?: run {
            GWLog.i(TAG, "[reloadCachedModel] cache null")

            return
        }
        try {
            this.cachedModel = json.decodeFromString(modelSerializer, cached)
            GWLog.i(TAG, "[reloadCachedModel] loaded from cache, model=$cachedModel")

        } catch (e: Exception) {
            GWLog.w(TAG, "[reloadCachedModel] decode failed: ${e.message}")

        }
    }

    /** 将属性值转为设备期望的 JSON 格式：数字直接 toString（如 426），已是 JSON 字面量的字符串原样返回，其他字符串加引号，其余类型按 serializer 编码 */

    private fun <R> sendDeviceJson(value: R, serializer: KSerializer<R>): String {
        return when (value) {
            is Number -> value.toString()
            is CharSequence -> {
                val s = value.toString()
                when {
                    // A string that parses as a Double, such as "3.5" or "1e3", is sent unquoted,
                    // so the device receives a number and not a string.
                    s.toDoubleOrNull() != null -> s
                    // Only the first character is inspected, so any text starting with a quote,
                    // bracket or brace is sent unchanged.
                    s.startsWith("\"") || s.startsWith("[") || s.startsWith("{") -> s
                    else -> "\"${s}\""
                }
            }

            else -> json.encodeToString(serializer, value)
        }
    }

    // ==================== 底层指令 ====================

    override suspend fun <R> read(
        path: ThingModelPath<out R>,
        serializer: KSerializer<R>,
        timeoutMs: Long?
    ): R {
        // Asks the device for one path and decodes the reply with serializer inside the callback.
        // A malformed reply therefore resumes the coroutine with the decode exception instead of a
        // value. timeoutMs is multiplied by 1000 before it is handed to messageMgr, and null sends
        // 0.
        GWLog.d(TAG, "[read] path=${path.fullPath}")

        // The raw reply string travels with the decoded value because the cache is updated with
        // the device's JSON text, not with a re-encoding of R.
        val (result, readJsonStr) =
            suspendCancellableCoroutine<Pair<R, String>> { continuation ->
                messageMgr.readPropertyOfDevice(
                    deviceId = deviceId,
                    fullpathJson = path.fullPath,
                    timeout = timeoutMs?.let { it * 1000 } ?: 0,
                    listener = object : IMessageSingleListener<String> {

                        override fun onRecvData(readJsonStr: String) {
                            try {

                                val decoded = json.decodeFromString(serializer, readJsonStr)
                                continuation.resume(
                                    Pair(decoded, readJsonStr),
                                )
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                            }
                        }

                        override fun onError(error: GwbError) {
                            continuation.resumeWithException(error)
                        }
                    }
                )
            }

        // This step runs only after a successful reply. When updateProperty returns true,
        // cachedModel is rebuilt before the READ event goes out, so a collector that reads
        // cachedModel on receiving the event sees the new value.
        if (cache.updateProperty(deviceId, path.fullPath, readJsonStr)) {
            reloadCachedModel()
            modelChangeFlow.tryEmit(
                ModelChangeEvent(ModelChangeEvent.Source.READ, path.fullPath, readJsonStr)
            )
        }

        return result
    }

    override suspend fun readProperty(
        path: String,
        cacheFirst: Boolean,
        timeoutMs: Long?
    ): GWResult<String> {
        // Untyped counterpart of read: it returns the device's raw JSON string and reports any
        // failure as GWResult.failure instead of throwing.
        GWLog.d(
            TAG,
            "[readProperty] path=$path cacheFirst=$cacheFirst timeoutMs=$timeoutMs"
        )

        if (cacheFirst) {
            // With cacheFirst, a cached value for path is returned at once and the device is not
            // asked. Only a null from the cache falls through to the device read.
            readCachedJson(path)?.let { return GWResult.success(it) }

        }
        return try {
            val result = suspendCancellableCoroutine<String> { continuation ->
                messageMgr.readPropertyOfDevice(
                    deviceId = deviceId,
                    fullpathJson = path,
                    timeout = timeoutMs?.let { it * 1000 } ?: 0,
                    listener = object : IMessageSingleListener<String> {

                        override fun onRecvData(resultStr: String) {
                            try {
                                continuation.resume(resultStr)
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                            }
                        }

                        override fun onError(error: GwbError) {
                            continuation.resumeWithException(error)
                        }
                    }
                )
            }
            GWLog.d(TAG, "[readProperty] success path=$path, json=$result")

            // The reply string is stored as it arrives, so the cache holds at path exactly what
            // the device sent.
            if (cache.updateProperty(deviceId, path, result)) {
                reloadCachedModel()

                modelChangeFlow.tryEmit(
                    ModelChangeEvent(ModelChangeEvent.Source.READ, path, result)
                )
            }
            GWResult.success(result)
        } catch (e: Exception) {
            // Every exception ends up here, including the GwbError passed to onError, and none is
            // rethrown to the caller.
            GWLog.e(TAG, "[readProperty] path=$path failed: ${e.message}")
            GWResult.failure(e)
        }
    }

    override suspend fun refresh(): T {
        // Reads the whole model by passing an empty fullpathJson and a timeout of 0. The full
        // reply replaces the device's cache entry.
        GWLog.d(TAG, "[refresh] start")

        val model = suspendCancellableCoroutine<T> { continuation ->
            messageMgr.readPropertyOfDevice(
                deviceId = deviceId,
                fullpathJson = "",
                timeout = 0,
                listener = object : IMessageSingleListener<String> {

                    override fun onRecvData(data: String) {
                        try {
                            GWLog.d(
                                TAG,
                                "[refresh] success, dataLen=${data.length}, data=$data"
                            )
                            // The raw reply is cached before decoding. A reply that fails to
                            // decode still overwrites the cache, while cachedModel keeps its old
                            // value and the caller gets the exception.
                            cache.cache(deviceId, data)
                            val model = json.decodeFromString(modelSerializer, data)
                            // cachedModel is set here directly instead of through
                            // reloadCachedModel, because the model just decoded already matches
                            // what was cached.
                            cachedModel = model
                            continuation.resume(model)
                        } catch (e: Exception) {
                            GWLog.e(TAG, "[refresh] decode failed: ${e.message}")
                            continuation.resumeWithException(e)
                        }
                    }

                    override fun onError(error: GwbError) {
                        GWLog.e(TAG, "[refresh] error: $error")
                        continuation.resumeWithException(error)
                    }
                }
            )
        }

        // The REFRESH event carries the model re-encoded with json, not the raw reply, so its
        // content follows modelSerializer and encodeDefaults. Its empty path makes every observer
        // pick out its own slice again.
        val fullJson = json.encodeToString(modelSerializer, model)

        modelChangeFlow.tryEmit(
            ModelChangeEvent(ModelChangeEvent.Source.REFRESH, "", fullJson)
        )
        GWLog.i(
            TAG,
            "[refresh] done, emitted REFRESH event",
        )

        return model
    }

    override suspend fun <R> takeAction(
        path: ThingModelPath<out R>,
        value: R,
        serializer: KSerializer<R>,
        timeoutMs: Long?,
    ) {
        // Sends value as an action and waits only for success or failure; whatever data the device
        // replies with is ignored.
        GWLog.d(TAG, "[takeAction] path=${path.fullPath}")


        // This local shadows the json property, so inside this method json means the encoded value
        // string.
        val json =  sendDeviceJson(value, serializer)

        suspendCancellableCoroutine<Unit> { continuation ->
            messageMgr.takeActionOfDevice(
                deviceId = deviceId,
                fullpathJson = path.fullPath,
                json = json,
                timeout = timeoutMs?.let { it * 1000 } ?: 0,
                listener = object : IMessageSingleListener<String> {

                    override fun onRecvData(data: String) {
                        continuation.resume(Unit)
                    }

                    override fun onError(error: GwbError) {
                        continuation.resumeWithException(error)
                    }
                },
            )
        }

        // The cache and the event use the JSON that was sent, not anything the device returned.
        // Actions are reported with Source.WRITE, the same source as property writes.
        if (cache.updateProperty(deviceId, path.fullPath, json)) {
            reloadCachedModel()
            modelChangeFlow.tryEmit(
                ModelChangeEvent(ModelChangeEvent.Source.WRITE, path.fullPath, json)
            )
        }
    }

    override suspend fun <R> write(
        path: ThingModelPath<out R>,
        value: R,
        serializer: KSerializer<R>,
        timeoutMs: Long?,
    ) {
        // Follows the same flow as the typed takeAction but goes through writePropertyOfDevice,
        // and the reply data is likewise ignored.
        GWLog.d(TAG, "[write] path=${path.fullPath}")

        val json =  sendDeviceJson(value, serializer)


        suspendCancellableCoroutine<Unit> { continuation ->
            messageMgr.writePropertyOfDevice(
                deviceId = deviceId,
                fullpathJson = path.fullPath,
                json = json,
                timeout = timeoutMs?.let { it * 1000 } ?: 0,
                listener = object : IMessageSingleListener<String> {

                    override fun onRecvData(data: String) {
                        continuation.resume(Unit)
                    }

                    override fun onError(error: GwbError) {
                        continuation.resumeWithException(error)
                    }
                },
            )
        }

        if (cache.updateProperty(deviceId, path.fullPath, json)) {
            reloadCachedModel()

            modelChangeFlow.tryEmit(
                ModelChangeEvent(ModelChangeEvent.Source.WRITE, path.fullPath, json)
            )
        }
    }

    override suspend fun writeProperty(
        path: String,
        json: String,
        timeoutMs: Long?
    ): GWResult<Unit> {
        // Raw-string write: path and json go to the device unchanged, without sendDeviceJson
        // formatting, and failures come back as GWResult.failure.
        GWLog.d(TAG, "[writeProperty] path=$path json=$json")
        return try {
            suspendCancellableCoroutine<String> { continuation ->
                messageMgr.writePropertyOfDevice(
                    deviceId = deviceId,
                    fullpathJson = path,
                    json = json,
                    timeout = timeoutMs?.let { it * 1000 } ?: 0,
                    listener = object : IMessageSingleListener<String> {

                        override fun onRecvData(changedJson: String) {
                            try {
                                continuation.resume(changedJson)
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                            }
                        }

                        override fun onError(error: GwbError) {
                            continuation.resumeWithException(error)
                        }
                    }
                )
            }
            GWLog.d(TAG, "[writeProperty] success path=$path, json=$json")

            // The device's changedJson is only used to resume the coroutine; the cache is fed the
            // json that was sent.
            if (cache.updateProperty(deviceId, path, json)) {

                reloadCachedModel()
                modelChangeFlow.tryEmit(
                    ModelChangeEvent(ModelChangeEvent.Source.WRITE, path, json)
                )
            }
            GWResult.success(Unit)
        } catch (e: Exception) {
            GWLog.e(TAG, "[writeProperty] path=$path failed: ${e.message}")
            GWResult.failure(e)
        }
    }

    override suspend fun takeAction(
        path: String,
        json: String,
        timeoutMs: Long?,
    ): GWResult<Unit> {
        // Raw action counterpart of writeProperty: resultJson from the reply is discarded, and the
        // sent json is cached and emitted as a WRITE event.
        GWLog.d(TAG, "[takeAction] path=$path json=$json")
        return try {
            suspendCancellableCoroutine<String> { continuation ->
                messageMgr.takeActionOfDevice(
                    deviceId = deviceId,
                    fullpathJson = path,
                    json = json,
                    timeout = timeoutMs?.let { it * 1000 } ?: 0,
                    listener = object : IMessageSingleListener<String> {

                        override fun onRecvData(resultJson: String) {
                            try {
                                continuation.resume(resultJson)
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                            }
                        }

                        override fun onError(error: GwbError) {
                            continuation.resumeWithException(error)
                        }
                    },
                )
            }
            GWLog.d(TAG, "[takeAction] success path=$path, json=$json")

            if (cache.updateProperty(deviceId, path, json)) {

                reloadCachedModel()

                modelChangeFlow.tryEmit(
                    ModelChangeEvent(ModelChangeEvent.Source.WRITE, path, json)
                )
            }
            GWResult.success(Unit)
        } catch (e: Exception) {
            GWLog.e(TAG, "[takeAction] path=$path failed: ${e.message}")
            GWResult.failure(e)
        }
    }

    override fun clearCache() {
        // Drops the device's cache entry and the decoded model but emits no event. modelChangeFlow
        // still replays its last event to new subscribers.
        GWLog.i(TAG, "[clearCache]")
        cache.clear(deviceId)

        cachedModel = null
    }

    override fun <R> observe(
        path: ThingModelPath<out R>,
        serializer: KSerializer<R>,
    ): Flow<Pair<ModelChangeEvent.Source, R>> {
        // Turns the device-wide event stream into typed values for one dotted path. The filter
        // keeps whole-model events, exact matches and events on an ancestor or descendant path.
        // The first mapNotNull picks the JSON for the observed path, and the second decodes it.
        GWLog.d(TAG, "[observe] path=${path.fullPath}")
        return modelChangeFlow
            .filter { event ->
                event.path.isEmpty() ||
                    event.path == path.fullPath ||
                    path.fullPath.startsWith(event.path) ||
                    event.path.startsWith(path.fullPath)
            }
            .mapNotNull { event ->
                when {
                    // Exact match: the event already carries this path's JSON as a string.
                    event.path == path.fullPath -> Pair(event, event.json)
                    // Whole-model or ancestor event: the part of the observed path after the event
                    // path is walked inside the event JSON. For fullPath door.power.charge, an
                    // event at door.power gives subPath charge, and an empty event path gives
                    // door, power, charge. If navigation finds nothing, the event is dropped.
                    event.path.isEmpty() || path.fullPath.startsWith(event.path) -> {
                        val subPath = if (event.path.isEmpty()) path.fullPath
                        else path.fullPath.removePrefix("${event.path}.")
                        val element = navigateJsonPath(
                            this.json.parseToJsonElement(event.json),
                            subPath.split(".")
                        ) ?: return@mapNotNull null
                        Pair(event, element)
                    }

                    // Descendant event, for example door.power.charge.level while observing
                    // door.power. The event holds only the child, so the whole observed node is
                    // re-read from the cache, which the emitting method has already updated.
                    event.path.startsWith(path.fullPath) -> readCachedJson(path.fullPath)?.let {
                        Pair(event, it)
                    }

                    else -> null
                }
            }
            .mapNotNull {
                // Strings come from exact matches and cache reads, and JsonElements come from
                // navigation. A decode failure here throws inside the flow and ends collection for
                // that collector.
                when (val value = it.second) {
                    is String -> it.first.source to this.json.decodeFromString(serializer, value)
                    is JsonElement -> it.first.source to this.json.decodeFromJsonElement(serializer, value)
                    else -> null
                }
            }
    }


    // Exposes every event unfiltered and undecoded, including the init CACHE event through replay.
    override fun observeAll(): Flow<ModelChangeEvent> {
        return modelChangeFlow
    }


    override fun readCachedJson(path: String): String? {
        // Returns whatever the cache holds for path, which may be null, without contacting the
        // device.
        GWLog.d(TAG, "[readCachedJson] path=$path")
        return cache.get(deviceId, path)
    }

    override fun <R> refreshProperty(path: ThingModelPath<out R>) {
        // 请求设备刷新指定路径的属性
        messageMgr.refreshPropertyOfDevice(deviceId, """{"leaf_path":"${path.fullPath}"}""")
    }

    // ==================== 属性上报分发 ====================

    /**
     * 处理设备属性变更：更新 [path] 处的缓存，有变化时重新加载模型并推送 NOTIFY 事件。
     *
     * @param json 属性值的 JSON
     * @param path JSON 路径，如 "door.power.charge"
     */
    fun handlePropertyChange(json: String, path: String) {
        GWLog.d(TAG, "[handlePropertyChange] path=$path, jsonLen=${json.length}")

        // When updateProperty returns false, cachedModel is not re-decoded and no NOTIFY event is
        // emitted.
        if (cache.updateProperty(deviceId, path, json)) {
            reloadCachedModel()

            modelChangeFlow.tryEmit(
                ModelChangeEvent(ModelChangeEvent.Source.NOTIFY, path, json)
            )
        }
    }

    override fun updateCached(path: String, jsonValue: String) {
        // Handles values learned outside this class in the same cache, reload, emit order as
        // handlePropertyChange. The event is tagged EXTERNAL so observers can tell it apart from
        // device reports.
        GWLog.d(TAG, "[updateCached] path=$path json=$jsonValue")

        if (cache.updateProperty(deviceId, path, jsonValue)) {
            reloadCachedModel()

            modelChangeFlow.tryEmit(
                ModelChangeEvent(ModelChangeEvent.Source.EXTERNAL, path, jsonValue)
            )
        }
    }
}
