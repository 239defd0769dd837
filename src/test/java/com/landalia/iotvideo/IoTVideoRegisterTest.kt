/*
 * Checks that IoTVideoInitializer reports each register attempt to its state listeners in call
 * order and keeps the last state as its current one. The initializer is a process-wide object, so
 * every test signs out afterwards.
 */
package com.landalia.iotvideo

import com.landalia.iotvideo.init.IInitializerStateListener
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.init.IoTVideoInitializerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IoTVideoRegisterTest {

    /**
     * Without this, the ONLINE state reached here would carry over into later tests that use the
     * same initializer.
     */
    @After
    fun signOut() = IoTVideoInitializer.unregister()

    @Test
    fun registerReportsTheServersAnswer() {
        val states = mutableListOf<IoTVideoInitializerState>()
        // The listener is added only after initIot, so the recorded list holds just the states
        // caused by the two register calls.
        IoTVideoInitializer.initIot(RuntimeEnvironment.getApplication(), null)
        IoTVideoInitializer.addStateListener(object : IInitializerStateListener {
            override fun onStatusChange(status: IoTVideoInitializerState) {
                states += status
            }
        })

        // An empty token must give ACCESS_TOKEN_ERROR and a non-empty one ONLINE. The looper is
        // never idled, so both states are expected to arrive synchronously, in this order.
        IoTVideoInitializer.register(1001L, "")
        IoTVideoInitializer.register(1001L, "token-1")

        assertEquals(listOf(IoTVideoInitializerState.ACCESS_TOKEN_ERROR, IoTVideoInitializerState.ONLINE), states)
        assertEquals(IoTVideoInitializerState.ONLINE, IoTVideoInitializer.getInitializerState())
    }
}
