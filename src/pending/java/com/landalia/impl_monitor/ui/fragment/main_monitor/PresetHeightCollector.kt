/*
 * Turns each emitted navigation bar height into a preset dialog height on the fragment's
 * ptzFragment. When ptzFragment is null, the height is skipped.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import app.app.AppBuildInfo
import app.utils.DensityUtils
import kotlinx.coroutines.flow.FlowCollector

class PresetHeightCollector(
    private val fragment: MainMonitorFragment,
    private val bottomHeight: Int
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // 三目竖屏分屏时使用固定高度
        val height = if (fragment.threeCamPorSplit) {
            DensityUtils.dp2px(AppBuildInfo.context, 366)
        } else {
            // Example: a bar height of 48 px with a bottomHeight of 300 gives 348 px.
            value + bottomHeight
        }
        fragment.ptzFragment?.setPresetDialogHeight(height)
    }
}
