/*
 * Suspends while collecting the flow, posting each value to the given LiveData.
 */
package com.gw.gwiotapi.ext

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow

suspend fun <T:Any> Flow<T>.toLiveData(liveData: MutableLiveData<T>) {
    collect {
        liveData.postValue(it)
    }
}
