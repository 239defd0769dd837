/*
 * Lists the playback states that PlaybackStatusView maps to overlay visibility.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

/**
 * 回放状态
 */
enum class PlaybackStatus {
    LOADING,

    PLAYING,

    PAUSE,

    COMPLETE,

    ERROR
}
