/*
 * Captures camera frames through Camera2 into an ImageReader and hands each frame to a listener as
 * planar YUV 4:2:0 data in one reused AVData buffer. start() checks permission and state, starts a
 * background handler thread, takes a one-permit semaphore, picks an output size and asks the
 * camera manager to open the camera. The device state callback then releases the semaphore, builds
 * the ImageReader and creates a capture session whose repeating preview request targets only the
 * reader's surface. Frames arrive on the background thread, are converted by IoTYUVKits, copied
 * into the Y, U and V buffers and passed on. stop() takes the semaphore, closes the device and
 * tears down the session, display listener and thread, and switchCamera runs stop, flips the
 * camera index and runs start.
 */
package com.landalia.iotvideo.player.video_call

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.lifecycle.LifecycleOwner
import com.gw.player.codec.AVData
import com.gw.player.kits.IoTYUVKits
import logging.Logger2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class VideoCaptureProxy(private val context: Context, private var mListener: WeakReference<IVideoCapture.Listener?>? = null) : IVideoCapture {

    /**
     * One permit, held from the moment start() acquires it until a device callback releases it, so
     * stop() blocks while an open is still pending.
     */
    private val mCameraOpenCloseLock = Semaphore(1)
    private var mCameraDevice: CameraDevice? = null
    private var mPreviewBuilder: CaptureRequest.Builder? = null
    private var mPreviewSession: CameraCaptureSession? = null
    private var mCameraStatus = CameraStatus.CAMERA_CLOSED
    private var mVideoSize: Size? = null
    private var cameraManager: CameraManager? = null
    private var displayManager: DisplayManager? = null
    private var mVideoFilePath: String? = null
    private var mBackgroundThread: HandlerThread? = null
    private var mBackgroundHandler: Handler? = null
    private var mImageReader: ImageReader? = null
    private var yuvFileOutputStream: FileOutputStream? = null
    private var yuvFile: File? = null
    /**
     * Index into CameraManager.cameraIdList, not an id string; the default 1 picks the second
     * listed camera, and an index past the list's end makes start() fail with -1.
     */
    private var mCurrentCameraId = 1
    private var mFmt: VideoFormat? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var displayRotation = 0
    /**
     * Reused for every frame, so a listener that keeps frame data must copy it before the next
     * image overwrites the buffers.
     */
    private var avDataBuffer: AVData? = null


    private fun startBackgroundThread() {
        // Camera callbacks, session callbacks and image callbacks all run on this thread's
        // handler.
        mBackgroundThread = HandlerThread("CameraBackground")
        mBackgroundThread?.start()
        mBackgroundThread?.looper?.let { mBackgroundHandler = Handler(it) }
    }

    private fun stopBackgroundThread() {
        // A thread that is missing or already finished is left alone, so calling this twice does
        // nothing the second time.
        if (mBackgroundThread == null || !mBackgroundThread!!.isAlive) return
        mBackgroundThread!!.quitSafely()
        try {
            // join() waits for already queued work to drain after quitSafely; the fields are
            // cleared only if the join completes, so an interrupted join leaves them set.
            mBackgroundThread!!.join()
            mBackgroundThread = null
            mBackgroundHandler = null
        } catch (e: InterruptedException) {
            Logger2.error(TAG, "stopBackgroundThread error:" + e.message)
        }
    }

    private fun openPreviewSession(list: List<Surface>) {
        Logger2.info(TAG, "openPreviewSession " + list.size)
        try {
            // Callbacks run on the background handler; onConfigured stores the session and
            // immediately starts the repeating request, so frames begin flowing without any
            // further call.
            mCameraDevice?.createCaptureSession(list, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                    mPreviewSession = cameraCaptureSession
                    Logger2.info(TAG, "openPreviewSession onConfigured")
                    updatePreview()
                }

                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                    Logger2.error(TAG, "onConfigureFailed $cameraCaptureSession")
                }
            }, mBackgroundHandler)
        } catch (e: Exception) {
            Logger2.error(TAG, "openPreviewSession createCaptureSession error:" + e.message)
        }
    }

    /**
     * Called after the device opens and again on every display change; each call replaces
     * mPreviewBuilder with a fresh TEMPLATE_PREVIEW request, and the new session replaces the old
     * one on the same device.
     */
    private fun createPreviewSession() {
        if (mCameraDevice == null) {
            Logger2.error(TAG, "mCameraDevice is null")
            return
        }
        try {
            mPreviewBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        } catch (e: Exception) {
            Logger2.error(TAG, "createCaptureRequest error:" + e.message)
        }
        if (mPreviewBuilder == null) return
        val list = ArrayList<Surface>()
        // The reader's surface is the only output target; with no reader the session is requested
        // with an empty surface list.
        mImageReader?.surface?.let {
            list.add(it)
            mPreviewBuilder!!.addTarget(it)
        }
        openPreviewSession(list)
    }

    /**
     * onOpened releases the semaphore taken in start(), then must build the ImageReader before
     * createPreviewSession, because the session's surface list comes from that reader.
     */
    private val mStateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(cameraDevice: CameraDevice) {
            Logger2.info(TAG, "camera is opened")
            mCameraDevice = cameraDevice
            mCameraStatus = CameraStatus.CAMERA_OPENED
            mCameraOpenCloseLock.release()
            prepareImageReader()
            createPreviewSession()
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            // A null mCameraDevice here means the open never completed, so the permit taken in
            // start() is still held and is released now.
            if (mCameraDevice == null) mCameraOpenCloseLock.release()
            cameraDevice.close()
            mCameraDevice = null
            mCameraStatus = CameraStatus.CAMERA_CLOSED
            Logger2.info(TAG, "camera is closed")
        }

        override fun onError(cameraDevice: CameraDevice, i: Int) {
            Logger2.info(TAG, "camera error $i")
            // Same rule as onDisconnected: the permit is released only when the failure came
            // before onOpened stored a device.
            if (mCameraDevice == null) mCameraOpenCloseLock.release()
            cameraDevice.close()
            mCameraDevice = null
            mCameraStatus = CameraStatus.CAMERA_CLOSED
        }
    }

    private fun closePreviewSession() {
        Logger2.info(TAG, "closePreviewSession")
        // Clears pending posts such as the createPreviewSession queued by a display change, so
        // none runs against a closed session.
        mBackgroundHandler?.removeCallbacksAndMessages(null)
        mPreviewSession?.close()
        mPreviewSession = null
    }

    private fun closeFile() {
        try {
            // yuvFileOutputStream is only closed and cleared in the shown code.
            yuvFileOutputStream?.close()
            yuvFileOutputStream = null
        } catch (e: IOException) {
            Logger2.error(TAG, "close file stream failure:" + e.message)
        }
    }

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(i: Int) {
            Logger2.info(TAG, "onDisplayAdded id:$i")
        }

        // Runs on the main thread. It queues a session rebuild on the background thread on every
        // display change, and the rebuild only logs when no device is open.
        override fun onDisplayChanged(i: Int) {
            Logger2.info(TAG, "onDisplayChanged id:$i")
            displayManager?.let {
                val rotation = it.getDisplay(i).rotation
                // Rotation values are Surface.ROTATION_* constants counting quarter turns, so
                // turning from ROTATION_0 to ROTATION_90 logs 1; the difference is only logged and
                // displayRotation keeps the latest value.
                val degree = rotation - displayRotation
                displayRotation = it.getDisplay(i).rotation
                Logger2.info(TAG, "onDisplayChanged:$degree")
            }
            mBackgroundHandler?.post { createPreviewSession() }
        }

        override fun onDisplayRemoved(i: Int) {
            Logger2.info(TAG, "onDisplayRemoved id:$i")
        }
    }


    private fun prepareImageReader() {
        // mVideoSize is chosen in start() before the camera opens; without it the reader falls
        // back to 480x360.
        val width = mVideoSize?.width ?: DEFAULT_VIDEO_FRAME_WIDTH
        val height = mVideoSize?.height ?: DEFAULT_VIDEO_FRAME_HEIGHT

        // Closing the previous reader lets reopening after a switch start from a new reader with
        // the chosen size.
        mImageReader?.close()
        mImageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2) // Set buffer size to 2

        mImageReader?.setOnImageAvailableListener(imageAvailableListener, mBackgroundHandler)

        closeFile()
    }

    private fun initAVBuffer(frameWidth: Int, frameHeight: Int) {
        Logger2.info(TAG, "initAVBuffer frameWidth:$frameWidth frameHeight:$frameHeight")
        // Buffers are reallocated only when the size changes, so a steady stream keeps the same
        // three direct buffers.
        if (avDataBuffer == null || (avDataBuffer?.width != frameWidth || avDataBuffer?.height != frameHeight)) {
            val avData = AVData().also { avDataBuffer = it }
            // Plane sizes for 4:2:0: 640x480 gives a Y plane of 307200 bytes and U and V planes of
            // 76800 bytes each.
            avData.linesize = frameWidth * frameHeight
            avData.linesize1 = avData.linesize / 4
            avData.linesize2 = avData.linesize1
            avData.data = ByteBuffer.allocateDirect(avData.linesize)
            avData.data1 = ByteBuffer.allocateDirect(avData.linesize1)
            avData.data2 = ByteBuffer.allocateDirect(avData.linesize2)
            avData.width = frameWidth
            avData.height = frameHeight
            avData.format = 201
        }
    }

    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader: ImageReader ->
        try {
            // acquireLatestImage drops any older queued image, and use() closes the image so the
            // reader, limited to two images, can keep delivering.
            reader.acquireLatestImage()?.use { image ->
                if (avDataBuffer == null || (avDataBuffer!!.width != image.width || avDataBuffer!!.height != image.height)) {
                    initAVBuffer(image.width, image.height)
                }
                if (avDataBuffer != null) {
                    val src: ByteArray? = IoTYUVKits.getYUV420PDataFromImage(image)
                    avDataBuffer!!.pts = image.timestamp
                    // src is assumed non-null; a null result throws inside the try and the frame
                    // is dropped with a log line.
                    copyDataFromBytes(src!!, avDataBuffer!!, avDataBuffer!!.pts)
                    // The listener is held weakly, so frames are silently skipped once it has been
                    // collected.
                    mListener?.get()?.onRcvCaptureData(avDataBuffer!!)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error processing image: " + e.message, e)
        }
    }

    private fun setUpCaptureRequestBuilder(builder: CaptureRequest.Builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        // Without a format the rate is 15 fps, giving the fixed range [15, 15].
        val frameRate: Int = mFmt?.frameRate?.toInt() ?: DEFAULT_VIDEO_FRAME_RATE.toInt()
        val min = Math.min(frameRate, Int.MAX_VALUE)
        var max = min
        // Camera 0 at 10 fps or less gets an upper bound of 11
        if (mCurrentCameraId == 0 && min <= 10) max = 11
        // For example 8 fps on camera index 0 yields Range(8, 11), while 8 fps on index 1 yields
        // Range(8, 8).
        val range = Range(min, max)
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
    }

    private fun updatePreview() {
        // Guards against a session configured after stop() cleared the device.
        if (mCameraDevice == null || mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return
        }

        try {
            if (mPreviewBuilder != null) {
                setUpCaptureRequestBuilder(mPreviewBuilder!!)
                if (mPreviewSession != null) {
                    // No capture callback is passed; frames are observed only through the
                    // ImageReader listener.
                    mPreviewSession
                        ?.setRepeatingRequest(mPreviewBuilder!!.build(), null, mBackgroundHandler)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "updatePreview error:" + e.message)
        }
    }

    override fun setListener(listener: IVideoCapture.Listener?) {
        // Stored weakly: the caller must keep its own strong reference or delivery stops.
        mListener = WeakReference(listener)
    }

    override fun setVideoFormat(format: VideoFormat) {
        // Only read by the next start(), for size choice, and by setUpCaptureRequestBuilder, so a
        // change while running takes effect on restart or the next session rebuild.
        mFmt = format
        Logger2.info(TAG, "setVideoFormat $mFmt")
    }

    @SuppressLint("MissingPermission")
    override fun start(): Int {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger2.error(TAG, "no camera permission")
            return -1
        }
        // Any status other than CAMERA_CLOSED means a camera is already open, so a second start is
        // refused.
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return -1
        }
        if (displayManager == null) {
            displayManager = (context.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
        }
        // Display events are delivered on the main thread, while the session rebuild they trigger
        // is posted to the background thread started next.
        displayManager?.registerDisplayListener(displayListener, mainHandler)
        startBackgroundThread()
        var locked = false
        var requested = false
        try {
            cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            if (cameraManager == null) {
                Logger2.error(TAG, "can not get camera service")
                return -1
            }
            Logger2.debug(TAG, "tryAcquire")
            // Waits at most 2.5 s for a previous open or close to finish before giving up with -1.
            if (!mCameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                Logger2.error(TAG, "Time out waiting to lock camera opening")
                return -1
            }
            locked = true
            cameraManager?.cameraIdList?.get(mCurrentCameraId)?.let { id ->
                cameraManager?.getCameraCharacteristics(id)?.let {
                    val map = it.get<StreamConfigurationMap?>(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    if (map == null) {
                        Logger2.error(TAG, "Cannot get available preview/video sizes")
                        return -1
                    }
                    mVideoSize = chooseVideoSize(map.getOutputSizes(ImageFormat.YUV_420_888))
                    // Only requests the open; the result arrives later in mStateCallback, which
                    // releases the semaphore, so a return of 0 does not mean the camera is ready.
                    cameraManager?.openCamera(id, mStateCallback, mBackgroundHandler)
                    requested = true
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "openCamera error:" + e.message)
            return -1
        } finally {
            // On every path that never reached openCamera, including the early returns and
            // exceptions, the lock, display listener and thread are undone so a later start()
            // begins clean.
            if (!requested) {
                if (locked) mCameraOpenCloseLock.release()
                displayManager?.unregisterDisplayListener(displayListener)
                stopBackgroundThread()
            }
        }
        return 0
    }

    override fun stop(): Int {
        // Passes when either a camera is open or the thread still runs, so a stop after a failed
        // start whose thread survived still tears down.
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED && mBackgroundThread == null) {
            Logger2.warn(TAG, "camera is not work")
            return -1
        }
        try {
            // Blocks without timeout until any pending open has released the permit via its device
            // callback.
            mCameraOpenCloseLock.acquire()
            mCameraDevice?.close()
            mCameraDevice = null
            // Detaching the listener first stops frames from being delivered while the rest of the
            // teardown runs.
            mImageReader?.setOnImageAvailableListener(null, null)
        } catch (e: InterruptedException) {
            Logger2.error(TAG, "Interrupted while trying to lock camera closing.")
        } finally {
            mCameraOpenCloseLock.release()
            closeFile()
        }
        // Status is set to closed even if the wait was interrupted and the device was not closed.
        mCameraStatus = CameraStatus.CAMERA_CLOSED
        displayManager?.unregisterDisplayListener(displayListener)
        closePreviewSession()
        stopBackgroundThread()
        return 0
    }

    fun isCameraOpen(): Boolean {
        return mCameraDevice != null
    }

    override fun switchCamera(): Int {
        return if (mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            -1
        } else {
            stop()
            // XOR with 1 toggles the index between 0 and 1; the result of start() is not checked,
            // so 0 is returned even if reopening fails.
            mCurrentCameraId = mCurrentCameraId xor 1
            start()
            0
        }
    }

    override fun isCapturing(): Boolean {
        // True from onOpened onward, even before the capture session is configured.
        return mCameraDevice != null
    }

    override fun bindLifecycleOwner(owner: LifecycleOwner) {

    }

    fun getVideoFilePath(): String? {
        return mVideoFilePath
    }

    private fun chooseVideoSize(sizes: Array<Size>?): Size? {
        var videoSize: Size? = null
        if (sizes?.isNotEmpty() == true) {
            val defaultWidth = mFmt?.width ?: DEFAULT_VIDEO_FRAME_WIDTH
            val defaultHeight = mFmt?.height ?: DEFAULT_VIDEO_FRAME_HEIGHT
            // Both sides must reach the larger requested dimension: with 480x360 requested,
            // 480x480 and 640x480 qualify but 640x360 does not.
            val minVale = Math.max(defaultWidth, defaultHeight)
            for (size in sizes) {
                if (size.width >= minVale && size.height >= minVale) {
                    // Keep the narrowest size that covers the larger requested dimension
                    if (videoSize == null || videoSize.width >= size.width) {
                        videoSize = size
                    }
                }
            }
            // When no size is large enough the last entry reported by the map is used; an empty or
            // null array returns null, and the reader then falls back to the defaults.
            if (videoSize == null) videoSize = sizes[sizes.size - 1]
            Logger2.info(TAG, "chooseVideoSize width:" + videoSize?.width + " height:" + videoSize?.height)
        }
        return videoSize
    }

    private fun isAutoRotate(): Boolean {
        var rotationState = 0
        try {
            rotationState = Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        } catch (e: Settings.SettingNotFoundException) {
            Logger2.error(TAG, "isAutoRotate obtain rotate setting error:" + e.message)
        }
        // Only the value 1 counts as enabled; a missing setting is logged and reported as false.
        return rotationState == 1
    }

    private fun copyDataFromBytes(bytes: ByteArray, data: AVData, pts: Long): Boolean {
        // The source must hold a full I420 frame, width*height*3/2 bytes; a 640x480 frame needs
        // 460800.
        if (bytes.size < (data.width * data.height * 3 / 2)) {
            Logger2.error(TAG, "copyDataFromBytes failure:src data length < buffer need length")
            return false
        }
        data.size = data.width * data.height
        data.size1 = data.width * data.height / 4
        data.size2 = data.width * data.height / 4
        // Planes are laid out back to back: for 640x480, Y from offset 0 for 307200 bytes, U from
        // 307200 for 76800 and V from 384000 for 76800.
        data.data?.let {
            it.position(0)
            it.put(bytes, 0, data.size)
            // Rewinding after each put leaves the buffer readable from position 0 by the listener.
            it.position(0)
        }
        data.data1?.let {
            it.position(0)
            it.put(bytes, data.size, data.size1)
            it.position(0)
        }
        data.data2?.let {
            it.position(0)
            it.put(bytes, data.size + data.size1, data.size2)
            it.position(0)
        }
        data.pts = pts
        // Decode and presentation timestamps are both set to the image's sensor timestamp.
        data.dts = data.pts
        try {
            yuvFileOutputStream?.write(bytes, 0, bytes.size)
        } catch (e: IOException) {
            Logger2.error(TAG, "write yuv data error:" + e.message)
        }
        return true
    }

    /**
     * Only CAMERA_OPENED and CAMERA_CLOSED are assigned in the shown code.
     */
    enum class CameraStatus {
        CAMERA_OPENED,
        RECORDING,
        PREVIEWING,
        CAMERA_CLOSED
    }

    private companion object {
        const val TAG = "VideoCaptureProxy"
        const val DEFAULT_VIDEO_FRAME_WIDTH = 480
        const val DEFAULT_VIDEO_FRAME_HEIGHT = 360
        const val DEFAULT_VIDEO_FRAME_RATE = 15F
        const val SAVE_CAMERA_DATA = false
    }
}
