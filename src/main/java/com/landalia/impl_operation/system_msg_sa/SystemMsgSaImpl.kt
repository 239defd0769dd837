/*
 * Forwards system-message click and show reports unchanged to the matching SystemMsgStatistics
 * calls, adding no state or logic of its own.
 */
package com.landalia.impl_operation.system_msg_sa

import com.landalia.api_operation.system_msg.ISystemMsgSaApi
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import systemmsg.stats.SystemMsgStatistics

object SystemMsgSaImpl : ISystemMsgSaApi {

    override fun reportSystemMsgClick(event: SystemMsgEvent) {
        SystemMsgStatistics.reportSystemMsgClick(event)
    }

    override fun reportSystemMsgShow(event: SystemMsgEvent) {
        SystemMsgStatistics.reportSystemMsgShow(event)
    }

}
