/*
 * Keeps one model object per device that forwards every thing-model operation to that device's
 * repository and also maintains a merged ModelInfo built from the app's own bean types. At
 * construction it subscribes to five model sections. Each emitted value is encoded with kotlinx
 * serialization, re-parsed by Gson into the matching bean, stored in a per-section state and
 * merged into modelInfoState. Callback and block wrappers run the suspend repository calls on a
 * private background scope and deliver results on the main dispatcher. The set* methods change
 * modelInfoState directly and push the same data as Gson JSON into the repository cache.
 */
package com.landalia.t_saas.kits.dev_model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.bean.ModelInfo
import com.landalia.t_saas.bean.ProConst
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.ProUser
import com.landalia.t_saas.bean.ProWritable
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.iotmodel.ModelChangeEvent
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpsaas.yooseeiotmodel.DeviceLowBatteryException
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexAction
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexProConst
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexProReadonly
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexProUser
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexProWritable
import logging.Logger2
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The constructor is private, so instances come only from getInstance, and init's subscriptions
 * start once per device id.
 */
class PrinodexComposeModel private constructor(deviceId: String) :
    IThingModelRepository<PrinodexIoTModel> {

    /**
     * All reads, writes, actions, observation and caching go through this per-device repository;
     * the class adds only the state flows below.
     */
    private val repository = getPrinodexIoTModelRepo(deviceId)
    val deviceId: String = deviceId
    /**
     * Used only to encode observed values to JSON text, which Gson then decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val gson = Gson()

    /**
     * Gson needs these runtime Types because collectModel's T is erased; in init each token must
     * match the T of the state flow it is paired with.
     */
    private val actionType: Type = object : TypeToken<Action>() {}.type
    private val proConstType: Type = object : TypeToken<ProConst>() {}.type
    private val proWritableType: Type = object : TypeToken<ProWritable>() {}.type
    private val proReadonlyType: Type = object : TypeToken<ProReadOnly>() {}.type
    private val proUserType: Type = object : TypeToken<ProUser>() {}.type

    /**
     * Latest successfully converted value of each section; a failed conversion leaves the previous
     * value in place.
     */
    private val actionState = MutableStateFlow<Action?>(null)
    private val proConstState = MutableStateFlow<ProConst?>(null)
    private val proWritableState = MutableStateFlow<ProWritable?>(null)
    private val proReadonlyState = MutableStateFlow<ProReadOnly?>(null)
    private val proUserState = MutableStateFlow<ProUser?>(null)

    /**
     * Merged view of all sections; stays null until the first successful conversion in
     * collectModel or a setModelInfo call, because the section setters only update a non-null
     * value.
     */
    private val modelInfoState = MutableStateFlow<ModelInfo?>(null)

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger2.error("PrinodexComposeModel", "PrinodexComposeModel has exception,$throwable", throwable)
    }
    /**
     * SupervisorJob keeps one failing collector or callback coroutine from cancelling the others;
     * uncaught failures reach exceptionHandler and are logged.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

    /**
     * Each subscription runs in scope for as long as the scope lives; the flow names passed here
     * are also what collectModel compares to choose ProWritable trace logging.
     */
    init {
        repository.observe(PrinodexIoTModel.Action, PrinodexAction.serializer())
            .collectModel("kmpActionFlow", PrinodexAction.serializer(), actionState, actionType) { info, value -> info.copy(value) }

        repository.observe(PrinodexIoTModel.ProConst, PrinodexProConst.serializer())
            .collectModel("kmpProConstFlow", PrinodexProConst.serializer(), proConstState, proConstType) { info, value -> info.copy(value) }

        repository.observe(PrinodexIoTModel.ProWritable, PrinodexProWritable.serializer())
            .collectModel("kmpProWritableFlow", PrinodexProWritable.serializer(), proWritableState, proWritableType) { info, value -> info.copy(value) }

        repository.observe(PrinodexIoTModel.ProReadonly, PrinodexProReadonly.serializer())
            .collectModel("kmpProReadonlyFlow", PrinodexProReadonly.serializer(), proReadonlyState, proReadonlyType) { info, value -> info.copy(value) }

        repository.observe(PrinodexIoTModel.ProUser, PrinodexProUser.serializer())
            .collectModel("kmpProUserFlow", PrinodexProUser.serializer(), proUserState, proUserType) { info, value -> info.copy(value) }
    }

    /**
     * Returns the merged bean state, not the repository's PrinodexIoTModel.
     */
    fun getModelInfo(): ModelInfo? {
        cachedModel
        return modelInfoState.value
    }

    /**
     * 回调风格读属性。
     */
    fun readPropertyCallback(path: String, callback: ResultCallback<String>) {
        // Always bypasses the cache first option and uses no timeout.
        readPropertyWrap(path, false, null, callback)
    }

    fun readPropertyWithBlock(path: String, block: (String)->Unit) {
        // Runs on the main dispatcher throughout, so block is invoked on main; a Failure result is
        // dropped without calling block.
        scope.launch(Dispatchers.Main) {
            val result = readProperty(path, false, null)
            if (result is GWResult.Success) {
                block(result.value)
            }
        }
    }

    fun readPropertyWrap(
        path: String,
        cacheFirst: Boolean = false,
        timeoutMs: Long? = null,
        callback: ResultCallback<String>
    ) {
        // The repository call runs on Default and only the callback hops to Main. On failure the
        // callback gets an empty string with the exception, on success the value with null.
        scope.launch {
            val result = readProperty(path, cacheFirst, timeoutMs)
            if (result is GWResult.Failure) {
                val exception = result.exception
                withContext(Dispatchers.Main) {
                    callback.onResult("", exception)
                }
            }
            if (result is GWResult.Success) {
                val value = result.value
                withContext(Dispatchers.Main) {
                    callback.onResult(value, null)
                }
            }
        }
    }

    /**
     * 回调风格写动作。
     */
    fun takeActionCallback(path: String, data: String, callback: ResultCallback<Boolean>) {
        takeActionWrap(path, data, null, callback)
    }

    fun takeActionWrap(
        path: String,
        data: String,
        timeoutMs: Long? = null,
        callback: ResultCallback<Boolean>
    ) {
        scope.launch {
            runCatching {
                // Path and data are both typed as String with the String serializer; any exception
                // thrown, including DeviceLowBatteryException, is routed to the failure callback
                // on Main.
                takeAction(ThingModelPath<String>(path), data, serializer<String>(), timeoutMs)
            }.onSuccess {
                withContext(Dispatchers.Main) { notifyTakeActionSuccess(callback) }
            }.onFailure { t ->
                withContext(Dispatchers.Main) { notifyTakeActionFailure(callback, t) }
            }
        }
    }

    /**
     * Starts a collector that converts each emitted section into its bean type T by a JSON round
     * trip and folds it into modelInfoState with merge. For example a PrinodexProWritable emission
     * is encoded to JSON text, parsed by Gson as ProWritable, stored in proWritableState, then
     * merged into the current ModelInfo, or into a fresh ModelInfo() if none exists yet.
     */
    private fun <S : Any, T : Any> Flow<Pair<ModelChangeEvent.Source, S>>.collectModel(
        flowName: String,
        serializer: KSerializer<S>,
        targetState: MutableStateFlow<T?>,
        targetType: Type,
        merge: (ModelInfo, T) -> ModelInfo
    ) {
        onEach { (source, value) ->
            val result = runCatching {
                val rawJson = json.encodeToString(serializer, value)
                gson.fromJson<T>(rawJson, targetType)
            }
            // A conversion failure is logged and skipped; the states keep their previous values
            // and collection continues with the next emission.
            result.exceptionOrNull()?.let { cause ->
                Logger2.error("PrinodexComposeModel", "$flowName conversion failed", cause)
            }
            val converted = result.getOrNull()
            Logger2.debug("PrinodexComposeModel", "$flowName 收到:$converted")
            if (converted != null) {
                targetState.value = converted
                // Compares against the exact name passed in init, so renaming that string turns
                // off the record time trace.
                if (flowName == "kmpProWritableFlow") {
                    val incomingRecordTime = recordTimeOf(converted as? ProWritable)
                    val beforeRecordTime = recordTimeOf(modelInfoState.value?.writable)
                    Logger2.info(
                        "PrinodexComposeModel",
                        "MaxRecordTimeTrace model-before-merge deviceId=$deviceId, source=$source, old=$beforeRecordTime, incoming=$incomingRecordTime, at=${System.currentTimeMillis()}"
                    )
                }
                // update may rerun merge when another writer changes the state at the same moment,
                // so merge must have no side effects; a null old value starts from an empty
                // ModelInfo.
                modelInfoState.update { old -> merge(old ?: ModelInfo(), converted) }
                if (flowName == "kmpProWritableFlow") {
                    val afterRecordTime = recordTimeOf(modelInfoState.value?.writable)
                    Logger2.info(
                        "PrinodexComposeModel",
                        "MaxRecordTimeTrace model-after-merge deviceId=$deviceId, recordTime=$afterRecordTime, at=${System.currentTimeMillis()}"
                    )
                }
            }
        }.launchIn(scope)
    }

    companion object {
        /**
         * Entries are only ever added here, so an instance stays reachable, with its running
         * collectors, once created.
         */
        private val instances = mutableMapOf<String, PrinodexComposeModel>()

        /**
         * Locking the map makes concurrent calls for the same id receive one instance; the
         * constructor, and so init's subscriptions, runs while the lock is held.
         */
        @JvmStatic
        fun getInstance(devId: String): PrinodexComposeModel =
            synchronized(instances) { instances.getOrPut(devId) { PrinodexComposeModel(devId) } }
    }

    /**
     * This and the following overrides forward unchanged to repository and do not touch
     * modelInfoState.
     */
    override suspend fun <R> read(
        path: ThingModelPath<out R>,
        serializer: KSerializer<R>,
        timeoutMs: Long?
    ): R = repository.read(path, serializer, timeoutMs)

    override fun readCachedJson(path: String): String? = repository.readCachedJson(path)

    override suspend fun readProperty(
        path: String,
        cacheFirst: Boolean,
        timeoutMs: Long?
    ): GWResult<String> = repository.readProperty(path, cacheFirst, timeoutMs)

    override suspend fun refresh(): PrinodexIoTModel = repository.refresh()

    override fun <R> refreshProperty(path: ThingModelPath<out R>) = repository.refreshProperty(path)

    @Throws(DeviceLowBatteryException::class)
    override suspend fun <R> takeAction(
        path: ThingModelPath<out R>,
        value: R,
        serializer: KSerializer<R>,
        timeoutMs: Long?
    ) = repository.takeAction(path, value, serializer, timeoutMs)

    override suspend fun takeAction(
        path: String,
        data: String,
        timeoutMs: Long?
    ): GWResult<Unit> = repository.takeAction(path, data, timeoutMs)

    override suspend fun <R> write(
        path: ThingModelPath<out R>,
        value: R,
        serializer: KSerializer<R>,
        timeoutMs: Long?
    ) = repository.write(path, value, serializer, timeoutMs)

    override suspend fun writeProperty(
        path: String,
        encodedJson: String,
        timeoutMs: Long?
    ): GWResult<Unit> = repository.writeProperty(path, encodedJson, timeoutMs)

    /**
     * Uses the same String typing as takeActionWrap. Success reports true to cb; a caught
     * Exception is logged with path and value, then passed to notifyWriteFailure on Main. cb may
     * be null.
     */
    fun writeWrap(path: String, value: String, cb: ResultCallback<Boolean>?) {
        scope.launch {
            try {
                write(
                    path = ThingModelPath<String>(path),
                    value = value,
                    serializer = serializer<String>(),
                    timeoutMs = null
                )
                withContext(Dispatchers.Main) { cb?.onResult(true, null) }
            } catch (t: Exception) {
                Logger2.error("PrinodexComposeModel", "Write thing model failed, path=$path, value=$value", t)
                withContext(Dispatchers.Main) { notifyWriteFailure(cb, t) }
            }
        }
    }

    override fun <R> observe(
        path: ThingModelPath<out R>,
        serializer: KSerializer<R>
    ): Flow<Pair<ModelChangeEvent.Source, R>> = repository.observe(path, serializer)

    override fun observeAll(): Flow<ModelChangeEvent> = repository.observeAll()

    override fun updateCached(path: String, jsonValue: String) {
        return repository.updateCached(path, jsonValue)
    }

    override fun clearCache() {
        repository.clearCache()
    }

    /**
     * Read from repository on every access; no copy is kept here.
     */
    override val cachedModel: PrinodexIoTModel?
        get() = repository.cachedModel

    /**
     * Replaces the merged state outright, unlike the section setters below, and writes the whole
     * ModelInfo as Gson JSON into the repository cache.
     */
    fun setModelInfo(info: ModelInfo) {
        modelInfoState.value = info
        updateCached("", gson.toJson(info))
    }
    // action
    fun setAction(value: Action) {
        // In this and the other section setters, a null merged state stays null, yet the cache is
        // still updated with the section's JSON.
        modelInfoState.update { old -> old?.copy(value) }
        updateCached("Action", gson.toJson(value))
    }
    // const
    fun setProConst(value: ProConst) {
        modelInfoState.update { old -> old?.copy(value) }
        updateCached("ProConst", gson.toJson(value))
    }
    // writable
    fun setProWritable(value: ProWritable) {
        modelInfoState.update { old -> old?.copy(value) }
        updateCached("ProWritable", gson.toJson(value))
    }
    // readonly
    fun setProReadonly(value: ProReadOnly) {
        modelInfoState.update { old -> old?.copy(value) }
        updateCached("ProReadonly", gson.toJson(value))
    }
    // user
    fun setProUser(value: ProUser) {
        modelInfoState.update { old -> old?.copy(value) }
        updateCached("ProUser", gson.toJson(value))
    }

        private fun recordTimeOf(writable: ProWritable?): Int? {
            // Returns null if the writable or any link of the chain is missing; used only by the
            // trace logs.
            return writable?.eventParam?.setVal?.recordTime
        }
    }
