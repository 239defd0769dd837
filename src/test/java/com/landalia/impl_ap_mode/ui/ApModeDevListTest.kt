/*
 * Drives the AP-mode device list page under Robolectric as if the phone were joined to a camera's
 * hotspot, then checks what the listed row opens. openList sets up the app context, the kmp DI
 * container, a loopback broadcast address for the LAN search, and shadowed Wi-Fi state naming the
 * hotspot. It then opens the page class found through IApModeApi and polls until one row appears.
 * opened polls for the next started activity. All of these settings live in singletons, so
 * tearDown undoes each one, destroys the page, and ends the background task and SDK registration
 * the page starts.
 */
package com.landalia.impl_ap_mode.ui

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.landalia.compo_impl_monitor_playback.ui.t_dev.VPlaybackActivity
import com.landalia.contact.Contact
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import com.landalia.widget_device_control.DeviceControlView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.context.AppContextHolder
import app.netconfig.LocalNetSearchProcessor
import app.videosdk.VideoSdkManager
import app.wifi.WifiPanelHelper
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.impl_ap_mode.R
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.iotvideo.TCameraStandIn
import com.prinodex.kmpbase.platform.initializePlatformContext
import java.net.InetAddress
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.account.impl.AccountModule
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/** The AP (offline) mode list: the phone on a camera's hotspot lists that camera. */
@RunWith(RobolectricTestRunner::class)
class ApModeDevListTest {
    /**
     * Kept so that tearDown can close the page. It stays null if a test fails before openList
     * builds it, which the safe calls allow for.
     */
    private var page: ActivityController<*>? = null

    @After
    fun tearDown() {
        page?.pause()?.stop()?.destroy()
        BackstageTaskManager.finishTask() // the page starts the background task
        VideoSdkManager.unregister() // the page registers the G SDK
        // Stops the container openList started, so the next openList can start it again.
        PrinodexDi.stop()
        CommonModule.commonConfig = null
        // Restores the broadcast address that openList replaced with the loopback one.
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
        WifiPanelHelper.getInstance().updateWifiName(null)
        // Clears the passwords set by the live-view test, so the other test sees none.
        TCameraStandIn.Password.passwords.clear()
    }

    @Test
    fun thePhoneOnACamerasHotspotListsThatCamera() {
        val row = openList()
        // The row's title is the SSID set in openList, without the quotes that WifiInfo carries.
        assertEquals("GW_AP_05000000001", row.findViewById<TextView>(R.id.p)!!.text.toString())

        // The row opens the camera's playback (its one control) and its settings.
        row.findViewById<DeviceControlView>(R.id.a)!!.getChildAt(0).performClick()
        assertEquals(VPlaybackActivity::class.java.name, opened().component!!.className)
        row.findViewById<View>(R.id.n)!!.performClick()
        val settings = opened()
        assertEquals(IotVideoControlActivity::class.java.name, settings.component!!.className)
        // The settings page receives the camera as a Contact. The SSID ends in 05000000001, while
        // the id is 5000000001.
        assertEquals("5000000001", (settings.getSerializableExtra("put_contact") as Contact).contactId)
    }

    /** The row's picture opens the live view once the camera takes the password the app offers on its hotspot ("0"). */
    @Test
    fun aCameraOpensItsLiveViewOnlyWithTheRightPassword() {
        TCameraStandIn.Password.passwords["5000000001"] = "4321" // its owner set another
        val row = openList()
        row.findViewById<View>(R.id.r)!!.performClick()
        // Polls for up to 20 seconds until the connect attempt shows a toast. Each pass advances
        // the main looper by 20 ms and sleeps, so work on other threads can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The text is read from the viewIdMain TextView inside the toast's view.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)!!
        assertEquals(RuntimeEnvironment.getApplication().getString(com.landalia.res_shared.R.string.device_connect_failed), toast.text.toString())
        // A refused password must open nothing, so no activity may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // Once the stored password matches the one offered, the same click must open the live
        // view.
        TCameraStandIn.Password.passwords["5000000001"] = "0"
        row.findViewById<View>(R.id.r)!!.performClick()
        val live = opened()
        assertEquals(MainMonitorPortraitActivity::class.java.name, live.component!!.className)
    }

    /** Opens the AP list with the phone on the hotspot of camera 5000000001, and hands its row once listed. */
    private fun openList(): View {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        initializePlatformContext(app) // as the application does at start
        AppBuildInfo.versionName = "00.46.06.48" // as the application's start sets it (AppBuildInfo.init)
        // kmp's DI as the app starts it (the background task the page starts reads the account through it).
        CommonModule.commonConfig = CommonConfig(phoneUuid = "phone-1")
        // Every base URL points at port 9 of the loopback address. appInitInfo is a function, so
        // it is only evaluated when something asks for it.
        val config = AccountMgrConfig(appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0) },
            baseUrl = "http://127.0.0.1:9/", calriNixBaseUrl = "http://127.0.0.1:9/",
            overSeaThirdLoginBaseUrl = "http://127.0.0.1:9/", vasPlaybackBaseUrl = "http://127.0.0.1:9/")
        // Starts DI with the data module for this region and phone id, plus the account modules.
        // tearDown's PrinodexDi.stop and the nulled commonConfig undo it.
        PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")) + AccountModule.modules)
        // In this test the LAN search broadcasts to the loopback address.
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
        // The phone is on the camera's hotspot.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The SSID is set in quotes, the form in which WifiInfo reports a named network.
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("\"GW_AP_05000000001\"") })
        WifiPanelHelper.getInstance().updateWifiName("GW_AP_05000000001") // the app joined it itself, as the hotspot add does

        // The page class is looked up by its route key through the AP-mode API rather than named
        // directly.
        val list = ServiceLocator.getInstance().getService(IApModeApi::class.java)!!.getActivityClass("ACTIVITY_URL_AP_LIST")
        @Suppress("UNCHECKED_CAST")
        page = Robolectric.buildActivity(list as Class<Activity>).setup()
        // Fails with "no list" if the page has no device RecyclerView.
        val rows = requireNotNull(page!!.get().findViewById<RecyclerView>(R.id.rc_ap_dev_list)) { "no list" }
        val deadline = System.currentTimeMillis() + 10_000
        // Devices are listed asynchronously, so this polls for up to 10 seconds until the adapter
        // has an item.
        while (rows.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // A RecyclerView creates its child views only after a layout pass. It is therefore
        // measured and laid out at 1080x1920 before getChildAt(0) can return the row.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Exactly one camera must be listed: the one whose hotspot the phone is on.
        assertEquals(1, rows.adapter!!.itemCount)
        return rows.getChildAt(0)
    }

    /** The next page the app opens, once it does. */
    private fun opened(): Intent {
        val deadline = System.currentTimeMillis() + 20_000
        // Returns the first started-activity intent within 20 seconds. nextStartedActivity also
        // removes it from the queue, so the next call waits for a new page.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Fails the test when no page has opened by the deadline.
        throw AssertionError("no page opened")
    }
}
