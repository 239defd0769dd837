package com.landalia.compo_impl_confignet

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di2.DiModules
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.resource.text.AA3319
import com.prinodex.kmpbase.resource.text.PrinodexString
import app.app.AppBuildInfo
import app.account2.AccountApiRegistry
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.BackendServer
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.account.pc_login_confirm.PCLoginConfirmActivity
import com.landalia.compo_api_account.api.AccountInfoApi
import com.landalia.compo_api_account.api.district_code_list.DistrictCodeListApi
import com.landalia.compo_api_account.api.login.PCLoginApi
import app.context.AppContextHolder
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.fenrano.libzxing.QRCodeManager
import com.google.gson.JsonParser
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.kongzue.dialogx.interfaces.BaseDialog
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.gw.lib_qrcode_google.QRCodeScanView
import com.gw.lib_qrcode_google.impl.QRCodeGoogle
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.compo_impl_confignet.entity.QRCodeInfo
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GActivity
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GRechargeActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.choosetype.ChooseConfigTypeActivity
import com.landalia.compo_impl_confignet.ui.deviceready.DeviceReadyActivity
import com.landalia.compo_impl_confignet.ui.errorqrcode.ErrorQRCodeActivity
import com.landalia.compo_impl_confignet.ui.not_dudu.NotDuDuActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.scan.BestAddTypeCallback
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import com.prinodex.kmpbase.gwble.api.GwBleManager
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class ConfigNetQRCodeTest {

    @After
    fun tearDown() {
        ConfigNetProcessStateKit.setConfigNetActive(false) // the scan page raises it for the whole app
        GwBleManager.release() // its BLE scan
        BaseDialog.cleanContext() // DialogX's top page, the scan page
        SelectorProviders.getInstance().destroy() // the album picker's choice and its listener
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L) // the picker's guard against a second tap
        PrinodexDi.stop()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        for (api in listOf(AccountSPApi::class.java, PCLoginApi::class.java, DistrictCodeListApi::class.java, AccountInfoApi::class.java)) {
            (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(api)
        }
    }

    /** The config-net string the camera reads: drawn as a QR code and read back unchanged. */
    @Test
    fun configStringSurvivesQRCode() {
        val info = QRCodeInfo("Home-Wi-Fi", "secret123", 2, 255, "1", "tk", apnType = -1)
        val text = info.createQRCodeStr()
        assertEquals("00aHome-Wi-Fi109secret123201230" + "2FF4011502tk", text)

        val bitmap = QRCodeManager.getInstance().createQRCode(text, 300, 300)
        val pixels = IntArray(300 * 300)
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300)
        val source = RGBLuminanceSource(300, 300, pixels)
        assertEquals(text, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    /** The scan page reads a camera's sticker and goes on to the device-ready guide with the camera's id and way of adding. */
    @Test
    fun aScannedCameraStickerStartsItsAdd() {
        BackendServer().start().use { server ->
            signIn(server) // the ready guide reports its steps to the account server
            // A G camera (id inside uint32) added by its hotspot (mode bit 2).
            val ready = scan("ID=12345678&MODE=2&WIFI=1")
            assertEquals(DeviceReadyActivity::class.java.name, ready.component!!.className)
            val entity = ready.getSerializableExtra("configNetEntity") as ConfigNetEntity
            assertEquals("12345678", entity.mDeviceId)
            assertEquals(0, entity.configType)

            // The ready guide: the camera is on, but it gave no sound, so the reset guide opens; once it is reset, the Wi-Fi page.
            val guide = Robolectric.buildActivity(DeviceReadyActivity::class.java, ready).setup().get()
            guide.mViewBinding.llConfirm.performClick()
            guide.mViewBinding.nextTv.performClick()
            assertTrue(guide.mViewBinding.tvNotDudu.isShown)
            guide.mViewBinding.tvNotDudu.performClick()
            val reset = Robolectric.buildActivity(NotDuDuActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
            reset.mViewBinding.llConfirm.performClick()
            reset.mViewBinding.nextTv.performClick()
            assertEquals(ConfigWifiActivity::class.java.name, shadowOf(reset).nextStartedActivity.component!!.className)
        }
    }

    /**
     * A camera that may also join over 4G (its sticker's MODE holds bit 64) gave no sound: the guide asks first (the Compose
     * prompt of IComposeApi.netConfigNoSoundDialog), and "not heard" there opens the reset guide.
     */
    @Test
    fun noSoundFromACameraWith4GAsksBeforeTheResetGuide() {
        BackendServer().start().use { server ->
            signIn(server)
            PrinodexDi.start(DiModules.modules()) // the container's prompt screen, as the app binds it
            val ready = scan("ID=12345678&MODE=66&WIFI=1")
            val guide = Robolectric.buildActivity(DeviceReadyActivity::class.java, ready).setup().get()
            guide.mViewBinding.llConfirm.performClick()
            guide.mViewBinding.nextTv.performClick()
            guide.mViewBinding.tvNotDudu.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertNull(shadowOf(guide).nextStartedActivity)
            val roots = mutableListOf<RootForTest>()
            fun find(view: View) {
                if (view is RootForTest) roots += view
                if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
            }
            find(guide.window.decorView)
            val notHeard = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.first { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == PrinodexString.AA3319 }
            }
            generateSequence(notHeard) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(NotDuDuActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Without the nearby-devices permission, the scan page shows its permission prompt (IComposeApi.netConfigPrePermissionDialog),
     * whose nearby-devices row asks for it.
     */
    @Test
    fun theScanPageAsksForTheNearbyDevicesPermissionItLacks() {
        val page = openScanPage(allowNearby = false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the prompt shows half a second after the start
        val roots = mutableListOf<RootForTest>()
        fun find(view: View) {
            if (view is RootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(page.get().window.decorView)
        val title = page.get().getString(com.landalia.compo_impl_config_net.R.string.permission_nearby_device_title)
        val nodes = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        val row = nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
        assertTrue("no nearby-devices row", row >= 0)
        // The row's toggle, after its title and description.
        nodes.drop(row).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(Manifest.permission.BLUETOOTH_SCAN in shadowOf(page.get()).lastRequestedPermission.requestedPermissions)
        page.pause().stop()
    }

    /** With the phone's Bluetooth off, the scan page's Bluetooth icon asks to turn it on (CommDialogXView), and its confirm turns it on. */
    @Test
    fun withBluetoothOffTheScanPageAsksToTurnItOn() {
        // All the nearby-devices permissions (with advertising), so that no permission prompt comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        val page = openScanPage(bluetoothOn = false)
        page.get().findViewById<View>(com.landalia.compo_impl_config_net.R.id.iv_scan_ble_title)!!.performClick()
        fun shown(view: View): List<TextView> = when (view) {
            is TextView -> if (view.isShown) listOf(view) else emptyList()
            is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }
        val deadline = System.currentTimeMillis() + 5000
        while (shown(page.get().window.decorView).none { it.text.toString() == "qc" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // DialogX shows it on the page
            Thread.sleep(20)
        }
        val texts = shown(page.get().window.decorView).map { it.text.toString() }
        // The strings' values are their own names (qc the title, rc the message, yn cancel, c8 the confirm).
        assertTrue(texts.toString(), texts.containsAll(listOf("qc", "rc", "yn", "c8")))
        shown(page.get().window.decorView).first { it.text.toString() == "c8" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)
        page.pause().stop()
    }

    /**
     * Without a sticker the user says it is a Wi-Fi camera: once both steps of its ready guide are confirmed, the user chooses
     * how it joins (only Wi-Fi, as nothing tells of BLE or a cable), and Wi-Fi opens the Wi-Fi page.
     */
    @Test
    fun aCameraWithoutAStickerLetsTheUserChooseHowItJoins() {
        BackendServer().start().use { server ->
            signIn(server)
            val page = openScanPage()
            page.get().findViewById<View>(com.landalia.compo_impl_config_net.R.id.tv_wifi_device)!!.performClick()
            val guide = Robolectric.buildActivity(DeviceReadyActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
            page.pause().stop()
            repeat(2) { guide.mViewBinding.llConfirm.performClick(); guide.mViewBinding.nextTv.performClick() }
            val choose = Robolectric.buildActivity(ChooseConfigTypeActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
            assertFalse(choose.mViewBinding.cardConfigByBle.isShown || choose.mViewBinding.cardConfigByLine.isShown)
            choose.mViewBinding.cardConfigByWifi.performClick()
            assertEquals(ConfigWifiActivity::class.java.name, shadowOf(choose).nextStartedActivity.component!!.className)
        }
    }

    /** A camera without a sticker (its charge type unknown): back from the guide's second step shows the charge-type picker again. */
    @Test
    fun backToTheGuidesFirstStepShowsTheChargeTypePickerAgain() {
        BackendServer().start().use { server ->
            signIn(server)
            val page = openScanPage()
            page.get().findViewById<View>(com.landalia.compo_impl_config_net.R.id.tv_wifi_device)!!.performClick()
            val guide = Robolectric.buildActivity(DeviceReadyActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
            page.pause().stop()
            guide.mViewBinding.llConfirm.performClick()
            guide.mViewBinding.nextTv.performClick()
            assertFalse(guide.mViewBinding.devReadyTypeTitle.isShown)
            guide.onBackPressedDispatcher.onBackPressed()
            assertTrue(guide.mViewBinding.devReadyTypeTitle.isShown)
        }
    }

    /** The server's best way of adding a camera, answered with "data": null, reaches the page as no way (null). */
    @Test
    fun aBestAddTypeReplyWithNullDataGivesNoWay() {
        val got = mutableListOf<DevConnectInfo?>()
        BestAddTypeCallback { got += it }.onSuccess(JsonParser.parseString("""{"code":0,"data":null}""").asJsonObject)
        assertEquals(listOf<DevConnectInfo?>(null), got)
    }

    /**
     * The album button: the picture the user picks from the album is read for a code. A picture without one leaves the scan
     * page as it was; the picture of a camera's sticker starts the camera's add as a scanned sticker does (marked as from the album).
     */
    @Test
    fun aStickerPictureFromTheAlbumStartsTheCamerasAdd() {
        BackendServer().start().use { server ->
            signIn(server)
            val page = openScanPage()
            fun pick(picture: Bitmap) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the picker opens on one tap in 0.6 s
                page.get().findViewById<View>(com.landalia.compo_impl_config_net.R.id.iv_grallery)!!.performClick()
                assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component!!.className)
                val file = File(page.get().cacheDir, "picked-${System.nanoTime()}.png")
                file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // The user chooses it: the picker hands its choice back.
                SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = file.path }))
            }

            pick(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
            val deadline = System.currentTimeMillis() + 20_000 // every scale of the picture is tried
            while (ShadowDialog.getLatestDialog()?.isShowing == true && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            assertFalse("still reading", ShadowDialog.getLatestDialog().isShowing)
            assertNull(shadowOf(page.get()).nextStartedActivity)

            val sticker = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            android.graphics.Canvas(sticker).drawBitmap(QRCodeManager.getInstance().createQRCode("ID=12345678&MODE=2&WIFI=1", 300, 300), 100f, 100f, null)
            pick(sticker)
            val ready = started(page)
            assertEquals(DeviceReadyActivity::class.java.name, ready.component!!.className)
            val entity = ready.getSerializableExtra("configNetEntity") as ConfigNetEntity
            assertEquals("12345678" to 102, entity.mDeviceId to entity.addPath)
        }
    }

    /** A code that is no camera's, share's or sign-in's opens the invalid-code page, which shows what was read. */
    @Test
    fun anUnknownCodeOpensTheInvalidCodePage() {
        val error = Robolectric.buildActivity(ErrorQRCodeActivity::class.java, scan("WIFI:S:cafe;;")).setup().get()
        val shown = mutableListOf<String>()
        fun find(view: View) {
            if (view is android.widget.TextView) shown += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(error.window.decorView)
        assertTrue(shown.toString(), "WIFI:S:cafe;;" in shown)
    }

    /** A PC's sign-in code read by the scan page opens the login confirmation with its token. */
    @Test
    fun aScannedPcLoginCodeOpensItsConfirmation() {
        AccountApiRegistry.registerApis() // as the application does at start
        val confirm = scan("https://login.vendor.example/pc?token=pc-1")
        assertEquals(PCLoginConfirmActivity::class.java.name, confirm.component!!.className)
        assertEquals("pc-1", confirm.extras!!.keySet().map { confirm.extras!!.get(it) }.single())
    }

    /** An owner's share code of a T camera read by the scan page binds the camera to this account and opens its naming page. */
    @Test
    fun aScannedShareCodeOfATCameraAddsTheCamera() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication() // the device list's database, as in the other tests
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            server.devices.invites["qr-1"] = DeviceServer.Invite("5000000001", "Ann", "0", "0", "Hall")
            signIn(server)

            val naming = scan("https://share.vendor.example/s?DeviceID=5000000001&InviteCode=qr-1&Type=2")
            assertEquals(ModifyDeviceNameActivity::class.java.name, naming.component!!.className)
            val entity = naming.getSerializableExtra("configNetEntity") as ConfigNetEntity
            assertEquals("5000000001" to "Hall", entity.mDeviceId to entity.sharedDeviceName)
            assertEquals(listOf("5000000001"), server.devices.devices.map { it.devId })
        }
    }

    /**
     * A 4G camera whose card needs data: the scan opens the 4G confirm page, whose top-up takes the card's ICCID to its purchase page
     * (an ICCID the platform does not know, to its message).
     */
    @Test
    fun aScanned4GCameraThatNeedsDataLeadsToItsCardsTopUp() {
        BackendServer().start().use { server ->
            server.devices.connectInfo["5000000002"] = mapOf("linkType" to 64, "flowBuyRemind" to true)
            server.cardConfig.purchaseUrls["89860012345678901234"] = "https://shop.example/topup/8986"
            signIn(server)
            val confirm = Robolectric.buildActivity(Confirm4GActivity::class.java, scan("ID=5000000002&MODE=64&WIFI=0")).setup().get()
            assertTrue(confirm.mViewBinding.confirm4gFlow.root.isShown)
            confirm.mViewBinding.confirm4gFlow.btn4gFlowRecharge.performClick()

            val recharge = Robolectric.buildActivity(Confirm4GRechargeActivity::class.java, shadowOf(confirm).nextStartedActivity).setup().get()
            // A card the platform does not know: the page says it does not recognise it, and opens nothing.
            recharge.mViewBinding.edInputIccid.setText("89860000000000000000")
            recharge.mViewBinding.btnConfirmIccid.performClick()
            val unknown = recharge.getString(com.landalia.res_shared.R.string.unrecognized_iccid_tips)
            fun told() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { root ->
                val shown = mutableListOf<String>()
                fun find(view: View) {
                    if (view is android.widget.TextView) shown += view.text.toString()
                    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
                }
                find(root)
                unknown in shown
            } == true
            val asked = System.currentTimeMillis() + 20_000
            while (!told() && System.currentTimeMillis() < asked) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            assertTrue(told())
            assertNull(shadowOf(recharge).nextStartedActivity)
            ShadowDialog.getLatestDialog().dismiss()

            recharge.mViewBinding.edInputIccid.setText("89860012345678901234")
            recharge.mViewBinding.btnConfirmIccid.performClick()
            var web: Intent? = null
            val deadline = System.currentTimeMillis() + 20_000
            while (web == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                web = shadowOf(recharge).nextStartedActivity ?: null.also { Thread.sleep(20) }
            }
            assertTrue(web!!.extras!!.keySet().any { web.extras!!.get(it) == "https://shop.example/topup/8986" })
        }
    }

    private fun signIn(server: BackendServer) {
        val mgr = IoTAccountHttp.getAccountMgr()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        mgr.setBaseUrl(server.baseUrl)
        mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
    }

    /** Opens the scan page through ConfigDeviceApi, the phone's BLE on (unless [bluetoothOn] is false) and, unless [allowNearby] is false, allowed. */
    private fun openScanPage(allowNearby: Boolean = true, bluetoothOn: Boolean = true): ActivityController<ScanQRCodeActivity> {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        AppContextHolder.setAppContext(app)
        // ML Kit's start provider, which runs once a process (the page's barcode reader needs it).
        if (runCatching { MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.prinodex.mlkitinitprovider")
        }
        // The phone's BLE is on and allowed (the page scans for BLE cameras beside the QR code); the camera is not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (allowNearby) shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        // The phone's back camera, which the page's camera view binds (without one CameraX throws on the main thread).
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .apply { for (format in intArrayOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21 /* BLOB */)) for (size in listOf(Size(1280, 720), Size(320, 240))) addOutputSize(format, size) }
                .build())
        })
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)!!.startScanQRCode(host)
        return Robolectric.buildActivity(ScanQRCodeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /** Opens the scan page, has its camera's decoder read [code], and returns the page it starts. */
    private fun scan(code: String): Intent {
        val page = openScanPage()
        val scanView = page.get().findViewById<QRCodeScanView>(com.landalia.compo_impl_config_net.R.id.scan_view)!!
        @Suppress("UNCHECKED_CAST")
        val onResult = QRCodeGoogle::class.java.getDeclaredField("scanResultCallback").apply { isAccessible = true }
            .get(scanView.getChildAt(0)) as (Map<String, Barcode>) -> Unit
        onResult(mapOf(code to barcode(code)))
        return started(page)
    }

    /** The page [page] starts (a share code is redeemed at the server first); [page] is then left stopped. */
    private fun started(page: ActivityController<ScanQRCodeActivity>): Intent {
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            started = shadowOf(page.get()).nextStartedActivity ?: null.also { Thread.sleep(20) }
        }
        page.pause().stop() // left stopped, as BleAddDeviceTest leaves it (a destroyed page upsets later Compose tests)
        return started!!
    }

    private fun barcode(text: String) = Barcode(Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
        when (method.name) { "getRawValue", "getDisplayValue" -> text; "getFormat" -> Barcode.FORMAT_QR_CODE; "getValueType" -> Barcode.TYPE_TEXT; else -> null }
    } as BarcodeSource)
}
