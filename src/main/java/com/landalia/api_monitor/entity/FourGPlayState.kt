/*
 * Maps two 4G play states to Ints: Open is 0 and Prohibit is 1.
 */
package com.landalia.api_monitor.entity

enum class FourGPlayState (val state: Int){
    Open(0),
    Prohibit(1)
}
