/*
 * Keeps values in a plain map owned by this instance, so separate instances never share data.
 */
package com.prinodex.kmpsaas.accountmgr.platform.kv

/**
 * 仅内存存储，不落盘。
 */
class InMemoryKeyValueStore : KeyValueStore {
    private val data = mutableMapOf<String, String>()

    /**
     * Null when the key was never stored or was removed.
     */
    override suspend fun getString(key: String): String? = data[key]

    override suspend fun putString(key: String, value: String) {
        // A repeated key overwrites the earlier value.
        data[key] = value
    }

    override suspend fun remove(key: String) {
        data.remove(key)
    }

    override suspend fun clear() {
        data.clear()
    }
}
