package com.fenrano.impl_msg_center.notice_mgr

/**
 *
 * @Description: h5 灰度 tag 定义
 */
enum class H5GrayscaleTag(val tag: String) {

    /**增值服务主页*/
    H5_VAS_HOME("VasHome"),

    /**帮助服务主页*/
    H5_HELP_HOME("HelpHome"),

    /**4G卡主页*/
    FOUR_CARD_HOME("4GHome"),

    /**续费提醒*/
    H5_RENEW_TIPS("RenewTips"),

    /**APP升级*/
    H5_APP_UPGRADE("AppUpgrade"),

    /**系统维护*/
    H5_SYSTEM_MAINTANCE("SysMaintance"),

    /**积分主页*/
    H5_INTEGRAL_HOME("IntegralHome"),
}
