/*
 * Declares device value-added service and cloud calls. Service state, event deletion, event lists,
 * alarm info and cloud playback addresses all report through listener callbacks. Area support,
 * event type mapping and the device ID string come back as direct return values. Event lists are
 * fetched with a time range, a refresh flag, a count, an anchor string and an isPre flag.
 */
package com.landalia.api_monitor_playback.api

import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.landalia.t_saas.bean.http.IotEventInfo
import com.cydara.entity.HttpResult
import app.http.subscriber.HttpListener
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import app.alarm3.IotAlarmListener
import app.callback3.CompletionListener

/**
 * The annotation records the implementing class by its fully qualified path.
 */
@ApiImpl(apiImplPath = "com.landalia.compo_impl_monitor_playback.api_impl.DevVasAndCloudApiImpl")
interface IDevVasAndCloudApi : LifecycleMountable {
    /**
     * 获取增值服务状态
     */
    fun updateDevVasState(contactId: String, callback: CompletionListener?)

    /**
     * 删除事件消息
     */
    fun removeEvent(eventIds: String, ids: List<String>, callback: HttpListener<HttpResult>)

    /**
     * 获取事件消息列表
     */
    fun getEventList(
        contactId: String,
        beginTime: Long,
        endTime: Long,
        refresh: Boolean,
        count: Int,
        anchor: String,
        isPre: Boolean,
        callback: HttpListener<IotEventInfo>
    )

    /**
     * 获取设备报警信息
     */
    fun getDevAlarmInfo(contactId: String, productId: String, callback: IotAlarmListener?)

    /**
     * 获取地区是否开放某个功能
     */
    fun isAreaSupportVas(): Boolean

    /**
     * 获取协议中的eventType
     */
    fun getGDevEventType(eventType: Int): Int

    /**
     * 批量获取设备ID
     */
    fun getDeviceIdsStr(): String

    /*** 获取视频播放地址*/
    fun getPlayAddress(
        contactId: String,
        beginTime: Long,
        endTime: Long,
        callback: HttpListener<CloudPlaybackAddress>
    )

    /**
     * String constants named as device version defaults, kept as text rather than numbers.
     */
    companion object {
        const val KEY_DEVICE_VERSION_DEFAULT0 = "0"
        const val KEY_DEVICE_VERSION_DEFAULT1 = "1"
    }
}
