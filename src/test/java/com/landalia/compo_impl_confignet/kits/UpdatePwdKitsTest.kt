package com.landalia.compo_impl_confignet.kits

import com.cydara.http.ServicePath
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import backend.BackendServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.GSdkInitor
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.view.UpdatePwdDialog
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.p2p.GwCameraStandIn
import net.ellazo.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.intcallback.IntReceiver
import util.intcallback.ValueHolder
import java.lang.reflect.Proxy

/** The device password prompt's "update now": the camera gets a new visitor password, the server its record, and the user the success dialog. */
@RunWith(RobolectricTestRunner::class)
class UpdatePwdKitsTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun tearDown() {
        // Resets the shared UpdatePwdOpKits instance so no state from this test's update reaches
        // the next test.
        UpdatePwdOpKits.sInstance.destroyPwdKit()
        // Drops the contact the test put into the cache, along with any other cached entries.
        DevListCacheManager.clearAllCaches()
        GwCameraStandIn.removeAll()
        // The locator keeps its services in a private map and no unregister call is used, so the
        // per-test account stub is removed from that map by reflection.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        // Restores the hosts captured in earlierHosts, undoing the redirect to the test server.
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    @Test
    fun updatingNowGivesTheCameraANewVisitorPassword() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        GSdkInitor.getInstance().init(app)
        // Robolectric then refuses binds to Room's multi-instance invalidation service, so a
        // database opened in this test gets no connection to it.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The account stub answers getUserId with "7". Every other method returns false, 0 or null
        // according to its return type, because a proxy that returns null from a primitive-typed
        // method throws on unboxing.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        DevListCacheManager.getContactCache()["1234567"] = Contact().apply { contactId = "1234567"; contactName = "Porch"; contactPassword = "123" }
        val camera = GwCameraStandIn.addCamera("1234567", "123")
        BackendServer().start().use { server ->
            var saved: String? = null
            // Records the DeviceID the app sends to this endpoint and answers with error code "0",
            // which sends the app down the success path.
            server.route("/Relationship/SwitchOwner.ashx") {
                saved = it.param("DeviceID")
                mapOf("error_code" to "0")
            }
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
            // Only the SaaS index is set, pointing at the local server's base URL plus a trailing
            // slash, so the update's requests reach the route above.
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // Keeps the last loading value it is given; nothing in the test reads it.
            val loading = object : ValueHolder { var shown = 0; override fun setValue(value: Int) { shown = value }; override fun getValue() = shown }
            ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)!!
                .goToUpdatePwd(activity, "1234567", loading, object : IntReceiver { override fun receive(value: Int) {} })
            // Taps R.id.u4 on the dialog that goToUpdatePwd just showed, which starts the update.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.u4)!!.performClick()
            // Polls for up to 10 s of real time. Each pass runs the main looper's pending work,
            // then sleeps 10 ms so other threads can progress. The loop stops as soon as the route
            // has recorded a DeviceID.
            val end = System.currentTimeMillis() + 10_000
            while (saved == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            assertEquals("123", camera.password) // the admin password the app keeps for it stays
            // Only the presence of a visitor password is checked, not its value.
            assertNotNull(camera.visitorPassword)
            assertEquals("1234567", saved)
            // The latest dialog must be an UpdatePwdDialog or the cast throws; its type tells the
            // success dialog from the failure one.
            assertEquals(UpdatePwdDialog.DialogType.UPDATE_SUCCESSFUL_DIALOG, (ShadowDialog.getLatestDialog() as UpdatePwdDialog).dialogType)
        }
    }

    /** When the server refuses the camera's new password, the user gets the failure dialog (with its retry), not the success one. */
    @Test
    fun aRefusedUploadShowsTheFailureDialog() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        GSdkInitor.getInstance().init(app)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        DevListCacheManager.getContactCache()["1234567"] = Contact().apply { contactId = "1234567"; contactName = "Porch"; contactPassword = "123" }
        GwCameraStandIn.addCamera("1234567", "123")
        BackendServer().start().use { server ->
            server.route("/Relationship/SwitchOwner.ashx") { mapOf("error_code" to "1") }
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val loading = object : ValueHolder { var shown = 0; override fun setValue(value: Int) { shown = value }; override fun getValue() = shown }
            ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)!!
                .goToUpdatePwd(activity, "1234567", loading, object : IntReceiver { override fun receive(value: Int) {} })
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.u4)!!.performClick()
            // Yields the latest dialog's type only while that dialog is an UpdatePwdDialog and
            // still showing; any other dialog, or a dismissed one, gives null.
            fun shown() = (ShadowDialog.getLatestDialog() as? UpdatePwdDialog)?.takeIf { it.isShowing }?.dialogType
            val end = System.currentTimeMillis() + 10_000
            // Waits up to 10 s for the failure dialog itself, since the refusing route records
            // nothing the test could poll.
            while (shown() != UpdatePwdDialog.DialogType.UPDATE_FAILURE_DIALOG && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            // Fails with the type that was shown, or with null, if the loop ran out before the
            // failure dialog appeared.
            assertEquals(UpdatePwdDialog.DialogType.UPDATE_FAILURE_DIALOG, shown())
        }
    }
}
