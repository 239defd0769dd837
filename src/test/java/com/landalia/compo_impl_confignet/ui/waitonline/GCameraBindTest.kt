package com.landalia.compo_impl_confignet.ui.waitonline

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import app.account.Account
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.device2.IoTVideoAbilityImpl
import app.videosdk.VideoSdkManager
import backend.AccountServer
import backend.BackendServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpMethods
import com.cydara.http.HttpRegistrant
import com.cydara.http.ServicePath
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.GSdkInitor
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.modifyPwd.ModifyDevicePwdActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.utils.RandomPwdUtils
import com.landalia.compo_impl_confignet.utils.ScenariosFileUtil
import com.landalia.compo_impl_confignet.view.TagLayout
import com.landalia.database_shared.NpcDataBase
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.p2p.GwCameraStandIn
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.p2p.core.LegacyCameraStandIn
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import com.landalia.compo_impl_config_net.R as ConfigR
import com.landalia.res_shared.R as SharedR

/**
 * A G camera that took the home Wi-Fi (from the QR code the add flow showed it): the wait page waits for it online, gives it
 * its passwords, binds it to the account on the cloud and goes on to naming it.
 */
@RunWith(RobolectricTestRunner::class)
class GCameraBindTest {
    /** ServicePath's hosts before the test: the test points them at its server, and @After puts them back. */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        pages.reversed().forEach { it.pause().stop().destroy() }
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
        File(ScenariosFileUtil.SCENARIOS_FILE_PATH).delete() // the name suggestions the wait page downloaded
        HttpRegistrant.getInstance().saveIsToLogin(false)
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
        // The legacy API's failover round, which this test's requests left half run (after its server closed): a new one.
        HttpMethods::class.java.getDeclaredField("serviceHub").apply { isAccessible = true }.set(HttpMethods.getInstance(), null)
        // The device store that the list refresh after the bind may have filled (the shared database and its in-memory copy).
        NpcDataBase.getDatabase().openHelper.writableDatabase.delete("contact", "activeUser=?", arrayOf("07"))
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateContacts(emptyList())
        DevListCacheManager.clearAllCaches() // the device list's cached cameras, which a later page's list would show
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun aGCameraComesOnlineTakesItsPasswordsAndIsBound() = BackendServer().start().use { server ->
        server.cardConfig.vasStatus["7654321"] = "2" // its model and plan have the cloud service
        server.devices.scenarios["en"] = "1-Porch,2-Nursery" // the platform's name suggestions in the phone's language
        // The app's documents folder, where the suggestions are kept (its path is taken once, maybe in an earlier test's folder).
        File(ScenariosFileUtil.SCENARIOS_FILE_PATH).parentFile!!.mkdirs()
        val camera = GwCameraStandIn.addCamera("7654321", "").apply { online = false } // fresh from the box, joining the Wi-Fi
        val (page, entity) = openWaitPage(server)
        idle(Duration.ofSeconds(2))
        assertEquals("", camera.password) // the page waits for it

        camera.online = true
        val naming = next(page)
        assertEquals(ModifyDeviceNameActivity::class.java.name, naming.component!!.className)
        @Suppress("DEPRECATION")
        val named = naming.getSerializableExtra("configNetEntity") as ConfigNetEntity
        assertTrue(named.isFirstBind && named.gDeviceSupportVas)
        // The camera holds the master password and the visitor one the page made, and is the account's on the cloud.
        assertEquals(entity.masterPwd[1], camera.password)
        assertEquals(entity.visitorPwd[1], camera.visitorPassword)
        assertEquals("07", server.legacy.devices["7654321"]!!.owner)
        assertEquals(listOf("7654321" to "7"), server.devices.devices.map { it.devId to it.user }) // listed to this account only
        // The device list's refresh after the bind brings it to the phone's list, with the password the camera holds.
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance()
        waitFor { devices.findContact("7654321")?.contactPassword == entity.masterPwd[1] }

        // The naming page offers the suggestions downloaded while the page waited, then the tag that adds the user's own.
        val tags = Robolectric.buildActivity(ModifyDeviceNameActivity::class.java, naming).setup().also { pages += it }.get()
            .findViewById<TagLayout>(ConfigR.id.device_name)!!
        assertEquals(listOf("Porch", "Nursery", ""), (0 until tags.childCount).map { tags.getChildAt(it).findViewById<TextView>(ConfigR.id.p0)!!.text.toString() })
    }

    /** A camera another user owns: the cloud refuses the bind and the page says so, and stays. */
    @Test
    fun aCameraBoundByAnotherUserIsRefused() = BackendServer().start().use { server ->
        // The legacy API's failover round that earlier tests' failed requests left half run (its next path can be the round's
        // end, which fails the bind without a request): a new one, as the app starts with.
        HttpMethods::class.java.getDeclaredField("serviceHub").apply { isAccessible = true }.set(HttpMethods.getInstance(), null)
        server.legacy.devices["7654321"] = LegacyServer.Device("7654321").apply { owner = "8" }
        GwCameraStandIn.addCamera("7654321", "")
        val (page, _) = openWaitPage(server)
        val texts = dialogTexts()
        assertTrue(texts.toString(), texts.any { page.getString(SharedR.string.E6) in it })
        assertFalse(page.isFinishing)
        assertEquals("8", server.legacy.devices["7654321"]!!.owner)
        assertTrue(server.devices.devices.isEmpty())
    }

    /** A camera the account owns already, reset and added again: the cloud answers 10905009, which the page takes as bound before. */
    @Test
    fun aCameraTheAccountOwnsAlreadyIsTakenAsBound() = BackendServer().start().use { server ->
        server.legacy.devices["7654321"] = LegacyServer.Device("7654321").apply { owner = "07" }
        val camera = GwCameraStandIn.addCamera("7654321", "")
        val (page, entity) = openWaitPage(server)
        val naming = next(page)
        assertEquals(ModifyDeviceNameActivity::class.java.name, naming.component!!.className)
        @Suppress("DEPRECATION")
        val named = naming.getSerializableExtra("configNetEntity") as ConfigNetEntity
        assertTrue(!named.isFirstBind && named.supportVPlatformVas)
        assertEquals(entity.masterPwd[1], camera.password)
        // The device list's refresh gives the phone's contact the password the camera now holds.
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance()
        waitFor { devices.findContact("7654321")?.contactPassword == entity.masterPwd[1] }
    }

    /** A 4G camera (configType 3) online on its cellular link: the cloud hands it its passwords, it says so, and it is bound. */
    @Test
    fun a4GCameraTakesItsPasswordsThroughTheCloudAndIsBound() = BackendServer().start().use { server ->
        server.legacy.toCamera = LegacyCameraStandIn::takeCloudPasswords
        val camera = GwCameraStandIn.addCamera("7654321", "")
        val (page, entity) = openWaitPage(server, configType = 3)
        assertEquals(ModifyDeviceNameActivity::class.java.name, next(page).component!!.className)
        assertEquals(entity.masterPwd[1], camera.password)
        assertEquals("07", server.legacy.devices["7654321"]!!.owner)
    }

    /** A 4G camera set up before and not reset since: it keeps its password, and the page asks for a reset and starts the add again. */
    @Test
    fun a4GCameraThatHoldsAnotherPasswordAsksForAReset() = BackendServer().start().use { server ->
        server.legacy.toCamera = LegacyCameraStandIn::takeCloudPasswords
        val camera = GwCameraStandIn.addCamera("7654321", "4242")
        val (page, _) = openWaitPage(server, configType = 3)
        val texts = dialogTexts()
        assertTrue(texts.toString(), page.getString(SharedR.string.u6) in texts && page.getString(SharedR.string.j6) in texts)
        assertEquals("4242", camera.password)
        assertTrue(server.devices.devices.isEmpty())

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(SharedR.id.tv_right)!!.performClick()
        assertEquals(ScanQRCodeActivity::class.java.name, next(page).component!!.className)
        assertTrue(page.isFinishing)
    }

    /** A camera whose password is none of the common ones: the page tries them all and hands over to the page where the user types it. */
    @Test
    fun aCameraWithAnUnknownPasswordGoesToTypingIt() = BackendServer().start().use { server ->
        val camera = GwCameraStandIn.addCamera("7654321", "4242")
        val (page, entity) = openWaitPage(server, haveInitPwd = true)
        val typing = next(page, Duration.ofSeconds(1)) // one common password each 6 s
        assertEquals(ModifyDevicePwdActivity::class.java.name, typing.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(entity.masterPwd[0], (typing.getSerializableExtra("key_config_net_entity") as ConfigNetEntity).masterPwd[0])
        assertTrue(page.isFinishing)
        assertEquals("4242", camera.password)
        assertTrue(server.devices.devices.isEmpty())
    }

    /** A camera that already has a password (a factory one, not fresh from the box): the page tries the common ones, changes it and binds it. */
    @Test
    fun aCameraWithAFactoryPasswordHasItChangedAndIsBound() = BackendServer().start().use { server ->
        val camera = GwCameraStandIn.addCamera("7654321", "66666666")
        val (page, entity) = openWaitPage(server, haveInitPwd = true)
        assertEquals(ModifyDeviceNameActivity::class.java.name, next(page).component!!.className)
        assertEquals(entity.masterPwd[1], camera.password)
        assertEquals(entity.visitorPwd[1], camera.visitorPassword)
        assertEquals("07", server.legacy.devices["7654321"]!!.owner)
    }

    /** Signs user 7 in to the cloud and the G SDK (its ids as the app holds them), and opens the wait page as the QR code page does for camera 7654321. */
    private fun openWaitPage(server: BackendServer, configType: Int = 0, haveInitPwd: Boolean = false): Pair<WaitDeviceOnlineActivity, ConfigNetEntity> {
        server.accounts.users += AccountServer.User(7, "gus@example.com", null, "", "CN")
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app) // as the application does at start (the naming page reads it)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when {
                    method.name == "getUserId" -> "07"
                    method.name == "getActiveAccountInfo" -> Account().apply { threeNumber = "07" }
                    else -> when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
                }
            } as AccountSPApi)
        // As MainProcessApp and the sign-in do: the SDK config, the hosts, the session, the IoT client, the G SDK.
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/"),
            WebHostUrlIndex.VAS.index to listOf(server.baseUrl + "/")))
        HttpRegistrant.getInstance().saveUserIdAndSessionId("07", "11")
        HttpRegistrant.getInstance().saveIsToLogin(true)
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("7", "t".repeat(96) + "k".repeat(32))
        }
        GSdkInitor.getInstance().init(app)
        GwCameraStandIn.accounts = { listOf(11, 12, 0, 0) } // the P2P server knows the user registered below
        assertTrue(VideoSdkManager.register(P2PInitParam.Builder().setUserId(7).setSessionId1(11).setSessionId2(12).build(),
            SoftwareInfo.Builder().build()))

        val entity = ConfigNetEntity(configType).apply {
            mDeviceId = "7654321"
            wifiName = "home"
            wifiPwd = "secret-pass"
            masterPwd = RandomPwdUtils.generateRandomPwd(0) // the passwords the scan page makes
            visitorPwd = RandomPwdUtils.generateRandomPwd(1)
            this.haveInitPwd = haveInitPwd
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
        WaitDeviceOnlineActivity.start(host, entity)
        val page = Robolectric.buildActivity(WaitDeviceOnlineActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            .also { pages += it }.get()
        return page to entity
    }

    private fun next(from: Activity, step: Duration = Duration.ofMillis(20)): android.content.Intent {
        var started: android.content.Intent? = null
        waitFor(step) { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        return started!!
    }

    /** The texts of the dialog the page shows. */
    private fun dialogTexts(): List<String> {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = mutableListOf<String>()
        fun find(view: android.view.View) {
            if (view is android.widget.TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)
        return texts
    }

    private fun idle(time: Duration) {
        val end = System.currentTimeMillis() + time.toMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun waitFor(step: Duration = Duration.ofMillis(20), done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
