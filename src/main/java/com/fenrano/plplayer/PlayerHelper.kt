/*
 * Sets up a PLVideoTextureView's player options and listeners, forwards its events to a
 * PlayerCallbackAdapter, and pulls timestamped SEI records out of video frames. create stores the
 * view, applies the AVOptions and then installs the listeners. The frame listener parses payloads
 * with extractSeiData and files each record in seiDataMap under ts/1000. The info listener, when
 * what is 10004, looks a record up under extra/1000, so the two callbacks share that map.
 * destroyPlayer2 stops playback and drops the view and the listener, while setOnPlayerListener2
 * and clearPlayerListener change where all forwarded events go.
 */
package com.fenrano.plplayer

import app.player.PlayerCallbackAdapter
import app.player.SeiData
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnVideoFrameListener
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.landalia.p2p.utils.ByteUtils
import logging.Logger2
import java.util.Arrays
import java.util.HashMap

/*
    初始化播放器、转发播放器回调并解析 SEI 数据
 */
class PlayerHelper {
    /**
     * Set by initPlayer2 and cleared by destroyPlayer2. initListener2 does nothing while it is
     * null.
     */
    private var plVideoView: PLVideoTextureView? = null
    /**
     * Read at the moment each callback fires, so replacing or clearing it affects listeners that
     * are already installed.
     */
    private var playerListener: PlayerCallbackAdapter? = null
    /**
     * Written by the frame listener and read by the info listener. Entries are only ever added,
     * and a later frame with the same key replaces the earlier one.
     */
    private val seiDataMap: MutableMap<Int, SeiData> = HashMap()


    companion object {
        // Builds a helper and initializes it in one step, so the options and listeners are already
        // on the view when the helper is returned.
        fun create(plVideoView: PLVideoTextureView): PlayerHelper {
            return PlayerHelper().also {
                it.initPlayer2(plVideoView)
            }
        }


        // extractSeiData compares the 16 bytes after the length field with this array, and only an
        // exact match yields a payload.
        val SEI_UUID = byteArrayOf(
            0xff.toByte(), 0xff.toByte(), 0xff.toByte(),
            0x88.toByte(), 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        )

    }

    /**
     * 销毁播放器
     */
    fun destroyPlayer2() {
        Logger2.info("PLPlayer", "destroyPlayer()")
        if (plVideoView != null) {
            // Playback is stopped before the references are dropped. Events that arrive afterwards
            // find no listener and are not forwarded.
            plVideoView!!.stopPlayback()
        }
        plVideoView = null
        playerListener = null
    }

    /**
     * 设置播放器的回调接口
     */
    fun initListener2() {
        Logger2.info("PLPlayer", "initListener()")
        val videoView = plVideoView ?: return
        // Events are routed by position: a click goes to onVideoViewCreated, prepared to
        // onBufferingUpdate, completion to onVideoDestroyed, seek complete to onCompletion and
        // image captured to onAudioData.
        videoView.setOnClickListener { v ->
            Logger2.info("PLPlayer", "OnClickListener.onClick(..), view = " + v)
            if (playerListener != null) {
                playerListener!!.onVideoViewCreated(
                    (v as PLVideoTextureView),
                    OnPlayerCallBack.ViewTag.NORMAL_VIEW.ordinal
                )
            }
        }
        videoView.setOnErrorListener(object : PLOnErrorListener {
            override fun onError(errorCode: Int, o: Any?): Boolean {
                Logger2.error("PLPlayer", "PLOnErrorListener.onError(..), errorCode = $errorCode, any = $o")
                // The error counts as handled only if the listener says so; with no listener it
                // returns false.
                return playerListener?.onInfoHandled(errorCode, null, null) ?: false
            }
        })
        videoView.setOnPreparedListener { preparedTime ->
            Logger2.info("PLPlayer", "PLOnPreparedListener.onPrepared(preparedTime = $preparedTime)")
            if (playerListener != null) {
                playerListener!!.onBufferingUpdate(preparedTime)
            }
        }
        videoView.setOnInfoListener { what, extra, o ->
            if (10004 == what) {
                // Integer division matches the frame listener's ts/1000 key. For example, extra
                // 12999 looks up key 12, which a frame with ts 12345 would have filled.
                val time = extra / 1000
                val seiData = seiDataMap[time]
                if (seiData != null && playerListener != null) {
                    playerListener!!.onSeiData(seiData)
                }
            }
            // Every info event is forwarded, whether or not an SEI record was found.
            if (playerListener != null) {
                playerListener!!.onInfo(what, extra)
            }
        }
        videoView.setOnCompletionListener {
            Logger2.info("PLPlayer", "PLOnCompletionListener.onCompletion()")
            if (playerListener != null) {
                playerListener!!.onVideoDestroyed()
            }
        }
        videoView.setOnVideoFrameListener(object : PLOnVideoFrameListener {
            override fun onVideoFrameAvailable(
                data: ByteArray?,
                size: Int,
                width: Int,
                height: Int,
                format: Int,
                ts: Long
            ) {
                // Only frames with format 2 are inspected; all other frames are ignored.
                if (format == 2) {
                    if (data != null) {
                        // At most the first 100 bytes are hex-logged, which keeps the verbose log
                        // bounded for large frames.
                        if (data.size >= 100) {
                            val copy = ByteArray(100)
                            System.arraycopy(data, 0, copy, 0, 100)
                            Logger2.verbose(
                                "PLPlayer",
                                "PLOnVideoFrameListener.onVideoFrameAvailable(..), lessData:" + ByteUtils.bytesToHex(copy)
                            )
                        } else {
                            Logger2.verbose(
                                "PLPlayer",
                                "PLOnVideoFrameListener.onVideoFrameAvailable(..), data:" + ByteUtils.bytesToHex(data)
                            )
                        }
                        val seiData = extractSeiData(data)
                        if (seiData != null) {
                            // The 18-byte payload splits into a 2-byte short at offset 2, an
                            // 8-byte long at offset 4 and a 4-byte int at offset 12. Bytes 0-1 and
                            // 16-17 are not read.
                            val timeData = ByteArray(2)
                            System.arraycopy(seiData, 2, timeData, 0, 2)
                            val bytesTimeStamp = ByteArray(8)
                            System.arraycopy(seiData, 4, bytesTimeStamp, 0, 8)
                            val bytesManualTrig = ByteArray(4)
                            System.arraycopy(seiData, 12, bytesManualTrig, 0, 4)
                            val timeStamp = ByteUtils.bytesToLong(bytesTimeStamp, 0)
                            val timezone = ByteUtils.bytesToShort(timeData, 0).toInt()
                            val manualTrigState = ByteUtils.bytesToInt(bytesManualTrig, 0)
                            // Dividing by 1000 buckets frames so the info listener can find them
                            // by extra/1000. For example, ts 12345 and ts 12999 share key 12.
                            val t = (ts / 1000).toInt()
                            val seiData_ = SeiData(timezone, timeStamp, manualTrigState)
                            seiDataMap[t] = seiData_
                            // Returning here skips the error log below, which otherwise runs
                            // whenever no record is stored.
                            return
                        }
                    }
                    Logger2.error("PLPlayer", "video frame data is null")
                }
            }
        })
        videoView.setOnSeekCompleteListener {
            Logger2.info("PLPlayer", "PLOnSeekCompleteListener.onSeekComplete()")
            if (playerListener != null) {
                playerListener!!.onCompletion()
            }
        }
        videoView.setOnImageCapturedListener { imgData ->
            Logger2.info("PLPlayer", "PLOnImageCapturedListener.onImageCaptured(imgData)")
            if (playerListener != null) {
                playerListener!!.onAudioData(imgData)
            }
        }
    }

    /**
     * 初始化播放器参数
     * @param plVideoView
     */
    fun initPlayer2(plVideoView: PLVideoTextureView) {
        Logger2.info("PLPlayer", "initPlayer(PLVideoTextureView = $plVideoView)")
        // The view must be stored before initListener2 runs, because that method returns early
        // when the field is null.
        this.plVideoView = plVideoView
        val avOptions: AVOptions = AVOptions()
        avOptions.setInteger("mediacodec", 0)
        avOptions.setInteger("live-streaming", 0)
        avOptions.setInteger("log-level", 0)
        avOptions.setInteger("timeout", 10000)
        avOptions.setInteger("accurate-seek", 1)
        avOptions.setInteger("video-data-callback", 1)
        avOptions.setInteger("audio-data-callback", 1)
        avOptions.setInteger("cache-filename_encode", 0)
        avOptions.setInteger("start-position", 0)
        if (this.plVideoView != null) {
            this.plVideoView!!.setAVOptions(avOptions)
        }
        // Listeners are installed after the options are applied.
        initListener2()
    }

    /**
     * 提取帧数据
     * @param data 数据
     * @return 返回数据
     */
    fun extractSeiData(data: ByteArray): ByteArray? {
        // Walks the header byte, a 0x05 byte, the run-length size field, the 16-byte UUID and the
        // 18-byte payload. It returns the payload, or null at the first check that fails.
        var index = 0
        if (data.isEmpty()) {
            Logger2.error("PLPlayer", "initSEIData(data), data is empty")
            return null
        }
        val startCode = data[index++]
        var isH264 = false
        var isH265 = false
        // The H.265 test runs first, so a byte that passes both tests counts as H.265. For
        // example, 0x4E gives (0x4E shr 1) and 0x3f = 39, while 0x06 gives 0x06 and 0x1f = 6.
        if ((startCode.toInt() shr 1 and 0x3f) == 39) {
            isH265 = true
        } else if ((startCode.toInt() and 0x1f) == 6) {
            isH264 = true
        }
        if (!isH264 && !isH265) {
            Logger2.error("PLPlayer", "initSEIData(data), isH264 = $isH264, isH265 = $isH265")
            return null
        } else if (isH264) {
            Logger2.info("PLPlayer", "initSEIData(data), isH264 = $isH264")
            // The next byte to read is at index 1 for H.264 and index 2 for H.265, because the
            // H.265 header takes one byte more.
            index = 1 //h264类型
        } else {
            Logger2.info("PLPlayer", "initSEIData(data), isH265 = $isH265")
            index = 2 //h265类型
        }
        if (index >= data.size) {
            Logger2.error("PLPlayer", "initSEIData(data), data is short, data.size = " + data.size)
            return null
        }
        var flag = data[index++]
        if (flag.toInt() != 0x05) {
            //不是sei信息
            Logger2.error("PLPlayer", "initSEIData(data), not sei data")
            return null
        }
        var length = 0
        // Each 0xff byte adds 255 and the first other byte ends the size. For example, FF FF 10
        // gives 255 + 255 + 16 = 526.
        while (index < data.size && data[index++].also { flag = it }.toInt() and 0xff == 0xff) { //sei数据长度需要累加
            length += 0xff
            if (index == data.size) {
                break
            }
        }
        length += flag.toInt() and 0xff
        // A size of 34 or less is rejected before the UUID and payload are read.
        if (length <= 34) {
            Logger2.error("PLPlayer", "sei data error,length is short")
            return null
        }
        val uuidCopy = ByteArray(16) //检测UUID
        var srcPos = index //源数据
        val copyLength = 16
        // Bounds check so arraycopy cannot throw when the frame ends before the UUID does.
        if (srcPos + uuidCopy.size > data.size) {
            Logger2.info(
                "PLPlayer",
                "initSEIData error, data.size = " + data.size + ", srcPos = " + srcPos + ", copy.length = " + copyLength
            )
            return null
        }
        System.arraycopy(data, srcPos, uuidCopy, 0, uuidCopy.size)
        index += 16
        if (Arrays.equals(SEI_UUID, uuidCopy)) { //SEI 数据类型
            val copy = ByteArray(18)
            srcPos = index
            // Same check for the 18 payload bytes that follow the UUID.
            if (srcPos + copy.size > data.size) {
                Logger2.info(
                    "PLPlayer",
                    "initSEIData error, data.size = " + data.size + ", srcPos = " + srcPos + ", copy.length = " + copy.size
                )
                return null
            }
            System.arraycopy(data, srcPos, copy, 0, copy.size)
            return copy
        } else {
            Logger2.error("PLPlayer", "UUID data is error")
        }
        return null
    }

    fun setOnPlayerListener2(playerListener: PlayerCallbackAdapter) {
        Logger2.info("PLPlayer", "setOnPlayerListener(PLPlayerListener = $playerListener)")
        this.playerListener = playerListener
    }


    fun clearPlayerListener() {
        playerListener = null
    }
}
