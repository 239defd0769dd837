package com.landalia.compo_dev_setting.api

/**
 * 设备支持的模块能力集合
 */
enum class DevModelInfoType {
    /**
     * PROPERTY 可读属性
     */
    PRO_READONLY,

    /**
     * PROPERTY 可写属性
     */
    PRO_WRITABLE,

    /**
     * PEOPERTY 固定值
     */
    PEO_CONST,

    /**
     * 设备动作信息
     */
    ACTION,

    /**
     * 设备整包能力集
     */
    ALL_INFO
}
