/*
 * Groups the 4G fields of a property query; networkAdvice is a bit field.
 */
package com.cydara.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * 属性查询中和设备4G特征有关的字段的封装
 */
data class Device4GPropertiesModel (
    val switchMinSignal:Int,
    val networkAdvice:Int,
    val triggerCaptchaSec:Int
            ):IJsonEntity {

    /**
     * networkAdvice 的位定义
     */
    enum class NetworkAdviceBit(val bit: Int) {
        /**
         * A bit index, not a mask: index 0 tests mask 1.
         */
        SuggestSwitch(0),
        /**
         * Index 1 tests mask 2, so networkAdvice 3 sets both bits.
         */
        SupportSwitch(1)
    }
}
