package com.landalia.api_operation.promotion.float_window.api

import com.landalia.lib_json_kit.IJsonEntity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import app.promotion.LocalOperationData
import listener.EventListener

@ApiImpl(apiImplPath = "com.landalia.impl_operation.promotion.float_window.impl.FloatWindowApiImpl")
interface IFloatWindowApi : LifecycleMountable {
    /**
     * getOperation and getFloatWindByCache may return null,
     * and updateFloatWind is suspend, so it must be called from a coroutine.
     */
    companion object {
        /** 设备列表上方的悬浮窗 **/
        const val POSITION_NAME_DEV_LIST = "listIcon"
    }

    /**
     * 从接口获取悬浮窗图片信息
     */
    fun getFloatWindById(devId: String, type: String?, listener: EventListener)

    /**
     * 获取配置
     */
    fun <T : IJsonEntity> getOperation(json: String, jsonBeanName: String): T?

    /**
     * 从缓存中获取悬浮窗图片信息
     */
    fun getFloatWindByCache(devId: String, type: String?): LocalOperationData?
    suspend fun updateFloatWind()
}
