/*
 * Declares the camera controls a scanner view offers: zoom, camera switching, tap handling, torch,
 * lifecycle binding, preview stream state, and delivery of decoded barcodes keyed by string.
 */
package com.gw.lib_qrcode_google

import android.view.MotionEvent
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.mlkit.vision.barcode.common.Barcode

interface CameraControl2 {
    fun zoomIn()
    fun zoomOut()
    fun switchCamera()
    fun handleTap(event: MotionEvent)
    fun isTorchEnabled(): Boolean?
    fun enableTorch(enable: Boolean)
    fun bindLifecycle(owner: LifecycleOwner)
    fun getStreamState(): LiveData<PreviewView.StreamState?>
    fun setResultModel(model: ResultModel)
    fun setResultListener(block: (Map<String, Barcode>) -> Unit)
}
