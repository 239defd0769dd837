/*
 * Plays AMR voice files by converting each one to a PCM file beside it and streaming that file to
 * a shared PCM player in 640-byte chunks, once or in a loop. startPlay cancels the previous
 * playback job, collects the conversion flow, then writes data on the IO dispatcher while
 * advancing a byte counter. Progress and stop events go to one registered listener on the main
 * thread. The player, the counters and the playing flag are held in the object and shared by
 * startPlay and stop, so calling stop ends the read loop.
 */
package com.landalia.audio_player.amr

import com.gw.player.constants.AudioCodecId
import com.gw.player.constants.IoTError
import com.gw.player.entity.AudioFormat
import com.gw.player.kits.AudioFileTransformKits
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

object AudioPlayer {
    private var player: PcmPlayer? = null
    private var currentLength = 0
    private var fileLength = 0
    private var playing = false
    private var listener: PlayProgressListener? = null
    private var playJob: Job? = null


    /**
     * Emits the path of the PCM file next to the AMR file, converting it first if it does not exist yet.
     * Emits null when the conversion fails.
     */
    private fun amrToPcm(amrFilePath: String): Flow<String?> = callbackFlow {
        // Every ".amr" in the path is replaced, so voice.amr maps to voice.pcm.
        val amrPcmFilePath = amrFilePath.replace(".amr", ".pcm")
        val amrPcmFile = File(amrPcmFilePath)
        // A PCM file left by an earlier conversion is reused without decoding again.
        if (amrPcmFile.exists()) {
            trySend(amrPcmFilePath)
            cancel()
        } else {
            val audioFormat = AudioFormat(AudioCodecId.AMR, 8000, 160, 1, 16, 0)
            // The conversion runs on IO in its own scope; the result is sent and the channel
            // closed, which ends collection in startPlay.
            MainScope().launch(Dispatchers.IO) {
                val transformEncodeFileToPcm =
                    AudioFileTransformKits.transformEncodeFileToPcm(
                        amrFilePath,
                        amrPcmFilePath,
                        audioFormat
                    )
                if (transformEncodeFileToPcm.errorCode == IoTError.SUCCESS.code) {
                    trySend(amrPcmFilePath)
                    close()
                } else {
                    // A failed conversion's output is deleted so a later call does not reuse it.
                    amrPcmFile.delete()
                    trySend(null)
                    close()
                }
            }
        }
        // The flow stays open until close() is called, and cancels the producer if the collector
        // stops early.
        awaitClose { cancel() }
    }


    fun startPlay(
        amrFilePath: String,
        audioSampleRate: Int,
        audioBitWidth: Int,
        loop: Boolean
    ) {
        // The old job is captured before reassignment, then cancelled and joined, so two loops
        // never write to the player at once.
        val previous = playJob
        playJob = MainScope().launch {
            previous?.cancelAndJoin()
            amrToPcm(amrFilePath).collect {
                withContext(Dispatchers.IO) {
                    if (it != null) {
                        // The player is created lazily and re-initialised with the requested
                        // format on each play.
                        initPlayer(audioSampleRate, audioBitWidth)
                        // onStart runs on the IO thread here, unlike onProgress and onStop.
                        listener?.onStart()
                        do {
                            playing = true
                            fileLength = File(it).length().toInt()
                            player?.play()

                            var fis: FileInputStream? = null
                            // Chunks of up to 640 bytes; only the bytes actually read are written
                            // and counted.
                            val buffer = ByteArray(640)
                            var read = 0
                            try {
                                fis = FileInputStream(it)
                                // The loop ends on stop(), cancellation, or end of file (read
                                // returns -1). For a 1300-byte file the reads are 640, 640 and 20,
                                // leaving currentLength at 1300, so the last update reports
                                // onStop.
                                while (playing && isActive && fis.read(buffer, 0, 640).also { read = it } >= 0) {
                                    player?.writeData(buffer, read)
                                    currentLength += read
                                    updatePlayProgress()
                                }
                                // If the counter differs from the file size, it is set to the file
                                // size so the last update reports onStop.
                                if (currentLength != fileLength) {
                                    currentLength = fileLength
                                    updatePlayProgress()
                                }
                            } catch (e: IOException) {
                                Logger2.error(
                                    "AudioPlayer",
                                    "play exception filePath : $it errMsg : ${e.message}"
                                )
                            } finally {
                                fis?.close()
                                // After a pass, single play calls stop while looping resets the
                                // counter for the next pass; if stop already ran, neither branch
                                // applies.
                                when{
                                    !loop && playing -> {
                                        stop()
                                    }
                                    loop && playing -> {
                                        currentLength = 0
                                    }
                                }
                            }
                        } while (loop && playing && isActive)
                    }
                }
            }
        }
    }

    /**
     * The posted update reads the counters when it runs on the main thread; once they are zeroed,
     * 0 < 0 is false and the listener gets onStop.
     */
    fun stop() {
        playing = false
        updatePlayProgress()
        fileLength = 0
        currentLength = 0
        player?.stop()
        player = null
    }

    fun setPlayProgressListener(listener: PlayProgressListener?) {
        this.listener = listener
    }

    private fun initPlayer(samplingRate: Int, bitWidth: Int) {
        if (player == null) {
            player = PcmPlayer.getInstance()
        }
        player?.initAudioTrack(samplingRate, bitWidth)
        player?.setMute(false)
    }

    /**
     * Reports onProgress while bytes remain and onStop otherwise; for example, 640 of 1300 gives
     * onProgress(640, 1300).
     */
    private fun updatePlayProgress() {
        Logger2.info(
            "AudioPlayer",
            "updatePlayProgress mCurrentLength:$currentLength mFileLength:$fileLength"
        )
        MainScope().launch(Dispatchers.Main) {
            if (currentLength < fileLength) {
                listener?.onProgress(currentLength, fileLength)
            } else {
                listener?.onStop()
            }
        }
    }

    /**
     * onProgress and onStop are delivered on the main thread, and onProgress receives bytes
     * written so far and the PCM file size.
     */
    interface PlayProgressListener {
        fun onStart()
        fun onProgress(length: Int, totalLength: Int)
        fun onStop()
    }
}
