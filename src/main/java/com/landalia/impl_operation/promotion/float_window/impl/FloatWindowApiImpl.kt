/*
 * Adapts the float-window API to the FloatWindowMgr singleton. The refresh call suspends on the
 * manager's update. Both queries first default a null or empty type to "listIcon", then ask the
 * manager by device id: one returns cached data directly, the other reports through a listener.
 */
package com.landalia.impl_operation.promotion.float_window.impl

import app.promotion.LocalOperationData
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean
import com.landalia.impl_operation.promotion.float_window.FloatWindowMgr
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.IJsonEntity
import listener.EventListener

class FloatWindowApiImpl : IFloatWindowApi {

    override suspend fun updateFloatWind() {
        FloatWindowMgr.getInstance().updateFloatWindow()
    }

    override fun getFloatWindByCache(devId: String, type: String?): LocalOperationData? {
        // Null and "" both fall back to "listIcon", so a caller passing type = "" reads the same
        // entry as one passing null.
        val listType = if (type.isNullOrEmpty()) {
            "listIcon"
        } else {
            type
        }
        return FloatWindowMgr.getInstance().queryFloatWindByCache(devId, listType)
    }

    override fun getFloatWindById(devId: String, type: String?, listener: EventListener) {
        val listType = if (type.isNullOrEmpty()) {
            "listIcon"
        } else {
            type
        }
        FloatWindowMgr.getInstance().queryFloatWindById(devId, listType, listener)
    }

    override fun <T : IJsonEntity> getOperation(json: String, jsonBeanName: String): T {
        return GsonKit.fromJson(json,ListIconBean::class.java) as T
    }
}
