package com.landalia.compo_impl_confignet.ui.configsuccess

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import backend.CardConfigServer
import backend.DeviceServer
import command.DeviceCommander
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpMethods
import com.cydara.http.HttpRegistrant
import com.cydara.http.ServicePath
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.database_shared.NpcDataBase
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.prinodex.kmpbase.platform.initializePlatformContext
import java.lang.reflect.Proxy
import java.time.Duration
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
import org.robolectric.android.controller.ActivityController

/**
 * A G camera named after its add ends on the success page its bind calls for, the first bind's (its region gives a service) or
 * a later bind's, and from either the user goes on to the camera's live view. A first-bound 4G camera with the platform's card and
 * data given with it (the card info the naming page asks for) ends on the page that offers data on that card.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigSuccessTest {

    /** The legacy hosts as they were: the test points them at its server. */
    @Suppress("UNCHECKED_CAST")
    private val hosts = HashMap(ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(ServicePath.CLOUD_LINKS_SERVICE) }) as Map<Int, List<String>>)

    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        for (page in pages.reversed()) page.pause().stop().destroy()
        DevListRepository.onCleared()
        BackstageTaskManager.finishTask()
        // The device store that the list refresh after the naming filled (the shared database and its in-memory copy).
        NpcDataBase.getDatabase().openHelper.writableDatabase.delete("contact", "activeUser=?", arrayOf("7"))
        NpcDataBase.getDatabase().openHelper.writableDatabase.delete("contact", "contactId=?", arrayOf("7654321"))
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateContacts(emptyList())
        HttpRegistrant.getInstance().initHostUrl(hosts)
        // The legacy API's failover round (its requests after this test's server closed leave it half run): a new one.
        HttpMethods::class.java.getDeclaredField("serviceHub").apply { isAccessible = true }.set(HttpMethods.getInstance(), null)
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun aNamedGCameraGoesFromItsSuccessPageToItsLiveView() = signedIn { server, host ->
        // The bind page's result, in a region with the cloud service: a first bind (the region gives it), then a later one.
        for ((firstBind, button) in listOf(true to R.id.later_btn, false to R.id.view_device_btn)) {
            val listed = server.requests("/openapi/v2/user/device/list")
            val success = name(host, ConfigNetEntity(0).apply {
                mDeviceId = "7654321"
                isFirstBind = firstBind
                supportVasRegion = true
                supportGiveVasRegion = true
                gDeviceSupportVas = true
            })
            success.findViewById<View>(button)!!.performClick()
            val live = started(MainMonitorPortraitActivity::class.java)
            assertEquals("Porch", server.legacy.devices["7654321"]!!.remarkName)
            // The device list's refresh after the naming keeps the name.
            waitFor { server.requests("/openapi/v2/user/device/list") > listed }
            waitFor { named("7654321") == "Porch" }
            assertEquals("7654321", (live.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
            assertTrue(success.isFinishing)
        }
    }

    @Test
    fun aFirstBound4GCameraWithThePlatformsCardOffersItsDataOnThatCard() = signedIn { server, host ->
        // The platform's own card in the camera, with a day of data given on a first bind in a region that gives it.
        server.cardConfig.cameraCards["7654321"] = CardConfigServer.Card("89860000000000000001", 24)
        server.cardConfig.ownCards["89860000000000000001"] = true
        val success = name(host, ConfigNetEntity(0).apply {
            mDeviceId = "7654321"
            isFirstBind = true
            is4GDevice = true
            support4GRegion = true
            supportGive4GRegion = true
        }) { server.requests("/openapi/v2/user/device/fourcard/info") > 0 }
        assertEquals(success.getString(com.landalia.res_shared.R.string.first_bind_4g_buy_btn),
            success.findViewById<TextView>(R.id.buy_vas_btn)!!.text.toString())
        // The card its buy button tops up, and the data given.
        @Suppress("DEPRECATION")
        val entity = success.intent.getSerializableExtra("key_config_net_entity") as ConfigNetEntity
        assertEquals("89860000000000000001" to 24, entity.cardICCID to entity.giveFlowHours)
    }

    /** A signed-in account with the main screen's device list on [host], its servers on [server]. */
    private fun signedIn(test: (BackendServer, AppCompatActivity) -> Unit) {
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
            server.legacy.devices["7654321"] = LegacyServer.Device("7654321") // the camera just bound to the account
            server.devices.devices += DeviceServer.Device("7654321", 0, null, null, "7654321").apply { // and its record in the account's list
                raltara = mapOf("secretKey" to DeviceCommander.getInstance().encodePassword("7", "123", 128), "permission" to "3")
            }
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0") // as MainProcessApp does
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
            HttpMethods::class.java.getDeclaredField("serviceHub").apply { isAccessible = true }.set(HttpMethods.getInstance(), null)
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // The main screen's device list, which keeps the camera's properties that the naming page sets.
            val fragment = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
                .obtainFragment("gw_dev_list_fragment", object : IDevListApi.OnHaveNewMsgListener {
                    override fun onHaveUnReadMsg(count: Int) {}
                    override fun onHaveNewAlarm(enable: Boolean) {}
                })
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages += it }.get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

            test(server, host)
        }
    }

    /** The naming page for [entity]'s camera, once [ready] (the page's queries answered), given the name "Porch": the success page it opens. */
    private fun name(host: AppCompatActivity, entity: ConfigNetEntity, ready: () -> Boolean = { true }): ConfigSuccessActivity {
        ModifyDeviceNameActivity.launch(host, entity)
        val name = next(ModifyDeviceNameActivity::class.java)
        waitFor(ready)
        val answered = System.currentTimeMillis() + 500
        waitFor { System.currentTimeMillis() > answered } // the answers
        name.findViewById<TextView>(R.id.et_name)!!.text = "Porch"
        name.findViewById<View>(R.id.bt_add)!!.performClick()
        val success = next(ConfigSuccessActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return success
    }

    /** The name of camera [id] in the phone's device store, as the device list's refresh left it. */
    private fun named(id: String) = NpcDataBase.getDatabase().openHelper.writableDatabase
        .query("select contactName from contact where contactId = ?", arrayOf(id)).use { if (it.moveToFirst()) it.getString(0) else null }

    /** The next page the app opens, of type [page], built and shown. */
    private fun <T : android.app.Activity> next(page: Class<T>): T =
        Robolectric.buildActivity(page, started(page)).setup().also { pages += it }.get()

    /** The intent of the next page the app opens, of type [page]. */
    private fun started(page: Class<*>): android.content.Intent {
        var started: android.content.Intent? = null
        waitFor { started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        assertEquals(page.name, started!!.component!!.className)
        return started!!
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
