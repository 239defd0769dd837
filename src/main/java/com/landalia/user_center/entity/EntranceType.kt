/*
 * Gives each entrance service its string code; only IIS uses its own name as the code.
 */
package com.landalia.user_center.entity

enum class EntranceType(val type: String){
    VAS("CSS"),
    TRAFFIC("FCS"),
    PHONE("PRS"),
    AIBOX("AIB"),
    IIS("IIS")
}
