package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

/**
 * 设备响应码
 *
 * code=0  表示成功
 * code=-1 表示 Wi-Fi 连接超时
 * code=-6 表示 userId 变更
 */
@Serializable(with = DeviceResponseCodeSerializer::class)
sealed class DeviceResponseCode(val code: Int) {
    /** 成功 */
    data object Success : DeviceResponseCode(0)

    /**
     * 其他未识别的响应码，保留原始值
     */
    data class Other(val rawCode: Int) : DeviceResponseCode(rawCode)

    /**
     * 尝试连接 Wi-Fi 超时
     */
    data object WifiConnectTimeout : DeviceResponseCode(-1)

    /**
     * 未找到指定 Wi-Fi
     */
    data object WifiNotFound : DeviceResponseCode(-2)

    /**
     * Wi-Fi 密码错误
     */
    data object WifiPasswordError : DeviceResponseCode(-3)

    /**
     * Wi-Fi 信号过弱
     */
    data object WifiSignalTooWeak : DeviceResponseCode(-4)

    /**
     * 不支持 5G Wi-Fi
     */
    data object NotSupport5G : DeviceResponseCode(-5)

    /**
     * Userid 变化
     */
    data object UserIdChanged : DeviceResponseCode(-6)

    /** 是否成功 */
    val isSuccess: Boolean get() = this == Success

    companion object {
        /**
         * Any Int is accepted: the seven known values map to the shared objects, and every other
         * value becomes Other with its raw number kept. Build codes here, because Other(0) carries
         * code 0 but isSuccess is false for it.
         */
        fun from(code: Int): DeviceResponseCode = when (code) {
            0 -> Success
            -1 -> WifiConnectTimeout
            -2 -> WifiNotFound
            -3 -> WifiPasswordError
            -4 -> WifiSignalTooWeak
            -5 -> NotSupport5G
            -6 -> UserIdChanged
            else -> Other(code)
        }
    }
}
