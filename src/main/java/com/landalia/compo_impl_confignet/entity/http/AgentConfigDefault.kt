/*
 * Names the integer IsDefault codes of AgentConfigItem: 0 default, 1 custom.
 */
package com.landalia.compo_impl_confignet.entity.http

/**
 * @Desc 默认显示的
 */
enum class AgentConfigDefault(val default: Int) {
    DEFAULT(0),
    CUSTOM(1)
}
