/*
 * Returns MMKV's existing non-empty root directory, or initializes MMKV with the application and
 * returns what initialize gives.
 */
package com.prinodex.kmpbase.mmkv

import com.prinodex.kmpbase.platform.platformContext

fun initializeMMKV(): String {
    val app = platformContext.application
    val path = com.tencent.mmkv.MMKV.getRootDir()
    return path?.takeIf { it.isNotEmpty() }?: com.tencent.mmkv.MMKV.initialize(app)
}
