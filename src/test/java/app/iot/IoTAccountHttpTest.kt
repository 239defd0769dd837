/*
 * Calls IoTAccountHttp.genShareQrcode2 against an in-process BackendServer that holds one device.
 * The account manager is initialised first, pointed at the server's URL and given access info. The
 * share helper records the listener's calls in order. It idles the main looper until two calls
 * have arrived or 20 seconds pass, so each outcome is start followed by either the link or the
 * error.
 */
package app.iot

import android.os.Looper
import app.device2.IoTVideoAbilityImpl
import app.http.subscriber.HttpListener
import backend.BackendServer
import backend.DeviceServer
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
            server.devices.devices += DeviceServer.Device("dev-1", 0, null, null, "Hall")
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val link = share("dev-1")
            // single() fails if the request created no invite or more than one, and the invite's
            // key is the InviteCode the link must carry.
            val token = server.devices.invites.keys.single()
            assertEquals(listOf("start", "next ${server.baseUrl}/share?Type=2&DeviceID=dev-1&InviteCode=$token&Permission=1"), link)
            // dev-2 is not on the server, so onStart is followed by onError with the server's code
            // 12001.
            assertEquals(listOf("start", "error 12001"), share("dev-2"))
        }
    }

    private fun share(devId: String): List<String> {
        val seen = mutableListOf<String>()
        IoTAccountHttp.genShareQrcode2(devId, 1L, object : HttpListener<IoTShareQRCode> {
            override fun onStart() { seen += "start" }
            // The listener sees only the link inside the bean, which is all that is compared.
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
