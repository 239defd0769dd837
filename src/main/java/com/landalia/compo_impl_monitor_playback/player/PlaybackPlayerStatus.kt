/*
 * States a playback player can report, with separate file-load and general errors.
 */
package com.landalia.compo_impl_monitor_playback.player

enum class PlaybackPlayerStatus {
    LOADING,
    PLAYING,
    PAUSE,
    COMPLETE,
    LOAD_FILE_ERROR,
    ERROR
}
