package app.sdcard.playback

import com.gw.player.constants.VideoViewMode

/**
 * What an SdCardPlayer is opened with: the camera it plays and the view mode it starts in.
 */
class PlayerConfig(val deviceId: String, val viewMode: VideoViewMode)
