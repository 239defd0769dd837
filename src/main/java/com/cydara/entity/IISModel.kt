package com.cydara.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * IIS 套餐信息
 */
class IISModel : IJsonEntity{
    // 套餐到期时间
    var endTime = -1
    // 是否是有效期内
    var status = 0
    // 当前设备是否支持sd卡相关的功能
    var support = 0
}
