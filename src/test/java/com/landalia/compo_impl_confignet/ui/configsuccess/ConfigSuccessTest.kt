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
 * a later bind's, and from either the user goes on to the camera's live view.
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
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateContacts(emptyList())
        HttpRegistrant.getInstance().initHostUrl(hosts)
        // The legacy API's failover round (its requests after this test's server closed leave it half run): a new one.
        HttpMethods::class.java.getDeclaredField("serviceHub").apply { isAccessible = true }.set(HttpMethods.getInstance(), null)
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun aNamedGCameraGoesFromItsSuccessPageToItsLiveView() {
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

            // The bind page's result, in a region with the cloud service: a first bind (the region gives it), then a later one.
            for ((firstBind, button) in listOf(true to R.id.later_btn, false to R.id.view_device_btn)) {
                ModifyDeviceNameActivity.launch(host, ConfigNetEntity(0).apply {
                    mDeviceId = "7654321"
                    isFirstBind = firstBind
                    supportVasRegion = true
                    supportGiveVasRegion = true
                    gDeviceSupportVas = true
                })
                val name = next(ModifyDeviceNameActivity::class.java)
                name.findViewById<TextView>(R.id.et_name)!!.text = "Porch"
                name.findViewById<View>(R.id.bt_add)!!.performClick()

                val success = next(ConfigSuccessActivity::class.java)
                shadowOf(Looper.getMainLooper()).idle()
                success.findViewById<View>(button)!!.performClick()
                val live = started(MainMonitorPortraitActivity::class.java)
                assertEquals("Porch", server.legacy.devices["7654321"]!!.remarkName)
                assertEquals("7654321", (live.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
                assertTrue(success.isFinishing)
            }
        }
    }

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
