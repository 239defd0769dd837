package com.landalia.sharedevice

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import backend.BackendServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.api_share_dev.master.IMasterShareDevApi
import com.landalia.contact.Contact
import com.landalia.sharedevice.guest_list.ShareDeviceActivity
import com.prinodex.impl_main.R
import net.ellazo.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareDeviceTest {

    private fun openShareList(server: BackendServer): ShareDeviceActivity {
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-token", "1.0")
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
        val app = RuntimeEnvironment.getApplication()
        val camera = Contact().apply { contactId = "123" }
        ServiceLocator.getInstance().getService(IMasterShareDevApi::class.java).startShareDeviceActivity(app, camera, IMasterShareDevApi.FROM_PAGE_DEVICE_LIST)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ShareDeviceActivity::class.java, intent).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theOwnerSeesTheGuestsAndInvitationsOfACamera() {
        BackendServer().start().use { server ->
            server.legacy.devices["123"] = LegacyServer.Device("123").apply {
                guests += LegacyServer.Guest("11", "Ann", "7")
                preGuests += LegacyServer.Guest("12", "Bob", "7")
            }
            val page = openShareList(server)
            val count = page.findViewById<TextView>(R.id.ol)!!
            waitFor { count.text.isNotEmpty() }
            assertEquals("2", count.text.toString())
            assertEquals("/5", page.findViewById<TextView>(R.id.sl)!!.text.toString())
            assertEquals(2, page.findViewById<RecyclerView>(R.id.Kh)!!.adapter!!.itemCount)
        }
    }

    @Test
    fun aFailedListClosesThePage() {
        BackendServer().start().use { server ->
            // A camera the account does not hold.
            val page = openShareList(server)
            waitFor { page.isFinishing }
            assertTrue(page.isFinishing)
        }
    }
}
