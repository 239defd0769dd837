package com.fenrevo.iotvideo.accountmgr

import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.rxjava.Observer
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.google.gson.JsonObject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The listener forms of HttpService: collects the Flow form on the main thread and hands each
 * HttpAction to the listener through Observer (Loading -> onStart, Success -> onSuccess, Fail -> onFail).
 */
object FlowSubscriber {
    @JvmStatic
    fun subscribe(flow: Flow<HttpAction<JsonObject>>, listener: SubscriberListener?) {
        val observer = Observer<JsonObject>(listener)
        MainScope().launch {
            flow.collect { action ->
                when (action) {
                    is HttpAction.Loading -> observer.onStart()
                    is HttpAction.Success -> observer.onNext(action.data)
                    is HttpAction.Fail -> observer.onError(action.t)
                }
            }
            observer.onComplete()
        }
    }
}
