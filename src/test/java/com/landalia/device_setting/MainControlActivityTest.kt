package com.landalia.device_setting

import com.cydara.http.ServicePath
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import backend.DeviceServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.p2p.GwCameraStandIn
import com.prinodex.impl_main.R
import com.prinodex.kmpbase.platform.initializePlatformContext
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MainControlActivityTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    private val user = "mc-user-" + System.nanoTime()

    @After
    fun tearDown() {
        WritableDatabaseProvider.writableDatabase2.delete("contact", "activeUser = ?", arrayOf(user))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
        GwCameraStandIn.removeAll()
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    /** The settings page of a camera opens from the device list, and its unbind deletes the camera on the server and on the phone. */
    @Test
    fun unbindFromTheSettingsPageDeletesTheCamera() = unbind(0, "/Relationship/DeleteDevice.ashx")

    /** The owner's camera is unbound through the owner request (DeviceDeleter's master path) and leaves the phone's list too. */
    @Test
    fun theOwnersUnbindGoesThroughTheOwnerRequest() = unbind(3, "/Relationship/DeleteOwnerInfo.ashx")

    /**
     * On a phone in Chinese, the G device list's refresh learns from the server which cameras have AI detection: the settings
     * page of such a camera shows the AI row, and that of a camera without it does not.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun theAiRowShowsForACameraWithAiDetection() = BackendServer().start().use { server ->
        val app = signIn()
        // Two online cameras the account owns (the settings page hides its rows for an offline or a shared one).
        listOf("7654321" to "Garden", "7654322" to "Porch").forEach { (id, name) ->
            ContactDao.addOrUpdate(app, Contact().apply { contactId = id; contactName = name; contactPassword = "123"; activeUser = user; onLineState = 1 })
            server.devices.devices += DeviceServer.Device(id, 0, null, null, name).apply { raltara = mapOf("permission" to "3") }
            GwCameraStandIn.addCamera(id, "123") // online, as the list's status query finds it
        }
        server.cardConfig.aiCameras += "7654321"
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/"),
            WebHostUrlIndex.VAS.index to listOf(server.baseUrl + "/")))
        initializePlatformContext(app) // as the application does at start
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        }

        ServiceLocator.getInstance().getService(IDevListApi::class.java)!!.deviceConfigRefresh("7654321", true)
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        val end = System.currentTimeMillis() + 10_000
        while (devices.findContact("7654321")?.supportAI != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(aiRowShown(devices.findContact("7654321")))
        assertFalse(aiRowShown(devices.findContact("7654322")))
    }

    /** Whether the AI row, and the block that holds it, show on the camera's settings page opened as the device list opens it. */
    private fun aiRowShown(camera: Contact): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainControlActivity::class.java,
            Intent(app, MainControlActivity::class.java).putExtra("contact", camera)).create().start()
        val row = controller.get().findViewById<View>(R.id.ai_lab_rl)!!
        val shown = generateSequence(row) { (it.parent as? View)?.takeIf { parent -> parent.id != android.R.id.content } }
            .all { it.visibility == View.VISIBLE }
        controller.stop().destroy()
        return shown
    }

    /** The application as the app starts it, with [user] signed in. */
    private fun signIn(): android.app.Application {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        return app
    }

    private fun unbind(cameraPermission: Long, path: String) {
        val app = signIn()
        val camera = Contact().apply {
            contactId = "7654321"
            contactName = "Garden"
            contactPassword = "123"
            activeUser = user
            dropFlag = 1
            permission = cameraPermission
        }
        ContactDao.addOrUpdate(app, camera)
        BackendServer().start().use { server ->
            server.legacy.devices["7654321"] = LegacyServer.Device("7654321")
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))

            val intent = Intent(app, MainControlActivity::class.java).putExtra("contact", camera).putExtra("type", 2)
            // Created and started only: the settings list's coin animation repeats without end once resumed.
            val controller = Robolectric.buildActivity(MainControlActivity::class.java, intent).create().start()
            val page = controller.get()
            page.showUnbindDialog()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Garden", dialog.findViewById<TextView>(R.id.tv_dev_name)!!.text.toString())
            dialog.findViewById<TextView>(R.id.tv_delete)!!.performClick()
            val end = System.currentTimeMillis() + 10_000
            while (!page.isFinishing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(page.isFinishing)
            assertEquals(1, server.requests(path))
            assertTrue(server.legacy.devices.isEmpty())
            assertTrue(ContactDao.loadContacts(app, user).none { it.contactId == "7654321" })
            controller.stop().destroy()
        }
    }
}
