package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * 设备连接wifi后的信息获取
 * **/
class DevConnectInfo : IJsonEntity {

    // 设备类型
    @JsonName(value = "devType")
    var devType = 0

    // 设备版本号
    @JsonName(value = "swVer")
    var devVersion: String? = null

    // 设备功能配置
    @JsonName(value = "devFuncCfg")
    var devFuncCfg: Int? = null

    // 二维码配网命令码
    @JsonName(value = "qrNetworkCode")
    var qrNetworkCode: Int? = null

    // 设备是否绑定标记
    @JsonName(value = "devBindFlag")
    var devBindFlag = false

    // sim卡提示
    @JsonName(value = "simRemind")
    var simRemind = false

    // 流量购买提示
    @JsonName(value = "flowBuyRemind")
    var flowBuyRemind = false

    // 设备连接类型
    @JsonName(value = "linkType")
    var linkType = 0
}
