/*
 * Defines a closed set of provisioning failures, each a singleton with a string code and a
 * message. The leading digit of the code marks the page: 1xxx scan, 2xxx Bluetooth, 3xxx AP
 * hotspot, 4xxx QR-code provisioning, 5xxx wired, 6xxx module. Bluetooth and module failures sit
 * under nested sealed subclasses, so a `when` can match a whole group at once or each case
 * exhaustively.
 */
package com.landalia.compo_impl_confignet.status

/**
 * code and message are fixed per subclass when it is constructed, so each error value always
 * carries the same pair.
 */
sealed class ConfigNetError(
    val code: String,
    val message: String
) {
    // ========== 扫码页面错误 (1xxx) ==========

    data object TokenTimeout : ConfigNetError("1001", "token超时")

    data object GetTokenFailed : ConfigNetError("1002", "获取服务器token失败")

    data object BindFailed : ConfigNetError("1003", "调用绑定设备接口失败")

    data object UserExit : ConfigNetError("1004", "用户主动退出")

    data object TokenNotBindable : ConfigNetError("1005", "查询token不可绑定")

    data object DeviceNeedReset : ConfigNetError("1006", "设备需要复位")

    // ========== 蓝牙页面错误 (2xxx) ==========

    sealed class BleError2(code: String, message: String) : ConfigNetError(code, message) {
        /**
         * Every BleError2 case has a 20xx code, so callers can test `is BleError2` instead of
         * parsing the code.
         */
        data object NotFound : BleError2("2001", "扫描不到蓝牙")

        data object ConnectFailed : BleError2("2002", "蓝牙连接设备失败")

        data object MtuFailed : BleError2("2003", "MTU协商失败")

        data object RandomKeyFailed : BleError2("2004", "获取蓝牙随机数失败")

        data object SendRandomKeyFailed : BleError2("2005", "设置蓝牙随机数失败")

        data object SetWifiFailed : BleError2("2006", "蓝牙设置WiFi失败")

        data object NotifyWifiFailed : BleError2("2007", "固件通知WiFi设置失败")

        data object NoPermissionFailed : BleError2("2008", "无蓝牙权限")

        data object BluetoothServiceDisabled : BleError2("2009", "手机蓝牙服务未开启")

        data object LocationServiceDisabled : BleError2("2010", "手机定位服务未开启")
    }

    // ========== AP 热点错误 (3xxx) ==========

    data object ApConnectFailed : ConfigNetError("3001", "连接AP热点失败")

    // ========== 模块页面错误 (6xxx) ==========

    sealed class ModuleError(code: String, message: String) : ConfigNetError(code, message) {

        /**
         * Every ModuleError case has a 60xx code, grouping module and SIM failures under one type.
         */
        data object ModuleAbnormal : ModuleError("6001", "4G模块异常")

        data object SimMissing : ModuleError("6002", "SIM卡未插入")

        data object SimAbnormal : ModuleError("6003", "SIM卡异常")

        data object NetworkAbnormal : ModuleError("6004", "设备网络异常")

        data object ModuleNetError : ModuleError("6005", "4G模块检测网络错误")

        data object SimNetError : ModuleError("6006", "SIM卡检测网络错误")

        data object SimNetCheckError : ModuleError("6007", "SIM卡网络检测错误")
    }

    // ========== 二维码配网页面错误 (4xxx) ==========

    data object QrCodeTokenTimeout : ConfigNetError("4001", "二维码配网超时")

    // ========== 线缆件页面错误 (5xxx) ==========

    data object WiredNotReset : ConfigNetError("5001", "有线设备未复位")
}
