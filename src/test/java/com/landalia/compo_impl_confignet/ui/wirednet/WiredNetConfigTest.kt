package com.landalia.compo_impl_confignet.ui.wirednet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.netconfig.LocalNetSearchProcessor
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.netconfig.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.time.Duration

/** The wired add: the page lists the camera its LAN search finds on the phone's network, and the one chosen goes on to wait online. */
@RunWith(RobolectricTestRunner::class)
class WiredNetConfigTest {
    @After
    fun tearDown() {
        TCameraStandIn.Lan.clear()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
    }

    @Test
    fun theCameraOnTheLineIsListedAndChosen() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The G cameras' search of the same page asks this machine, not the network.
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
        val id = (1L shl 32) + 5
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = id, ip = 0x0501A8C0))
        WiredNetConfigActivity.startActivity(app, ConfigNetEntity(5))
        val page = Robolectric.buildActivity(WiredNetConfigActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_devices)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(id.toString(), list.getChildAt(0).findViewById<TextView>(R.id.tv_device_id)!!.text.toString())
        assertEquals("192.168.1.5", list.getChildAt(0).findViewById<TextView>(R.id.tv_device_ip)!!.text.toString())
        list.getChildAt(0).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(WaitDeviceOnlineActivity::class.java.name, next.component!!.className)
        assertEquals(id.toString(), (next.getSerializableExtra("key_config_net_entity") as ConfigNetEntity).mDeviceId)
    }
}
