/*
 * Initializes MMKV storage and reports what the initializer returns; the runtime config is not
 * read.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.mmkv.initializeMMKV
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer

/**
 * MMKV 初始化器
 *
 * 负责初始化 MMKV 存储系统。
 */
object MmkvInit : RuntimeInitializer {
    override val name: String = "MMKV"

    override fun initialize(config: RuntimeConfig): InitResult {
        // The returned text is passed through unchanged as the result message.
        val message = initializeMMKV()
        return InitResult(
            name = name,
            message = message
        )
    }
}
