/*
 * Starts GWLog from the optional log config and reports its result message.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.logger.GWLogInitializer
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer

object GwLogInit : RuntimeInitializer {
    override val name: String = "GWLog"

    override fun initialize(config: RuntimeConfig): InitResult {
        // A null logConfig skips GWLog setup entirely and yields a null message.
        val result = config.logConfig?.let { GWLogInitializer.initialize(it) }
        return InitResult(name = name, message = result?.message)
    }
}
