package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

import androidx.lifecycle.Observer
import busexecutor.BusExecutor
import busexecutor.DefaultBusExecutor
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class LiveDataBus private constructor() {

    private val observerMap = mutableMapOf<Observer<*>, BusObserverWrapper<*>>()
    private val liveDataMap = mutableMapOf<Int, BusMutableLiveData<Any?>>()
    private val stickyMap = mutableMapOf<Int, BusMutableLiveData<Any?>>()
    private var executor: BusExecutor = DefaultBusExecutor()
    private var autoRemove = false

    companion object {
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

    fun setAutoRemove(autoRemove: Boolean): LiveDataBus {
        this.autoRemove = autoRemove
        return this
    }

    /**
     * Acts only when autoRemove is set. It drops the event's live data once registerCount reaches
     * zero, and stickyMap keeps any entry it holds.
     */
    fun removeIfInactive(event: Int, sticky: Boolean) {
        if (autoRemove) {
            liveDataMap[event]?.let { liveData ->
                if (liveData.registerCount == 0) {
                    liveDataMap.remove(event)
                }
            }
        }
    }

    fun setExecutor(executor: BusExecutor): LiveDataBus {
        this.executor = executor
        return this
    }

    fun postRunnable(runnable: Runnable, sticky: Boolean) {
        executor.execute(runnable, sticky)
    }

    /**
     * The first live data retained for an event is kept, and later calls change nothing. Nothing
     * is retained if the event has no live data yet.
     */
    fun retainSticky(event: Int) {
        if (stickyMap.containsKey(event)) return
        if (liveDataMap.containsKey(event)) {
            val liveData = liveDataMap[event]!!
            stickyMap[event] = liveData
        }
    }

    fun <T> removeObserver(realObserver: Observer<T>) {
        observerMap.remove(realObserver)
    }

    /**
     * Always passes sticky as true, so this is postRunnable(runnable, true).
     */
    fun postOnMain(runnable: Runnable) {
        executor.execute(runnable, true)
    }
}
