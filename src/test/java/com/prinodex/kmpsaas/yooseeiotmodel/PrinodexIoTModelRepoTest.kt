package com.prinodex.kmpsaas.yooseeiotmodel

import android.os.Looper
import app.componentlocator.ServiceLocator
import com.prinodex.cmp.api_compose.IComposeApi
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.iotvideo.TCameraStandIn
import com.prinodex.kmpbase.iotmodel.MessageMgrListenerDispatcher
import com.prinodex.kmpbase.iotvideo.message.MessageMgr
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexProReadonly
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Property pushes reach the device's repository through the registered dispatcher: a partial push
 * needs a stored model, a whole-model push fills it, and the low-battery bit blocks actions.
 */
@RunWith(RobolectricTestRunner::class)
class PrinodexIoTModelRepoTest {
    @After
    fun stop() {
        MessageMgr.removeListener(MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer()))
        TCameraStandIn.Messages.offeredFirmware.clear()
    }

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

    /** Once the T SDK starts (IoTVideoMgr.registerNotify -> IComposeApi.registerMessageDispatcher), what a camera reports reaches its repository. */
    @Test
    fun aCamerasReportReachesItsRepositoryOnceTheSdkStarts() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "iot-report"
        val dispatcher = MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer())
        dispatcher.onUpdateProperty("""{"ProConst":{"_versionInfo":{"swVer":"1.0.0"}}}""", "", deviceId)
        // Before the SDK starts, neither the Compose model's listener nor the view pages' one (which reads changes back) is registered.
        MessageMgr.removeListener(dispatcher)
        com.landalia.iotvideo.message.MessageMgr.removeListener(IoTVideoMgr.messageListener)
        TCameraStandIn.Messages.offeredFirmware[deviceId] = "2.0.0"

        ServiceLocator.getInstance().getService(IComposeApi::class.java)!!.registerMessageDispatcher() // as IoTVideoMgr.registerNotify does
        // The camera installs the firmware on offer and reports its new version.
        com.landalia.iotvideo.message.MessageMgr.takeActionOfDevice(deviceId, "Action._otaUpgrade", "{}")
        val version = "ProConst._versionInfo.swVer"
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (getPrinodexIoTModelRepo(deviceId).readCachedJson(version)?.contains("2.0.0") == true) return
            Thread.sleep(20)
        }
        assertEquals("\"2.0.0\"", getPrinodexIoTModelRepo(deviceId).readCachedJson(version))
    }
}
