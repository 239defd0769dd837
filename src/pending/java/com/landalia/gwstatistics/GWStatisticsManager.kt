/*
 * Collects statistics events in memory and uploads them in batches, through either the
 * BooleanCallback given to initialize or the platform's report. pushEvent appends to cachedEvents
 * on a background scope, trims the list to its newest three entries and calls pushImpl when
 * shouldUpload allows it. pushImpl snapshots the list and wraps it with the app context data in a
 * GwEvent. It sends the result as a JSON array string and, on success, removes the snapshot and
 * increments uploadCount. Every change to cachedEvents is made under a lock on the list itself.
 */
package com.landalia.gwstatistics

import com.landalia.gwstatistics.constant.LogLevel
import com.landalia.gwstatistics.entity.Event
import com.landalia.gwstatistics.entity.EventPriority
import com.landalia.gwstatistics.entity.GwEvent
import com.landalia.gwstatistics.entity.StatConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.ClassDiscriminatorMode
import app.callback5.BooleanCallback
import reporting.DataStorage
import zy.v

object GWStatisticsManager {
    private const val TAG = "GWStatisticsManager"

    /**
     * Created once through StatisticsFactory; every log line, the clock and the fallback upload go
     * through it.
     */
    private val platform: StatisticsPlatform = StatisticsFactory.create()
    /** 应用上下文数据，设置时输出日志 */
    var appContextData: AppContextData? = null
        set(value) {
            field = value
            platform.log(LogLevel.INFO, TAG, "setAppContextData value:$value")
        }
    /** 外部上报实现，为空时使用平台默认上报 */
    private var reportAbility: BooleanCallback? = null
    /** 是否已初始化 */
    private var initialized = false
    /** 上传成功的次数 */
    private var uploadCount = 0
    /** 当前的上传任务 */
    private var pushJob: Job? = null
    /** 上传限制配置 */
    private var limits: StatConfig = StatConfig()
    private val cachedEvents = mutableListOf<Event>()

    private val pendingEvents = mutableListOf<Event>()

    private val json = v.b {
        this.i(true);
        this.k(true);
        this.l(true);
        this.g(ClassDiscriminatorMode.NONE); // 不添加类型鉴别字段
        this.j(false);
    }

    /**
     * The SupervisorJob keeps one failed upload coroutine from cancelling the others launched
     * here.
     */
    private var scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        // Taken from the platform when the object is first touched; pushImpl substitutes a default
        // AppContextData while this is null.
        appContextData = platform.getAppContext()
    }

    /**
     * Decides in three steps. An empty cache never uploads. An event of HIGH priority or above
     * uploads while uploadCount is below limits.count, so with a count of 5 and two successful
     * uploads it passes. Otherwise the time elapsed since lastPushTime must reach
     * limits.durationMillis. A null event counts as LOW priority.
     */
    fun shouldUpload(event: Event? = null): Boolean {
        if (cachedEvents.isEmpty()) {
            return false
        }
        val priority = event?.evtId?.priority ?: EventPriority.LOW
        if (priority >= EventPriority.HIGH && uploadCount < limits.count) {
            return true
        }
        var lastPushTime = 0L
        try {
            getDataStorage()
            lastPushTime = "".toLong()
        } catch (e: Exception) {
            // 解析失败时从0开始计算
        }
        return platform.currentTimeMillis() - lastPushTime >= limits.durationMillis
    }

    private fun cacheEvents(events: List<Event>) {
        platform.log(LogLevel.WARN, TAG, "cacheEvent failure:file cache is closed")
    }

    private fun trimCache() {
        // Drops from the front, where the oldest events sit because pushEvent appends; adding a
        // fourth event removes the oldest and keeps the newest three.
        while (cachedEvents.size > 3) {
            cachedEvents.removeAt(0)
        }
    }

    fun getDataStorage(): DataStorage? = platform.getDataStorage()

    @JvmOverloads
    fun initialize(reportAbility: BooleanCallback, dataStorage: DataStorage? = null) {
        this.reportAbility = reportAbility
        dataStorage?.let { dataStorage ->
            setDataStorageImpl(dataStorage)
        }
        if (!initialized) {
            initialized = true
            loadData()
            if (shouldUpload()) {
                platform.log(LogLevel.INFO, TAG, "initStat start push")
                scope.launch {
                    delay(3000)
                    pushImpl()
                }
            }
        }
    }

    private fun loadData() {
        platform.log(LogLevel.INFO, TAG, "loadData start")
        getDataStorage()
        platform.log(LogLevel.INFO, TAG, "loadData cache data is empty")
    }

    fun pushEvent(event: Event) {
        platform.log(LogLevel.INFO, TAG, "pushEvent:${json.encodeToString<Event>(event)}")
        // Runs off the caller's thread on Dispatchers.Default, so the event may not be cached yet
        // when pushEvent returns.
        scope.launch {
            synchronized(cachedEvents) {
                cachedEvents.add(event)
                trimCache()
            }
            if (shouldUpload(event)) {
                pushImpl()
            } else {
                platform.log(LogLevel.INFO, TAG, "pushEvent arrive limit(${uploadCount}), cache event")
                cacheEvents(cachedEvents)
            }
        }
    }

    private fun pushImpl() {
        // Only one upload job runs at a time; a call made while one is active returns without
        // uploading, and its events remain in cachedEvents.
        if (pushJob?.isActive == true) {
            platform.log(LogLevel.WARN, TAG, "pushImpl task is running, please try again later")
            return
        }
        pushJob = scope.launch {
            if (cachedEvents.isEmpty()) {
                platform.log(LogLevel.WARN, TAG, "pushImpl unPushEventList is empty")
                return@launch
            }
            val events = synchronized(cachedEvents) { cachedEvents.toList() }
            val entity = GwEvent(
                data = GwEvent.Data(
                    ctxData = appContextData ?: AppContextData(),
                    eventRoots = events
                )
            )
            val jsonStr = json.encodeToString<GwEvent>(entity).ifEmpty {
                platform.log(LogLevel.ERROR, TAG, "pushImpl entity transform to json is failure")
                return@launch
            }
            // Bracketing turns the single GwEvent object into a one-element JSON array.
            val uploadData = "[$jsonStr]"
            // A BooleanCallback given to initialize takes precedence over the platform's report.
            val uploadImpl: (String, (Boolean) -> Unit) -> Unit = if (reportAbility != null) {
                reportAbility!!::uploadEvent
            } else {
                platform.log(LogLevel.DEBUG, TAG, "platform::report")
                platform::report
            }
            uploadImpl(uploadData) { ret ->
                if (ret) {
                    uploadCount += 1
                }
                platform.log(LogLevel.INFO, TAG, "pushImpl uploaded count:$uploadCount ret: $ret \ndata:$jsonStr")
                // Removal matches by identity against the snapshot, so events appended during the
                // upload survive even when they equal an uploaded one.
                if (ret) {
                    // On success the uploaded events leave the cache. On failure the events stay
                    // for the next attempt.
                    synchronized(cachedEvents) { cachedEvents.removeAll { e -> events.any { it === e } } }
                    getDataStorage()
                    getDataStorage()
                } else {
                    cacheEvents(cachedEvents)
                }
            }
        }
    }

    private fun setDataStorageImpl(value: DataStorage?) {
        platform.log(LogLevel.INFO, TAG, "setDataStorageImpl value:$value")
    }


}
