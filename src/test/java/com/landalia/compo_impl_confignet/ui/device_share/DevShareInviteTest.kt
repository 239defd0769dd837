package com.landalia.compo_impl_confignet.ui.device_share

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.BackendServer
import backend.DeviceServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.cydara.http.ServicePath
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.DevShareInviteInfoActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import java.lang.reflect.Proxy
import net.ellazo.SdkConfig
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Receiving a shared camera: the invitation page shows it, and accepting binds it to the guest, who goes on to name it. */
@RunWith(RobolectricTestRunner::class)
class DevShareInviteTest {

    /** The legacy hosts as they were: the G camera's accept points them at its server. */
    @Suppress("UNCHECKED_CAST")
    private val hosts = HashMap(ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(ServicePath.CLOUD_LINKS_SERVICE) }) as Map<Int, List<String>>)

    /** The device list's refresh after the accept reads the signed-in user (the stand-in below); let it go. */
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        HttpRegistrant.getInstance().initHostUrl(hosts)
    }

    @Test
    fun aGuestAcceptsAnInvitationAndNamesTheCamera() {
        BackendServer().start().use { server ->
            // Ann, the camera's owner, invited this account.
            server.devices.invites["inv-1"] = DeviceServer.Invite("5000000001", "Ann", "7", "0", "Hall")
            val naming = accept(server, "inv-1", "5000000001")
            assertEquals("Hall", (naming.getSerializableExtra("configNetEntity") as ConfigNetEntity).sharedDeviceName)
            // The camera is the guest's now, and the invitation is used up.
            assertEquals(listOf("5000000001"), server.devices.devices.map { it.devId })
            assertTrue(server.devices.invites.isEmpty())
        }
    }

    /** A G camera's share is accepted on the legacy cloud, which hands the camera's name and the permission it gives. */
    @Test
    fun aGuestAcceptsAGCamerasShare() {
        BackendServer().start().use { server ->
            server.legacy.shares["inv-2"] = LegacyServer.Share("7001234", "Porch", "61")
            SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-token", "1.0") // as MainProcessApp does
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
            val entity = accept(server, "inv-2", "7001234").getSerializableExtra("configNetEntity") as ConfigNetEntity
            assertEquals(listOf("7001234", "Porch", 61), listOf(entity.mDeviceId, entity.sharedDeviceName, entity.permission))
            assertEquals(setOf("7001234"), server.legacy.devices.keys)
            assertTrue(server.legacy.shares.isEmpty())
        }
    }

    /** A G camera's invitation that grants live view but not playback shows the live-view right and not the playback one. */
    @Test
    fun aGCamerasInvitationShowsThePermissionsItGives() {
        BackendServer().start().use { server ->
            server.devices.invites["inv-4"] = DeviceServer.Invite("7001234", "Ann", "${0x21}", "0", "Porch")
            val page = open(server, "inv-4", "7001234")
            assertEquals(View.GONE, page.findViewById<View>(R.id.cl_g_permission_playback)!!.visibility)
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_g_permission_alarm_msg)!!.visibility)
        }
    }

    /** An invitation the cloud no longer holds (taken back or used): accepting it shows the share failed, and nothing is bound. */
    @Test
    fun anInvitationNoLongerHeldIsNotAccepted() {
        BackendServer().start().use { server ->
            val page = open(server, "inv-3", "5000000001")
            page.findViewById<View>(R.id.tv_accept)!!.performClick()
            val failed = page.getString(com.landalia.res_shared.R.string.share_failed)
            val shown = mutableListOf<String>()
            fun find(view: View) {
                if (view is TextView && view.isShown) shown += view.text.toString()
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
            }
            waitFor { shown.clear(); find(page.window.decorView); failed in shown }
            assertFalse(page.isFinishing)
            assertTrue(server.devices.devices.isEmpty())
        }
    }

    /** Opens the invitation to [deviceId] from Ann as the app's link handling does, accepts it, and hands the page that follows. */
    private fun accept(server: BackendServer, inviteCode: String, deviceId: String): Intent {
        val page = open(server, inviteCode, deviceId)
        page.findViewById<View>(R.id.tv_accept)!!.performClick()
        waitFor { page.isFinishing }
        val naming = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ModifyDeviceNameActivity::class.java.name, naming.component!!.className)
        return naming
    }

    /** Opens the invitation to [deviceId] from Ann as the app's link handling does, once it shows the camera. */
    private fun open(server: BackendServer, inviteCode: String, deviceId: String): DevShareInviteInfoActivity {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "7" else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        val mgr = IoTAccountHttp.getAccountMgr()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        mgr.setBaseUrl(server.baseUrl)
        mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)!!
            .processDevShareInviteInfo(host, inviteCode, "Ann", deviceId, 7, 0)
        val page = Robolectric.buildActivity(DevShareInviteInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { page.findViewById<View>(R.id.tv_accept)?.isShown == true }
        assertTrue(page.findViewById<TextView>(R.id.tv_device_name)!!.text.endsWith(deviceId))
        return page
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
