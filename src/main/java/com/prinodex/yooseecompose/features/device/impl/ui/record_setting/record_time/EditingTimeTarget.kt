package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_time

/**
 * Which end of a time range an edit applies to. Being private, only this file can reference it.
 */
private enum class EditingTimeTarget { Start, End }
