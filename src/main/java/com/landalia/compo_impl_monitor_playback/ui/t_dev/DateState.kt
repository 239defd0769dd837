/*
 * A closed set of six states, each carrying the date string; only Error adds an error code, which
 * may be null.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

sealed interface DateState {
    val date: String

    data class Loading(override val date: String) : DateState
    data class Content(override val date: String) : DateState
    data class Empty(override val date: String) : DateState
    data class Error(override val date: String, val errorCode: String?) : DateState
    data class SdCard(override val date: String) : DateState
    data class VasBenefit(override val date: String) : DateState
}
