/*
 * Robolectric tests of the camera-sharing pages run against a local BackendServer. Each test seeds
 * legacy device data or registers routes, then opens the share list through the IMasterShareDevApi
 * service, so the page gets the intent that the call builds. Later pages are taken from the
 * shadow's next started activity and built by hand with Robolectric, which keeps each step of the
 * flow in order on the main looper. Server replies arrive asynchronously, so waitFor idles the
 * main looper until a condition holds. tearDown undoes the shared state the tests change: caches,
 * DI, Compose runtime state and the host map.
 */
package com.landalia.sharedevice

import com.cydara.http.ServicePath
import android.os.Looper
import android.view.View
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import backend.BackendServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.api_share_dev.master.IMasterShareDevApi
import app.app.AppBuildInfo
import app.datetime2.DateUtils
import app.device.permission.ShareStrings
import app.setup.ComposeRuntimeSetup
import com.landalia.contact.Contact
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.sharedevice.share_to_guest.ShareToGuestActivity
import com.landalia.sharedevice.share_to_guest.account.ShareByAccountConfirmActivity
import com.landalia.sharedevice.guest_list.ShareDeviceActivity
import com.landalia.sharedevice.permission_config.dialog.PermissionConfigDialog
import com.prinodex.impl_main.R
import net.ellazo.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareDeviceTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    /**
     * Runs after every test, whether it passed or failed. JUnit builds a new instance per test, so
     * earlierHosts is a snapshot taken before this test's initHostUrl call. Stopping DI and
     * marking the runtime NotInitialized lets the next test's ComposeRuntimeSetup start again from
     * nothing.
     */
    @After
    fun tearDown() {
        // Tests put contacts into the contact cache, and this clears them so they cannot leak into
        // the next test.
        DevListCacheManager.clearAllCaches()
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    /**
     * Configures the SDK, points the SaaS host index at the test server, and asks the share API to
     * start the list page. It then builds that page from the recorded intent. The default camera
     * carries only contactId "123", the id the tests seed on the server.
     */
    private fun openShareList(server: BackendServer, camera: Contact = Contact().apply { contactId = "123" }): ShareDeviceActivity {
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-token", "1.0")
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
        val app = RuntimeEnvironment.getApplication()
        // Under Robolectric this does not launch anything. The intent is recorded on the
        // application shadow, and the next line takes it from there.
        ServiceLocator.getInstance().getService(IMasterShareDevApi::class.java).startShareDeviceActivity(app, camera, IMasterShareDevApi.FROM_PAGE_DEVICE_LIST)
        val intent = shadowOf(app).nextStartedActivity
        // setup() drives the activity through create, start and resume, so its first request to
        // the server is already under way when this returns.
        return Robolectric.buildActivity(ShareDeviceActivity::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 10 seconds. Each round runs the queued main-looper tasks and then sleeps 10
     * ms so background threads can progress. On timeout it returns quietly, so the assertion that
     * follows each call is what reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The seeded camera has one guest and one pending invitation. The test expects both to be
     * counted: the first text reads "2", the second reads "/5", and the list holds two items.
     */
    @Test
    fun theOwnerSeesTheGuestsAndInvitationsOfACamera() {
        BackendServer().start().use { server ->
            server.legacy.devices["123"] = LegacyServer.Device("123").apply {
                guests += LegacyServer.Guest("11", "Ann", "7")
                preGuests += LegacyServer.Guest("12", "Bob", "7")
            }
            val page = openShareList(server)
            val count = page.findViewById<TextView>(R.id.ol)!!
            // The count is only filled in after the server replies, so an empty text means the
            // reply has not been handled yet.
            waitFor { count.text.isNotEmpty() }
            assertEquals("2", count.text.toString())
            assertEquals("/5", page.findViewById<TextView>(R.id.sl)!!.text.toString())
            assertEquals(2, page.findViewById<RecyclerView>(R.id.Kh)!!.adapter!!.itemCount)
        }
    }

    @Test
    fun aFailedListClosesThePage() {
        BackendServer().start().use { server ->
            // A camera the account does not hold.
            val page = openShareList(server)
            // No device "123" is seeded, so the list request fails and the page finishes itself;
            // isFinishing turns true once finish has been called.
            waitFor { page.isFinishing }
            assertTrue(page.isFinishing)
        }
    }

    /**
     * Sharing by account: the list page's account entry opens the account form (a camera its owner added shares with
     * permission 61); the guest's e-mail is looked up, the confirm page asks the server for the guest's invitation and
     * then shows the "view shared" entry.
     */
    @Test
    fun theOwnerSharesACameraWithAnAccount() {
        BackendServer().start().use { server ->
            server.route("/Relationship/GetGuestList.ashx") {
                mapOf("error_code" to "0", "GuestMax" to "5", "GuestList" to emptyList<Any>(), "PreGuestList" to emptyList<Any>())
            }
            // Set by the lookup route to the account the form sent, so the test can check it after
            // the wait.
            var lookedUp: String? = null
            server.route("/Relationship/GetGuestInfo.ashx") {
                lookedUp = it.param("GuestAccount")
                mapOf("error_code" to "0", "UserID" to "55", "RemarkName" to "Bob", "InviteExpireTime" to 0)
            }
            // Holds the device id, guest id and permission of the invitation request, in that
            // order.
            var invited: List<String?>? = null
            server.route("/Relationship/GetShareLink.ashx") {
                invited = listOf(it.param("DeviceID"), it.param("GuestID"), it.param("Permission"))
                mapOf("error_code" to "0")
            }
            // The account form reads the signed-in account's district, which the app's start puts in PrinodexDi.
            AppBuildInfo.application = RuntimeEnvironment.getApplication()
            initializePlatformContext(RuntimeEnvironment.getApplication())
            ComposeRuntimeSetup.createRuntime(RuntimeEnvironment.getApplication(), null, null, null)
            // Gives camera "123" a name in the cache, so the share pages can find it there.
            DevListCacheManager.getContactCache()["123"] = Contact().apply { contactId = "123"; contactName = "Porch" }
            val list = openShareList(server)
            list.findViewById<View>(R.id.p1)!!.performClick()
            val form = Robolectric.buildActivity(ShareToGuestActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            form.findViewById<EditText>(R.id.shar_user_et)!!.setText("bob@example.com")
            form.findViewById<View>(R.id.confirm_btn)!!.performClick()
            var confirm: android.content.Intent? = null
            // nextStartedActivity removes the intent it returns, so the intent is stored inside
            // the lambda; otherwise it would be lost after the loop ends.
            waitFor { confirm = shadowOf(form).nextStartedActivity; confirm != null }
            assertEquals("bob@example.com", lookedUp)
            val page = Robolectric.buildActivity(ShareByAccountConfirmActivity::class.java, confirm).setup().get()
            page.findViewById<View>(R.id.share_confirm_ll)!!.performClick()
            waitFor { page.findViewById<View>(R.id.ll_show_share)!!.visibility == View.VISIBLE }
            // The lookup returned UserID "55", yet the invitation is expected to carry "055". The
            // test therefore expects the confirm page to send the guest id with a leading zero.
            assertEquals(listOf("123", "055", "61"), invited)
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_show_share)!!.visibility)
        }
    }

    /**
     * Sharing by QR code: the list page's QR entry asks for the camera's share link (permission 61 for a camera its
     * owner added, fixed mode 1), draws it as a QR code with its expiry, and hands it to the system's share sheet.
     */
    @Test
    fun theOwnerSharesACameraByQrCode() {
        BackendServer().start().use { server ->
            server.legacy.devices["123"] = LegacyServer.Device("123")
            // ExpireTime is in seconds. Later the page's text is expected to end with this value
            // times 1000 (1700000000000 ms) in the "yyyy-MM-dd HH:mm" format.
            val link = server.baseUrl + "/share?DeviceID=123&InviteCode=9&ExpireTime=1700000000"
            var asked: List<String?>? = null
            server.route("/Relationship/GetShareLink.ashx") {
                // Captures the device id, permission and fixed-permission mode the QR page asked
                // for.
                asked = listOf(it.param("DeviceID"), it.param("Permission"), it.param("FixedPermission"))
                mapOf("error_code" to "0", "ShareLink" to link)
            }
            DevListCacheManager.getContactCache()["123"] = Contact().apply { contactId = "123" }
            val list = openShareList(server)
            list.findViewById<View>(R.id.O1)!!.performClick()
            val page = Robolectric.buildActivity(ShareToGuestActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            val code = page.findViewById<ImageView>(R.id.qrcode_iv)!!
            // The QR image is only drawn after the link arrives, so a null drawable means the
            // request is still pending.
            waitFor { code.drawable != null }
            assertEquals(listOf("123", "61", "1"), asked)
            // endsWith is used because the formatted expiry is expected at the end of that text,
            // after whatever comes before it.
            assertTrue(page.findViewById<TextView>(R.id.tv_invalid_time)!!.text.endsWith(DateUtils.formatLocalized(1700000000000L, "yyyy-MM-dd HH:mm")))
            page.findViewById<View>(R.id.tv_share_link)!!.performClick()
            // The started intent is a chooser. Its EXTRA_INTENT holds the send intent, whose
            // EXTRA_TEXT must be the link exactly as the server returned it.
            val chooser = shadowOf(page).nextStartedActivity
            assertEquals(link, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    /**
     * A camera the user holds as its owner (addType 1) asks for the guest's permissions first: the switch turned on in
     * the permission dialog is added to the default 61 that the share page gets.
     */
    @Test
    fun anOwnersCameraAsksForTheGuestsPermissions() {
        BackendServer().start().use { server ->
            server.legacy.devices["123"] = LegacyServer.Device("123")
            // Here the contact carries permission 3. With it, the click shows a
            // PermissionConfigDialog instead of starting a page straight away.
            val list = openShareList(server, Contact().apply { contactId = "123"; permission = 3 })
            list.findViewById<View>(R.id.p1)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as PermissionConfigDialog
            // Idling lets the dialog's RecyclerView bind and lay out its rows; without it,
            // childCount would be zero.
            shadowOf(Looper.getMainLooper()).idle()
            val rows = (0 until dialog.recyclerView.childCount).map { dialog.recyclerView.getChildAt(it) }
            // The row is found by its label text rather than by position, so the rows can be
            // reordered without breaking the test. first throws if no row has that label.
            rows.first { it.findViewById<TextView>(R.id.tv_name)?.text == ShareStrings.labelFor(6) }.findViewById<View>(R.id.switch_view)!!.performClick()
            dialog.confirmView.performClick()
            val share = shadowOf(list).nextStartedActivity
            assertEquals("account", share.getStringExtra("share_type"))
            // 125 is 64 more than the default 61; the difference comes from the one switch turned
            // on above.
            assertEquals(125L, share.getLongExtra("permission", -1))
        }
    }
}
