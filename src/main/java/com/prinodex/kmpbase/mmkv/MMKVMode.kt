/*
 * Enumerates two process-sharing modes, single and multiple.
 */
package com.prinodex.kmpbase.mmkv

enum class MMKVMode {
    SINGLE_PROCESS,
    MULTI_PROCESS
}
