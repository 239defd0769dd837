/*
 * Serializable per-user fields whose missing keys decode to defaults; only pushmask defaults to
 * -2, the other Ints to 0.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class BuildInUser(
    val almEvtNoDisturb: Int = 0,
    val nickName: String = "",
    val pushmask: Int = -2,
    val scheduledPush: Int = 0
)
