/*
 * Gson model of link state: card type, remaining card and cloud counts, and which one to show.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class LinkInfo(
    @c_2("linkType") var linkType: Int,
    /**流量卡类型，1为无限流量卡，2为限量卡（见 LinkCardType）*/
    @c_2("cardType") var cardType: Int,
    /**流量卡剩余流量*/
    @c_2("cardRemainNum") var cardRemainNum: Int,
    /**云存储剩余流量*/
    @c_2("cloudRemainNum") var cloudRemainNum: Int,
    /**
     *  0 : 显示 4G剩余流量
     *  1: 显示云存储剩余流量
     * */
    @c_2("showType") var showType: Int,

    ) : IJsonEntity
