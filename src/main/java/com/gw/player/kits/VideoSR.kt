/*
 * Bridges Kotlin callers to native super-resolution functions and keeps them off devices it
 * rejects. Every public method except makeSRImage first checks isSRSupported; makeSRImage does the
 * same check inside its coroutine. On an unsupported device each one logs and returns a neutral
 * result (nothing, an empty string, false, or an error code of -1) without touching native code.
 * The two asynchronous methods run the native call on an IO coroutine and hand results to the main
 * thread.
 */
package com.gw.player.kits

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.gw.player.entity.ErrorInfo
import com.gw.player.record.ScreenCaptureConfig
import com.gw.player.record.ScreenCaptureTarget
import com.gw.player.screenshot.IScreenShotListener
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

object VideoSR {
    private const val TAG = "VideoSR"

    init {
        // Runs on first access of the object, so the library is loaded before any external
        // function below can be reached.
        GWPSdk.loadLib()
    }

    /**
     * 设置超分参数配置
     */
    fun setSRStatConfig(key: Int, value: Double) {
        if (!isSRSupported()) {
            Logger2.debug(TAG, "setSRStatConfig: sr not supported")
            return
        }
        nSetSRStatConfig(key, value)
    }

    /**
     * 初始化SR
     * @param modelPath 超分模型配置文件夹路径
     * @param thirdPartyPath 依赖的库的路径
     * @param userId 用户ID
     */
    fun initSRSDK(
        modelPath: String,
        thirdPartyPath: String,
        userId: String,
    ) {
        if (!isSRSupported()) {
            Logger2.debug(TAG, "initSRSDK: sr not supported")
            return
        }
        nInitSRSDK(modelPath, thirdPartyPath, userId)
    }

    /**
     * 判断设备是否支持SR
     */
    fun isSRSupported(): Boolean {
        val deviceArch = Build.SUPPORTED_ABIS
        // Only the primary ABI counts: a device listing ["armeabi-v7a", "arm64-v8a"] returns
        // false, and an empty list also returns false.
        if (deviceArch.isNotEmpty() && deviceArch[0] == "arm64-v8a") {
            return true
        }
        return false
    }

    /**
     * 获取SR版本信息
     */
    fun getSRVersion(): String {
        if (!isSRSupported()) {
            Logger2.debug(TAG, "getSRVersion: sr not supported")
            return ""
        }
        return nGetSRVersion()
    }

    /**
     * 播放器超分是否可用
     *
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     * @param targetFps 帧率
     * @param callback 在主线程回调，true表示可以使用超分，false表示不可用
     */
    fun isVideoSRSupported(
        videoWidth: Int,
        videoHeight: Int,
        targetFps: Int,
        callback: (Boolean)->Unit
    ) {
        if (!isSRSupported()) {
            Logger2.debug(TAG, "isVideoSRSupported: sr not supported")
            // In this branch the callback runs at once on the caller's thread rather than being
            // switched to Main.
            callback(false)
            return
        }
        // Each call creates its own IO scope for the native query, then switches to Main for the
        // callback.
        CoroutineScope(Dispatchers.IO).launch {
            val result = nIsVideoSRSupported(videoWidth, videoHeight, targetFps)
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }

    }

    /**
     * 视频帧图像质量提升
     * 输入一个视频帧和分辨率信息，返回高分辨率的图片
     * @param inputPath 视频帧图像路径
     * @param config 定义的参数可参考 ScreenCaptureConfig
     * @param listener 图片回调，在主线程回调
     */
    @JvmStatic
    fun makeSRImage(
        inputPath: String,
        config: ScreenCaptureConfig,
        listener: IScreenShotListener
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Checked inside the coroutine, so the failure result is also delivered through Main.
            if (!isSRSupported()) {
                Logger2.debug(TAG, "makeSRImageAsync: sr not supported")
                val errInfo = ErrorInfo().apply {
                    // A failure is reported as code -1 with an empty result map.
                    errorCode = -1
                    errorMsg = "sr not supported"
                }
                withContext(Dispatchers.Main) {
                    listener.onResult(errInfo, HashMap())
                }
                return@launch
            }

            val screenCaptureTarget = ScreenCaptureTarget(config)
            nMakeSRImage(inputPath, screenCaptureTarget, object : IScreenShotListener {
                override fun onResult(info: ErrorInfo?, map: HashMap<Int, String>) {
                    // The native side may call this from any thread, so each result is posted to
                    // the main looper before reaching the caller's listener.
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        listener.onResult(info, map)
                    }
                }
            })
        }
    }

    /**
     * These are marked static so the native side binds them as static methods of the class, not as
     * methods on the object instance.
     */
    @JvmStatic
    private external fun nSetSRStatConfig(key: Int, value: Double)
    @JvmStatic
    private external fun nInitSRSDK(
        modelPath: String,
        libPath: String,
        userId: String
    )

    @JvmStatic
    private external fun nMakeSRImage(
        imgPath: String,
        screenCaptureTarget: ScreenCaptureTarget,
        callback: IScreenShotListener
    )

    @JvmStatic
    private external fun nGetSRVersion(): String
    @JvmStatic
    private external fun nIsVideoSRSupported(videoWidth: Int, videoHeight: Int, fps: Int): Boolean
}
