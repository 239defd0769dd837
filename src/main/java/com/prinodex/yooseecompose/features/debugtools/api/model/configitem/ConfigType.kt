/*
 * Config item kinds, each tied to a fixed integer code 0x00–0x05.
 */
package com.prinodex.yooseecompose.features.debugtools.api.model.configitem

/** 配置项类型 */
enum class ConfigType(val value: Int) {
    NAVIGATION(0x00), INPUT(0x01), SWITCH(0x02),
    ENUM(0x03), SWITCH_INPUT(0x04), GROUP(0x05);
}
