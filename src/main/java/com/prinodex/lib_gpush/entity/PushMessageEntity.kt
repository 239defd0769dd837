/*
 * Pairs a push type string with an arbitrary payload object; both properties are private.
 */
package com.prinodex.lib_gpush.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * des:通知中心公共推送bean
 */
data class PushMessageEntity(private val push_type: String,
                             private val entity: Any): IJsonEntity {
    /**
     * The known push_type values for alarm, message-center and simple pushes.
     */
    companion object{
        const val PUSH_TYPE_ALARM = "DevAlmTrg"
        const val PUSH_TYPE_MSG_CENTER = "MsgCenter"
        const val PUSH_SIMPLE = "SimplePush"
    }
}
