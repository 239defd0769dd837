package com.landalia.impl_monitor.api_impl

import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IEventDownloadApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.State

@RunWith(RobolectricTestRunner::class)
class EventDownloadApiImplTest {

    @Test
    fun anEventWithNowhereToGoEndsInOneFailure() = runBlocking {
        val api = ServiceLocator.getInstance().getService(IEventDownloadApi::class.java)!!
        // No device list knows the device: the picture is not fetched.
        assertEquals(listOf(State.Fail), api.downloadEvent("dev-unknown", "http://localhost/e.jpg", false).toList())
    }
}
