package com.landalia.compo_impl_confignet.status

/** 页面枚举*/
enum class ConfigNetPage(val value: String) {
    /** 连接蓝牙页面*/
    CONNECT_BLE("ConnectBlePage"),
    /**
     * updatePage matches records by exact page name, so a value used as pageName must be passed
     * unchanged to both startPage and updatePage.
     */
    SCAN_BLE("ScanBlePage"),

    /**
     * 选路由器 wifi 页面
     */
    CONFIG_WIFI("ConfigWiFiPage"),

    /**
     * 绑定设备页面
     */
    BIND_DEV("BindDevPage"),

    /**
     * 自动连接设备 wifi 页面
     */
    AUTO_CONNECT_DEV_WIFI("AutoConnectDevWiFiPage"),

    /**
     * 手动连接设备 wifi 页面
     */
    CONNECT_DEV_WIFI("ConnectDevWiFiPage"),

    /**
     * 二维码入网配置页面
     */
    QRCODE_CONFIG("QRCodeConfigPage"),

    /**
     * 设备准备
     */
    DEV_READY("DevReadyPage"),

    /**
     * 连接 4G
     */
    CONFIRM_4G("Confirm4GConnectPage"),

    /**
     * 准备网线连接
     */
    CONFIRM_NET_CABLE("ConfirmNetCableConnectPage"),

    /**
     * 网线配网页面
     */
    NET_CABLE_CONFIG("NetCableConfigPage"),

    /**
     * 连接方式页面
     */
    CHOOSE_LINK_TYPE("ChooseLinkTypePage"),

    /**
     * 联网方式页面
     */
    CHOOSE_CONFIG_TYPE("ChooseConfigTypePage"),

    /**
     * APN 配置页面
     */
    APN_CONFIG("ApnConfigPage"),

    /**
     * 4G检测
     */
    DETECTION_4G("Detection4GPage"),

    /**
     *重置设备
     */
    RESET_DEV("ResetDevPage"),

    /**
     *APN 扫码页面
     */
    APN_QRCODE("ApnQRCodePage"),

    /**
     *ICCID输入页面
     */
    ICCID("ICCIDPage"),

    /**
     *再次扫描ICCID页面
     */
    ICCID_SCAN("ICCIDScanPage")
}
