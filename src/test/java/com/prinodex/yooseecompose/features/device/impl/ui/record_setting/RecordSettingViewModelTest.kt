package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

import android.os.Looper
import com.prinodex.kmpbase.iotmodel.MessageMgrListenerDispatcher
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.RecordParm
import com.prinodex.kmpsaas.yooseeiotmodel.model.alldayEn
import com.prinodex.kmpsaas.yooseeiotmodel.model.recordParm
import com.prinodex.yooseecompose.core.data.device.model.Device
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The record-setting page's mode picker on a T camera (stand-in): choosing alarm recording writes
 * alldayEn 0 to the camera, and a new page's view model reads the alarm mode back. A card in error
 * (stat 3, as the T settings read it) offers formatting and no capacity.
 */
@RunWith(RobolectricTestRunner::class)
class RecordSettingViewModelTest {

    @Test
    fun aRecordModeChosenOnTReadsBack() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        val device = Device(deviceId = "record-setting-t", remarkName = "cam", propertiesLong = 0)
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer()).onUpdateProperty(
            """{"ProWritable":{"recordParm":{"setVal":{"enable":2,"mode":0,"alldayEn":1}}},""" +
                """"ProReadonly":{"tfInfo":{"stVal":{"stat":3,"total":1024,"remain":512}}}}""", "", device.deviceId
        )
        val vm = RecordSettingViewModel(device)
        assertEquals(RecordPlatform.T, vm.uiState.value.platform)
        assertTrue(vm.uiState.value.sdCardNeedsFormat)
        assertFalse(vm.uiState.value.shouldShowCardCapacityInfo)

        vm.openRecordModePicker()
        assertEquals(0, vm.uiState.value.recordModePickerSelectedIndex)
        vm.confirmAllDayPickerForT(1)
        idleUntil { !vm.uiState.value.isAllDayEnUpdating }

        val alldayEn = ThingModelPath<RecordParm>(PrinodexIoTModel.ProWritable.recordParm.segments + "setVal").alldayEn
        assertEquals(0, runBlocking { getPrinodexIoTModelRepo(device.deviceId).read(alldayEn, Int.serializer()) })
        val again = RecordSettingViewModel(device)
        assertFalse(again.uiState.value.allDayEnabled)
        again.openRecordModePicker()
        assertEquals(1, again.uiState.value.recordModePickerSelectedIndex)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
