package com.cydara.entity

/**
 * @Description:    当前设备是否支持sd卡相关的功能
 */
enum class ICSSupport constructor(val support: Int) {
    /**不支持 */
    NOT_SUPPORT(0),

    /**支持 */
    SUPPORT(1)
}
