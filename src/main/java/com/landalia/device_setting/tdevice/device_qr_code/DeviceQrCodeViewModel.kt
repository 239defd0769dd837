/*
 * Builds a QR code bitmap sized to the screen and saves a bitmap as a JPEG at a snapshot path
 * supplied by the monitor component. saveBitmapToSpecifiedPath looks up that path on the IO
 * dispatcher and calls the blocking saveBitmapToFile. It then reports the outcome through
 * saveResult and, on success, hands the file to gallery saving.
 */
package com.landalia.device_setting.tdevice.device_qr_code

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.context.AppContextHolder
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import app.utils.DensityUtils
import app.keyvalue.SaveImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.componentlocator.ServiceLocator
import logging.Logger2
import com.fenrano.libzxing.QRCodeManager
import app.recording.RecordPaths
import java.io.File
import java.io.FileOutputStream

class DeviceQrCodeViewModel : ABaseVM() {

    private val TAG = "DeviceQrCodeViewModel"

    /**
     * Receives the written file path on success and null on every failure path, so observers treat
     * null as failure.
     */
    val saveResult = MutableLiveData<String>()

    fun generateDeviceQrCode(qrCodeInfo: String): Bitmap? {
        // Side is 14/17 of the screen width, multiplied before the integer division; a 1080 px
        // wide screen gives 1080 * 14 / 17 = 889 px.
        val qrSize: Int = DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 14 / 17
        return QRCodeManager.getInstance().createQRCode(qrCodeInfo, qrSize, qrSize)
    }

    @WorkerThread
    fun saveBitmapToFile(bitmap: Bitmap, fullPath: String): Boolean {
        if (fullPath.isBlank()) {
            Logger2.debug(TAG, "Full path cannot be empty.")
            return false
        }
        val file = File(fullPath)
        val parentDir = file.parentFile

        // parentDir is null for a bare file name, in which case no directory is created.
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                Logger2.debug(TAG, "Failed to create directory: ${parentDir.path}")
                return false
            }
        }
        try {
            // use closes the stream even when compress or flush throws; the block's value is the
            // compress result.
            val written = FileOutputStream(file).use { outputStream: FileOutputStream ->
                val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                if (!success) {
                    Logger2.debug(TAG, "Failed to compress bitmap to file: ${file.absolutePath}")
                }
                outputStream.flush()
                success
            }
            return written
        } catch (e: Exception) {
            Logger2.debug(TAG, "Failed to save bitmap to ${file.absolutePath}: ${e.message}")
            return false
        }
    }

    suspend fun saveBitmapToSpecifiedPath(deviceId: String, bitmap: Bitmap) {
        withContext(Dispatchers.IO) {
            val monitorApi = ServiceLocator.getInstance()
                .get(IMonitorCompoApi::class.java)

            // Any null in this chain ends the call after posting null to saveResult, so observers
            // see a failure.
            val snapshotPaths = monitorApi?.getSnapshotPathWithCamId(deviceId, false)
                ?: return@withContext saveResult.postValue(null)
            // Only the first path in the collection is used; an empty collection ends the call
            // like a null.
            val paths = snapshotPaths.values ?: return@withContext saveResult.postValue(null)
            val fullPath = paths.firstOrNull() ?: return@withContext saveResult.postValue(null)
            val isSuccess = saveBitmapToFile(
                bitmap = bitmap,
                fullPath = fullPath
            )
            // Waits one second after the write before reporting the result.
            delay(1000)
            withContext(Dispatchers.Main) {
                if (isSuccess) {
                    saveResult.postValue(fullPath)
                    // The gallery copy runs only after a successful write, using the same path
                    // that was posted.
                    SaveImageUtils.saveImgToGallery2(
                        fullPath,
                        0,
                        arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                    )
                } else {
                    saveResult.postValue(null)
                }
            }
        }
    }
}
