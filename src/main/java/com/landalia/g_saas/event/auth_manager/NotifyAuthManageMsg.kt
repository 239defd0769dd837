/*
 * Gson shape of an auth-management notification; its payload string holds a further JSON object
 * that NotifyAuthManagerMsgManager reads by its cmd field.
 */
package com.landalia.g_saas.event.auth_manager

import com.landalia.lib_json_kit.IJsonEntity

data class NotifyAuthManageMsg(
  val eventType: String,
  val eventData: EventData,
): IJsonEntity {

  data class EventData(
    val msgID: Long,
    val srcID: Long,
    val payloadType: Int,
    val topic: String,
    val payload: String,
  ): IJsonEntity
}
