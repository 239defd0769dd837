/*
 * Checks that PrinodexDiInit.initialize, given an empty RuntimeConfig, starts the PrinodexDi
 * container once; the first call reports "started" and binds DeviceService and PromptScreen to
 * their implementations, and a second call reports "already initialized".
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.device.impl.DeviceSettingImpl
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import daltano.PromptScreen
import daltano.PromptScreenImpl
import deviceservice.DeviceService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The runtime's DI step starts the container with the app's modules (device settings, the prompt
 * screen), and a second run loads nothing twice.
 */
@RunWith(RobolectricTestRunner::class)
class PrinodexDiInitTest {

    /**
     * The container lives for the whole JVM, so stopping it after each test keeps later tests from
     * finding it already started.
     */
    @After
    fun stop() = PrinodexDi.stop()

    @Test
    fun theDiStepStartsTheContainerOnce() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        // Clears any container an earlier test left running, so the first initialize call below
        // really starts it.
        PrinodexDi.stop()

        assertEquals("started", PrinodexDiInit.initialize(RuntimeConfig()).message)
        assertSame(DeviceSettingImpl, PrinodexDi.container.get(DeviceService::class))
        assertSame(PromptScreenImpl, PrinodexDi.container.get(PromptScreen::class))
        assertEquals("already initialized", PrinodexDiInit.initialize(RuntimeConfig()).message)
    }
}
