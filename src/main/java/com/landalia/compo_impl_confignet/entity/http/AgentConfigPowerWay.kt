/*
 * Names the two powerWay codes read into AgentConfigData.
 */
package com.landalia.compo_impl_confignet.entity.http

/**
 * @Desc 电源类型
 */
enum class AgentConfigPowerWay(val powerWay: Int) {
    BATTERY(0),
    PLUG(1)
}
