package com.landalia.compo_impl_confignet

import android.Manifest
import android.content.ComponentName
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.ui.scanble.ScanBleActivity
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.database_shared.NpcDataBase
import com.landalia.impl_dev_list.repository.DevListRepository
import com.prinodex.kmpbase.platform.initializePlatformContext
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.landalia.compo_impl_config_net.R as ConfigNetR
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.graphics.ImageFormat
import android.util.Size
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
import com.landalia.compo_impl_confignet.ui.apn_config.ApnConfigActivity
import com.landalia.compo_impl_confignet.ui.change_config_result.ChangeConfigResultActivity
import com.landalia.compo_impl_confignet.ui.choose_linktype.ChooseLinkTypeActivity
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.landalia.res_shared.R as SharedR
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiVM
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.configsuccess.ConfigSuccessActivity
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.prinodex.cmp.api_compose.IComposeApi
import com.kongzue.dialogx.interfaces.BaseDialog
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleVM
import com.landalia.contact.DevLinkType
import com.prinodex.kmpbase.gwble.BleCameraStandIn
import com.landalia.iotvideo.TCameraStandIn
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigResultResponse
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import java.time.Duration
import java.net.InetAddress
import app.netconfig.LocalNetSearchProcessor
import com.landalia.impl_backstage_task.BackstageTaskManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.prinodex.androidx-startup")
        BleCameraStandIn.powerOn(camera)
        // The background task that starts on the way runs a LAN search: it searches this machine, not the network.
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
        // The signed-in user, whose access id the camera is handed.
        val account = Account().apply { iotVideoAccessId = "-9051234"; threeNumber = "7" }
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
        pages.reversed().filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        // The 4G check's statuses, kept for the check page that opens after them (a sticky event).
        (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveEventBusCore.get()) as MutableMap<*, *>)
            .remove("event_key_fourg_status")
        ConfigNetProcessStateKit.setConfigNetActive(false) // the scan page raises it for the whole app
        DevOnlineStatusMgr.unregisterDevOnlineCallback() // the Wi-Fi page's online poll
        GwBleDeviceManager.clear() // the BLE session: its link (GwBleManager), the camera connected and the cameras found
        BackstageTaskManager.finishTask()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
        // The device store the list sync filled (the shared database and its in-memory copy).
        NpcDataBase.getDatabase().openHelper.writableDatabase.delete("contact", "activeUser=?", arrayOf("7"))
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateContacts(emptyList())
        BleCameraStandIn.reset()
        TCameraStandIn.Proxy.relayed.clear()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        // The scan page's BLE list made the Compose API, which starts the Compose runtime on this test's application.
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IComposeApi::class.java)
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        BaseDialog.cleanContext() // DialogX's top page (the scan page's BLE list is a DialogX dialog)
    }

    /**
     * The device list's add button (its row when the user has no camera) opens the scan page through ConfigDeviceApi; the
     * BLE camera it finds is given the Wi-Fi over BLE, bound to the user, named, and the add ends on the success page.
     */
    @Test
    fun aBleCameraIsAddedFromTheDeviceListsAddButton() {
        val app = RuntimeEnvironment.getApplication()
        initializePlatformContext(app) // as the application does at start
        AppContextHolder.setAppContext(app)
        // ML Kit's start provider, which runs once a process.
        if (runCatching { MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.prinodex.mlkitinitprovider")
        }
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setBackgroundDataSetting(true)
        // The phone's back camera, which the scan page's camera view opens.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0",
            ShadowCameraCharacteristics.newCameraCharacteristics().also {
                shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
                shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .apply { for (format in intArrayOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21 /* BLOB, the JPEG stream */)) for (size in listOf(Size(1280, 720), Size(320, 240))) addOutputSize(format, size) }
                    .build())
            })
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        BackendServer().start().use { server ->
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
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
            // The page scans for BLE cameras and lists the one it finds; the user adds it.
            waitFor({ "no BLE list: " + nodes(scan.get()).map { texts(it) } }) { nodes(scan.get()).any { texts(it).any { t -> camera.deviceId.toString() in t } } }
            nodes(scan.get()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "btn_add_device" }.config[SemanticsActions.OnClick].action!!.invoke()
            // The phone connects to it over BLE, and the user gives the Wi-Fi it is to join.
            val connect = next(scan.get(), ConnectBleActivity::class.java)
            val wifi = next(connect.get(), ConfigWifiActivity::class.java)
            wifi.get().binding.etWifi.setText("home")
            wifi.get().binding.etPwd.setText("secret-pass")
            wifi.get().binding.btnNext.performClick()
            // The user confirms the Wi-Fi the camera is given.
            waitFor({ "no Wi-Fi confirmation" }) { ShadowDialog.getLatestDialog()?.findViewById<View>(ConfigNetR.id.v3)?.isShown == true }
            val confirm = ShadowDialog.getLatestDialog()
            assertEquals("home", confirm.findViewById<TextView>(ConfigNetR.id.a5)!!.text.toString())
            confirm.findViewById<View>(ConfigNetR.id.v3)!!.performClick()
            val wait = next(wifi.get(), WaitDeviceOnlineActivity::class.java)
            val name = next(wait.get(), ModifyDeviceNameActivity::class.java)
            // The camera joined the Wi-Fi and is bound to the user with its reset code.
            assertEquals("home", camera.joinedSsid)
            val bound = server.devices.devices.single()
            assertEquals(camera.deviceId.toString(), bound.devId)
            assertEquals(server.devices.bindTokens.single(), bound.bindToken)
            assertEquals(camera.resetCode, bound.resetCode)
            assertEquals(1, bound.linkType)
            // The user names the camera, and the add ends on the success page.
            name.get().findViewById<TextView>(ConfigNetR.id.et_name)!!.text = "Porch"
            name.get().findViewById<View>(ConfigNetR.id.bt_add)!!.performClick()
            next(name.get(), ConfigSuccessActivity::class.java)
            assertEquals("Porch", bound.remarkName)
            assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Porch"))
            // The app reads the account's device list again: the phone's device store holds the camera under its name.
            val store = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance()
            waitFor({ "not in the device store: " + store.getContacts().map { it.contactId to it.contactName } }) {
                store.findContact(camera.deviceId.toString())?.contactName == "Porch"
            }
            // The add pages and the list close; the scan page stays stopped behind them.
            for (page in pages.reversed() + host) page.pause().stop().destroy()
            scan.pause().stop()
            DevListRepository.onCleared()
        }
    }

    @Test
    fun aBleCameraJoinsTheWiFiOnlyWithItsPassword() {
        BackendServer().start().use { server ->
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
        }
    }

    /** The APN page, as the 4G check opens it for a SIM that needs its operator's APN, hands the connected camera the APN over BLE: the camera keeps it and is on 4G. */
    @Test
    fun aBleCameraKeepsTheApnItIsGiven() {
        BackendServer().start().use { server ->
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            val entity = ConfigNetEntity(3).apply { mDeviceId = camera.deviceId.toString(); token = "tok-1" }
            var auth: BleAuthResponse? = null
            ConnectBleVM().scanAndConnectBle(entity, { auth = it }, { throw AssertionError("camera not found") })
            waitFor { auth != null }
            val results = mutableListOf<BleNetConfigResultResponse?>()
            val observer = Observer<BleNetConfigResultResponse> { results += it }
            LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response").observeForever(observer)
            try {
                val app = RuntimeEnvironment.getApplication()
                ApnConfigActivity.start(app, entity, true)
                val page = Robolectric.buildActivity(ApnConfigActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
                page.mViewBinding.etApnName.setText("op.apn")
                page.mViewBinding.etApnUserName.setText("ann")
                page.mViewBinding.etApnPassword.setText("apn-pass")
                page.mViewBinding.tvConfirm.performClick()
                assertEquals(WaitDeviceOnlineActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
                waitFor { results.size == 1 }
                assertEquals(camera.confirmKey, results[0]?.confirmKey)
                assertEquals(listOf("op.apn", "ann", "apn-pass", 0), camera.apn!!.run { listOf(apnName, apnUserName, apnPassword, apnModeInt) })
                assertEquals("tok-1", camera.netConfigToken)
            } finally {
                LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response").removeObserver(observer)
            }
        }
    }

    /**
     * A camera with both modules (4G and Wi-Fi), found over BLE: the user picks 4G, the 4G check reads the camera's module,
     * SIM and network over BLE, and the add goes on to wait for the camera online.
     */
    @Test
    fun aDualModuleCameraPassesThe4GCheckOverBle() {
        camera.sim = "89860012345678901234"
        camera.cellSignal = -70
        BackendServer().start().use { server ->
            val check = checkOver4G(server) { it.mViewBinding.tvResultHint.text == it.getString(SharedR.string.check_successful) }
            assertEquals(2, camera.linkType)
            check.mViewBinding.tvConfirmChange.performClick()
            assertEquals(WaitDeviceOnlineActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
        }
    }

    /** Another operator's SIM that finds no network: the 4G check asks the platform about the card and leads the user to its APN settings. */
    @Test
    fun anotherOperatorsSimWithoutNetworkLeadsToTheApnPage() {
        camera.sim = "89440000000000000001" // and no 4G signal where it stands
        BackendServer().start().use { server ->
            val check = checkOver4G(server) { it.mViewBinding.tvSimNetworkMore.visibility == View.VISIBLE }
            assertEquals(check.getString(SharedR.string.reset_apn), check.mViewBinding.tvResultHint.text.toString())
            assertFalse(check.mViewBinding.tvConfirmChange.isEnabled)
            check.mViewBinding.tvSimNetworkMore.performClick()
            assertEquals(ApnConfigActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
        }
    }

    /** Opens the BLE connect page as the scan page does for a camera with both modules, picks 4G, and waits on the 4G check until [done]. */
    private fun checkOver4G(server: BackendServer, done: (ChangeConfigResultActivity) -> Boolean): ChangeConfigResultActivity {
        val mgr = AccountMgrInstance.YOSEE.get()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        mgr.setBaseUrl(server.baseUrl)
        mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        val app = RuntimeEnvironment.getApplication()
        initializePlatformContext(app) // as the application does at start
        ConnectBleActivity.launch(app, ConfigNetEntity(6).apply {
            mDeviceId = camera.deviceId.toString(); addPath = 106; is4GWifiDev = true; devBleMac = camera.address; token = "tok-1"
        })
        val connect = Robolectric.buildActivity(ConnectBleActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { pages += it }
        val choose = next(connect.get(), ChooseLinkTypeActivity::class.java)
        choose.get().mViewBinding.layoutConfigBy4g.root.performClick()
        val check = next(choose.get(), ChangeConfigResultActivity::class.java).get()
        waitFor({ "4G check: " + check.mViewBinding.tvResultHint.text }) { done(check) }
        return check
    }

    /** While the phone is connected to a BLE camera, it relays the camera's messages for the servers (passthrough) and theirs to the camera. */
    @Test
    fun theConnectedPhoneRelaysTheCamerasServerMessages() {
        BackendServer().start().use { server ->
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            var auth: BleAuthResponse? = null
            ConnectBleVM().scanAndConnectBle(ConfigNetEntity(5).apply { mDeviceId = camera.deviceId.toString() },
                { auth = it }, { throw AssertionError("camera not found") })
            waitFor { auth != null }
            val id = camera.deviceId.toString()
            camera.toServers("hello".encodeToByteArray())
            waitFor({ "not relayed: ${TCameraStandIn.Proxy.relayed}" }) { TCameraStandIn.Proxy.relayed[id]?.any { it.decodeToString() == "hello" } == true }
            TCameraStandIn.Proxy.toDevice(id, "welcome".encodeToByteArray())
            waitFor({ "not at the camera" }) { camera.fromServers.any { it.decodeToString() == "welcome" } }
        }
    }

    /**
     * The phone looks over BLE for the camera a sticker named (as the scan page opens the connect page for it) and finds only
     * another camera: after its retry the connect page opens the BLE list with the cameras it found; the user picks the one
     * there, the phone connects to it, and the Wi-Fi page opens for that camera (the sticker's token dropped with its id).
     */
    @Test
    fun aCameraNotFoundOverBleLetsTheUserPickTheOneFound() {
        BackendServer().start().use { server ->
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            val app = RuntimeEnvironment.getApplication()
            initializePlatformContext(app) // as the application does at start
            AppContextHolder.setAppContext(app)
            ConnectBleActivity.launch(app, ConfigNetEntity(5).apply { mDeviceId = "4112233445500"; addPath = 101; token = "tok-1" })
            val connect = Robolectric.buildActivity(ConnectBleActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { pages += it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)) // its scan looks for that camera for 20 s

            val scan = next(connect.get(), ScanBleActivity::class.java)
            val list = scan.get().mViewBinding.rvDevice
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            assertEquals(1, list.childCount)
            list.getChildAt(0).findViewById<View>(ConfigNetR.id.tv_action)!!.performClick()
            val again = next(scan.get(), ConnectBleActivity::class.java)
            val wifi = next(again.get(), ConfigWifiActivity::class.java)
            val entity = wifi.get().intent.getSerializableExtra("key_config_net_entity") as ConfigNetEntity
            assertEquals(listOf(camera.deviceId.toString(), null, camera.resetCode), listOf(entity.mDeviceId, entity.token, entity.resetCode))
            assertEquals("-9051234", camera.accessId)
        }
    }

    /** The page [from] started, of type [page], started and resumed. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, page: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        var started: android.content.Intent? = null
        waitFor({ "not started: ${page.simpleName}" }) { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        assertEquals(page.name, started!!.component!!.className)
        return Robolectric.buildActivity(page, started).setup().also { pages += it }
    }

    private val pages = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** The semantics nodes of the Compose views in [activity]'s window. */
    private fun nodes(activity: android.app.Activity): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun find(view: View) {
            if (view is RootForTest) roots += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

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
