/*
 * Enumerates how a setup session was entered; the mode string is what gets sent in the
 * network-setup report.
 */
package com.landalia.compo_impl_confignet.status

enum class ConfigNetInMode(val mode: String) {
    /** 主界面相机扫码入网*/
    ScanQRCode("ScanQRCode"),

    /** 主界面相机选择相册入网码入网*/
    AlbumQRCode("AlbumQRCode"),

    BlePopup("BlePopup"),

    /** 选择 WiFi 入网*/
    ChooseWiFi("ChooseWiFi"),

    /**
     * 4G配网
     */
    Choose4G("Choose4G"),

    /**
     * 修改连接类型配网
     */
    ChangeLinkType("ChangeLinkType"),
}
