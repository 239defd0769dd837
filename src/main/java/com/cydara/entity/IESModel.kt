package com.cydara.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * @Description:    ES 套餐信息
 */
class IESModel : IJsonEntity {
    // 是否支持当前套餐
    var support = 0
        /**
         * Setters are private: code outside this class can read but never assign these fields.
         */
        private set

    // 当前套餐状态
    var status = 0
        private set

    // 当前套餐到期时间
    var endTime = 0
        private set

    // 剩余可试用次数
    var leftTimes = 0
        private set

    // 总可试用次数
    var totalTimes = 0
        private set

    // 是否支持试用
    var trial = 0
        private set
}
