/*
 * Adapts the message-center interface onto the MessageCenter singleton. The message methods fetch
 * the shared instance through getInstance() and pass their arguments straight through, so all
 * message state lives in that singleton and this class keeps no fields of its own.
 */
package com.fenrano.impl_msg_center.api_impl

import app.message2.MessageCenter
import com.landalia.lib_saas.entity.BaseMessage
import com.fenrano.api_msg_center.api.IBaseMessageApi

class BaseMessageApiImpl : IBaseMessageApi {

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * The nullable result comes straight from the center's unreadShareMessage property, with no
     * caching here.
     */
    override fun getNotShowShareMsg(): BaseMessage? {
        return MessageCenter.getInstance().unreadShareMessage
    }

    override fun addMessage(msg: BaseMessage) {
        MessageCenter.getInstance().addMessage(msg)
    }

    /**
     * Arguments go to addShareMessage by position, and three of them are Strings, so swapping any
     * two of them would still compile.
     */
    override fun addShareMsg(
        showTime: Long,
        masterName: String,
        msg: String,
        inviteCode: String,
        extension: String
    ) {
        MessageCenter.getInstance()
            .addShareMessage(showTime, masterName, msg, inviteCode, extension)
    }

    /**
     * Six of the eight arguments are Strings, so their order must match addFeedBackMessage
     * exactly, because a swap would still compile.
     */
    override fun addFeedBackMsg(
        msgTime: Long,
        userId: String,
        feedbackInfo: String,
        type: String,
        title: String,
        content: String,
        url: String,
        createTime: String
    ) {
        MessageCenter.getInstance().addFeedBackMessage(
            msgTime,
            userId,
            feedbackInfo,
            type,
            title,
            content,
            url,
            createTime
        )
    }

    override fun updateMessage(msg: BaseMessage) {
        MessageCenter.getInstance().deleteMessage(msg)
    }

    override fun initMessage() {
        // Obtaining the singleton creates it on first use
        MessageCenter.getInstance()
    }
}
