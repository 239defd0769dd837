package com.landalia.impl_monitor.preset

/**
 * 预置位标记（用于类type标注
 */
interface PresetMarker {
}
