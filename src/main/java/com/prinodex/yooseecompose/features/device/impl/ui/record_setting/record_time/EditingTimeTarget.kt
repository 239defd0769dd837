package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_time

/**
 * Which end of a time range an edit applies to. Internal to the module; RecordTimePage uses it.
 */
internal enum class EditingTimeTarget { Start, End }
