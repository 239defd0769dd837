/*
 * Starts the IoT Video SDK and passes the runtime config's extension data through unchanged.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.iotvideo.init.IoTVideoInitializer
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer

/**
 * IoT Video 初始化器
 *
 * 负责初始化 IoT Video SDK。
 */
object IoTVideoInit : RuntimeInitializer {
    override val name: String = "IoTVideo"

    override fun initialize(config: RuntimeConfig): InitResult {
        IoTVideoInitializer.initIot(
            map = config.iotVideoExtensionsData
        )
        // The result carries only the name; nothing from initIot is reported back.
        return InitResult(name = name)
    }
}
