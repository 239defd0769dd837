/*
 * Release channels, each carrying a fixed network-side name.
 */
package com.prinodex.kmpbase.common.entity

enum class AppChannel(val networkName: String) {
    MAIN_LAND("local"),
    OVER_SEA("google")
}
