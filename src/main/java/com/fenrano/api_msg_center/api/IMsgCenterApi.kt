/*
 * Declares the entry points of the message center: opening the center, detail and alarm screens
 * from a Context, reporting interactive and system message counts through MsgCountCallback, and
 * recording power-saving and custom messages.
 */
package com.fenrano.api_msg_center.api

import android.content.Context
import com.fenrano.api_msg_center.entity.MsgListEntity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import java.util.HashMap

@ApiImpl(apiImplPath = "com.fenrano.impl_msg_center.api_impl.MsgCenterApiImpl")
interface IMsgCenterApi  : LifecycleMountable {

    /**
     * Because this is a fun interface, callers can pass a lambda; both counts arrive together in a
     * single onCount call.
     */
    fun interface MsgCountCallback {
        fun onCount(interactMsgCount: Int, systemMsgCount: Int)
    }

    /**
     * 开启消息中心页面
     */
    fun startMsgCenterActivity(context: Context)

    /**
     * 开启消息中心页面，使用extras设置tab
     */
    fun startMsgCenterActivity(context: Context, extras: HashMap<String, Any>?)

    /**
     * 开启消息详情页面
     */
    fun startMsgInfoActivity(context: Context, msg: MsgListEntity.Msg)

    /**
     * 开启警报页面, 跳转到智能看护页
     */
    fun startQuateMexActivity(context: Context, deviceId: String)

    /**
     * 加载消息数量
     */
    fun loadAllMsgCount(callback: MsgCountCallback)

    /**
     * 添加省电模式消息
     */
    fun addSavePowerMsg(deviceId: String, alarmId: String, startTime: Long, endTime: Long)

    /**
     * msgCount is a plain Int, and nothing in this contract limits its range.
     */
    fun readCustomMsg(visitorId: String, msgCount: Int, url: String)

}
