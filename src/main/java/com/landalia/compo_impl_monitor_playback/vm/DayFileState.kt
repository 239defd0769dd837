/*
 * Pairs a date string with whether any recording exists that day.
 */
package com.landalia.compo_impl_monitor_playback.vm

data class DayFileState(val date: String, val hasFile: Boolean)
