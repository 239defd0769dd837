/*
 * Integer codes for help issue categories. The codes do not follow declaration order, so look them
 * up by value, not by ordinal.
 */
package com.landalia.global.constants

enum class HelpIssueType constructor(val value: Int) {
    /**
     * 设备监控问题
     */
    ISSUE_MONITOR(2),
    /**
     * 网络配置问题
     */
    ISSUE_CONFIG_NET(1),

    /**
     * 卡存储问题
     */
    ISSUE_CARD_PLAYBACK(4),

    /**
     * 卡云端问题
     */
    ISSUE_CLOUD_PLAYBACK(5),
    /**
     * 自定义问题
     */
    ISSUE_CUSTOM_SERVICE(0),

    /**
     * 算法定义
     */
    ISSUE_AI_DEFINITION(207)

}
