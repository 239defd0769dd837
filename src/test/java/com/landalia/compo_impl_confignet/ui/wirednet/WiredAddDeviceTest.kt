/*
 * Drives the wired add-camera flow under Robolectric. A bare host activity launches the
 * cable-confirm page, and `next` turns each started intent into the next real activity, so data
 * moves from page to page through intents. The search page's list is polled until rows appear.
 * Every controller built is kept in `pages` so tearDown can destroy them. The search singletons,
 * the broadcast address and the camera lists are shared across tests, so tearDown resets them
 * afterwards. `waitFor` alternates main-looper time with real sleeps because LAN answers arrive on
 * background threads.
 */
package com.landalia.compo_impl_confignet.ui.wirednet

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.context.AppContextHolder
import app.localnet.LocalNetDevLogicCenter
import app.netconfig.LocalNetSearchManager
import app.netconfig.LocalNetSearchProcessor
import device.localnet2.LocalNetDevInfo as SearchReply
import net.ellazo.SdkConfig
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.netconfig.DeviceInfo
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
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

/** Adding a camera by its network cable: the user confirms the cable, the page finds the camera on the LAN and goes on with it. */
@RunWith(RobolectricTestRunner::class)
class WiredAddDeviceTest {
    /**
     * Controllers of every activity the tests build, in creation order; tearDown walks it
     * backwards, so a page is destroyed before the page that launched it.
     */
    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        pages.reversed().forEach { it.pause().stop().destroy() }
        // The search manager, broadcast address, T camera list and device center outlive one test,
        // so each is reset here or the next test would see this test's cameras.
        LocalNetSearchManager.getInstance().stop()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
        TCameraStandIn.Lan.clear()
        LocalNetDevLogicCenter.clearDevices()
    }

    @Test
    fun aCameraFoundOnTheLanGoesOnToWaitOnline() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!! // no G camera answers
        // (1L shl 32) + 5 is 4294967301; the entity's mDeviceId must later equal that number's
        // decimal string.
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = (1L shl 32) + 5, ip = 0x0501A8C0)) // a T camera at 192.168.1.5

        // A plain Activity serves only as the launcher; its controller is recorded so tearDown
        // destroys it too.
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
        ConfirmConnectLineActivity.launch(host, ConfigNetEntity(2))
        val confirm = next(host, ConfirmConnectLineActivity::class.java)
        assertTrue(!confirm.mViewBinding.nextTv.isEnabled) // Next waits for the cable to be confirmed
        confirm.mViewBinding.llConfirm.performClick()
        confirm.mViewBinding.nextTv.performClick()

        val search = next(confirm, WiredNetConfigActivity::class.java)
        val rows = search.findViewById<RecyclerView>(R.id.rv_devices)!!
        // Rows arrive asynchronously as the page's search hears cameras; with loopback as the
        // broadcast address only the T camera is expected, so exactly one row is awaited.
        waitFor { rows.adapter!!.itemCount == 1 }
        // A RecyclerView creates no child views until measured and laid out, so without this
        // getChildAt(0) would be null.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).performClick()

        val started = waitForStart(search)
        assertEquals(WaitDeviceOnlineActivity::class.java.name, started.component!!.className)
        // The intent is expected to carry one extra, the entity; single() fails the test if there
        // are none or several.
        @Suppress("DEPRECATION")
        val entity = started.getSerializableExtra(started.extras!!.keySet().single()) as ConfigNetEntity
        assertEquals(((1L shl 32) + 5).toString(), entity.mDeviceId)
    }

    /** A G camera that the background LAN search heard and that has left since is not listed: the page stops that search and lists what its own search finds. */
    @Test
    fun aCameraHeardOnlyByTheStoppedBackgroundSearchIsNotListed() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = (1L shl 32) + 5, ip = 0x0501A8C0)) // a T camera at 192.168.1.5

        // The background search starts before any page opens so its device list is already filled
        // when the page arrives.
        LocalNetDevLogicCenter.startSearch()
        val answer = SearchReply.toBytes(SearchReply().apply { cmd = 2; devId = 5566778 })
        DatagramSocket(InetSocketAddress("127.0.0.2", 0)).use { camera ->
            waitFor {
                // The reply is resent to port 8899 on every polling round until the background
                // search records a device, so the wait does not hang on one datagram.
                camera.send(DatagramPacket(answer, answer.size, InetAddress.getLoopbackAddress(), 8899))
                // Another test JVM on this machine may hold the port: the search ends, the next round starts it again.
                if (!LocalNetSearchManager.getInstance().isSearching()) LocalNetDevLogicCenter.startSearch()
                LocalNetDevLogicCenter.getDevices().isNotEmpty()
            }
        }
        assertTrue(LocalNetSearchManager.getInstance().isSearching())

        val host = Robolectric.buildActivity(Activity::class.java).setup().also { pages += it }.get()
        ConfirmConnectLineActivity.launch(host, ConfigNetEntity(2))
        val confirm = next(host, ConfirmConnectLineActivity::class.java)
        confirm.mViewBinding.llConfirm.performClick()
        confirm.mViewBinding.nextTv.performClick()

        val search = next(confirm, WiredNetConfigActivity::class.java)
        val rows = search.findViewById<RecyclerView>(R.id.rv_devices)!!
        // Any row ends the wait; the count must then be exactly one, the T camera, because the G
        // camera heard earlier is no longer answering.
        waitFor { rows.adapter!!.itemCount > 0 }
        assertEquals(1, rows.adapter!!.itemCount)
    }

    /**
     * Waits for `from` to start an activity, checks its class is `page`, then builds `page` from
     * that same intent so its extras arrive, and records the controller.
     */
    private fun <T : Activity> next(from: Activity, page: Class<T>): T {
        val started = waitForStart(from)
        assertEquals(page.name, started.component!!.className)
        return Robolectric.buildActivity(page, started).setup().also { pages += it }.get()
    }

    private fun waitForStart(from: Activity): android.content.Intent {
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, and waitFor calls done()
        // once more after success; `started ?:` keeps the first intent, because a second poll
        // would return null.
        waitFor { started = started ?: shadowOf(from).nextStartedActivity; started != null }
        return started!!
    }

    /**
     * Polls for up to 20 s: each round runs 20 ms of main-looper time for posted UI work and
     * sleeps 20 ms for background threads, then done() is asserted once more.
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
