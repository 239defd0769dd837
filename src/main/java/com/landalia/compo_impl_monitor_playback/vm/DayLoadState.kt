/*
 * Loading states for one day, each keyed by its date string; an error also says whether cached
 * data exists and may carry a code.
 */
package com.landalia.compo_impl_monitor_playback.vm

sealed interface DayLoadState {
    data class Loading(val date: String) : DayLoadState
    data class Success(val date: String) : DayLoadState
    data class Error(val date: String, val hasCache: Boolean, val errorCode: String?) : DayLoadState
}
