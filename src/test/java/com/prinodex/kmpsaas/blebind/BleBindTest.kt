/*
 * Runs BleBindManager's add-a-camera exchange against BleCameraStandIn. setUp grants the Bluetooth
 * and location permissions, enables an LE adapter, runs the androidx startup initializers, and
 * powers on one camera; tearDown releases GwBleManager and resets BleCameraStandIn. The first test
 * walks scan, connect, authenticate, link type, Wi-Fi scan, a refused and an accepted network
 * configuration, and the bind notice. After each step it checks both the reply and what the camera
 * recorded. The second test powers a second camera with 120 networks and checks that its Wi-Fi
 * list comes back complete.
 */
package com.prinodex.kmpsaas.blebind

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.BleCameraStandIn
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The BLE bind exchange of the add-a-camera flow, from a scan to the bind confirmation, with a camera over BLE. */
@RunWith(RobolectricTestRunner::class)
class BleBindTest {
    /**
     * The camera's name ends in its deviceId. "home" has a password and "cafe" an empty one. The
     * tests compare resetCode, the joined SSID and the stored ids with what the camera reports.
     */
    private val camera = BleCameraStandIn.Camera(
        address = "5C:E5:0C:12:34:56",
        deviceId = 4_112_233_445_566L,
        name = "GW_BLE_4112233445566",
        model = "X20",
        firmware = "13.1.0.24",
        resetCode = "73A91C",
        networks = mapOf("home" to "secret-pass", "cafe" to ""),
    )

    @Before
    fun setUp() {
        // Granted up front, as a user would, so scanning and connecting are not refused for
        // missing permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // A phone with Bluetooth LE, switched on.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // The adapter is both enabled and set to STATE_ON.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        // Android starts the app's startup initializers (Kable's among them) through this provider.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.prinodex.androidx-startup")
        // Powered on last, after the adapter and the startup initializers are ready.
        BleCameraStandIn.powerOn(camera)
    }

    @After
    fun tearDown() {
        // Releases the BLE manager before the camera is reset.
        GwBleManager.release()
        BleCameraStandIn.reset()
    }

    @Test
    fun aScannedCameraJoinsTheWiFiSentOverBleOnlyWithItsPassword() = runBlocking {
        BleBindManager.startScan()
        // Waits at most 10 s for a non-empty result. single() fails if more than one device shows,
        // which holds here because setUp powers only one camera.
        val device = withTimeout(10_000) { BleBindManager.scanResults.first { it.isNotEmpty() } }.single()
        BleBindManager.stopScan()
        assertEquals(camera.deviceId.toString(), device.deviceId)
        assertTrue(device.isX)

        val connected = BleBindManager.connect(device)
        assertTrue("connect: ${connected.exceptionOrNull()}", connected.isSuccess)
        // getOrThrow fails the test on a transport error. The access id sent must then appear as
        // camera.accessId.
        val auth = BleBindManager.authenticate(device, BleAuthRequest(accessId = "-9051234")).getOrThrow()
        assertEquals(DeviceResponseCode.Success, auth.code)
        assertEquals("-9051234", camera.accessId)

        // The empty lambda ignores progress callbacks. The reply must carry the camera's
        // resetCode.
        val linkType = BleBindManager.setLinkType(device, BleSetLinkTypeRequest(1)) {}.getOrThrow()
        assertEquals(camera.resetCode, linkType.resetCode)

        // Compared as sets, so neither order nor duplicate SSIDs are checked.
        val networks = BleBindManager.scanWiFi(device).getOrThrow().list.map { it.ssid }
        assertEquals(setOf("home", "cafe"), networks.toSet())

        // A wrong password still comes back as a successful result. The refusal is the reply's
        // code, and camera.joinedSsid stays null.
        val wrong = BleBindManager.configureNetwork(device, BleNetConfigRequest("tok-1", "home", "guess")) {}
        assertEquals(DeviceResponseCode.WifiPasswordError, wrong.getOrThrow().code)
        assertEquals(null, camera.joinedSsid)

        // Collects each progress callback of the accepted configuration. The test expects exactly
        // one, and it must be a success.
        val statuses = mutableListOf<GWResult<Unit>>()
        val joined = BleBindManager.configureNetwork(device, BleNetConfigRequest("tok-1", "home", "secret-pass")) { statuses += it }
        assertEquals(DeviceResponseCode.Success, joined.getOrThrow().code)
        // The confirmKey returned must equal the one the camera holds.
        assertEquals(camera.confirmKey, joined.getOrThrow().confirmKey)
        assertTrue(statuses.single().isSuccess)
        assertEquals("home", camera.joinedSsid)
        assertEquals("tok-1", camera.netConfigToken)

        // After the bind notice, the camera's owner is the access id given in authenticate.
        assertEquals(DeviceResponseCode.Success, BleBindManager.notifyBindSuccess(device).getOrThrow().code)
        assertEquals("-9051234", camera.owner)
    }

    /** A camera in a crowded building answers with a Wi-Fi list of about 6 KB, more than one receive buffer: it arrives whole. */
    @Test
    fun aWiFiListOfACrowdedBuildingArrivesWhole() = runBlocking {
        // 120 SSID and password pairs make the roughly 6 KB reply.
        val crowded = BleCameraStandIn.Camera(
            address = "5C:E5:0C:12:34:57",
            deviceId = 4_112_233_445_567L,
            name = "GW_BLE_4112233445567",
            model = "X20",
            firmware = "13.1.0.24",
            resetCode = "5B02E4",
            networks = (1..120).associate { "apartment-wifi-$it" to "pass-$it" },
        )
        BleCameraStandIn.powerOn(crowded)
        BleBindManager.startScan()
        // The camera from setUp is also powered, so the wait is for a result containing this
        // camera, which is then picked by id.
        val device = withTimeout(10_000) {
            BleBindManager.scanResults.first { list -> list.any { it.deviceId == crowded.deviceId.toString() } }
        }.first { it.deviceId == crowded.deviceId.toString() }
        BleBindManager.stopScan()

        val connected = BleBindManager.connect(device)
        assertTrue("connect: ${connected.exceptionOrNull()}", connected.isSuccess)
        assertEquals(DeviceResponseCode.Success, BleBindManager.authenticate(device, BleAuthRequest(accessId = "-9051234")).getOrThrow().code)

        // The timeout is longer than the scan's 10 s to allow for the larger reply.
        val networks = withTimeout(20_000) { BleBindManager.scanWiFi(device) }.getOrThrow().list.map { it.ssid }
        assertEquals(crowded.networks.keys, networks.toSet())
    }
}
