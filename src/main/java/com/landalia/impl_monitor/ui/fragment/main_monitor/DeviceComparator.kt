/*
 * Sorts VideoViewInfo items by viewIndex in ascending order; for indexes 2 and 0, compare returns
 * a positive value, so 0 comes first.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import com.landalia.impl_monitor.entity.VideoViewInfo

class DeviceComparator: Comparator<VideoViewInfo> {
    // 设备排序规则
    override fun compare(o1: VideoViewInfo, o2: VideoViewInfo): Int {
        // 从小到大升序
        return compareValues(o1.viewIndex, o2.viewIndex)
    }
}
