package com.landalia.compo_impl_confignet

import com.fenrano.libzxing.QRCodeManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.landalia.compo_impl_confignet.entity.QRCodeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigNetQRCodeTest {
    /** The config-net string the camera reads: drawn as a QR code and read back unchanged. */
    @Test
    fun configStringSurvivesQRCode() {
        val info = QRCodeInfo("Home-Wi-Fi", "secret123", 2, 255, "1", "tk", apnType = -1)
        val text = info.createQRCodeStr()
        assertEquals("00aHome-Wi-Fi109secret123201230" + "2FF4011502tk", text)

        val bitmap = QRCodeManager.getInstance().createQRCode(text, 300, 300)
        val pixels = IntArray(300 * 300)
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300)
        val source = RGBLuminanceSource(300, 300, pixels)
        assertEquals(text, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
