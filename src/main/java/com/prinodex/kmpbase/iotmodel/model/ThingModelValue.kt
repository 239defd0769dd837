package com.prinodex.kmpbase.iotmodel.model

/**
 * IoT物模型值接口定义
 */
interface ThingModelValue<out T> {
    /**
     * Real timestamps are always > 0, so 0 and -1 can serve as sentinels without colliding.
     */
    companion object {
        /**
         * @see [t]
         */
        const val TIMESTAMP_UNINITIALIZED: Long = 0

        /**
         * @see [t]
         */
        const val TIMESTAMP_UNSUPPORTED: Long = -1
    }

    /**
     * 当前属性的具体值
     */
    val value: T

    /**
     * [value]值对应的时间戳
     *
     * [value]存在以下三种状态:
     *
     * 1. [TIMESTAMP_UNINITIALIZED] 未初始化
     * 2. [TIMESTAMP_UNSUPPORTED] 不支持
     * 3. 有效值 [value] 在设备对应的服务器时间是有效值, 即与[value]值对应的时间戳, > 0
     */
    val t: Long
}
