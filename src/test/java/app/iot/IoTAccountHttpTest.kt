package app.iot

import android.os.Looper
import app.device2.IoTVideoAbilityImpl
import app.http.subscriber.HttpListener
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.t_saas.bean.http.IoTShareQRCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IoTAccountHttpTest {

    /** The share-by-QR-code screen's call: the link comes back as a bean, a refused request as the server's code. */
    @Test
    fun shareQrCodeAnswersTheListener() {
        BackendServer().start().use { server ->
            server.route("/openapi/app/user/device/getQrcodeToken") {
                if (it.param("devId") == "dev-1") {
                    mapOf("code" to 0, "data" to mapOf("expireTime" to 600, "shareLink" to "https://share.example/q1"))
                } else {
                    mapOf("code" to 12001, "msg" to "no permission")
                }
            }
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            assertEquals(listOf("start", "next https://share.example/q1"), share("dev-1"))
            assertEquals(listOf("start", "error 12001"), share("dev-2"))
        }
    }

    private fun share(devId: String): List<String> {
        val seen = mutableListOf<String>()
        IoTAccountHttp.genShareQrcode2(devId, 1L, object : HttpListener<IoTShareQRCode> {
            override fun onStart() { seen += "start" }
            override fun onNext(t: IoTShareQRCode) { seen += "next " + t.qrCode.shareLink }
            override fun onError(error: String, throwable: Throwable) { seen += "error $error" }
        })
        val deadline = System.currentTimeMillis() + 20_000
        while (seen.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return seen
    }
}
