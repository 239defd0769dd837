/*
 * Registers forever-observers on LiveData, on Android through a lazily created main scope and on
 * iOS directly.
 */
package com.gw.gwiotapi.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.gw.gwiotapi.Platform
import com.gw.gwiotapi.getPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private val mainScope: CoroutineScope by lazy {
    MainScope()
}

fun <T : Any> LiveData<T>.observeOnPlatform(
    observer: Observer<in T>
) {
    when (getPlatform().type) {
        Platform.Type.Android -> {

            // observeForever must run on the main thread on Android, so it is launched there and
            // the observer is attached only after this call returns.
            mainScope.launch {
                this@observeOnPlatform.observeForever(observer)
            }

        }
        Platform.Type.iOS -> {
            this@observeOnPlatform.observeForever(observer)
        }
    }
}

fun LiveData<Any>.observeForeverInMain(observer: Observer<in Any>) {
    mainScope.launch {
        this@observeForeverInMain.observeForever(observer)
    }

}
