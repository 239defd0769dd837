/*
 * A frame layout that hosts a full-size QRCodeGoogle child, forwards every CameraControl2 call to
 * it, and turns touch gestures into camera actions. It intercepts all touches, so the child never
 * sees them, and feeds them to one GestureDetector. A two-finger scroll zooms by span change, a
 * confirmed single tap goes to handleTap, and a double tap switches camera. The styled attribute
 * read in init is stored as mode, but every mode value builds the same child.
 */
package com.gw.lib_qrcode_google

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.mlkit.vision.barcode.common.Barcode
import com.gw.lib_qrcode_google.impl.QRCodeGoogle

class QRCodeScanView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), CameraControl2 {

    /**
     * The pinch state lives here; onDown and onFling clear both spans so that each gesture starts
     * without a baseline.
     */
    private val gestureListener = object : GestureListenerBase() {
        private var currentSpan = 0f
        private var lastSpan = 0f

        override fun onDown(e: MotionEvent): Boolean {
            currentSpan = 0f
            lastSpan = 0f
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            currentSpan = 0f
            lastSpan = 0f
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // GestureDetector may pass a null first event; such scrolls are ignored.
            if (e1 == null) return false

            // Two-finger pinch: zoom when the distance between the fingers changes by more than 10px
            if (e2.pointerCount >= 2) {
                // Only the first two pointers are measured; any further fingers are ignored.
                val x = e2.getX(0) - e2.getX(1)
                val y = e2.getY(0) - e2.getY(1)
                currentSpan = kotlin.math.sqrt(x * x + y * y)

                // The first two-finger event only records a baseline and cannot zoom.
                if (lastSpan == 0f) {
                    lastSpan = currentSpan
                } else {
                    // Spans are compared between consecutive events, not from the gesture start:
                    // going from 200 to 215 (+15) zooms in, from 200 to 195 (-5) does nothing, so
                    // a slow pinch that moves under 10px per event never zooms.
                    if (currentSpan - lastSpan > 10) {
                        zoomIn()
                    } else if (currentSpan - lastSpan < -10) {
                        zoomOut()
                    }
                }
                lastSpan = currentSpan
            }
            // Returns true even for single-finger scrolls, which are consumed without action.
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onShowPress(e: MotionEvent) {}
    }

    private val doubleTapListener = object : GestureDetector.OnDoubleTapListener {
        // Called only after the double-tap timeout passes without a second tap, so a double tap
        // never also triggers handleTap.
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            handleTap(event)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            switchCamera()
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return true
        }
    }

    private val mode: Int
    private val delegate: CameraControl2
    private val gestureDetector: GestureDetector

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.QRCodeScanView)
        // Defaults to 1 when the attribute is absent.
        mode = array.getInteger(R.styleable.QRCodeScanView_attr7f0104af, 1)
        // The TypedArray must be recycled after reading; mode is already copied out.
        array.recycle()

        val qrCodeView = when (mode) {
            1 -> QRCodeGoogle(context)
            else -> QRCodeGoogle(context)
        }

        addView(qrCodeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        delegate = qrCodeView

        gestureDetector = GestureDetector(context, gestureListener)
        // Single-tap confirmation also comes through this listener, so removing it stops handleTap
        // as well as switchCamera.
        gestureDetector.setOnDoubleTapListener(doubleTapListener)
    }


    override fun zoomIn() {
        delegate.zoomIn()
    }

    override fun zoomOut() {
        delegate.zoomOut()
    }

    override fun switchCamera() {
        delegate.switchCamera()
    }

    override fun handleTap(event: MotionEvent) {
        delegate.handleTap(event)
    }

    override fun isTorchEnabled(): Boolean? {
        return delegate.isTorchEnabled()
    }

    override fun enableTorch(enable: Boolean) {
        delegate.enableTorch(enable)
    }

    override fun bindLifecycle(owner: LifecycleOwner) {
        delegate.bindLifecycle(owner)
    }

    override fun getStreamState(): LiveData<PreviewView.StreamState?> {
        return delegate.getStreamState()
    }

    override fun setResultModel(model: ResultModel) {
        delegate.setResultModel(model)
    }

    override fun setResultListener(block: (Map<String, Barcode>) -> Unit) {
        delegate.setResultListener(block)
    }

    /**
     * After this call, neither taps nor double taps reach the camera; pinch zoom still works.
     */
    fun removeDoubleTapListener() {
        gestureDetector.setOnDoubleTapListener(null)
    }

    /**
     * Returning true routes every event, including ACTION_DOWN, to onTouchEvent and keeps the
     * child from receiving touches.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // onDown returns true, so the detector claims the gesture and keeps receiving its later
        // move and up events.
        return gestureDetector.onTouchEvent(event)
    }

    companion object
}
