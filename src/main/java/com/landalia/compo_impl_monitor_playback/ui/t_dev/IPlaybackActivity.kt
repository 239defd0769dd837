package com.landalia.compo_impl_monitor_playback.ui.t_dev

import com.landalia.compo_impl_monitor_playback.vm.AbsPlaybackActivityVM

/**
 * The activity that hosts the playback fragments and hands them its view model (layout type,
 * vertical full screen, AI definition reports).
 */
interface IPlaybackActivity {
    fun <T : AbsPlaybackActivityVM> getPlaybackActivityVM(): T
}
