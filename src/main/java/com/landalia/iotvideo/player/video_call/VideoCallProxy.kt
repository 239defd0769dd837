/*
 * Bridges a native video-call engine and a pluggable camera capture source. Commands such as
 * start, end, orientation and camera switching pass straight to native n* methods, and enum values
 * are sent and read back as ordinals. Frames from the IVideoCapture flow through onRcvCaptureData,
 * where the listener may replace them, and then on to nSendCaptureFrame. Native code drives
 * capture through the private FromN callbacks and reports format, toggle and call-count events,
 * which are posted to the main thread for the listener. release() detaches the capture source and
 * the listener before freeing the native binding.
 */
package com.landalia.iotvideo.player.video_call

import android.content.Context
import android.provider.Settings

import androidx.annotation.Keep

import com.gw.player.codec.AVData
import com.gw.player.render.GwVideoView
import com.landalia.iotvideo.kits.IoTCallbackProxy
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.api.IVideoCall
import com.landalia.iotvideo.player.constant.CameraPosition
import com.landalia.iotvideo.player.constant.VideoOrientation

import java.lang.ref.WeakReference

import logging.Logger2

internal class VideoCallProxy(private val context: Context) : NativeBindAbility(),
    IVideoCall, IVideoCapture.Listener {

    private companion object {
        private const val TAG = "VideoCallProxy"

        /** 按ordinal取枚举值, 越界时返回第一个 */
        fun <T> Array<T>.ordinalToEnum(ordinal: Int): T {
            // An empty array has no first element, so this[0] throws in that case.
            return getOrNull(ordinal) ?: this[0]
        }
    }

    private var listener: IVideoCall.Listener? = null

    private var preview: GwVideoView? = null

    /**
     * Default capture source; setVideoCapture can replace it with a custom one.
     */
    private var videoCapture: IVideoCapture? = VideoCaptureProxy(
        context, WeakReference(this)
    )

    init {
        // Runs once per instance, ahead of any other native call made through this object.
        nCreate()
    }

    override fun getVideoCallNum(): Int {
        return nGetVideoCallNum()
    }

    override fun startVideoCall(callback: IIoTCallback<Int>?) {
        // A null callback stays null; otherwise it is wrapped so that native code can deliver an
        // Int result.
        nStartVideoCall(callback?.let {
            IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, it)
        })
    }

    override fun endVideoCall(callback: IIoTCallback<Int>?) {
        nEndVideoCall(callback?.let {
            IoTCallbackProxy(IoTCallbackProxy.CallbackDataType.TYPE_INT, it)
        })
    }

    override fun setListener(listener: IVideoCall.Listener?) {
        this.listener = listener
        // The field is set before native registration, so callbacks triggered by registration
        // already see the new listener.
        nSetVideoCallListener()
    }

    override fun isVideoCallActive(): Boolean {
        return nIsVideoCallActive()
    }

    override fun setPreview(preview: GwVideoView, listener: IIoTCallback<VideoFormat>) {
        // A repeat call with an equal view returns early and does not pass the render handle to
        // native code again.
        if (this.preview == preview) {
            Logger2.info(TAG, "repeat set video view")
            return
        }
        this.preview = preview
        nSetPreview(preview.getRenderView())
    }

    override fun getVideoOrientation(): VideoOrientation {
        // A native value outside the enum's range falls back to the first constant.
        return VideoOrientation.values().ordinalToEnum(nGetVideoOrientation())
    }

    override fun setVideoOrientation(orientation: VideoOrientation) {
        // Only the ordinal crosses to native code, so reordering VideoOrientation changes what the
        // native side receives.
        nSetVideoOrientation(orientation.ordinal)
    }

    override fun setRotationDegree(degree: Int) {
        nSetRotateDegree(degree)
    }


    override fun getCameraPosition(): CameraPosition {
        return CameraPosition.values().ordinalToEnum(nGetCameraPosition())
    }

    override fun setCameraPosition(cameraPosition: CameraPosition) {
        // A request matching the current position does nothing; any other value triggers one
        // switchCamera toggle.
        if (cameraPosition == getCameraPosition()) {
            return
        }
        switchCamera()
    }

    override fun switchCamera(): Int {
        // Read before switching; on a 0 result a FRONT position is stored as BACK, and any other
        // position is stored as FRONT. A non-zero result leaves the stored position unchanged.
        val cachedPosition = getCameraPosition()
        val ret = nSwitchCamera()
        if (ret == 0) {
            nSetCameraPosition(
                if (cachedPosition == CameraPosition.FRONT)
                    CameraPosition.BACK.ordinal
                else
                    CameraPosition.FRONT.ordinal
            )
        }
        return ret
    }

    override fun onRcvCaptureData(avData: AVData) {
        // A local copy lets the null check and the call use the same reference.
        val eventListener = listener
        var captureData = avData
        if (eventListener != null) {
            // A non-null return replaces the frame; null keeps the original frame.
            val modifiedData = eventListener.onCaptureVideoData(avData)
            if (modifiedData != null) {
                captureData = modifiedData
            }
        }
        // The auto-rotate setting is read from system settings on every frame.
        nSendCaptureFrame(captureData, isAutoRotate())
    }

    override fun getVideoCapture(): IVideoCapture? {
        return videoCapture
    }

    override fun setVideoCapture(videoCapture: IVideoCapture?) {
        this.videoCapture = videoCapture
        // The new source reports frames back to this proxy; passing null only clears the field.
        videoCapture?.setListener(this)
        Logger2.info(TAG, "set custom video capture")
    }

    override fun release() {
        Logger2.info(TAG, "release video call")
        // The source is stopped and detached before the field is cleared, and manualRelease runs
        // last.
        videoCapture?.stop()
        videoCapture?.setListener(null)
        setVideoCapture(null)
        preview = null
        listener = null
        manualRelease()
    }

    /** 是否开启自动旋转*/
    private fun isAutoRotate(): Boolean {

        // Only the value 1 counts as enabled; a missing setting is treated as 0, which means off.
        val RotateValue = try {
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            )
        } catch (e: Settings.SettingNotFoundException) {
            Logger2.debug(TAG, "get Settings.System.ACCELEROMETER_ROTATION error:" + e)
            0
        }

        return RotateValue == 1
    }

    /** ================= Native Method Start ===========================  */
    private external fun nCreate()

    private external fun nGetVideoCallNum(): Int

    private external fun nStartVideoCall(callback: IoTCallbackProxy<Int>? = null)

    private external fun nEndVideoCall(callback: IoTCallbackProxy<Int>? = null)

    private external fun nIsVideoCallActive(): Boolean

    private external fun nSetPreview(handle: Long)

    private external fun nSetVideoOrientation(orientation: Int)

    private external fun nGetVideoOrientation(): Int

    private external fun nSetRotateDegree(degree: Int)

    private external fun nSetCameraPosition(position: Int)

    private external fun nGetCameraPosition(): Int

    private external fun nSwitchCamera(): Int

    private external fun nSetVideoCallListener()

    private external fun nSendCaptureFrame(avData: AVData, autoRotate: Boolean)
    /** ================= Native Method End   ===========================  */


    /** ================= Native Callback Start ===========================  */
    @Keep
    private fun setVideoFmtFromN(
        width: Int, height: Int, bitRate: Float, codecID: Int, flags: Int
    ) {
        val videoFormat = VideoFormat(width, height, bitRate, codecID, flags)
        // The listener is notified asynchronously on the main thread, while the capture source
        // below receives the format synchronously on the calling thread.
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onReceiveVideoFormat(videoFormat)
        }
        videoCapture?.setVideoFormat(videoFormat)
    }

    @Keep
    private fun onToggleVideoCallFromN(isActive: Boolean) {
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onReqToggleVideoCall(isActive)
        }
    }

    @Keep
    private fun onVideoCallNumFromN(num: Int) {
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onVideoCallNumChange(num)
        }
    }

    @Keep
    private fun startCaptureFromN(): Int {
        // Returns 1 when no capture source is set; otherwise it returns the source's own status.
        return videoCapture?.start() ?: 1
    }

    @Keep
    private fun stopCaptureFromN(): Int {
        return videoCapture?.stop() ?: 1
    }

    @Keep
    private fun switchCameraFromN(): Int {
        return videoCapture?.switchCamera() ?: 1
    }

    @Keep
    private fun isCapturingFromN(): Boolean {
        // With no capture source set, this reports false.
        return videoCapture?.isCapturing() ?: false
    }
    /** ================= Native Callback End   ===========================  */
}
