/*
 * Mutable, serializable holder for the fields of an auth-manage notification. Every field starts
 * null until init copies it in.
 */
package com.landalia.g_saas.p2p_entity

import com.landalia.g_saas.event.auth_manager.NotifyAuthManageMsg
import com.landalia.lib_json_kit.IJsonEntity
import java.io.Serializable

open class GAuthManagerCommonData :IJsonEntity,Serializable {

    var msgID:Long?=null
    var payload:String?=null
    var payloadType:Int?=null
    var srcID:Long?=null
    var topic:String?=null

    /**
     * Copies all five fields from authMsg.eventData, overwriting any earlier values.
     */
    fun init(authMsg:NotifyAuthManageMsg){
        msgID=authMsg.eventData.msgID
        payload=authMsg.eventData.payload
        payloadType=authMsg.eventData.payloadType
        srcID=authMsg.eventData.srcID
        topic=authMsg.eventData.topic
    }
}
