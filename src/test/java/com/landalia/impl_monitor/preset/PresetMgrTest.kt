/*
 * Runs PresetMgr against an in-process BackendServer. addPreset uploads the snapshot as a resource
 * file and creates the position; onPresetAdded publishes the list, or deletes the position when
 * the camera refused it; fetchPresetList rebuilds the list from the server, with pictures already
 * on the phone or fetched from COS. setUp points the YOSEE AccountMgr at the server, registers
 * proxy account services and lets the listener record this camera's lists. Answers arrive
 * asynchronously, so each case polls with waitFor before asserting.
 */
package com.landalia.impl_monitor.preset

import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import backend.CosServer
import backend.DeviceServer
import backend.PresetServer
import com.tencent.cos.xml.CosXmlServiceConfig
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preset.PresetItem
import java.io.File
import java.lang.reflect.Proxy

/**
 * A T camera's presets (the PTZ panel's preset dialog): a new preset's snapshot goes to the
 * platform's resource files, the preset to the server under the first free number, and into the
 * dialog's list once the camera stored it; the list comes from the server and ends with the add
 * tile outside edit mode.
 */
@RunWith(RobolectricTestRunner::class)
class PresetMgrTest {
    /**
     * JUnit makes a new instance for each case, so every case gets its own started server, which
     * tearDown closes.
     */
    private val server = BackendServer().start()
    private val camera = "4294967297001"
    private val lists = mutableListOf<List<PresetItem>>()
    /**
     * Keeps the lists for this camera only, in the order they were published; the cases read the
     * last one or count them.
     */
    private val listener = object : PresetListChangedListener {
        override fun onPresetListChangedListener(deviceId: String, token: String, list: MutableList<PresetItem>) {
            if (deviceId == camera) lists.add(list)
        }
    }

    @Before
    fun setUp() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val mgr = AccountMgrInstance.YOSEE.get()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        mgr.setBaseUrl(server.baseUrl)
        mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        // The account belongs to another part: stand-ins hand over the account client and user.
        ServiceLocator.getInstance().register(AccountMgrApi::class.java, standIn(AccountMgrApi::class.java) { name ->
            if (name == "getAccountMgr") mgr else null
        })
        ServiceLocator.getInstance().register(AccountSPApi::class.java, standIn(AccountSPApi::class.java) { name ->
            if (name == "getUserId") "u7" else null
        })
        PresetMgr.addPresetListener(listener)
    }

    @After
    fun tearDown() {
        // PresetMgr is reached statically, so its listener and this camera's stored presets are
        // dropped for the next case; the locator entries are removed by reflection on its private
        // services map.
        PresetMgr.removePresetListener(listener)
        PresetMgr.clearDevicePresets(camera)
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        val map = services.get(ServiceLocator.getInstance()) as MutableMap<*, *>
        map.remove(AccountMgrApi::class.java)
        map.remove(AccountSPApi::class.java)
        server.close()
    }

    @Test
    fun aNewPresetIsUploadedAndJoinsTheListWhenTheCameraStoredIt() {
        val snap = File(RuntimeEnvironment.getApplication().cacheDir, "snap_preset.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        var answer: List<Any?>? = null
        PresetMgr.instance.addPreset(camera, "", snap.name, snap.path) { ok, positionId, resId, name -> answer = listOf(ok, positionId, resId, name) }
        waitFor { answer != null }

        val added = server.presets.positions.single()
        // The first preset is named "1" and its picture becomes resource "res-1", so the callback
        // gets true, the server's positionId, "res-1" and "1".
        assertEquals(listOf(true, added.positionId, "res-1", "1"), answer)
        val resource = server.resFiles.resources.getValue("res-1")
        assertArrayEquals(snap.readBytes(), resource.bytes)
        assertEquals("5", resource.resType)
        assertEquals(PresetServer.Position(added.positionId, camera, "1", "res-1"), added)

        // Plays back the camera's confirmation with the same position, path, name and resource id;
        // only then is a list published.
        PresetMgr.instance.onPresetAdded(true, camera, "", added.positionId, snap.path, "1", "res-1")
        waitFor { lists.isNotEmpty() }
        // The published list holds the new preset, not special, followed by the add tile with
        // uniqueId 0 and special true.
        assertEquals(listOf(added.positionId to false, 0 to true), lists.last().map { it.uniqueId to it.special })
    }

    /** A preset whose picture is kept in COS (a bucket and path, no resource id) gets it from there with the camera's COS key, and is handed on. */
    @Test
    fun aPresetsPictureKeptInCosIsDownloadedAndHandedOn() {
        val changed = mutableListOf<PresetItem>()
        val marker = object : PresetMarker {
            override fun onPresetItemChanged(deviceId: String, camId: String, item: PresetItem) { changed += item }
        }
        PresetMgr.addItemListener(marker)
        // The COS client is sent to the server's /cos route and reset to null in the finally
        // block.
        CosXmlServiceConfig.endpoint = server.baseUrl + "/cos"
        try {
            server.devices.devices += DeviceServer.Device(camera, 1, null, null, "Hall")
            server.cos.objects["${CosServer.BUCKET}/$camera/door.jpg"] = byteArrayOf(7, 8, 9)
            // Position 4 has no resource id, only a bucket and an object path, and the server
            // holds the bytes 7, 8, 9 under that path.
            server.presets.positions += PresetServer.Position(4, camera, "Door", null, CosServer.BUCKET, "$camera/door.jpg")

            PresetMgr.fetchPresetList(camera, "")
            waitFor { changed.isNotEmpty() }
            assertEquals(4, changed.single().uniqueId)
            assertArrayEquals(byteArrayOf(7, 8, 9), File(changed.single().snapPath!!).readBytes())
        } finally {
            PresetMgr.removeItemListener(marker)
            CosXmlServiceConfig.endpoint = null
        }
    }

    @Test
    fun aPresetTheCameraRefusedIsDeletedFromTheServer() {
        server.presets.positions += PresetServer.Position(7, camera, "1", "res-1")

        // false reports that the camera did not store preset 7; waitFor returns once the server
        // has deleted it.
        PresetMgr.instance.onPresetAdded(false, camera, "", 7, "/none.jpg", "1", null)
        waitFor { server.presets.positions.isEmpty() }

        assertTrue(server.presets.positions.isEmpty())
        assertEquals(emptyList<List<PresetItem>>(), lists)
    }

    @Test
    fun theListComesFromTheServerWithTheAddTileOutsideEditMode() {
        server.presets.positions += listOf(PresetServer.Position(3, camera, "Door", "r3"), PresetServer.Position(5, camera, "Yard", "r5"))
        // The pictures are on the phone already (downloaded before).
        File(ScreenshotUtils.createPresetPointDir(camera)).let { d ->
            File(d, "r3").writeBytes(byteArrayOf(3)); File(d, "r5").writeBytes(byteArrayOf(5))
        }

        PresetMgr.fetchPresetList(camera, "")
        waitFor { lists.isNotEmpty() }
        // The list holds Door and Yard in server order, then the add tile, which has no name.
        assertEquals(listOf("Door", "Yard", null), lists.last().map { it.name })
        assertEquals(true, lists.last().last().special)

        // With the third argument true, the republished list holds 3 and 5 only, without the add
        // tile.
        PresetMgr.instance.normalizePresetList(camera, "", true)
        waitFor { lists.size == 2 }
        assertEquals(listOf(3, 5), lists.last().map { it.uniqueId })
    }

    /**
     * Idles the main looper every 10 ms until done holds or 10 seconds pass; the final assertion
     * fails the case on a timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, done())
    }

    /**
     * Answers each interface method by its name alone and ignores the arguments; the suppression
     * covers the unchecked cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> standIn(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) } as T
}
