/*
 * Opens the old add-by-id page for LAN camera 7001234 through its own start method. It checks that
 * save does nothing until a password is typed, that the contact is then kept locally with that
 * password, name and IP, and that it reaches the legacy cloud list on the test server. The test
 * signs a user in through a proxy AccountSPApi and points the SAAS host at the server, and signOut
 * undoes both by reflection.
 */
package com.landalia.compo_impl_confignet.ui.old_add

import com.cydara.http.ServicePath
import android.content.ComponentName
import android.widget.Button
import android.widget.EditText
import app.app.AppBuildInfo
import androidx.room.MultiInstanceInvalidationService
import android.os.Looper
import backend.BackendServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_config_net.R
import com.landalia.contact.Contact
import java.lang.reflect.Proxy
import net.ellazo.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The old add-by-id page: a camera found on the LAN is saved with the password the user enters. */
@RunWith(RobolectricTestRunner::class)
class AddContactNextActivityTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun signOut() {
        // The private services map is edited by reflection to drop the proxy account registered in
        // the test, so later tests see no signed-in user.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        // earlierHosts was copied when the class was built, before the test's initHostUrl ran, so
        // this puts the earlier lists back.
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    @Test
    fun theCameraIsAddedOnlyWithAPassword() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The contact database's Room invalidation service, which Robolectric cannot bind.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // Only getUserId answers (test-user). Every other AccountSPApi method returns null.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
        // The cloud SDK's settings, as MainProcessApp makes them at start.
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        val server = BackendServer().start()
        // The legacy add request goes to this server, which is why server.legacy.devices is
        // checked at the end.
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
        AddContactNextActivity.startOldAddActivity(app, Contact().apply { contactId = "7001234"; contactType = 2 }, "5", "192.168.1.5", true)
        // startOldAddActivity only records the intent, so the page is built from the intent it
        // started.
        val page = Robolectric.buildActivity(AddContactNextActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val save = page.findViewById<Button>(R.id.btn_add_contact_save)!!
        save.performClick()
        // With the password field empty, save keeps the page open.
        assertFalse(page.isFinishing)

        page.findViewById<EditText>(R.id.et_add_contact_pwd)!!.setText("123456")
        save.performClick()
        // With a password, save finishes the page at once, and the contact is in the list before
        // any looping.
        assertTrue(page.isFinishing)
        val saved = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().findContact("7001234")
        assertEquals("123456", saved.contactPassword)
        assertEquals("7001234", saved.contactName)
        assertEquals("192.168.1.5", saved.ipadressAddress.hostAddress)
        // and goes to the cloud list
        val end = System.currentTimeMillis() + 10_000
        // The cloud upload does not finish inside the click. The loop drains the main looper every
        // 10 ms until the legacy server holds the camera or 10 seconds pass.
        while (!server.legacy.devices.containsKey("7001234") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The server is closed before the last check, so a missing upload fails the test without
        // leaving the server running.
        server.close()
        assertTrue(server.legacy.devices.containsKey("7001234"))
    }
}
