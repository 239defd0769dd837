/*
 * Runs the T camera's settings screens under Robolectric against a local BackendServer started for
 * each test. openSettings fills the process-wide state the page reads: app context, MMKV, the
 * camera's model info, the device-list cache, and kmp's DI and the account manager, both pointed
 * at the server. It then starts the page through IStartDevSettingApi and lays out its list, and
 * openDeviceInfo builds on it to reach DeviceInfoFragment. Work that ends on other threads is
 * awaited with waitFor, and tearDown clears the singletons each test filled so the next starts
 * from nothing.
 */
package com.landalia.device_setting.tdevice

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.device2.IoTVideoAbilityImpl
import app.playback.SettingItem
import app.devicecache.ModelInfoParser
import backend.BackendServer
import backend.DeviceServer
import backend.FirmwareServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.device_setting.tdevice.deviceinfo.DeviceInfoFragment
import com.landalia.impl_webview.kits.OpenWebViewKits
import com.prinodex.impl_main.R
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.account.impl.AccountModule
import com.prinodex.kmpbase.di.diModule
import debugconfig.DebugConfigProvider
import java.lang.reflect.Proxy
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
import com.landalia.device_setting.tdevice.bean.DeviceInfo
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.impl_backstage_task.t_message.UpdateMgr
import com.landalia.compo_api_push.api.UpdateMgrApi
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.iotvideo.message.MessageMgr
import device.firmware.DeviceUpdateDialog
import java.time.Duration

/** The T camera's settings page: opened through IStartDevSettingApi, it lists the camera, and its name row opens the device info page, where the firmware is updated. */
@RunWith(RobolectricTestRunner::class)
class IotVideoControlActivityTest {
    /**
     * Each step undoes state a test left in a process-wide object. The message listener and the
     * UpdateMgrApi registration come from the firmware test, and the services map is reached by
     * reflection on ServiceLocator's private field.
     */
    @After
    fun tearDown() {
        PrinodexDi.stop()
        CommonModule.commonConfig = null
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(UpdateMgrApi::class.java)
        DevListCacheManager.clearAllCaches()
        // Without these two lines, TCameraStandIn.Messages would keep the 2.0.0 offer and the
        // closed server's URL for the next test.
        TCameraStandIn.Messages.offeredFirmware.clear()
        TCameraStandIn.Messages.httpBaseUrl = null
    }

    private val app = RuntimeEnvironment.getApplication()
    private val deviceId = "t-settings-1"

    /**
     * Polls for up to 20 s. Each round advances the main looper's clock by 100 ms so posted and
     * delayed work runs, checks the condition, then sleeps 10 ms so server threads can progress. A
     * timeout throws AssertionError, and an exception thrown by the condition escapes at once
     * instead of being retried.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Opens the camera's settings page as the device list does. */
    private fun openSettings(server: BackendServer): Pair<IotVideoControlActivity, RecyclerView> {
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // No web page asked for a device refresh (an earlier WebViewActivity leaves the process-wide flag set).
        OpenWebViewKits.setNeedUpdateDeviceInfo(false)
        // The model info gives the page its stored settings. Its swVer of 1.0.0 is what the
        // firmware row shows before the update.
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProWritable":{"timeZone":{"setVal":8.0},"guardParm":{"setVal":{"plan":
            {"start":{"hour":22,"min":0},"end":{"hour":6,"min":30},"weekdayEn":3}}}},"ProConst":{"_versionInfo":{"swVer":"1.0.0"}}}""", null)
        val camera = Contact().apply {
            contactId = deviceId; contactName = "Porch"; onLineState = 1; permission = 3L
        }
        // The device list belongs to another part: the camera is handed over as its server list gives it.
        DevListCacheManager.getContactCache()[deviceId] = camera
        // kmp's DI as the app starts it: the account data and the debug tools with no debug settings made.
        CommonModule.commonConfig = CommonConfig(phoneUuid = "phone-1")
        // Every service base URL points at the local server with a trailing slash, while the
        // account manager below gets the bare URL.
        val config = AccountMgrConfig(
            appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0) },
            baseUrl = server.baseUrl + "/", calriNixBaseUrl = server.baseUrl + "/",
            overSeaThirdLoginBaseUrl = server.baseUrl + "/", vasPlaybackBaseUrl = server.baseUrl + "/",
        )
        // The DebugConfigProvider is a dynamic proxy: each method returning boolean answers false,
        // and every other method answers null.
        PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")) + AccountModule.modules +
            diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(DebugConfigProvider::class.java.classLoader,
                arrayOf(DebugConfigProvider::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.java) false else null } as DebugConfigProvider } })
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        }
        // The API is handed the application context, so the start is recorded on the application's
        // shadow. The activity is then built from that recorded intent.
        ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java).startTDevSetting(app, camera)
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(IotVideoControlActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = page.findViewById<RecyclerView>(R.id.rv_setting)!!
        // The list has no window here, so it is measured and laid out to 1000 x 4000 px by hand.
        // findViewHolderForAdapterPosition returns null for any row not laid out.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Position 1 holds the camera's name row, whose text comes from contactName.
        val nameRow = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Porch", nameRow.findViewById<TextView>(R.id.Lq)!!.text.toString())
        assertTrue("the list holds the device sections", list.adapter!!.itemCount > 3)
        return page to list
    }

    /** Opens the camera's settings page and its name row's device info page. */
    private fun openDeviceInfo(server: BackendServer): Pair<IotVideoControlActivity, DeviceInfoFragment> {
        val (page, list) = openSettings(server)
        val nameRow = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Clicking the name row's R.id.dc view makes the page show DeviceInfoFragment in
        // fl_container. The cast below fails if another fragment is there.
        nameRow.findViewById<android.view.View>(R.id.dc)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return page to page.supportFragmentManager.findFragmentById(R.id.fl_container) as DeviceInfoFragment
    }

    @Test
    fun theSettingsPageListsTheCameraAndItsNameRowOpensTheDeviceInfo() {
        BackendServer().start().use { server ->
            server.timeArea.timeZones[deviceId] = 28800 to "Asia/Shanghai"
            // The time zone's name here is what the type-7 row's right text must start with,
            // followed by a space.
            server.devices.barcodes[deviceId] = "code-t-settings-1"
            val (_, info) = openDeviceInfo(server)
            assertEquals("Porch", info.requireView().findViewById<TextView>(R.id.xp)!!.text.toString())
            // The camera's time zone and its QR code row, as the server holds them.
            val adapter = info.requireView().findViewById<RecyclerView>(R.id.Mh)!!.adapter as DeviceInfoFragment.DeviceInfoAdapter
            fun rows() = adapter.data.filterIsInstance<SettingItem>()
            // Because of the &&, single() runs only once a type-17 row exists. single() throws if
            // there is not exactly one type-7 row, which ends the wait at once.
            waitFor { rows().any { it.type == 17 } && rows().single { it.type == 7 }.rightName.startsWith("Asia/Shanghai ") }
        }
    }

    /** The delete row, confirmed, unbinds the camera on the server, and the page closes. */
    @Test
    fun theDeleteRowUnbindsTheCamera() {
        BackendServer().start().use { server ->
            server.devices.devices += DeviceServer.Device(deviceId, 0, null, null, "Porch")
            // The server starts with one bound device under the camera's id, so an empty list
            // afterwards shows that the unbind reached it.
            val (page, list) = openSettings(server)
            // Laying the list out 20000 px tall binds rows down to its end, so the delete button
            // is among the children.
            list.layout(0, 0, 1000, 20000)
            (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<android.view.View>(R.id.ru)?.takeIf { it.isShown } }.performClick()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_delete)!!.performClick()

            waitFor { page.isFinishing }
            assertTrue(server.devices.devices.isEmpty())
        }
    }

    /** The firmware row asks the update server, the update dialog's button has the camera install it, and the row shows the new version. */
    @Test
    fun aFirmwareUpdateEndsWithTheNewVersion() {
        BackendServer().start().use { server ->
            // The update server offers the camera 2.0.0, which the camera installs when told to.
            server.firmware.offered[deviceId] = FirmwareServer.Firmware("2.0.0", "Fixes")
            // TCameraStandIn.Messages is told which version the camera installs and where the
            // local server is.
            TCameraStandIn.Messages.offeredFirmware[deviceId] = "2.0.0"
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
            IoTVideoMgr.registerNotify() // as the app does once the T SDK starts
            ServiceLocator.getInstance().register(UpdateMgrApi::class.java, UpdateMgr.getInstance()) // as ApiRegistrar does at start
            val (_, info) = openDeviceInfo(server)
            val list = info.requireView().findViewById<RecyclerView>(R.id.Mh)!!
            // Rows of type 12 are the firmware row. single() throws if the data holds none or
            // several of them.
            fun firmwareRow() = (list.adapter as DeviceInfoFragment.DeviceInfoAdapter).data.filterIsInstance<DeviceInfo>().single { it.type == 12 }
            assertEquals("1.0.0", firmwareRow().info)
            list.measure(0, 0); list.layout(0, 0, 1000, 8000)
            // indexOf runs on the whole adapter data, not on the filtered rows, so it yields the
            // adapter position that the view holder lookup needs.
            list.findViewHolderForAdapterPosition((list.adapter as DeviceInfoFragment.DeviceInfoAdapter).data.indexOf(firmwareRow()))!!.itemView.performClick()
            waitFor { ShadowDialog.getLatestDialog() is DeviceUpdateDialog }
            // R.id.t is the update dialog's button that has the camera install the update. The row
            // is then expected to refresh from 1.0.0 to 2.0.0.
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.landalia.impl_backstage_task.R.id.t)!!.performClick()

            waitFor { firmwareRow().info == "2.0.0" }
        }
    }
}
