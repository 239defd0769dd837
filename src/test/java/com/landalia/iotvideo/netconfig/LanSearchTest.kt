package com.landalia.iotvideo.netconfig

import android.os.Looper
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_ap_config_net.kits.ApUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The LAN search for T cameras as the AP setup (ApUtils) and the live view (MonitorViewVM) start it. */
@RunWith(RobolectricTestRunner::class)
class LanSearchTest {
    @After
    fun clear() = TCameraStandIn.Lan.clear()

    private fun search(): List<Any> {
        val answers = mutableListOf<Any>()
        DevNetConfigMgr.searchLanDevs(object : IIoTCallback<Array<DeviceInfo>> {
            override fun onSuccess(result: Array<DeviceInfo>) { answers.add(result.map { it.deviceID }) }
            override fun onError(error: ErrorInfo?) { answers.add("busy ${error?.errorCode}") }
        }, 2000)
        return answers
    }

    @Test
    fun theCamerasOnTheLanAreFoundOneSearchAtATime() {
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = 1001L, ip = 0x0101A8C0))
        TCameraStandIn.Lan.add(DeviceInfo(deviceID = 1002L, ip = 0x0201A8C0))
        val first = search()
        val second = search()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (first.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals(listOf<Any>(listOf(1001L, 1002L)), first)
        assertEquals(listOf<Any>("busy -1"), second)
    }

    /** The AP setup searches the .1 gateway of the phone's subnet, also when the phone's address ends in 1. */
    @Test
    fun theGatewayOfTheApSubnetEndsInDotOne() {
        assertEquals("192.168.1.1", ApUtils.toGatewayIp("192.168.1.21"))
    }
}
