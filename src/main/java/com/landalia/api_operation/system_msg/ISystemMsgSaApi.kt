/*
 * Both reports take the same SystemMsgEvent type, so one event can describe a message for its show
 * report and for its click report.
 */
package com.landalia.api_operation.system_msg

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent

/**
 * Analytics reports of system messages shown and clicked.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_operation.system_msg_sa.SystemMsgSaImpl")
interface ISystemMsgSaApi : LifecycleMountable {
    fun reportSystemMsgClick(event: SystemMsgEvent)
    fun reportSystemMsgShow(event: SystemMsgEvent)
}
