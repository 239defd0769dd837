/*
 * Contract for the messaging service. Device status and info queries report a String result
 * through a ResultListener, and event listeners are registered and removed here.
 */
package com.landalia.p2p.message

import app.cache.ResultListener
import com.landalia.p2p.entity.DevMsg
import com.landalia.p2p.entity.GetDevStatus

/**
 * Description:网关消息服务
 */
interface GwMsgService {

    /**
     * Defaults are cmd 8, subCmd 0 and propFlag 2, so callers passing only the request and the
     * listener get that command.
     */
    fun getDevsStatusInfo(
        getDevStatus: GetDevStatus,
        resultListener: ResultListener<String>,
        cmd: Int = 8,
        subCmd: Int = 0,
        propFlag: Byte = 2
    )

    /**
     * 注册网关事件回调接口
     */
    fun addListener(eventListener: MsgEventListener)

    /**
     * 取消注册网关事件回调接口
     */
    fun removeListener(eventListener: MsgEventListener):Boolean


    /**
     * 查询设备状态信息
     */
    fun queryDevInfo(
        devMsg: DevMsg,
        cmd: Int,
        subCmd: Int,
        resultListener: ResultListener<String>,
    )


    /**
     * 查询设备在线状态
     *
     */
    fun queryDevState(
        devMsg: DevMsg,
        resultListener: ResultListener<String>,
    )

}
