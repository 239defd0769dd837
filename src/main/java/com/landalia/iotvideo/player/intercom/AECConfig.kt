/*
 * Holds capture settings: the microphone audio source (voice communication by default) and two
 * on/off flags, openTxAEC off and openSysAEC on by default.
 */
package com.landalia.iotvideo.player.intercom

import android.media.MediaRecorder

data class AECConfig(var audioSource: Int = MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                     var openTxAEC: Boolean = false,
                     var openSysAEC: Boolean = true)
