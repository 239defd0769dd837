/*
 * Declares a suspendable string-to-string store; getString yields null for keys without a value.
 */
package com.prinodex.kmpsaas.accountmgr.platform.kv

interface KeyValueStore {
    suspend fun getString(key: String): String?
    suspend fun putString(key: String, value: String)
    suspend fun remove(key: String)
    suspend fun clear()
}
