/*
 * Loads the device's supported event types from IDevListApi, using an empty map if the service is
 * missing, then sets up the type filter, passes its selection to the view model and loads today's
 * events.
 */
package com.landalia.impl_monitor.ui.fragment.event

import com.landalia.api_dev_list.api.IDevListApi
import app.componentlocator.ServiceLocator

/**
 * 通过 IDevListApi 加载该设备支持的告警类型，并初始化类型筛选与今日事件
 */
internal fun MonitorEventFragment.loadDeviceEventTypes(deviceId: String) {
    mEventTypes = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        ?.getDevSupportEventType(deviceId) ?: LinkedHashMap()
    mEventTypes?.let {
        invalidateIntervalHint()
        mViewBinding.viewEventType.setEventTypes(deviceId, it)
        (mFgViewModel as MonitorEventVM).setEventTypes(mViewBinding.viewEventType.selectTypes)
        mFgViewModel.loadTodayEvent(deviceId)
    }
}
