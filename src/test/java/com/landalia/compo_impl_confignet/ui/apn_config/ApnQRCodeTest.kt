/*
 * Walks a 4G camera's add through the wait page, its time-out dialog and the APN pages against a
 * local backend, then decodes the QR code drawn on the last page. The test stubs the account in
 * the service locator, points the account manager at the server and starts the wait page from a
 * bare host activity. Each following page is built by next from the intent its predecessor
 * started. waitFor advances the main looper and real time together, so both server replies and
 * delayed posts land. tearDown closes the built pages and removes the online callback and the
 * account stub.
 */
package com.landalia.compo_impl_confignet.ui.apn_config

import android.app.Activity
import android.content.ComponentName
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.RandomPwdUtils
import com.landalia.res_shared.R as SharedR
import com.prinodex.kmpbase.platform.initializePlatformContext
import java.lang.reflect.Proxy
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

/** A 4G camera that needs its operator's APN settings to get online: the phone shows them to it as a QR code. */
@RunWith(RobolectricTestRunner::class)
class ApnQRCodeTest {
    /**
     * Controllers of every page the test built, in build order; tearDown closes them newest first.
     */
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        for (page in pages.reversed()) page.pause().stop().destroy()
        // Clears the device-online callback so it does not outlive this test.
        DevOnlineStatusMgr.unregisterDevOnlineCallback()
        // Removes the per-test account stub from the locator's private map by reflection, since no
        // unregister call is used.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /**
     * A 4G camera whose sticker says it takes APN settings (mode 1024) is not online three minutes into its add: the time-out
     * offers the APN settings, and the APN the user gives is shown, with the add's bind token, as the QR code the camera reads.
     */
    @Test
    fun aCameraNotOnlineOver4GIsShownTheApnAsAQRCode() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app) // as the application does at start
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        BackendServer().start().use { server ->
            val mgr = AccountMgrInstance.YOSEE.get()
            // The account manager gets its product data and the server's base URL before the
            // access info, so the add's requests go to this server.
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            // Access id "id-1" with a 128-character value: 96 "t" followed by 32 "k".
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
            // The entity lists modes 64 and 1024 and carries the two generated passwords.
            WaitDeviceOnlineActivity.start(host, ConfigNetEntity(3).apply {
                mDeviceId = "5000000002"
                allSupportMode.addAll(listOf("64", "1024"))
                masterPwd = RandomPwdUtils.generateRandomPwd(0) // the passwords the scan page makes
                visitorPwd = RandomPwdUtils.generateRandomPwd(1)
            })
            // The wait page is built from the intent the host started, so it receives this entity.
            val wait = next(host, WaitDeviceOnlineActivity::class.java)
            // Waits until the server has issued a bind token; the check at 230 later needs exactly
            // one.
            waitFor { server.devices.bindTokens.isNotEmpty() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180)) // the camera does not come online
            // Advancing the main looper's clock by 180 s runs the delayed time-out, whose dialog
            // is then the latest one.
            val timeout = ShadowDialog.getLatestDialog()
            assertTrue(timeout.isShowing)
            // Tapping tv_right must make the wait page start ApnConfigActivity, which next then
            // checks.
            timeout.findViewById<View>(SharedR.id.tv_right)!!.performClick()

            val apn = next(wait, ApnConfigActivity::class.java)
            apn.mViewBinding.etApnName.setText("op.apn")
            apn.mViewBinding.etApnUserName.setText("ann")
            apn.mViewBinding.etApnPassword.setText("apn-pass")
            // Confirming must start ApnQRCodeActivity, which carries the three values just typed.
            apn.mViewBinding.tvConfirm.performClick()
            val page = next(apn, ApnQRCodeActivity::class.java)
            // The code is drawn asynchronously, so the test waits until the image is a
            // BitmapDrawable before reading it.
            waitFor { page.mViewBinding.ivQrCode.drawable is BitmapDrawable }
            val picture = (page.mViewBinding.ivQrCode.drawable as BitmapDrawable).bitmap
            val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
            // PURE_BARCODE makes ZXing read the whole image as the code itself, with no search for
            // finder patterns.
            val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(picture.width, picture.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text
            // single() fails unless the add issued exactly one bind token.
            val token = server.devices.bindTokens.single()
            // The filter keeps, in order, whichever of the four values appear in the decoded text.
            // The lists are equal only if all four are present; a missing token, for example,
            // leaves three, and the failure message then shows the decoded text.
            assertEquals(code, listOf("op.apn", "ann", "apn-pass", token), listOf("op.apn", "ann", "apn-pass", token).filter { it in code })
        }
    }

    /** The page [from] started, of type [page], started and resumed. */
    private fun <T : Activity> next(from: Activity, page: Class<T>): T {
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so the elvis keeps the
        // first intent found instead of reading null on a later pass.
        waitFor { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        // The started intent must name the expected page class; an intent with no component throws
        // here.
        assertEquals(page.name, started!!.component!!.className)
        // Building from the started intent passes its extras to the page, and the controller is
        // kept for tearDown.
        return Robolectric.buildActivity(page, started).setup().also { pages += it }.get()
    }

    /**
     * Polls done for up to 20 s of real time. Each pass advances the main looper by 20 ms of
     * virtual time and sleeps 20 ms for other threads. The final assertion fails the test if done
     * is still false.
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
