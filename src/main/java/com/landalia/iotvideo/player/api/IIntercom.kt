/*
 * Declares a two-way audio talk session on a live player. Start and end report through optional
 * callbacks, and audio processing settings and formats are set through properties and config
 * methods. A listener hears changes in the talker count.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.constants.AgcConfig
import com.gw.player.constants.AudioNSMode
import com.landalia.iotvideo.player.entity.AudioFormat
import com.landalia.iotvideo.player.intercom.AECConfig
import com.landalia.iotvideo.player.intercom.AudioFilterFormat

interface IIntercom {
    fun startIntercom(callback: IIoTCallback<Int>? = null)
    fun endIntercom(callback: IIoTCallback<Int>? = null)
    val isIntercomActive: Boolean
    val intercomNum: Int
    fun setSendAudio(on: Boolean)


    var agcConfig: AgcConfig?
    var aecConfig: AECConfig?
    var nsMode: AudioNSMode?

    fun configAudioFormat(format: AudioFormat)
    fun configFilterFormat(format: AudioFilterFormat)

    interface Listener {
        fun onTalkingNumChange(num: Int)
    }

    fun setListener(listener: Listener)

    /**
     * Default does nothing, so an implementation with nothing to free need not override it.
     */
    fun release() {}

    fun setPlayerGetter(playerGetter: () -> ILivePlayer?) {}
}
