package com.landalia.api_operation.promotion.float_window.api

import com.landalia.lib_json_kit.IJsonEntity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import operation.PlaybackOperationData
import floatwindow.FloatWindowCallback

@ApiImpl(apiImplPath = "com.landalia.impl_operation.promotion.float_window.impl.FloatWindowApiImpl")
interface IFloatWindowApi : LifecycleMountable {
    /**
     * positionName keys every lookup below. getOperation and getFloatWindByCache may return null,
     * and updateFloatWind is suspend, so it must be called from a coroutine.
     */
    companion object {
        /** 设备列表上方的悬浮窗 **/
        const val POSITION_NAME_DEV_LIST = "listIcon"
    }

    override fun onMount()
    override fun onUnmount()

    /**
     * 从接口获取悬浮窗图片信息
     */
    fun getFloatWindById(positionName: String, id: String, callback: FloatWindowCallback)

    /**
     * 获取配置
     */
    fun <T : IJsonEntity> getOperation(positionName: String, id: String): T?

    /**
     * 从缓存中获取悬浮窗图片信息
     */
    fun getFloatWindByCache(positionName: String, id: String): PlaybackOperationData?
    suspend fun updateFloatWind()
}
