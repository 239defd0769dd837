/*
 * Single shared IPlaybackFile that forwards every call to one PlaybackFileImpl.
 */
package com.landalia.iotvideo.player.playback

object PlaybackFileMgr : IPlaybackFile by PlaybackFileImpl()
