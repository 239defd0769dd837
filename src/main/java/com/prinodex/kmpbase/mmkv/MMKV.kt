/*
 * Hands out stores by ID, using "KMP_MMKV" when default gets no ID; withID simply delegates to
 * default.
 */
package com.prinodex.kmpbase.mmkv

object MMKV {
    private const val DEFAULT_MMKV_NAME = "KMP_MMKV"
    fun default(mmapID: String? = null): MMKVStore {
        return createMMKVStore(mmapID?: DEFAULT_MMKV_NAME)
    }
    fun withID(mmapID: String): MMKVStore {
        return default(mmapID)
    }
}
