/*
 * Answers, per device id, whether each paid service is supported and which ServerType state it is
 * in. Traffic, IIS, ICS, Vas and BIS each have a support check paired with a status call.
 */
package com.landalia.api_dev_list.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_dev_list.impl.IDevPayServerImpl")
interface IDevPayServerApi : LifecycleMountable {

    fun devSupportTraffic(deviceId: String): Boolean

    fun devTrafficServerStatus(deviceId: String): ServerType

    fun devSupportIIS(deviceId: String): Boolean

    fun devIIServerStatus(deviceId: String): ServerType

    fun devSupportICS(deviceId: String): Boolean

    fun devICSServerStatus(deviceId: String): ServerType

    fun devSupportVas(deviceId: String): Boolean

    fun devVasServerStatus(deviceId: String): ServerType

    fun devSupportBIS(deviceId: String): Boolean

    fun devBISStatus(deviceId: String): ServerType

    /**
     * devAIBoxChargedRegion and devHideVas are plain Boolean checks with no matching ServerType
     * call.
     */
    fun devAIBoxChargedRegion(deviceId: String): Boolean

    fun devHideVas(deviceId: String): Boolean

    /**
     * 不支持：需要隐藏掉该功能
     * 未开通：设备是支持该功能，只是未付费开通
     * 已开通：设备支持该功能，并且在有效期内
     * 过期：设备支持该功能，但是已经过期
     */
    enum class ServerType {
        NOT_SUPPORT,
        NOT_ACTIVATED,
        ACTIVATED,
        EXPIRED
    }
}
