/*
 * Runs a first-bind add from end to end against a local backend. A proxy AccountSPApi supplies
 * user "7", the server holds the camera and its gift, the account manager points at that server,
 * and the device-list fragment sits on a bare activity. The naming page is launched, waits until
 * the gift has been asked for, gets the name and submits it. The test then follows the next
 * started page to VConfigSuccessActivity and checks what it shows and what the server stored.
 */
package com.landalia.compo_impl_confignet.ui.configsuccess

import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.impl_dev_list.repository.DevListRepository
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

/** A camera bound for the first time where its region has a gift: once named, the add ends on the page that shows the gift. */
@RunWith(RobolectricTestRunner::class)
class VConfigSuccessTest {

    /**
     * Every controller built here, so tearDown can end each page.
     */
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Newest first, so the pages opened last are destroyed before the host that opened them.
        for (page in pages.reversed()) page.pause().stop().destroy()
        DevListRepository.onCleared()
        BackstageTaskManager.finishTask()
        // The locator's map is private, so reflection reaches it to remove the AccountSPApi this
        // test registered on the process-wide instance.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun aNamedCameraWithAGiftShowsItsServicePackage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app) // as the application does at start
        // Robolectric then refuses any bind to Room's invalidation service, so opening the
        // database doesn't depend on that service.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // getUserId answers "7". Any other method with a primitive boolean return gets false, a
        // primitive int gets 0, and everything else (boxed types included) gets null.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        // use closes the server when the block ends, even when an assertion fails.
        BackendServer().start().use { server ->
            // The camera just bound, and the 30-day video package its add comes with.
            server.devices.devices += DeviceServer.Device("5000000001", 0, "tk", null, "")
            // The page is expected to show "30" followed by the o3 string for this gift.
            server.devices.gifts["5000000001"] = mapOf("giveType" to 1, "giveNum" to 30, "permanent" to 0)
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            // The access string is 128 characters long (96 + 32).
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            // The main screen's device list, which keeps the camera's properties that the naming page sets.
            val fragment = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
                .obtainFragment("gw_dev_list_fragment", object : IDevListApi.OnHaveNewMsgListener {
                    override fun onHaveUnReadMsg(count: Int) {}
                    override fun onHaveNewAlarm(enable: Boolean) {}
                })
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages += it }.get()
            // commitNow attaches the list at once, so it exists before the naming page starts.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

            // The bind page's result: a first bind in a region with service gifts.
            ModifyDeviceNameActivity.launch(host, ConfigNetEntity(1).apply {
                mDeviceId = "5000000001"
                // A first bind in a gift region is what leads to the gift page checked below.
                isFirstBind = true
                supportVasRegion = true
            })
            val name = next(host, ModifyDeviceNameActivity::class.java)
            // Naming before the gift's answer arrives could lead elsewhere, so the test waits for
            // the request and then runs 500 ms of main-looper time.
            waitFor { server.requests("/openapi/netcfg/app/getGiveInfo") > 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the gift's answer
            name.findViewById<TextView>(R.id.et_name)!!.text = "Porch"
            name.findViewById<android.view.View>(R.id.bt_add)!!.performClick()

            // The success page is started by the naming page, so its intent is read from that
            // page's shadow, not the host's.
            val gift = next(name, VConfigSuccessActivity::class.java)
            assertEquals("Porch", gift.findViewById<TextView>(R.id.tv_dev_name)!!.text.toString())
            assertEquals("30" + gift.getString(com.landalia.res_shared.R.string.o3), gift.findViewById<TextView>(R.id.tv_server_date)!!.text.toString())
            assertEquals(gift.getString(com.landalia.res_shared.R.string.Ig), gift.findViewById<TextView>(R.id.tv_server_name)!!.text.toString())
            // single() also fails unless the server holds exactly one device.
            assertEquals("Porch", server.devices.devices.single().remarkName)
        }
    }

    /**
     * nextStartedActivity removes the intent it returns, so the first one found is kept across
     * polls rather than lost.
     */
    private fun <T : android.app.Activity> next(from: android.app.Activity, page: Class<T>): T {
        var started: android.content.Intent? = null
        waitFor { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        assertEquals(page.name, started!!.component!!.className)
        return Robolectric.buildActivity(page, started).setup().also { pages += it }.get()
    }

    /**
     * Polls for up to 20 s of wall time. Each round runs 20 ms of main-looper time and sleeps 20
     * ms, so background threads can answer. A timeout ends in the failing assertTrue.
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
