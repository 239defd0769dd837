/*
 * Provides a singleton event bus keyed by integer event ids, where each id maps to one
 * BusMutableLiveData. liveData() reuses the instance for an event, first from liveDataMap and then
 * from stickyMap, so a retained sticky instance comes back after removal. Posting and main-thread
 * work go through a replaceable executor, together with a sticky flag. observe() counts
 * registrations, attaches a wrapper carrying the current version, and adds a lifecycle observer.
 * removeIfInactive() drops an event only when autoRemove is on and its count is zero, and
 * stickyMap keeps retained copies.
 */
package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.executor.DefaultTaskExecutor
import app.executor.TaskExecutor
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class LiveDataBus private constructor() {

    /**
     * Maps each caller's observer to its wrapper; removeObserver drops only this mapping.
     */
    private val observerMap = ConcurrentHashMap<Observer<*>, BusObserverWrapper<*>>()
    private val liveDataMap = ConcurrentHashMap<Int, BusMutableLiveData<Any?>>()
    private val stickyMap = ConcurrentHashMap<Int, BusMutableLiveData<Any?>>()
    /**
     * Replaceable through setExecutor; like the other setters it returns this so calls can be
     * chained.
     */
    private var executor: TaskExecutor = DefaultTaskExecutor()
    private var autoRemove = false
    private var debug = false

    companion object {
        private const val TAG = "LiveDataBus"
        private val instance: Lazy<LiveDataBus> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveDataBus()
        }

        @JvmStatic
        fun getInstance() = requireInstance()

        fun requireInstance() = instance.value
    }


    fun <T> addObserverWrapper(realObserver: Observer<in T>, observerWrapper: BusObserverWrapper<T>) {
        observerMap[realObserver] = observerWrapper
    }

    fun setDebug(debug: Boolean): LiveDataBus {
        this.debug = debug
        return this
    }

    /**
     * Kotlin's ConcurrentMap.getOrPut stores one instance per event even if the default is built
     * more than once under contention.
     */
    private fun liveData(event: Int): BusMutableLiveData<Any?> = liveDataMap.getOrPut(event) {
        stickyMap[event] ?: BusMutableLiveData<Any?>(0).apply { tag = event }
    }

    /**
     * Keeps the event's live data (retainSticky), so observers that come later still get the
     * value; it is set on the main thread.
     */
    fun postStickyEvent(event: Int, value: Any?) {
        val liveData = liveData(event)
        // Must follow liveData(event) so that an entry exists in liveDataMap for retainSticky to
        // copy.
        retainSticky(event)
        if (debug) Logger2.info(TAG, "postStickyEvent: $event")
        postRunnable({ liveData.setValue(value) }, true)
    }

    /**
     * A sticky observer also gets the value present when it registers; the registration ends
     * with the owner's lifecycle.
     */
    fun <T> observe(owner: LifecycleOwner, event: Int, sticky: Boolean, observer: Observer<in T>) {
        @Suppress("UNCHECKED_CAST")
        val liveData = liveData(event) as BusMutableLiveData<T>
        liveData.registerCount += 1
        // Registration captures liveData.version, so the wrapper has the version current at this
        // moment.
        liveData.observe(owner, BusObserverWrapper(liveData, observer, liveData.version, sticky))
        owner.lifecycle.addObserver(BusLiveDataObserver(observer, liveData, sticky))
    }

    fun setAutoRemove(autoRemove: Boolean): LiveDataBus {
        this.autoRemove = autoRemove
        return this
    }

    fun removeIfInactive(event: Int, sticky: Boolean) {
        if (autoRemove) {
            liveDataMap[event]?.let { liveData ->
                if (liveData.registerCount == 0) {
                    liveDataMap.remove(event)
                }
            }
        }
    }

    fun setExecutor(executor: TaskExecutor): LiveDataBus {
        this.executor = executor
        return this
    }

    fun postRunnable(runnable: Runnable, sticky: Boolean) {
        executor.execute(runnable, sticky)
    }

    fun retainSticky(event: Int) {
        // Retaining twice does nothing, and an event that has no live data yet is not retained.
        if (stickyMap.containsKey(event)) return
        if (liveDataMap.containsKey(event)) {
            val liveData = liveDataMap[event] ?: return
            stickyMap.putIfAbsent(event, liveData)
        }
    }

    fun <T> removeObserver(realObserver: Observer<T>) {
        observerMap.remove(realObserver)
    }

    fun postOnMain(runnable: Runnable) {
        executor.execute(runnable, true)
    }
}
