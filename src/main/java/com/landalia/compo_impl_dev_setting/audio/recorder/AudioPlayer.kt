/*
 * Singleton that plays AMR voice messages through AudioTrackManager and reports progress as byte
 * counts. play uses a local file if one exists and otherwise downloads it with DownloadManager. It
 * starts playback only if that download's URL is still the latest one requested. playAmrFile
 * converts the AMR to a sibling .pcm file on an IO coroutine, or reuses an existing one, and then
 * calls startPlay. startPlay streams the PCM to the decoder in 640-byte chunks. The playing flag,
 * the byte counters and playSession are shared between the caller's thread and these coroutines;
 * each startPlay bumps playSession so an older read loop stops.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

import android.text.TextUtils
import com.gw.player.constants.AudioCodecId
import com.gw.player.entity.AudioFormat
import com.gw.player.kits.AudioFileTransformKits
import com.landalia.compo_impl_dev_setting.download_file.DownloadInfoEntity
import com.landalia.compo_impl_dev_setting.download_file.DownloadManager
import com.landalia.compo_impl_dev_setting.download_file.DownloadStatus
import download.DownloadInfoListener
import download.FileTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class AudioPlayer private constructor() {
    /**
     * onStart is called from the IO coroutine and onProgress is posted to the main thread. onStop
     * runs on whichever thread calls stop.
     */
    interface PlaybackListener {

        /**
         * 播放开始时的回调
         */
        fun onStart()

        /**
         * 播放时的进度回调
         * @param curProgress 当前播放的进度
         * @param maxProgress 最大的进度
         */
        fun onProgress(curProgress : Int, maxProgress : Int)

        fun onStop()
    }

    private var decoder: AudioTrackManager? = null
    private var playing: Boolean = false
    private var listener : PlaybackListener? = null

    private var downloadUrl: String? = null

    private var currentLength: Int = 0
    private var fileLength: Int = 0

    /**
     * Written by startPlay and read by the IO read loop, so a newer session is seen across
     * threads.
     */
    @Volatile
    private var playSession: Int = 0

    companion object {
        val instance by lazy {
            Holder.getInstance()
        }
    }

    /**
     * Holds one eagerly created instance, which the lazy companion property returns.
     */
    object Holder {
        private val instance =  AudioPlayer()

        fun getInstance() : AudioPlayer{
            return instance
        }
    }

    private fun playAmrFile(amrPath: String) {
        // Every ".amr" in the path is replaced, so "/a/v1.amr" becomes "/a/v1.pcm". A path without
        // ".amr" maps to itself.
        val pcmPath = amrPath.replace(".amr", ".pcm")
        Logger2.info("AudioPlayer", "amrPath : $amrPath  pcmPath : $pcmPath")
        val pcmFile = File(pcmPath)
        // pcm 文件不存在，生成pcm 文件
        if (!pcmFile.exists()) {
            val audioFormat = AudioFormat(
                    AudioCodecId.AMR,
                    8000,
                    160,
                    1,
                    16,
                    0
            )
            GlobalScope.launch(context = Dispatchers.IO) {
                val processInfo =
                        AudioFileTransformKits.transformEncodeFileToPcm(amrPath, pcmPath, audioFormat)
                // A nonzero errorCode means conversion failed; the partial .pcm is removed so the
                // next call retries conversion instead of playing it.
                if (processInfo.errorCode != 0) {
                    Logger2.info("AudioViewModel", "amr2pcm failed,code:${processInfo.errorCode} desc:${processInfo.errorMsg}")
                    //amr转pcm失败，可能是amr文件错误，删除掉，避免下次还会打开失败
                    FileTools.deleteRecursively(File(pcmPath))
                } else {
                    // startPlay is called from the main context and launches its own IO coroutine.
                    withContext(Dispatchers.Main) {
                        Logger2.info("AudioViewModel", "amr2pcm success, $pcmPath")
                        startPlay(pcmPath)
                    }
                }
            }
        } else {
            startPlay(pcmPath)
        }
    }

    private fun setupDecoder(sampleRate: Int, channels: Int) {
        // The AudioTrackManager instance is fetched once, but the track is reinitialised and
        // unmuted on every playback.
        if (decoder == null) {
            decoder = AudioTrackManager.getInstance()
        }
        decoder?.initAudioTrack(sampleRate, channels)
        decoder?.setMute(false)
    }

    fun isPlaying() : Boolean{
        return playing
    }

    fun play(filePath: String, url : String, listener: PlaybackListener){
        Logger2.info("AudioPlayer", "play filePath : $filePath url : $url")
        // Stopping first resets the counters and fires onStop for the earlier playback.
        if(playing){
            stop()
        }
        MainScope().launch(context = Dispatchers.IO) {
            val audioFile = File(filePath)
            this@AudioPlayer.listener = listener
            if (audioFile.exists()) {
                // Clearing downloadUrl makes a still-pending download callback fail the URL check
                // below, so it cannot start playback.
                downloadUrl = null
                playAmrFile(filePath)
            } else {
                downloadUrl = url
                if(TextUtils.isEmpty(downloadUrl)){
                    // downloadUrl 为空，无法下载，直接返回
                    Logger2.error("AudioPlayer", "download url is empty")
                    return@launch
                }
                DownloadManager.startDownload(url, filePath,
                    object : DownloadInfoListener {
                        override fun onDownloadInfo(downloadInfoEntity: DownloadInfoEntity?) {
                            Logger2.info("AudioPlayer", "onStatusChange status : ${downloadInfoEntity?.downloadStatus}")
                            // Only the latest requested URL plays. For example, after play(A) then
                            // play(B), A's FINISH sees downloadUrl equal to B and is ignored.
                            if (downloadInfoEntity?.downloadStatus == DownloadStatus.FINISH && TextUtils.equals(url, downloadUrl)) {
                                    playAmrFile(downloadInfoEntity.saveFilePath)
                            } else if(downloadInfoEntity?.downloadStatus == DownloadStatus.ALREADY){
                                // 已经在下载，不做处理
                            }
                        }
                    }
                )
            }
        }
    }

    fun setListener(listener : PlaybackListener){
        this.listener = listener
    }

    fun startPlay(filePath: String) {
        if(playing){
            stop()
        }
        Logger2.info("AudioPlayer", "startPlay filePath : $filePath")
        // The session is captured before launching, so any later startPlay makes this loop's check
        // fail and end it.
        val session = ++playSession
        MainScope().launch(context = Dispatchers.IO) {
            setupDecoder(8000, 2)
            playing = true
            listener?.onStart()

            val audioFile = File(filePath)
            fileLength = audioFile.length().toInt()

            decoder?.play()
            val buf = ByteArray(640)
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(filePath)
                var readLength = 0
                // The loop ends when stop clears playing, when a newer session begins, or when
                // read returns -1 at end of file.
                while (playing && session == playSession && fis.read(buf, 0, 640).also { readLength = it } >= 0) {
                    decoder?.writeData(buf, readLength)
                    // Each pass counts the bytes actually read, so the count never exceeds the
                    // file length.
                    currentLength += readLength
                    updatePlayProgress()
                }
                // This reports full progress when the loop ends early. For example, a 1000-byte
                // file stopped after 640 bytes still ends at 1000/1000.
                if (currentLength != fileLength) {
                    currentLength = fileLength
                    updatePlayProgress()
                }
            } catch (e: IOException) {
                Logger2.error("AudioPlayer", "play exception filePath : $filePath errMsg : ${e.message}")
            } finally {
                fis?.close()
                // Only the current session stops playback, so a superseded loop cannot stop the
                // newer one.
                if (isPlaying() && session == playSession) stop()
            }
        }
    }

    fun stop(){
        if(!playing){
            Logger2.info("AudioPlayer" , "isn't playing")
            return
        }
        Logger2.info("AudioPlayer" , "stop mCurrentLength:$currentLength mFileLength:$fileLength")
        // Full progress is posted before the counters are reset to 0, so the listener's final
        // value is the file length.
        currentLength = fileLength
        updatePlayProgress()
        playing = false
        listener?.onStop()
        currentLength = 0
        fileLength = 0
        decoder?.stop()
    }

    /**
     * The values are copied before posting to the main thread, so the reset in stop does not
     * change what is delivered. If currentLength exceeds fileLength, onStop is called directly on
     * the current thread instead.
     */
    private fun updatePlayProgress() {
        Logger2.debug("AudioPlayer", "updatePlayProgress mCurrentLength:$currentLength mFileLength:$fileLength")
        if (currentLength <= fileLength) {
            val curProgress = currentLength
            val maxProgress = fileLength
            MainScope().launch(context = Dispatchers.Main) {
                listener?.onProgress(curProgress, maxProgress)
            }
        } else {
            // 防止数据异常的情况
            listener?.onStop()
        }
    }
}
