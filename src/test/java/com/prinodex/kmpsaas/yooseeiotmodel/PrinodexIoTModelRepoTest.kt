package com.prinodex.kmpsaas.yooseeiotmodel

import com.prinodex.kmpbase.iotmodel.MessageMgrListenerDispatcher
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexProReadonly
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Property pushes reach the device's repository through the registered dispatcher: a partial push
 * needs a stored model, a whole-model push fills it, and the low-battery bit blocks actions.
 */
@RunWith(RobolectricTestRunner::class)
class PrinodexIoTModelRepoTest {
    @Test
    fun pushesFillTheCacheAndTheLowBatteryBitBlocksActions() = runBlocking {
        // The runtime's start: platform context (ComposeApiImpl.init), then the MMKV step.
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "iot-lowbattery"
        val dispatcher = MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer())
        val repo = getPrinodexIoTModelRepo(deviceId)
        val statusPath = "ProReadonly.devInfo.stVal.ptzInfo.id0_status"

        dispatcher.onUpdateProperty("1", statusPath, deviceId)
        assertNull(repo.readCachedJson(statusPath))

        dispatcher.onUpdateProperty(
            """{"ProReadonly":{"devInfo":{"stVal":{"ptzInfo":{"id0_status":32769}}}}}""", "", deviceId
        )
        assertEquals("32769", repo.readCachedJson(statusPath))

        val blocked = runCatching {
            repo.takeAction(PrinodexIoTModel.ProReadonly, PrinodexProReadonly(), PrinodexProReadonly.serializer(), null)
        }.exceptionOrNull()
        assertTrue("$blocked", blocked is DeviceLowBatteryException)
    }
}
