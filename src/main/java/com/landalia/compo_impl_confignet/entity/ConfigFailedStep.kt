/*
 * Lists the steps at which device network setup can stop, each with a numeric string code and a
 * readable failure label.
 */
package com.landalia.compo_impl_confignet.entity

//配网中断步骤枚举
enum class ConfigFailedStep(val step: String, val failName: String) {
    CONNECT_BLE_FAILED("1", "蓝牙连接失败"),
    GET_BIND_TOKEN_FAILED("2", "获取token失败"),
    TOKEN_NOT_ONLINE_FAILED("3", "token未上线"),
    DEV_BLE_NOTIFY_CONFIG_FAILED("4", "设备蓝牙通知联网失败"),
    CONNECT_DEV_WIFI_FAILED("5", "连接设备热点失败"),
    BIND_FAILED("6", "绑定接口调用失败"),
    QUERY_BLE_RANDOM_KEY_FAILED("7", "获取蓝牙随机数失败");
}
