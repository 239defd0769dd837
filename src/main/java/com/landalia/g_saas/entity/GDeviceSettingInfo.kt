/*
 * One device setting: option, sub-command code and its Long value.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GDeviceSettingInfo(
    val value: Long,//值
    val option: Int,//配置项
    val subCmd: Int,//子命令码
) : IJsonEntity
