package com.landalia.compo_impl_dev_setting.iotvideo

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The device-model API that other parts ask about a T camera answers from the model the camera
 * reported: 4G support is bit 27 of the constant function bits, battery-drain mode bit 15 of the
 * PTZ status (only where the camera has PTZ, function bit 2).
 */
@RunWith(RobolectricTestRunner::class)
class DevModelInfoApiTest {
    @Before
    fun startPlatform() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
    }

    private val api get() = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)!!

    private fun report(id: String, funcBits: Int, ptzStatus: Int) = api.disposeModelMsg(
        """{"ProConst":{"devFuncCfg":$funcBits},"ProReadonly":{"devInfo":{"stVal":{"ptzInfo":{"id0_status":$ptzStatus}}}}}""",
        "", id, null)

    @Test
    fun capabilitiesFollowTheReportedModel() {
        report("model-4g-ptz", (1 shl 2) or (1 shl 27), 1 shl 15)
        report("model-plain", 0, 1 shl 15)

        assertEquals(listOf(true, true), listOf(api.isSupport4G("model-4g-ptz"), api.isBatteryDrainMode("model-4g-ptz")))
        assertEquals(listOf(false, false), listOf(api.isSupport4G("model-plain"), api.isBatteryDrainMode("model-plain")))
        assertEquals(false, api.isSupport4G("never-reported"))
    }
}
