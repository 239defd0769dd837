package com.gw.gwiotapi.entities

// Missing keys read through getValue resolve to null instead of throwing.
abstract class BaseOptions(val store: MutableMap<String, Any?> = mutableMapOf<String, Any?>().withDefault { null })
