/*
 * Checks that the service registry hands out DevVasAndCloudApiImpl for IDevVasAndCloudApi, and
 * that updateDevVasState with an empty device id reports completion alone, before the call
 * returns.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import app.callback3.CompletionListener
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevVasAndCloudApiImplTest {

    @Test
    fun theRegistryHandsOutTheImplAndANoDeviceRefreshEndsAtOnce() {
        val api = ServiceLocator.getInstance().getService(IDevVasAndCloudApi::class.java)
        assertTrue(api is DevVasAndCloudApiImpl)

        val events = mutableListOf<String>()
        // The device id is empty, and the listener records each callback by name so that both
        // their order and their count can be compared.
        api!!.updateDevVasState("", object : CompletionListener {
            override fun onStart() { events += "start" }
            override fun onCompleted() { events += "completed" }
            override fun onError(jawsName: String, err: Throwable?) { events += "error" }
        })

        // There is no start and no error, and nothing was idled, so completion has already run by
        // the time the call returns.
        assertEquals(listOf("completed"), events)
    }
}
