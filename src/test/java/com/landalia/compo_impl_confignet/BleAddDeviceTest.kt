package com.landalia.compo_impl_confignet

import android.Manifest
import android.content.ComponentName
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import androidx.lifecycle.Lifecycle
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.impl_dev_list.repository.DevListRepository
import com.prinodex.kmpbase.platform.initializePlatformContext
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import androidx.startup.InitializationProvider
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import app.account.Account
import app.app.AppBuildInfo
import app.context.AppContextHolder
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.sp.AccountSPApi
import java.lang.reflect.Proxy
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiVM
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleVM
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineVM
import com.landalia.contact.DevLinkType
import com.prinodex.kmpbase.gwble.BleCameraStandIn
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Adding a BLE camera through the add flow's view models: found by its id, Wi-Fi sent over BLE, then bound on the server. */
@RunWith(RobolectricTestRunner::class)
class BleAddDeviceTest {
    private val camera = BleCameraStandIn.Camera(
        address = "5C:E5:0C:12:34:57",
        deviceId = 4_112_233_445_577L,
        name = "GW_BLE_4112233445577",
        model = "X20",
        firmware = "13.1.0.24",
        resetCode = "5B22E0",
        networks = mapOf("home" to "secret-pass"),
    )

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.prinodex.androidx-startup")
        BleCameraStandIn.powerOn(camera)
        // The signed-in user, whose access id the camera is handed.
        val account = Account().apply { iotVideoAccessId = "-9051234" }
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.name) {
                    "getActiveAccountInfo" -> account
                    "getUserId" -> "7"
                    else -> when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
                }
            } as AccountSPApi)
    }

    @After
    fun tearDown() {
        GwBleManager.release()
        BleCameraStandIn.reset()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** The device list's add button (its row when the user has no camera) opens the scan page through ConfigDeviceApi, with its camera. */
    @Test
    fun theDeviceListsAddButtonOpensTheScanPage() {
        val app = RuntimeEnvironment.getApplication()
        initializePlatformContext(app) // as the application does at start
        AppContextHolder.setAppContext(app)
        // ML Kit's start provider, which runs once a process.
        if (runCatching { MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.prinodex.mlkitinitprovider")
        }
        // The phone's back camera, which the scan page's camera view opens.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0",
            ShadowCameraCharacteristics.newCameraCharacteristics().also {
                shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            })
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        BackendServer().start().use { server ->
            AccountMgrInstance.YOSEE.get().setBaseUrl(server.baseUrl)
            val fragment = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
                .obtainFragment("gw_dev_list_fragment", object : IDevListApi.OnHaveNewMsgListener {
                    override fun onHaveUnReadMsg(count: Int) {}
                    override fun onHaveNewAlarm(enable: Boolean) {}
                })
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(com.landalia.impl_dev_list.R.id.rcv_dev_list)!!
            waitFor({ "no add row" }) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.findViewById<View>(com.landalia.impl_dev_list.R.id.rl_add_device) != null
            }
            list.findViewById<View>(com.landalia.impl_dev_list.R.id.rl_add_device)!!.performClick()
            val started = shadowOf(host.get()).nextStartedActivity
            assertEquals(ScanQRCodeActivity::class.java.name, started.component!!.className)
            val scan = Robolectric.buildActivity(ScanQRCodeActivity::class.java, started).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // its camera starts
            assertEquals(Lifecycle.State.RESUMED, scan.get().lifecycle.currentState)
            scan.pause().stop().destroy()
            host.pause().stop().destroy()
            DevListRepository.onCleared()
        }
    }

    @Test
    fun aBleCameraJoinsTheWiFiOnlyWithItsPasswordAndIsBoundWithItsResetCode() {
        BackendServer().start().use { server ->
            server.route("/openapi/netcfg/app/ble/getTanKey") {
                mapOf("code" to 0, "data" to mapOf("randNumber" to "r-1", "tanKey" to "k-1"))
            }
            var bind: BackendServer.Call? = null
            server.route("/openapi/app/user/device/bind") { bind = it; mapOf("code" to 0, "data" to mapOf("devToken" to "dt-1")) }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            val entity = ConfigNetEntity(5).apply {
                mDeviceId = camera.deviceId.toString()
                wifiName = "home"
                wifiPwd = "guess"
                token = "tok-1"
            }
            val connect = ConnectBleVM()
            var auth: BleAuthResponse? = null
            connect.scanAndConnectBle(entity, { auth = it }, { throw AssertionError("camera not found") })
            waitFor({ "auth: ${connect.connectStateLD.value}" }) { auth != null }
            assertEquals(DeviceResponseCode.Success, auth!!.code)
            assertEquals("-9051234", camera.accessId)

            var resetCode: String? = null
            connect.reportConnectMethod(DevLinkType.WIFI) { resetCode = it }
            waitFor { resetCode != null }
            assertEquals(camera.resetCode, resetCode)

            val results = mutableListOf<BleNetConfigResultResponse?>()
            LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response").observeForever { results += it }
            val wifi = ConfigWifiVM()
            wifi.sendBleConfigMsg(entity) {}
            waitFor { results.size == 1 }
            assertEquals(DeviceResponseCode.WifiPasswordError, results[0]?.code)
            assertNull(camera.joinedSsid)

            entity.wifiPwd = "secret-pass"
            wifi.sendBleConfigMsg(entity) {}
            waitFor { results.size == 2 }
            assertEquals(camera.confirmKey, results[1]?.confirmKey)
            assertEquals("home", camera.joinedSsid)

            WaitDeviceOnlineVM().bindTDevice(entity.mDeviceId, 0L, "tok-1", 0, DevLinkType.WIFI, null, resetCode)
            waitFor { bind != null }
            assertEquals(entity.mDeviceId, bind!!.param("devId"))
            assertEquals("tok-1", bind!!.param("bindToken"))
            assertEquals(camera.resetCode, bind!!.param("resetCode"))
            assertEquals("1", bind!!.param("linkType"))
        }
    }

    /** Runs the main looper (where the view models' work and LiveData land) until [done]. */
    private fun waitFor(what: () -> String = { "timed out" }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The main looper's clock moves with the real one, so the view models' delays and time-outs run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what(), done())
    }
}
