/*
 * Names string connection options; USER_ID's key is held in opt.
 */
package com.landalia.iotvideo.player.constant

enum class ConnectionStrOption(val opt: String) {
    USER_ID("user_id_str")
}
