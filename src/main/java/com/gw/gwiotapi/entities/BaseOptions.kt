package com.gw.gwiotapi.entities

// Missing keys read through getValue resolve to null instead of throwing.
abstract class BaseOptions(store: MutableMap<String, Any?>? = null) {
    val store: MutableMap<String, Any?> = store ?: mutableMapOf<String, Any?>().withDefault { null }

    fun valueMap(): MutableMap<String, Any?> = store
}
