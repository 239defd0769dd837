/*
 * Each status carries its bit position in bit, starting at 0.
 */
package com.landalia.device_setting.entity

enum class ShowTypeBit(val bit: Int) {
    /**
     * 4G状态
     */
    FOUR_G(0),
    /**
     * 云服务状态
     */
    CLOUD_SERVICE(1),
}
