/*
 * Checks the album path of the Wi-Fi page's code dialog. A ConfigWifiActivity is started from a
 * bare host, and a local helper opens the dialog, picks the upload option, writes a PNG to the
 * page's cache and returns it as the ACTION_PICK result. A plain white picture must raise a toast
 * and leave the Wi-Fi name empty. A picture holding a generated Wi-Fi code must fill the name and
 * the password.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.app.AppBuildInfo
import app.context.AppContextHolder
import com.fenrano.libzxing.QRCodeManager
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.prinodex.kmpbase.platform.initializePlatformContext
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Wi-Fi page's Wi-Fi code dialog: a picture of the router's Wi-Fi code, uploaded from the album, fills in its Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class ScanWifiQrCodeTest {
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Newest page first, so the Wi-Fi page ends before its host.
        for (page in pages.reversed()) page.pause().stop().destroy()
    }

    /** A picture without a code leaves the Wi-Fi as it was and says so; the router's code gives its name and password. */
    @Test
    fun aWifiCodePictureFillsInTheWifi() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app) // as the application does at start
        // getInstance fails until ML Kit's context exists, and only then is the provider set up.
        if (runCatching { MlKitContext.getInstance() }.isFailure) { // ML Kit's start provider, which runs once a process
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.prinodex.mlkitinitprovider")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
        ConfigWifiActivity.start(host, ConfigNetEntity(0))
        // The Wi-Fi page is built from the intent the host started, so it receives the entity
        // passed to start.
        val wifi = Robolectric.buildActivity(ConfigWifiActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { pages += it }.get()

        fun upload(picture: Bitmap) {
            wifi.binding.llConfigWifiPwd.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.p2)!!.performClick() // "upload the code's picture"
            val pick = shadowOf(wifi).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            // nanoTime gives each upload its own file.
            val file = File(wifi.cacheDir, "picked-${System.nanoTime()}.png")
            // PNG is lossless, so the code's modules keep sharp edges; the quality value has no
            // effect on PNG.
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(wifi).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        // Cleared so the toast awaited next can only come from this upload.
        ShadowToast.reset()
        upload(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        waitFor { ShadowToast.getLatestToast() != null }
        // The toast uses a custom layout, so its text is read from the viewIdMain view inside it.
        assertEquals("Yl", ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)!!.text.toString())
        assertEquals("", wifi.binding.etWifi.text.toString())

        val code = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The 300×300 code sits at (100, 100) in a 500×500 white picture, leaving a 100-pixel
        // white margin on every side. The text follows the Wi-Fi QR format, where S gives the name
        // and P gives the password.
        android.graphics.Canvas(code).drawBitmap(QRCodeManager.getInstance().createQRCode("WIFI:T:WPA;S:home;P:secret-pass;;", 300, 300), 100f, 100f, null)
        upload(code)
        // The name is the signal that decoding finished; the password is then checked once.
        waitFor { wifi.binding.etWifi.text.toString() == "home" }
        assertEquals("secret-pass", wifi.binding.etPwd.text.toString())
    }

    /**
     * Waits up to 20 s of wall time, running 20 ms of the main looper and sleeping 20 ms each
     * round, then fails through assertTrue if done never holds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
