/*
 * Runs CosUploader against an in-process BackendServer. The account manager is pointed at the
 * server, a credential is fetched for each device, and a picture upload is checked byte for byte
 * against the server's COS object store. Callbacks arrive through the main looper, so await keeps
 * idling that looper until a result shows up or 20 seconds pass. tearDown clears the global
 * CosXmlServiceConfig.endpoint, which the test redirects to the server.
 */
package app.cloud

import android.os.Looper
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.BackendServer
import backend.CosServer
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.tencent.cos.xml.CosXmlServiceConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CosUploaderTest {

    @After
    fun tearDown() {
        // The endpoint is static, so leaving it set would send later tests' uploads to this
        // server, which is closed once use ends.
        CosXmlServiceConfig.endpoint = null
    }

    /** A preset picture goes up with the bound device's temporary key; a device not bound gets none. */
    @Test
    fun pictureIsUploadedWithTheDevicesCredential() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        BackendServer().start().use { server ->
            server.devices.devices += DeviceServer.Device("dev-1", 0, null, null, "")
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            CosXmlServiceConfig.endpoint = server.baseUrl + "/cos"
            val picture = File.createTempFile("preset", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

            // dev-2 was never added to the server's devices, so its credential request ends in
            // onFailed, while dev-1, added above, ends in onSuccess.
            assertEquals("failed", fetch(mgr, "dev-2"))
            assertEquals("ok", fetch(mgr, "dev-1"))
            val seen = mutableListOf<String>()
            CosUploader.getInstance().uploadPicture("dev-1", picture.path, "p1.jpg", object : CosUploader.UploadListener {
                override fun onSuccess2(error: Int) { seen += "uploaded" }
                override fun onFail2(error: Int) { seen += "failed" }
            })
            // seen starts empty, so this waits for whichever listener method fires first.
            await { seen.isNotEmpty() }
            assertEquals(listOf("uploaded"), seen)
            // The object key is bucket, device id and file name joined by slashes, so an upload
            // under the wrong device or name makes the lookup null and fails the comparison.
            assertArrayEquals(picture.readBytes(), server.cos.objects["${CosServer.BUCKET}/dev-1/p1.jpg"])
        }
    }

    private fun fetch(mgr: AccountMgr, did: String): String? {
        var outcome: String? = null
        CosUploader.getInstance().fetchCredential(mgr.httpService, did, 1, object : CosUploader.CredentialCallback {
            override fun onSuccess() { outcome = "ok" }
            override fun onFailed() { outcome = "failed" }
        })
        await { outcome != null }
        return outcome
    }

    /**
     * Polls instead of blocking. Each pass runs pending main-looper tasks, then sleeps 5 ms. On
     * timeout it returns without error, and the caller's assertion reports the failure.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
