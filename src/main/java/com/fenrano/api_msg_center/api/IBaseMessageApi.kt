/*
 * Declares the contract for the base message service: initialising messages, returning a share
 * message that is not shown yet (or null), adding and updating BaseMessage objects, and building
 * feedback and share messages from their raw fields.
 */
package com.fenrano.api_msg_center.api

import com.landalia.lib_saas.entity.BaseMessage
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

/**
 * The annotation names the implementing class by its full path.
 */
@ApiImpl(apiImplPath = "com.fenrano.impl_msg_center.api_impl.BaseMessageApiImpl")
interface IBaseMessageApi  : LifecycleMountable {


    fun initMessage()

    fun getNotShowShareMsg(): BaseMessage?

    fun addMessage(message: BaseMessage)

    fun updateMessage(message: BaseMessage)

    fun addFeedBackMsg(
        msgTime: Long,
        userId: String,
        feedbackInfo: String,
        type: String,
        title: String,
        content: String,
        url: String,
        createTime: String
    )

    fun addShareMsg(showTime: Long, masterName: String, msg: String, inviteCode: String, extension: String)

}
