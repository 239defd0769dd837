/*
 * Names connection options, each carrying the string key held in opt.
 */
package com.landalia.iotvideo.player.constant

enum class ConnectionIntOption(val opt: String) {
    DEV_FUNC_CFG("dev_func_cfg"),

    APP_STATE("app_state")
}
