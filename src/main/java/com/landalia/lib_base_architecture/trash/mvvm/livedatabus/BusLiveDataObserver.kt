package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class BusLiveDataObserver(
    private val observer: Observer<*>,
    private val liveData: BusLiveData<*>,
    private val sticky: Boolean
) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts: the observer is unregistered and registerCount drops by exactly
        // one before removeIfInactive receives the tag.
        if (event == Lifecycle.Event.ON_DESTROY) {
            LiveDataBus.getInstance().removeObserver(observer)
            liveData.registerCount -= 1
            LiveDataBus.getInstance().removeIfInactive(liveData.tag, sticky)
        }
    }
}
