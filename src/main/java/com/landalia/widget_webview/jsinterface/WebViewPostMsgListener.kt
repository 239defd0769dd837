/*
 * Keeps a registry of string callbacks that is safe across threads, keyed by random UUID, and
 * dispatch passes each message to every one of them. register and registerOnce return the id that
 * unregister later takes. A once-listener is removed on the first dispatch that reaches it.
 */
package com.landalia.widget_webview.jsinterface

import logging.Logger2
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object WebViewPostMsgListener {

    private val listeners = ConcurrentHashMap<String, ListenerEntry>()

    @JvmStatic
    fun register(callback: (String) -> Unit): String = register(callback, once = false)

    @JvmStatic
    fun registerOnce(callback: (String) -> Unit): String = register(callback, once = true)

    @JvmStatic
    fun unregister(id: String?) {
        if (id.isNullOrEmpty()) return
        listeners.remove(id)
    }

    @JvmStatic
    fun dispatch(json: String) {
        // Iterates over a copy, so callbacks may register or unregister listeners while the loop
        // runs.
        val currentListeners = listeners.entries.toList()
        for ((key, entry) in currentListeners) {
            // Removing by key and entry together lets only one dispatch claim a once-listener, so
            // it fires at most once, even when two dispatches run at the same time.
            if (entry.once && !listeners.remove(key, entry)) continue
            try {
                Logger2.info(TAG, "回调webview json给cmp：$json")
                entry.callback(json)
            } catch (throwable: Exception) {
                // a failing listener must not stop the others
                Logger2.info(TAG, "listener failed: ${throwable.stackTraceToString()}")
            }
        }
    }

    private fun register(callback: (String) -> Unit, once: Boolean): String {
        val id = UUID.randomUUID().toString()
        listeners[id] = ListenerEntry(callback, once)
        return id
    }

    data class ListenerEntry(
        val callback: (String) -> Unit,
        val once: Boolean
    )

    private const val TAG = "WebViewPostMsgListener"
}
