/*
 * Holds one day's display label together with an integer mask value.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_time

internal data class DayEntry(val label: String, val mask: Int)
