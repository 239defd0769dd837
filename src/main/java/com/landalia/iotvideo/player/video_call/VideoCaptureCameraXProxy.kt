/*
 * Streams raw camera frames for a video call through CameraX. start() checks the camera
 * permission, replaces the single-thread analysis executor and, only from the closed state, marks
 * the camera open and has startCamera() bind an ImageAnalysis use case to the lifecycle owner on
 * the main thread. Each frame goes to LuminosityAnalyzer, which copies its first plane into a byte
 * array and passes it to a callback. stop() marks the camera closed and unbinds every use case,
 * and switchCamera() runs stop, flips the lens and starts again. bindLifecycleOwner() must come
 * before start(), and setVideoFormat() must too if it is to set the requested resolution.
 */
package com.landalia.iotvideo.player.video_call

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.landalia.iotvideo.player.constant.VideoOrientation
import logging.Logger2
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VideoCaptureCameraXProxy (private val context: Context): IVideoCapture {
    private companion object{
        private const val TAG = "VideoCaptureProxy"
        private const val SAVE_CAMERA_DATA = true
        private const val DEFAULT_VIDEO_FRAME_RATE = 15
        private const val DEFAULT_VIDEO_FRAME_WIDTH = 480
        private const val DEFAULT_VIDEO_FRAME_HEIGHT = 360
    }
    enum class CameraStatus{
        CAMERA_OPENED,
        RECORDING,
        PREVIEWING,
        CAMERA_CLOSED
    }
    /**
     * Only CAMERA_OPENED and CAMERA_CLOSED are ever assigned here; start() acts only from
     * CAMERA_CLOSED and stop() only from any other state.
     */
    private var mCameraStatus: CameraStatus = CameraStatus.CAMERA_CLOSED
    private var mListener: IVideoCapture.Listener? = null
    /**
     * Its width and height become the requested analysis resolution; when it is null,
     * startCamera() falls back to 480x360.
     */
    private var mFmt: VideoFormat? = null
    private var mVideoSize: Size? = null
    private var rotationDegree: Int = 90
    private var screenDirection: VideoOrientation = VideoOrientation.PORTRAIT
    private var displayRotation: Int = 0
    private var lifecycleOwner: LifecycleOwner? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var cameraExecutor: ExecutorService? = null
    /**
     * Read when startCamera() builds the camera selector and toggled by switchCamera(), so a
     * switch takes effect on the next bind.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT
    private var yuvFile: File? = null
    private var yuvFileOutputStream: FileOutputStream? = null

    fun setScreenDirection(direction: VideoOrientation) {
        this.screenDirection = direction
    }

    fun setRotationDegree(rotationDegree: Int) {
        this.rotationDegree = rotationDegree
    }

    override fun bindLifecycleOwner(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
    }

    override fun setVideoFormat(format: VideoFormat) {
        mFmt = format
    }

    override fun setListener(mListener: IVideoCapture.Listener?) {
        this.mListener = mListener
    }
    private fun isAutoRotate():Boolean {
        return try {
            val autoRotate =
                Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
            autoRotate == 1
        } catch (e: Settings.SettingNotFoundException) {
            Logger2.warn(TAG, "isAutoRotate obtain rotate setting error:" + e.message)
            false
        }
    }
    private fun chooseVideoSize(choices: Array<Size>?): Size?{
        if (choices.isNullOrEmpty())return null
        var chooseSize: Size? = null
        var temp = mFmt?.width ?: DEFAULT_VIDEO_FRAME_WIDTH
        temp = temp.coerceAtLeast(mFmt?.height ?: DEFAULT_VIDEO_FRAME_HEIGHT)
        for (size in choices) {
            if (size.width > temp && size.height > temp) {
                if (chooseSize == null) {
                    chooseSize = size
                } else if (chooseSize.width > size.width) {
                    chooseSize = size
                }
            }
        }
        if (chooseSize == null) {
            chooseSize = choices[choices.size - 1]
        }
        Logger2.info(TAG, "chooseVideoSize width:" + chooseSize!!.width + " height:" + chooseSize.height)
        return chooseSize
    }


    @SuppressLint("MissingPermission")
    override fun start():Int {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger2.warn(TAG, "no camera permission")
            return -1
        }
        // shutdownNow interrupts any analysis still running on the old executor, and a new one is
        // made before the status check, so the analyzer set in startCamera() gets a live executor.
        cameraExecutor?.shutdownNow()//强制立即停止之前的线程
        cameraExecutor = Executors.newSingleThreadExecutor()
        // A result of 0 means only that binding was requested: binding finishes later on the main
        // thread, and its failures are only logged.
        if(mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            mCameraStatus = CameraStatus.CAMERA_OPENED
            startCamera()
            return 0
        }
        return -1
    }
    private fun startCamera() {
        // The status is already CAMERA_OPENED at this point, so later start() calls return -1
        // until stop() is called.
        if (lifecycleOwner == null){
            Logger2.warn(TAG,"start camera failure:please set lifecycle owner firstly before start camera record")
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor once the provider future has completed, so get()
        // returns at once.
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            // With no format set this requests Size(480, 360); with a 640x480 format it requests
            // 640x480, and CameraX picks a supported size near it.
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(mFmt?.width ?: DEFAULT_VIDEO_FRAME_WIDTH, mFmt?.height ?: DEFAULT_VIDEO_FRAME_HEIGHT))
                .build()
            // Frames are analyzed on the single-thread executor created in start(). stop() unbinds
            // every use case, and a frame seen after the camera is marked closed also unbinds
            // them, which ends the capture.
            imageAnalysis.setAnalyzer(cameraExecutor!!, LuminosityAnalyzer { luma ->
                if(mCameraStatus == CameraStatus.CAMERA_CLOSED) {
                    cameraProvider.unbindAll()
                }
                Logger2.debug(TAG, "Average luminosity: ${luma.size}")
            })
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            // Unbind use cases before rebinding
            try {
                // Clearing earlier bindings first means a restart or lens switch leaves only the
                // new ImageAnalysis bound to this owner.
                cameraProvider.unbindAll()
                // Bind use cases to camera
                cameraProvider.bindToLifecycle(
                    lifecycleOwner!!, cameraSelector, imageAnalysis)
            } catch(exc: Exception) {
                // Any failure is only logged; start() has already returned 0 to its caller.
                Logger2.error(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    override fun stop():Int {
        // shutdown lets a frame already queued finish, unlike the shutdownNow used in start().
        cameraExecutor?.shutdown()
        // A second stop(), or a stop() before any start(), returns -1 with no further effect.
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return -1
        }
        mCameraStatus = CameraStatus.CAMERA_CLOSED
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Unbinding is posted to the main thread, so frames may still arrive briefly; the
        // analyzer's closed-state check unbinds them as well.
        cameraProviderFuture.addListener({ cameraProviderFuture.get().unbindAll() }, ContextCompat.getMainExecutor(context))
        return 0
    }

    override fun switchCamera():Int {
        // When closed, the lens is left unchanged and -1 is returned.
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED) return -1
        // stop() sets CAMERA_CLOSED so that start() passes its state check; the result then
        // depends only on the camera permission.
        this.stop()
        // Example: front becomes back, and back becomes front.
        lensFacing = if(lensFacing == CameraSelector.LENS_FACING_BACK)CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
        return this.start()
    }

    /**
     * Hands the callback only plane 0, which is the luma plane for ImageAnalysis's default
     * YUV_420_888 output.
     */
    class LuminosityAnalyzer(private val listener: (ByteArray) -> Unit) : ImageAnalysis.Analyzer {
        private fun ByteBuffer.toByteArray(): ByteArray {
            // Rewinding makes the copy cover the whole buffer, whatever its position was.
            rewind()    // Rewind the buffer to zero
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }
        override fun analyze(image: ImageProxy) {
            val buffer = image.planes[0].buffer
            val data = buffer.toByteArray()

            listener(data)

            // The image is closed only after the listener returns; CameraX delivers no further
            // frame until it is closed.
            image.close()
        }
    }
    fun isCameraOpen(): Boolean {
        return true
    }
    override fun isCapturing(): Boolean {
        return true
    }
}
