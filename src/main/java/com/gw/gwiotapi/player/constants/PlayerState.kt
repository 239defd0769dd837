/*
 * Enumerates player lifecycle states, from Uninit through playback to Completed or Error.
 */
package com.gw.gwiotapi.player.constants

enum class PlayerState {
    Uninit,
    Inited,
    Preparing,
    Prepared,
    Loading,
    Playing,
    Paused,
    Stopping,
    Stopped,
    Completed,
    Error
}
