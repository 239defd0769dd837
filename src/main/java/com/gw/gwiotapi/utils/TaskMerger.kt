/*
 * Runs a suspending block per id and reuses its successful result for a short time-to-live. Under
 * one mutex, execute returns a fresh cached success, else awaits a recorded task, else starts the
 * block and records it. The lock stays held while the task is awaited, so calls with any id run
 * one at a time. Failures are never cached.
 */
package com.gw.gwiotapi.utils

import com.gw.gwiotapi.getPlatform
import com.gw.gwiotapi.entities.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logger.AppLogger as GwLogger

/**
 * 统一任务，基于缓存或共用相同结果
 */
class TaskMerger<T>(private val name: String = "TaskMerger") {
    /**
     * Holds a result with the millisecond time it was stored, for the TTL check.
     */
    data class CacheData<T>(val updateTime: Long, val data: T)

    private val cache = mutableMapOf<String, CacheData<Result2<T>>>()
    private val tasks = mutableMapOf<String, Deferred<Result2<T>>>()
    private val mutex = Mutex()
    private val logTag = "GWIoT.TM"

    suspend fun execute(id: String = "SharedId", cacheTtlSec: Int = 2, block: suspend () -> Result2<T>): Result2<T> {
        return mutex.withLock {
            val cacheEntry = cache[id]
            val platform = getPlatform()
            val taskLogName = name + if (id == "SharedId") "" else "-$id"
            // With the default TTL of 2 seconds, an entry stored 1500 ms ago is returned and one
            // stored 2000 ms ago is not.
            if (cacheEntry != null && platform.currentTimeMillis() - cacheEntry.updateTime < cacheTtlSec * 1000L) {
                GwLogger.instance.debug(logTag, "$taskLogName found valid cache")
                return cacheEntry.data
            }
            val task = tasks[id]
            if (task != null) {
                GwLogger.instance.debug(logTag, "$taskLogName found existing task")
                return task.await()
            }
            // The new scope detaches the block, so cancelling the caller does not cancel it.
            val task1 = CoroutineScope(Dispatchers.Default).async {
                val taskResult = block()
                if (taskResult is Result2.Success) {
                    cache[id] = CacheData(platform.currentTimeMillis(), taskResult)
                    GwLogger.instance.debug(logTag, "$taskLogName cache result")
                }
                taskResult
            }
            // The completion handler cannot suspend, so the locked removal runs in its own
            // coroutine.
            task1.invokeOnCompletion {
                CoroutineScope(Dispatchers.Default).async {
                    mutex.withLock {
                        tasks.remove(id)
                        GwLogger.instance.debug(logTag, "$taskLogName removed")
                    }
                }
            }
            tasks[id] = task1
            GwLogger.instance.debug(logTag, "$taskLogName execute")
            return task1.await()
        }
    }
}
