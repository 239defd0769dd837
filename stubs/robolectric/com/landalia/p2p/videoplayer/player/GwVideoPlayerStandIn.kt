/*
 * Under Robolectric, the @Implementation methods replace GwVideoPlayerNative's methods. Most state
 * changes run as blocks posted to one daemon "gw-player" thread, so a call such as nativePlay
 * returns before its status callbacks arrive. After nativeRelease shuts that thread down, post
 * drops any further work without notice. The status values mean: 1 after nativeSetDataResource, 2
 * while connect runs, 3 once connected, 4 while the header is sent, 5 while frames tick, 6 paused,
 * and 7 stopped or failed. Each start increments generation; frames carry that number, and the
 * frame-check methods compare their argument with it. Frames are flat I420 buffers sent every 66
 * ms (1000 / 15 in integer division). Playback is simulated only when maxTime > 0: position
 * advances once per 15 frames, and play stops when it reaches maxTime.
 */
package com.landalia.p2p.videoplayer.player

import android.graphics.Bitmap
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.videoplayer.codec.AVData
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.p2p.videoplayer.codec.RecordingEncoder
import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the native player of the G camera SDK (libgwmediaplayer) under Robolectric, a shadow of
 * [GwVideoPlayerNative] named in robolectric.properties (its other native methods return as no-ops): it connects to a camera of
 * [GwCameraStandIn] by device id and password, and on its own thread reports the player status,
 * hands the renders a header and 15 plain frames a second, plays back a recording of the camera's
 * SD card, takes screenshots (JPEG) and records (the raw I420 frames) to the given files; talk starts
 * and stops with code 1, the success code GMonitorPlayer reads.
 */
@Implements(GwVideoPlayerNative::class, isInAndroidSdk = false)
class GwVideoPlayerStandIn {

    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "gw-player").apply { isDaemon = true } }
    private var ticker: ScheduledFuture<*>? = null
    private var statusListener: IPlayerStatusListener? = null
    private var errorListener: IPlayerErrorListener? = null
    private var headerListener: IReceiveAVHeaderListener? = null
    private var videoRender: IVideoRender? = null
    private var audioRender: IAudioRender? = null
    private var playbackListener: Any? = null
    private var camera: GwCameraStandIn.Camera? = null
    private var config: PlayerDataConfig? = null
    private var header: AVHeader? = null
    @Volatile private var generation = 0L
    @Volatile private var status = 0
    @Volatile private var playbackStatus = 0
    @Volatile private var mute = false
    @Volatile private var bytesPerSec = 0
    private var bytes = 0
    private var frames = 0L
    private var position = 0
    private var maxTime = 0
    private var lastFrame: AVData? = null
    private var record: FileOutputStream? = null
    private var recordPath = ""
    private var recordListener: IRecordListener? = null
    private var recordStart = 0L

    @Synchronized
    private fun post(block: () -> Unit) {
        if (!worker.isShutdown) worker.execute(block)
    }

    private fun status(value: Int) {
        status = value
        statusListener?.onStatusChange(value)
    }

    private fun playback(value: Int) {
        playbackStatus = value
        playbackListener?.javaClass?.getMethod("onStatusChange", Int::class.java, Long::class.java)?.invoke(playbackListener, value, generation)
    }

    /** Connects to the camera; the error options are those of the app's G player errors. */
    private fun connect(): Boolean {
        if (status in 3..6) return true
        status(2)
        val camera = camera
        val option = when {
            GwCameraStandIn.registeredUser == 0 -> 13
            camera == null || !camera.online -> 4
            camera.password.toIntOrNull() != config?.password -> 12
            else -> -1
        }
        if (option >= 0) {
            errorListener?.onError(option, option)
            status(7)
            return false
        }
        status(3)
        return true
    }

    private fun start() {
        if (!connect() || status == 5) return
        val name = config?.fileName?.let { String(it) }.orEmpty()
        if (name.isNotEmpty() && playbackStatus == 0) {
            val recorded = synchronized(camera!!.recordings) { camera!!.recordings.containsValue(name) }
            if (!recorded) {
                errorListener?.onError(0, 0)
                status(7)
                return
            }
            // The app's names hold the length in seconds in "(10S)"; the older form holds start and end times.
            maxTime = Regex("\\((\\d+)\\D\\)").find(name)?.groupValues?.get(1)?.toInt()
                ?: Regex("(\\d{14})_(\\d{14})").find(name)?.groupValues?.let { seconds(it[2]) - seconds(it[1]) } ?: 0
            position = config!!.filePts
        }
        status(4)
        val size = SIZES[config?.definition] ?: SIZES.getValue(6)
        header = AVHeader().apply {
            setInteger("width", size.first)
            setInteger("height", size.second)
            setInteger("frame-rate", 15)
            setInteger("video-type", 0)
            setInteger("audio-type", 5)
            setInteger("audio-mode", 0)
            setInteger("audio-bit-width", 1)
            setInteger("audio-sample-rate", 0)
        }
        headerListener?.onReceiveAVHeader(header)
        videoRender?.onInit(header!!)
        audioRender?.onInit(header)
        generation++
        resume()
    }

    private fun seconds(time: String): Int = java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).toEpochSecond(java.time.ZoneOffset.UTC).toInt()

    private fun resume() {
        ticker?.cancel(false)
        ticker = worker.scheduleAtFixedRate({ frame() }, 0, 1000 / 15, TimeUnit.MILLISECONDS)
        status(5)
        if (maxTime > 0) playback(5)
    }

    private fun pause(value: Int) {
        ticker?.cancel(false)
        ticker = null
        if (status == 5) status(value)
        if (maxTime > 0 && value != 7) playback(value)
    }

    private fun frame() {
        val header = header ?: return
        val width = header.getInteger("width", 0)
        val height = header.getInteger("height", 0)
        frames++
        val shade = (frames * 4 % 200 + 16).toByte()
        val frame = AVData().also {
            it.width = width
            it.height = height
            it.data = plane(width * height, shade)
            it.data1 = plane(width * height / 4, 128.toByte())
            it.data2 = plane(width * height / 4, 128.toByte())
            it.size = width * height
            it.size1 = width * height / 4
            it.size2 = width * height / 4
            it.keyFrame = if (frames % 15 == 1L) 1 else 0
            it.pts = frames * 1000 / 15
            it.frameId = frames
            it.generation = generation
        }
        lastFrame = frame
        videoRender?.onFrameUpdate(frame)
        if (!mute) audioRender?.onFrameUpdate(AVData().also { it.data = plane(320, 0); it.size = 320; it.pts = frame.pts })
        bytes += width * height * 3 / 2
        record?.let { out ->
            for (plane in listOf(frame.data!!, frame.data1!!, frame.data2!!)) out.channel.write(plane.duplicate())
            if (frames % 15 == 0L) recordListener?.onRecordTimeUpdate(System.currentTimeMillis() - recordStart, File(recordPath).length())
        }
        if (frames % 15 == 0L) {
            bytesPerSec = bytes
            bytes = 0
            if (maxTime > 0) {
                position++
                playbackListener?.javaClass?.getMethod("onPositionUpdate", Int::class.java, Int::class.java, Long::class.java)
                    ?.invoke(playbackListener, position, maxTime, generation)
                if (position >= maxTime) pause(7).also { playback(2) } // the file's end, as the playback page reads it
            }
        }
    }

    private fun plane(size: Int, value: Byte): ByteBuffer = ByteBuffer.allocateDirect(size).also { buf ->
        repeat(size) { buf.put(value) }
        buf.flip()
    }

    private fun stopRecording(code: Int) {
        val out = record ?: return
        out.close()
        record = null
        recordListener?.onStopRecord(code, recordPath)
        recordListener = null
    }

    @Implementation
    fun nativeBeginFrameDraw(frameId: Long): Boolean = frameId == generation

    @Implementation
    fun nativeChangeDefinition(definition: Int): Boolean {
        post {
            config?.definition = definition
            camera?.definition = definition
            if (status == 5) {
                status = 3
                start()
            }
        }
        return true
    }

    @Implementation
    fun nativeGetAVHeader(): AVHeader? = header

    @Implementation
    fun nativeGetAvBytesPerSec(): Int = bytesPerSec

    @Implementation
    fun nativeGetPlaybackStatus(): Int = playbackStatus

    @Implementation
    fun nativeHXSTPtzControl(command: Int, params: ByteArray?): Boolean = nativePtzControl(command)

    @Implementation
    fun nativeIsFrameCurrent(frameId: Long): Boolean = frameId == generation

    @Implementation
    fun nativeIsMute(): Boolean = mute

    @Implementation
    fun nativeIsVideoSRGenerationCurrent(generation: Long): Boolean = generation == this.generation

    @Implementation
    fun nativeOnFrameDrawn(data: AVData): Boolean = true

    @Implementation
    fun nativePausePlay() = post { pause(6) }

    @Implementation
    fun nativePlay() = post { start() }

    @Implementation
    fun nativePlaybackControl(fileName: String, command: Int, position: Long): Boolean {
        if (maxTime == 0 && command != 5) return false
        post {
            when (command) {
                2 -> pause(6)
                3 -> if (status == 6) resume()
                // A seek plays on from the new position (the playback page pauses while its ruler is dragged, then seeks).
                4, 8, 9 -> {
                    this.position = position.toInt().coerceIn(0, maxTime)
                    if (command == 4 && status == 6) resume()
                }
                5 -> {
                    config?.fileName = fileName.toByteArray()
                    config?.filePts = position.toInt()
                    pause(7)
                    // Without a data resource there is no camera to connect to.
                    status = if (camera == null) 0 else 3
                    playbackStatus = 0
                    start()
                }
            }
        }
        return true
    }

    @Implementation
    fun nativePrepare() = post { connect() }

    @Implementation
    fun nativePtzControl(command: Int): Boolean {
        val camera = camera ?: return false
        if (status != 5) return false
        synchronized(camera.ptz) { camera.ptz += command }
        return true
    }

    @Synchronized
    @Implementation
    fun nativeRelease() {
        worker.shutdownNow()
    }

    @Implementation
    fun nativeResumePlay() = post { if (status == 6) resume() }

    @Implementation
    fun nativeScreenshot(fileName: String, listener: IResultListener) = post {
        val frame = lastFrame
        if (frame == null) {
            listener.onResult(-1, fileName)
        } else {
            val y = frame.data!!.duplicate().apply { rewind() }
            val pixels = IntArray(frame.width * frame.height) { (y.get().toInt() and 0xff) * 0x010101 or -0x1000000 }
            val bitmap = Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888)
            FileOutputStream(fileName).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            listener.onResult(0, fileName)
        }
    }

    @Implementation
    fun nativeSendAudioData(data: AVData) {
        camera?.heard?.addAndGet(data.size.toLong())
    }

    @Implementation
    fun nativeSetAVHeaderListener(listener: IReceiveAVHeaderListener?) {
        headerListener = listener
    }

    @Implementation
    fun nativeSetAudioRender(render: IAudioRender?) {
        audioRender = render
    }

    @Implementation
    fun nativeSetDataResource(handle: Long, deviceType: Int, config: PlayerDataConfig) = post {
        camera = GwCameraStandIn.camera(handle)
        this.config = config
        status = 1
        playbackStatus = 0
        maxTime = 0
    }

    @Implementation
    fun nativeSetErrorListener(listener: IPlayerErrorListener?) {
        errorListener = listener
    }

    @Implementation
    fun nativeSetMute(isMute: Boolean) {
        mute = isMute
    }

    /**
     * Typed Any because native calls methods on it by name, e.g. onPositionUpdate and
     * onStatusChange on GwPlaybackPlayer's listener object.
     */
    @Implementation
    fun nativeSetPlaybackListener(listener: Any?) {
        playbackListener = listener
    }

    @Implementation
    fun nativeSetStatusListener(listener: IPlayerStatusListener?) {
        statusListener = listener
    }

    @Implementation
    fun nativeSetVideoRender(render: IVideoRender?) {
        videoRender = render
    }

    /** The stand-in has no super-resolution: enabling is refused. */
    @Implementation
    fun nativeSetVideoSREnable(enable: Boolean): Boolean = !enable

    @Implementation
    fun nativeStartRecord(path: String, listener: IRecordListener?): Boolean =
        nativeStartRecordConfigured(path, false, 0, null, listener)

    /**
     * Extended form of nativeStartRecord that adds a key-frame start flag, a start mode and an
     * optional recording encoder.
     */
    @Implementation
    fun nativeStartRecordConfigured(path: String, videoStartOnKeyFrame: Boolean, startMode: Int, videoEncoder: RecordingEncoder?, listener: IRecordListener?): Boolean {
        if (status != 5) return false
        post {
            if (status != 5 || record != null) {
                listener?.onRecordError(2001)
            } else {
                record = FileOutputStream(path)
                recordPath = path
                recordListener = listener
                recordStart = System.currentTimeMillis()
                listener?.onStartRecord()
            }
        }
        return true
    }

    @Implementation
    fun nativeStartTalk(listener: IResultListener?) = post { listener?.onResult(if (status == 5) 1 else 2001, "") }

    @Implementation
    fun nativeStopPlay() = post {
        stopRecording(0)
        pause(7)
        if (status != 7) status(7)
    }

    @Implementation
    fun nativeStopRecord(): Boolean {
        post { stopRecording(0) }
        return true
    }

    @Implementation
    fun nativeStopTalk(listener: IResultListener?) = post { listener?.onResult(1, "") }

    private companion object {
        /** Picture sizes of the definitions the app sends (GMonitorPlayer.mapDefinition): 7 high, 5 standard, 6 low. */
        val SIZES = mapOf(7 to (1280 to 720), 5 to (640 to 360), 6 to (320 to 180))
    }
}
