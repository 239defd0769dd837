/*
 * Two outcomes reported for a schedule time plan: success or failure.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

enum class ScheduleTimePlanResult { Success, Failure }
