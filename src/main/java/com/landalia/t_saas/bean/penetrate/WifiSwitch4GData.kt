/*
 * Groups three Gson-mapped 4G payloads: module state, network state with signal level and APN
 * support, and SIM card state with ICCID and a first-detection flag. Their JSON keys begin with a
 * digit, so every field is bound through SerializedName.
 */
package com.landalia.t_saas.bean.penetrate

import com.google.gson.annotations.SerializedName

/**
 * Because the interface is sealed, a when over these payloads can be exhaustive without an else
 * branch.
 */
sealed interface WifiSwitch4GData {

    // 4G模块状态
    data class FourGModuleStateData(@SerializedName("4gModuleState") val moduleState: Int) :
        WifiSwitch4GData

    // 4G信号强度(1-4)
    // 0x0:默认不显示信号格
    // 0x1:有3G网络，有1格信号强度
    // 0x2:有3G网络，有2格信号强度
    // 0x3:有3G网络，有3格信号强度
    // 0x4:有3G网络，有4格信号强度
    // 0x101:有4G网络，有1格信号强度
    // 0x102:有4G网络，有2格信号强度
    // 0x103:有4G网络，有3格信号强度
    // 0x104:有4G网络，有4格信号强度
    // 0x201:有5G网络，有1格信号强度
    // 0x202:有5G网络，有2格信号强度
    // 0x203:有5G网络，有3格信号强度
    // 0x204:有5G网络，有4格信号强度
    data class NetworkStateData(
        @SerializedName("4gNetState") val networkState: Int, // 4是否使能注网
        @SerializedName("4gRssi") val rssi: Int,
        @SerializedName("supportApn") val supportApn: Int // 4有支持的apn
    ) : WifiSwitch4GData

    // 4g SIM卡状态
    data class SimCardStateData(
        @SerializedName("4gSimcardState")
        val simCardState: Int,
        @SerializedName("4gIccid")
        val iccid: String,
        @SerializedName("firstDetection")
        val firstDetection: Int
    ) : WifiSwitch4GData
}
