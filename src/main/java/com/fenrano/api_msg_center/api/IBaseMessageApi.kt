package com.fenrano.api_msg_center.api

import com.landalia.lib_saas.entity.BaseMessage
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

/**
 * The implementation is found by this class path, so moving or renaming BaseMessageApiImpl means
 * updating it here.
 */
@ApiImpl(apiImplPath = "com.fenrano.impl_msg_center.api_impl.BaseMessageApiImpl")
interface IBaseMessageApi  : LifecycleMountable {


    fun initMessage()

    fun getNotShowShareMsg(): BaseMessage

    fun addMessage(message: BaseMessage)

    fun updateMessage(message: BaseMessage)

    fun addFeedBackMsg(
        deviceId: Long,
        deviceName: String?,
        header: String?,
        title: String?,
        title1: String?,
        content: String?,
        type: String?,
        extra: String?
    )

    /**
     * Unlike the other text parameters, of must not be null.
     */
    fun addShareMsg(id: Long, deviceId: String?, title: String?, title1: String?, of: String)

}
