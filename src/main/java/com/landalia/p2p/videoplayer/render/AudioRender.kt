/*
 * Builds one AudioTrack per onInit from the header's sample rate, channel count and sample format,
 * then writes each frame's bytes to it. The volume is kept across tracks.
 */
package com.landalia.p2p.videoplayer.render

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.landalia.p2p.utils.AudioHeaderUtils
import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.tencent.txtraevoip.AECManager

/**
 * Plays the player's PCM frames on an AudioTrack set up from the AV header. While echo
 * cancellation runs, each frame is also handed to AECManager as the far-end reference.
 */
class AudioRender : IAudioRender {

    private var track: AudioTrack? = null
    private var volume = 1f

    override fun onInit(avHeader: AVHeader?) {
        // Releasing first means a second onInit replaces the old track instead of leaving it
        // playing.
        onRelease()
        val rate = AudioHeaderUtils.sampleRate(avHeader ?: AVHeader())
        // Any channel count other than 2 plays as mono.
        val channels = if (AudioHeaderUtils.channelCount(avHeader) == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        val format = AudioHeaderUtils.sampleFormat(avHeader)
        val size = AudioTrack.getMinBufferSize(rate, channels, format)
        track = AudioTrack(AudioManager.STREAM_MUSIC, rate, channels, format, size, AudioTrack.MODE_STREAM).apply {
            setVolume(volume)
            play()
        }
    }

    override fun onFrameUpdate(avData: AVData?) {
        val data = avData?.data ?: return
        val bytes = ByteArray(avData.size)
        // duplicate leaves the shared buffer's position untouched, and rewind starts the copy at
        // byte 0; avData.size bytes are then read.
        data.duplicate().apply { rewind() }.get(bytes)
        if (AECManager.getInstance().isUsingAEC()) AECManager.getInstance().render(bytes)
        // Before onInit or after onRelease, the frame is not played.
        track?.write(bytes, 0, bytes.size)
    }

    override fun onRelease() {
        track?.release()
        track = null
    }

    override fun setPlayerVolume(precent: Float) {
        volume = precent
        track?.setVolume(precent)
    }
}
