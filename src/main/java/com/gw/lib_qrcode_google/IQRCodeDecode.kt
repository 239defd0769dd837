/*
 * Decodes barcodes from an image URI or a bitmap with ML Kit, as default methods that any
 * implementer inherits. Each call builds a scanner, starts its asynchronous process task, and
 * suspends on a one-slot channel until the success or failure listener sends a map. Success keeps
 * only barcodes with a raw value, keyed by that value, while listener failures and thrown
 * exceptions yield an empty map. The scanner is closed in finally, after the result has been
 * received.
 */
package com.gw.lib_qrcode_google

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import logging.Logger2

interface IQRCodeDecode {

    companion object {}

    suspend fun decodeUri(context: Context, uri: Uri): Map<String, Barcode> {
        var scanner: BarcodeScanner? = null

        try {
            // Capacity 1 lets the listener's trySendBlocking put its single result in the slot
            // without waiting for the receiver.
            val channel = Channel<Map<String, Barcode>>(1)
            // Restricts detection to the three formats passed here; other formats are not
            // reported.
            val options = BarcodeScannerOptions.Builder().setBarcodeFormats(256, 4096, 1).build()
            scanner = BarcodeScanning.getClient(options)
            val image = InputImage.fromFilePath(context, uri)
            scanner.process(image).addOnSuccessListener { barcodes ->
                onUriScanSuccess(channel, barcodes)
            }.addOnFailureListener { ex ->
                onUriScanError(channel, ex)
            }
            // Suspends until one listener sends, so the finally block closes the scanner only
            // after processing has finished.
            return channel.receive()
        } catch (ex: Exception) {
            Logger2.error("IQRCodeDecode", "decode(uri:$uri)", ex)
            // Exceptions thrown while building the image or scanner, such as an unreadable URI,
            // end here as an empty result.
            return emptyMap<String, Barcode>()
        } finally {
            scanner?.close()
        }
    }

    suspend fun decodeBitmap(context: Context, bitmap: Bitmap): Map<String, Barcode> {
        // Created before the try so that the catch block can reuse it.
        val channel = Channel<Map<String, Barcode>>(1)
        var detector: BarcodeScanner? = null
        try {
            val options = BarcodeScannerOptions.Builder().setBarcodeFormats(256, 4096, 1).build()
            detector = BarcodeScanning.getClient(options)
            val image = InputImage.fromBitmap(bitmap, 0)
            detector.process(image).addOnSuccessListener { barcodes ->
                onBitmapScanSuccess(channel, barcodes)
            }.addOnFailureListener { e ->
                onBitmapScanError(channel, e)
            }
            return channel.receive()
        } catch (ex: Exception) {
            Logger2.error("IQRCodeDecode", "decode error", ex)
            // The catch returns empty through the channel, sending and then receiving at once,
            // rather than returning directly as decodeUri does.
            channel.trySendBlocking(emptyMap<String, Barcode>())
            return channel.receive()
        } finally {
            detector?.close()
        }
    }

    private fun onUriScanSuccess(channel: Channel<Map<String, Barcode>>, barcodes: List<Barcode>) {
        Logger2.info("IQRCodeDecode", "process success:$barcodes")
        // Barcodes without a raw value are skipped
        val result = HashMap<String, Barcode>()
        for (barcode in barcodes) {
            val data = barcode.rawValue
            if (data != null) {
                // Equal raw values overwrite each other, so two codes that both read "A" leave one
                // entry, the later one in list order.
                result[data] = barcode
            }
        }
        channel.trySendBlocking(result)
    }

    private fun onUriScanError(channel: Channel<Map<String, Barcode>>, it: Exception) {
        Logger2.warn("IQRCodeDecode", "process error:$it")
        // An empty map here looks the same to callers as an image with no codes.
        channel.trySendBlocking(emptyMap<String, Barcode>())
    }

    /**
     * Same filtering and keying as onUriScanSuccess, used by the bitmap path.
     */
    private fun onBitmapScanSuccess(channel: Channel<Map<String, Barcode>>, barcodes: List<Barcode>) {
        Logger2.info("IQRCodeDecode", "process success:$barcodes")
        // Barcodes without a raw value are skipped
        val result = HashMap<String, Barcode>()
        for (barcode in barcodes) {
            val data = barcode.rawValue
            if (data != null) {
                result[data] = barcode
            }
        }
        channel.trySendBlocking(result)
    }

    private fun onBitmapScanError(channel: Channel<Map<String, Barcode>>, it: Exception) {
        Logger2.warn("IQRCodeDecode", "process error:$it")
        channel.trySendBlocking(emptyMap<String, Barcode>())
    }
}
