package com.gw.gwiotapi.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The event streams the IoT platform's components post to (bind, device, prop and page events):
 * a MutableLiveData that observers watch on the platform's main thread.
 */
open class MutableLiveEvent<T> : MutableLiveData<T>()
