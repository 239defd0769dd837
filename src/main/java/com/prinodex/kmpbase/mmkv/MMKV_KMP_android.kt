/*
 * Opens the Android backing store by mapping the shared mode enum onto MMKV's process-mode
 * constants, then wraps the opened instance in AndroidMMKV.
 */
package com.prinodex.kmpbase.mmkv

import com.tencent.mmkv.MMKV

fun createMMKV(mmapId: String, mode: MMKVMode, cryptKey: String?, rootPath: String?): MMKVKMP {
    val processMode = when (mode) {
        MMKVMode.SINGLE_PROCESS -> MMKV.SINGLE_PROCESS_MODE
        MMKVMode.MULTI_PROCESS -> MMKV.MULTI_PROCESS_MODE
    }
    val kv = MMKV.mmkvWithID(mmapId, processMode, cryptKey, rootPath)
    return AndroidMMKV(kv)
}
