/*
 * Defers each change through the bus's postRunnable and then forwards it. Sticky wrappers pass
 * every value; other wrappers pass a value only once liveData.version exceeds the version captured
 * at construction.
 */
package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

import androidx.lifecycle.Observer

/**
 * 用于记录版本号
 */
class BusObserverWrapper<T>(
    private val liveData: BusLiveData<T>,
    private val realObserver: Observer<in T>,
    private val version: Int,
    private val sticky: Boolean,
    private val uiThread: Boolean = true,
) :
    Observer<T> {
    init {
        LiveDataBus.getInstance().addObserverWrapper(realObserver, this)
    }

    private fun changed(t: T) {
        if (sticky) {
            realObserver.onChanged(t);
        } else {
            // For example, with a captured version of 3, values that arrive while liveData.version
            // is 3 are dropped, and values at 4 or more pass.
            if (liveData.version > version) {
                realObserver.onChanged(t)
            }
        }
    }

    override fun onChanged(t: T) {
        // Delivery goes through postRunnable; uiThread defaults to true.
        LiveDataBus.getInstance().postRunnable({ changed(t) }, uiThread)
    }
}
