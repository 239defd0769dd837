/*
 * Shows a back-camera CameraX preview inside a FrameLayout and scans it with ML Kit, offering
 * zoom, torch, tap-to-focus and batched scan results to callers. bindLifecycle waits for the
 * ProcessCameraProvider and then runs bindCamera on the main thread. bindCamera binds a Preview
 * and an ImageAnalysis to the owner and keeps the Camera in a soft reference that every control
 * method reads. Calls made before binding find no camera and do nothing, or return null or false.
 * Frames go to QRCodeAnalyzer, which gathers distinct raw values over a 500 ms window and hands
 * them to scanResultCallback as one map.
 */
package com.gw.lib_qrcode_google.impl

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.gw.lib_qrcode_google.CameraControl2
import com.gw.lib_qrcode_google.R
import com.gw.lib_qrcode_google.ResultModel

import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger2

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Also acts as ML Kit's zoom callback: the analyzer calls setZoom through a weak reference when it
 * suggests a zoom ratio.
 */
class QRCodeGoogle : FrameLayout, CameraControl2,
    ZoomSuggestionOptions.ZoomCallback {
    /**
     * Resolved lazily because the view only exists after the layout is inflated in init.
     */
    private val previewViewLazy: Lazy<PreviewView> = lazy { findViewById<PreviewView>(R.id.id7f090cf8)!! }

    private var preview: Preview? = null
    /**
     * Defaults to logging the results until setResultListener replaces it.
     */
    private var scanResultCallback: (Map<String, Barcode>) -> Unit = ::logScanResult

    private var resultModel = ResultModel.FILTER_REPEAT
    /**
     * Torch requests are parked here until bindCamera's observer applies them, so a request made
     * before binding is applied once the camera is bound.
     */
    private val torchEnabled = MutableLiveData<Boolean>()
    private var cameraRef: SoftReference<Camera?> = SoftReference(null)
    private val previewView
        get() = previewViewLazy.value

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        View.inflate(context, R.layout.layout7f0c03b1, this)
    }

    override fun setResultListener(block: (Map<String, Barcode>) -> Unit) {
        scanResultCallback = block
    }

    override fun getStreamState(): LiveData<PreviewView.StreamState?> = previewView.previewStreamState

    override fun switchCamera() {
        // Toggles between two zoom levels. For example, at ratio 1.0 with a minimum of 1.0 it goes
        // to linear zoom 0.5, and from any ratio above the minimum it goes back to linear 0.
        val zoom = cameraRef.get()?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
        val minZoom = cameraRef.get()?.cameraInfo?.zoomState?.value?.minZoomRatio ?: 1f
        cameraRef.get()?.cameraControl?.setLinearZoom(if (zoom > minZoom) 0f else 0.5f)
    }

    /**
     * Null means no bound camera or no flash unit. Otherwise the result reports whether the torch
     * is currently on.
     */
    override fun isTorchEnabled(): Boolean? {
        val camera = cameraRef.get() ?: return null
        val cameraInfo = camera.cameraInfo
        if (!cameraInfo.hasFlashUnit()) {
            return null
        }
        return cameraInfo.torchState.value == TorchState.ON
    }

    override fun enableTorch(enable: Boolean) {
        // postValue lets this be called from any thread; the observer registered in bindCamera
        // runs it on the main thread.
        torchEnabled.postValue(enable)
    }

    override fun zoomIn() {
        // Steps by 0.1 from the current ratio, for example 1.0 to 1.1, with no clamping to the
        // camera's range here.
        val zoom = cameraRef.get()?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
        cameraRef.get()?.cameraControl?.setZoomRatio(zoom + 0.1f)
    }

    override fun zoomOut() {
        val zoom = cameraRef.get()?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
        cameraRef.get()?.cameraControl?.setZoomRatio(zoom - 0.1f)
    }

    override fun setZoom(zoomRatio: Float): Boolean {
        // Returning false tells ML Kit that its zoom suggestion was not applied, which happens
        // whenever the camera is not open.
        if (cameraRef.get()?.cameraInfo?.cameraState?.value?.type != CameraState.Type.OPEN) {
            return false
        }
        val currentZoom = cameraRef.get()?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
        // Eases from the current ratio to the target over 500 ms, for example 1.0 to 2.0, setting
        // the zoom on every animation frame.
        ValueAnimator.ofFloat(currentZoom, zoomRatio).apply {
            duration = 500L
            addUpdateListener {
                cameraRef.get()?.cameraControl?.setZoomRatio(it.animatedValue as Float)
            }
            start()
        }
        return true
    }

    override fun handleTap(motionEvent: MotionEvent) {
        focusAt(motionEvent)
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        val applicationContext: Context = context.applicationContext
        // The provider arrives as a future. The listener's executor launches it in the owner's
        // lifecycle scope on Main, so binding runs on the main thread and is dropped if that scope
        // is already cancelled.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(applicationContext)
        cameraProviderFuture.addListener(
            { bindCameraWhenReady(cameraProviderFuture, this, lifecycleOwner) },
            { runnable: Runnable? ->
                runInitTask(
                    lifecycleOwner.lifecycleScope,
                    runnable!!
                )
            })
    }

    override fun setResultModel(resultModel: ResultModel) {
        this.resultModel = resultModel
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCamera(processCameraProvider: ProcessCameraProvider, lifecycleOwner: LifecycleOwner) {
        val lifecycleCoroutineScope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope

        val lifecycle = lifecycleOwner.lifecycle
        val preview: Preview = Preview.Builder().build()
        this.preview = preview
        preview.setSurfaceProvider(previewView.surfaceProvider)

        val cameraSelector: CameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val imageAnalysis = createImageAnalysis(lifecycleCoroutineScope, lifecycle)

        // Unbinds everything first, so binding again replaces the previous preview and analysis
        // instead of adding to them.
        processCameraProvider.unbindAll()
        val camera: Camera = processCameraProvider
            .bindToLifecycle(lifecycleOwner, cameraSelector, imageAnalysis, preview)
        val cameraControl: CameraControl = camera.cameraControl
        cameraRef = SoftReference(camera)
        // Removes observers left by an earlier bind, so one torch request is not applied twice or
        // to an old camera.
        torchEnabled.removeObservers(lifecycleOwner)
        torchEnabled.observe(lifecycleOwner) {
            it ?: return@observe
            // Clears the request after reading it, so a redelivery such as a lifecycle restart
            // does not reapply it; the null this produces is skipped by the check above.
            torchEnabled.value = null
            if (camera.cameraInfo.hasFlashUnit()) {
                cameraControl.enableTorch(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Detaches the preview from the view's surface before the view leaves the window.
        preview?.setSurfaceProvider(null)
        super.onDetachedFromWindow()
    }

    private fun focusAt(motionEvent: MotionEvent) {
        val x = motionEvent.x
        val y = motionEvent.y
        // Normalises tap coordinates against the view's size. For example, a tap at (540, 960) on
        // a 1080x1920 view meters the centre.
        val factory =
            SurfaceOrientedMeteringPointFactory(previewView.width.toFloat(), previewView.height.toFloat())
        val point = factory.createPoint(x, y)
        val action = FocusMeteringAction.Builder(point).build()
        cameraRef.get()?.cameraControl?.startFocusAndMetering(action)
    }

    private fun createImageAnalysis(
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        lifecycle: Lifecycle
    ): ImageAnalysis {
        // KEEP_ONLY_LATEST drops frames while an earlier one is still open, so every ImageProxy
        // must be closed before the next frame arrives.
        return ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                // Each frame's analysis is launched as an IO coroutine in the lifecycle scope. The
                // result lambda reads scanResultCallback when it fires, so a listener set later
                // still receives results.
                setAnalyzer(
                    { runAnalyzerTask(lifecycleCoroutineScope, it!!) },
                    QRCodeAnalyzer(lifecycle, 2f, WeakReference(this@QRCodeGoogle),
                        { this@QRCodeGoogle.scanResultCallback(it) })
                )
            }
    }

    /**
     * Turns frames into batches of distinct barcodes keyed by raw value and stops reporting
     * outside the resumed-to-stopped part of the owner's lifecycle.
     */
    private class QRCodeAnalyzer(
        lifecycle: Lifecycle,
        zoomScaleFactor: Float,
        zoomCallback: WeakReference<ZoomSuggestionOptions.ZoomCallback>,
        private var callback: ((Map<String, Barcode>) -> Unit)?
    ) : ImageAnalysis.Analyzer {
        val zoomConfig: ZoomSuggestionOptions = ZoomSuggestionOptions.Builder {
            // Returns false to ML Kit once the view has been garbage-collected, so no zoom is
            // applied.
            zoomCallback.get()?.setZoom(it) ?: false
        }.setMaxSupportedZoomRatio(zoomScaleFactor).build()
        private val scannerOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(256, 4096, 1).setZoomSuggestionOptions(zoomConfig).build()
        /**
         * Nulled on destroy, after which analyze ignores frames.
         */
        private var scanner: BarcodeScanner? = BarcodeScanning.getClient(scannerOptions)
        private val scanResult = mutableMapOf<String, Barcode>()
        private val scanTimer: CountDownTimer
        /**
         * Zero means no collection window is open; the first successful frame opens one.
         */
        private var lastScanTime: Long = 0
        /**
         * Set true in onResume and false only in onStop, so paused-but-started still counts as
         * resumed.
         */
        private var isOnResume = false

        init {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    isOnResume = true
                    super.onResume(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    isOnResume = false
                    super.onStop(owner)
                }

                // Releases the scanner and callback and stops any pending batch, so nothing is
                // reported after destruction.
                override fun onDestroy(owner: LifecycleOwner) {
                    scanner?.close()
                    scanner = null
                    callback = null
                    scanTimer.cancel()
                }
            })
            // Collects distinct barcodes for 500 ms, then reports them in one batch.
            scanTimer = object : CountDownTimer(500, 500) {
                override fun onTick(millisUntilFinished: Long) {}
                // The callback gets the live map, which is cleared straight afterwards, so a
                // callback that keeps results must copy them. Batches that finish while not
                // resumed are discarded.
                override fun onFinish() {
                    if (isOnResume) {
                        callback?.let { it(scanResult) }
                    }
                    scanResult.clear()
                    lastScanTime = 0L
                }
            }
        }

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            val activeScanner = scanner ?: return
            // Frames without an image are closed at once so the analysis stream keeps flowing.
            val mediaImage = imageProxy.image ?: run {
                imageProxy.close()
                return
            }
            val inputImage =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            activeScanner.process(inputImage)
                .addOnSuccessListener {
                    // Closed in both the success and failure listeners, so the frame is released
                    // whatever the outcome.
                    imageProxy.close()
                    if (!isOnResume) {
                        return@addOnSuccessListener
                    }
                    // Any successful frame opens the window, even one with no barcodes, so an
                    // empty map can be delivered. For example, A at 0 ms, B at 200 ms and A again
                    // at 300 ms give one callback at 500 ms with {A, B}.
                    if (lastScanTime == 0L) {
                        lastScanTime = System.currentTimeMillis()
                        restartScanTimer()
                    }
                    it.forEach { barcode: Barcode ->
                        barcode.rawValue?.let { scanCode ->
                            if (!scanResult.containsKey(scanCode)) {
                                scanResult[scanCode] = barcode
                            }
                        }
                    }
                }.addOnFailureListener {
                    imageProxy.close()
                }
        }

        private fun restartScanTimer() {
            // Cancel then start restarts the full 500 ms countdown.
            scanTimer.cancel()
            scanTimer.start()
        }
    }

    companion object {
        private fun bindCameraWhenReady(
            it: ListenableFuture<ProcessCameraProvider>,
            qrCodeGoogle: QRCodeGoogle,
            lifecycleOwner2: LifecycleOwner,
        ) {
            // Runs only after the future has completed, so get() returns without waiting, or
            // throws if the provider failed.
            val processCameraProvider = it.get()
            qrCodeGoogle.bindCamera(processCameraProvider, lifecycleOwner2)
        }

        private fun runInitTask(lifecycleCoroutineScope: LifecycleCoroutineScope, runnable: Runnable) {
            lifecycleCoroutineScope.launch(Dispatchers.Main) { runnable.run() }
        }

        private fun runAnalyzerTask(lifecycleCoroutineScope: LifecycleCoroutineScope, runnable: Runnable) {
            lifecycleCoroutineScope.launch(Dispatchers.IO) { runnable.run() }
        }

        /**
         * Default result handler: writes each batch to the log.
         */
        private fun logScanResult(result: Map<String, Barcode>) {
            Logger2.info("QRCodeGoogle", "scanData:$result")
        }
    }
}
