package com.landalia.compo_impl_confignet.ui.autoconnect

import android.Manifest
import android.app.Activity
import android.net.wifi.WifiManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landalia.compo_impl_confignet.view.SendSoundView
import com.lsemtmf.genersdk.tools.emtmf.EMTMFSDK
import android.graphics.drawable.BitmapDrawable
import android.content.ComponentName
import androidx.room.MultiInstanceInvalidationService
import android.net.ConnectivityManager
import android.net.Network
import android.os.Looper
import android.view.View
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.device2.IoTVideoAbilityImpl
import app.videosdk.VideoSdkManager
import app.wifi.WifiPanelHelper
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.NpcDataBase
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.ui.apconfig.ApConfigActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.RandomPwdUtils
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowScanResult

/**
 * Adding a camera by its hotspot (the phone joins the camera's own Wi-Fi and hands it the home Wi-Fi there) or by a QR code or a
 * sound wave it reads, the Wi-Fi typed or picked from the phone's scan; online, the camera is bound.
 */
@RunWith(RobolectricTestRunner::class)
class HotspotAddDeviceTest {

    /** The pages this test built; closed after it (their bus observers would take a later test's events). */
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        for (page in pages.reversed()) page.pause().stop().destroy()
        // The sound-wave page's animation draws until its surface goes, which Robolectric does not report.
        pages.mapNotNull { (it.get() as? QRCodeConfigActivity)?.binding?.soundFl?.getChildAt(0) as? SendSoundView }.forEach { it.soundView.stopDrawing() }
        DevOnlineStatusMgr.unregisterDevOnlineCallback()
        ConfigNetReportRepository.getInstance().clearPages() // the pages of an add left unsent
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
        WifiPanelHelper.getInstance().clearWifi("GW_AP_05000000001") // the hotspot the phone joined
        TCameraStandIn.Messages.netConfigs.clear()
        TCameraStandIn.Lan.clear()
        TCameraStandIn.Subscriptions.tokens.clear()
        // The device store that the list refresh after the bind may have filled (the shared database and its in-memory copy).
        NpcDataBase.getDatabase().openHelper.writableDatabase.delete("contact", "activeUser=?", arrayOf("7"))
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance().updateContacts(emptyList())
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun aCameraIsAddedOverItsHotspot() = addOverWifi(configType = 1) { server, wifi ->
        // The hotspot page asks the phone to join the camera's Wi-Fi; the phone joins it.
        val join = next(wifi, AutoConnectDevWifiActivity::class.java)!!
        assertTrue(join.findViewById<android.widget.TextView>(R.id.tv_search_wifi)!!.text.endsWith("GW_AP_05000000001"))
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        val joined: Network = ShadowNetwork.newInstance(7)
        connectivity.networkCallbacks.single().onAvailable(joined)

        // The camera is handed the home Wi-Fi and the bind token, and the add goes on to wait for it online.
        val wait = next(join, WaitDeviceOnlineActivity::class.java)!!
        val token = server.devices.bindTokens.single()
        val config = TCameraStandIn.Messages.netConfigs["5000000001"]!!
        assertTrue(config, "home" in config && "secret-pass" in config && token in config)
        assertTrue(join.isFinishing)

        // Once the camera is online with that token, it is bound to the account and the naming page opens.
        next(wait, ModifyDeviceNameActivity::class.java, build = false)
        val bound = server.devices.devices.single()
        assertEquals("5000000001" to token, bound.devId to bound.bindToken)
        assertEquals(bound.devToken, TCameraStandIn.Subscriptions.tokens["5000000001"]) // the SDK subscribes to it with the bind's device token

        // The add's report reaches the cloud: the camera, success, and the pages it went through, each with the phone's location
        // state there (the service on, the permission not given: 2).
        waitFor { server.configNetReports.reports.isNotEmpty() }
        val report = server.configNetReports.reports.single()
        val steps = report["list"].asJsonArray.map { it.asJsonObject }.takeLast(3) // after any an earlier add left unsent
        assertEquals(report.toString(), listOf("5000000001", token, "1"), listOf("devId", "token", "success").map { report[it].asString })
        assertEquals(report.toString(), listOf("ConfigWiFiPage", "AutoConnectDevWiFiPage", "BindDevPage"), steps.map { it["page"].asString })
        assertEquals(report.toString(), listOf(2, 2, 2), steps.map { it["locationPer"].asInt })
    }

    /** A camera another user holds: the cloud refuses its bind, the wait page says so and stays, and the add is reported failed there. */
    @Test
    fun aCameraAnotherUserHoldsIsRefused() = addOverWifi(configType = 1) { server, wifi ->
        server.devices.owners["5000000001"] = "id-2"
        val join = next(wifi, AutoConnectDevWifiActivity::class.java)!!
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
            .onAvailable(ShadowNetwork.newInstance(7))
        val wait = next(join, WaitDeviceOnlineActivity::class.java)!!

        waitFor { server.configNetReports.reports.isNotEmpty() }
        val report = server.configNetReports.reports.single()
        val bind = report["list"].asJsonArray.last().asJsonObject
        assertEquals(report.toString(), listOf("0", "BindDevPage", "10905001"),
            listOf(report["success"].asString, bind["page"].asString, bind["cloudErrorCode"].asString))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString()
        assertTrue(message, wait.getString(com.landalia.res_shared.R.string.E6) in message)
        assertTrue(!wait.isFinishing && server.devices.devices.isEmpty())
        assertEquals("id-2", server.devices.owners["5000000001"])
    }

    /**
     * The phone joins the camera's hotspot neither by itself nor on the retry: the user switches to joining it by hand in the
     * phone's settings, and back on the app, the camera is found on its hotspot and handed the home Wi-Fi.
     */
    @Test
    fun aCameraIsAddedOverItsHotspotJoinedByHand() = addOverWifi(configType = 1) { server, wifi ->
        val app = RuntimeEnvironment.getApplication()
        val join = next(wifi, AutoConnectDevWifiActivity::class.java)!!
        repeat(2) { join.findViewById<View>(R.id.tv_retry)!!.performClick() }
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick() // join it by hand
        val byHand = next(join, ApConfigActivity::class.java)!!
        byHand.findViewById<View>(R.id.text_tv)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick() // to the phone's Wi-Fi settings
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(byHand).nextStartedActivity.action)
        val controller = pages.last()
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // There the user joins the camera's hotspot, where the camera (its owner none yet) is at 10.0.0.1, and comes back.
        shadowOf(app.getSystemService(android.net.wifi.WifiManager::class.java)).setConnectionInfo(
            org.robolectric.shadows.ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("GW_AP_05000000001") })
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = 5000000001L, ip = 0x0100000A))
        controller.resume()
        next(byHand, WaitDeviceOnlineActivity::class.java, build = false)
        val config = TCameraStandIn.Messages.netConfigs["5000000001"]!!
        assertTrue(config, "home" in config && "secret-pass" in config && server.devices.bindTokens.single() in config)
    }

    /** The camera reads the home Wi-Fi and the bind token from the QR code on the phone's screen; online with it, the add goes on. */
    @Test
    fun aCameraReadsTheWifiFromTheQRCode() = addOverWifi(configType = 0) { server, wifi ->
        val page = next(wifi, QRCodeConfigActivity::class.java)!!
        val code = readQRCode(page)
        assertTrue(code, "home" in code && "secret-pass" in code && server.devices.bindTokens.single() in code)

        TCameraStandIn.Messages.netConfigs["5000000001"] = code // the camera joins the Wi-Fi the code names
        next(page, WaitDeviceOnlineActivity::class.java, build = false)
    }

    /** A Wi-Fi without a password: the page asks whether it is an open one, and once the user says so the camera reads it. */
    @Test
    fun anOpenWifiIsGivenOnceTheUserSaysItHasNoPassword() = addOverWifi(configType = 0, enter = { it.binding.etWifi.setText("cafe") }, confirm = { wifi ->
        val asked = ShadowDialog.getLatestDialog()
        assertEquals(wifi.getString(com.landalia.res_shared.R.string.a6), asked.findViewById<TextView>(com.fenrano.gw_dialog_business.R.id.i1)!!.text.toString())
        asked.findViewById<View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick() // it is open
    }) { server, wifi ->
        val code = readQRCode(next(wifi, QRCodeConfigActivity::class.java)!!)
        assertTrue(code, "cafe" in code && server.devices.bindTokens.single() in code)
    }

    /** The user picks the home Wi-Fi from the phone's scan in the Wi-Fi picker: the QR code the camera reads holds it. */
    @Test
    fun aWifiChosenFromThePhonesScanIsTheOneTheCameraReads() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(
            ShadowScanResult.newInstance("office", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
            ShadowScanResult.newInstance("home", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 2412)))
        addOverWifi(configType = 0, enter = { wifi ->
            wifi.binding.ivDropDown.performClick()
            val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.fenrano.gw_dialog_business.R.id.rcWifiList)!!
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .single { it.findViewById<TextView>(com.fenrano.gw_dialog_business.R.id.tv_wifi_name)?.text == "home" }.performClick()
            assertEquals("home", wifi.binding.etWifi.text.toString())
            wifi.binding.etPwd.setText("secret-pass")
        }) { server, wifi ->
            val code = readQRCode(next(wifi, QRCodeConfigActivity::class.java)!!)
            assertTrue(code, "home" in code && "secret-pass" in code && server.devices.bindTokens.single() in code)
        }
    }

    /**
     * A G camera also listens for the home Wi-Fi: the QR-code page plays it as a sound wave once the page's voice prompt is over;
     * the camera hears it, joins the Wi-Fi and is online, and the add goes on to wait for it online.
     */
    @Test
    fun aGCameraHearsTheWifiFromTheSoundWave() = addGCamera(GwCameraStandIn.SOUND_WAVE) { page ->
        val sound = EMTMFSDK.getInstance(page)
        waitFor { sound.playing != null }
        assertEquals(listOf("home", "secret-pass"), sound.playing!!.toList())
    }

    /** A G camera that takes its Wi-Fi by smart link gets the home Wi-Fi from the page's smart-link send, and joins it. */
    @Test
    fun aGCameraTakesTheWifiFromTheSmartLink() = addGCamera(GwCameraStandIn.SMART_LINK) {}

    /**
     * G camera 12345678, waiting to be set up [setUpBy] near the home Wi-Fi, is added over Wi-Fi: on the QR-code page ([onPage]) it
     * joins the Wi-Fi, and found online (the page asks the P2P server), it goes on to wait online with its password set.
     */
    private fun addGCamera(setUpBy: String, onPage: (QRCodeConfigActivity) -> Unit) = addOverWifi(configType = 0, deviceId = "12345678") { _, wifi ->
        VideoSdkManager.init(RuntimeEnvironment.getApplication()) // as the sign-in does
        GwCameraStandIn.accounts = { listOf(0, 0, 0, 0) } // the P2P server knows the user registered below
        VideoSdkManager.register(P2PInitParam.Builder().setUserId(-2147383647).build(), SoftwareInfo.Builder().build())
        val camera = GwCameraStandIn.addCamera("12345678", "0").also { it.online = false; it.setUpBy = setUpBy }
        GwCameraStandIn.networks["home"] = "secret-pass"
        val page = next(wifi, QRCodeConfigActivity::class.java)!!
        onPage(page)
        var started: android.content.Intent? = null
        waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
        assertEquals(WaitDeviceOnlineActivity::class.java.name, started!!.component!!.className)
        assertEquals("home", camera.wifi)
        @Suppress("DEPRECATION")
        assertTrue((started!!.getSerializableExtra(started!!.extras!!.keySet().single()) as ConfigNetEntity).haveInitPwd)
    }

    /** The code on the page, read as the pure code it is (ZXing's finder search misses some codes with the page's 1-module margin). */
    private fun readQRCode(page: QRCodeConfigActivity): String {
        val picture = (page.binding.ivQrCode.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(picture.width, picture.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    /**
     * Starts the Wi-Fi page for camera [deviceId] added by [configType], gives it the home Wi-Fi (by [enter]) and taps Next (and
     * answers the page's question, by [confirm]) and confirms it; [steps] go on from there.
     */
    private fun addOverWifi(
        configType: Int,
        deviceId: String = "5000000001",
        enter: (ConfigWifiActivity) -> Unit = { it.binding.etWifi.setText("home"); it.binding.etPwd.setText("secret-pass") },
        confirm: (ConfigWifiActivity) -> Unit = {},
        steps: (BackendServer, ConfigWifiActivity) -> Unit,
    ) {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app) // as the application does at start
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setBackgroundDataSetting(true)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        BackendServer().start().use { server ->
            server.devices.cameraOnlineWith = TCameraStandIn.Messages::onlineWith
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
            ConfigWifiActivity.start(host, ConfigNetEntity(configType).apply {
                mDeviceId = deviceId
                masterPwd = RandomPwdUtils.generateRandomPwd(0) // the passwords the scan page makes
                visitorPwd = RandomPwdUtils.generateRandomPwd(1)
            })
            val wifi = next(host, ConfigWifiActivity::class.java)!!
            enter(wifi)
            wifi.binding.btnNext.performClick()
            confirm(wifi)
            // The user confirms the Wi-Fi the camera is to join.
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.v3)?.isShown == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.v3)!!.performClick()
            steps(server, wifi)
        }
    }

    /** The page [from] started, of type [page], started and resumed (or only its intent checked). */
    private fun <T : Activity> next(from: Activity, page: Class<T>, build: Boolean = true): T? {
        var started: android.content.Intent? = null
        waitFor { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        assertEquals(page.name, started!!.component!!.className)
        return if (build) Robolectric.buildActivity(page, started).setup().also { pages += it }.get() else null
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
