/*
 * Exercises the record-setting page for a T camera in two ways: directly through
 * RecordSettingViewModel, and through NewRecordSettingActivity with its Compose tree. Each test
 * first pushes the same property JSON to the camera messages and to MessageMgrListenerDispatcher,
 * so a view model built afterwards reads it at construction. The direct test writes alldayEn
 * through the mode picker and reads it back with a new view model. The activity test clicks the
 * format confirm, checks what the camera received, then feeds the camera's reply and waits for the
 * success text. The private idleUntil pumps the main looper, with a wall-clock limit, between
 * these steps.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.landalia.device_setting.tdevice.record.renew.NewRecordSettingActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.resource.text.AA3286
import com.prinodex.kmpbase.resource.text.AA3306
import com.prinodex.kmpbase.resource.text.AA47
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.yooseecompose.features.device.impl.DeviceSettingModule
import com.landalia.iotvideo.TCameraStandIn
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    /**
     * Needed by the second test, which starts the container; stopping is harmless after the first,
     * which starts none.
     */
    @After
    fun stop() = PrinodexDi.stop()

    @Test
    fun aRecordModeChosenOnTReadsBack() {
        // Mmkv must be set up before any view model is built, since the device model cache reads
        // through it.
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        val device = Device(deviceId = "record-setting-t", remarkName = "cam", propertiesLong = 0)
        // The same recordParm and tfInfo values are given to the camera and to the dispatcher, so
        // reads from either side agree.
        TCameraStandIn.Messages.give(device.deviceId, "ProWritable.recordParm", """{"setVal":{"enable":2,"mode":0,"alldayEn":1}}""")
        TCameraStandIn.Messages.give(device.deviceId, "ProReadonly.tfInfo", """{"stVal":{"stat":3,"total":1024,"remain":512}}""")
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer()).onUpdateProperty(
            """{"ProWritable":{"recordParm":{"setVal":{"enable":2,"mode":0,"alldayEn":1}}},""" +
                """"ProReadonly":{"tfInfo":{"stVal":{"stat":3,"total":1024,"remain":512}}}}""", "", device.deviceId
        )
        val vm = RecordSettingViewModel(device)
        // The platform is chosen as T for this device, and tfInfo stat 3 makes the page offer
        // formatting and hide the capacity.
        assertEquals(RecordPlatform.T, vm.uiState.value.platform)
        assertTrue(vm.uiState.value.sdCardNeedsFormat)
        assertFalse(vm.uiState.value.shouldShowCardCapacityInfo)

        vm.openRecordModePicker()
        // alldayEn 1 in the seeded recordParm maps to picker index 0.
        assertEquals(0, vm.uiState.value.recordModePickerSelectedIndex)
        // Confirming index 1 asks the camera for alarm-only recording, which the check below sees
        // as alldayEn 0.
        vm.confirmAllDayPickerForT(1)
        // The write is asynchronous; the updating flag clears when it finishes.
        idleUntil { !vm.uiState.value.isAllDayEnUpdating }

        // Appends "setVal" to the recordParm segments so the path matches the {"setVal":{...}}
        // shape seeded above.
        val alldayEn = ThingModelPath<RecordParm>(PrinodexIoTModel.ProWritable.recordParm.segments + "setVal").alldayEn
        assertEquals(0, runBlocking { getPrinodexIoTModelRepo(device.deviceId).read(alldayEn, Int.serializer()) })
        // A new view model reads the updated model, so both allDayEnabled false and index 1 come
        // from the stored value.
        val again = RecordSettingViewModel(device)
        assertFalse(again.uiState.value.allDayEnabled)
        again.openRecordModePicker()
        assertEquals(1, again.uiState.value.recordModePickerSelectedIndex)
    }

    /**
     * The live view's format prompt opens the page with autoFormat (IMainApi.openNewRecordSettingActivity(.., true)):
     * NewRecordSettingActivity draws it through IComposeApi.newRecordSettingScreen, the format question shows, its
     * confirm sends formatTF 1 to the camera, and the camera's answer 0 shows the success toast.
     */
    @Test
    fun theFormatAskedForOnArrivalIsSentAndItsResultShown() {
        val app = RuntimeEnvironment.getApplication()
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "record-setting-format"
        // tfInfo stat 1 is pushed before the activity starts, so the page has card info when the
        // auto-format question opens.
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer()).onUpdateProperty(
            """{"ProReadonly":{"tfInfo":{"stVal":{"stat":1,"total":1024,"remain":512}}}}""", "", deviceId
        )
        // The container is started before the activity is built, so the page's dependencies can be
        // resolved during setup.
        PrinodexDi.start(DeviceSettingModule.getModules())
        // The device arrives as JSON in the intent, and KEY_AUTO_FORMAT true makes the page ask
        // about formatting on arrival.
        val intent = Intent(app, NewRecordSettingActivity::class.java)
            .putExtra("KEY_DEVICE_JSON", """{"devId":"$deviceId","remarkName":"Porch","linkType":1,"properties":0}""")
            .putExtra("KEY_AUTO_FORMAT", true)
        val activity = Robolectric.buildActivity(NewRecordSettingActivity::class.java, intent).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Follows first children down from the content view to the Compose root and lists all its
        // semantics nodes, merged ones included.
        fun nodes() = generateSequence(root as android.view.View) { (it as? ViewGroup)?.getChildAt(0) }
            .filterIsInstance<RootForTest>().first().semanticsOwner.getAllSemanticsNodes(true)
        fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // Waits for the format question text before clicking, because the dialog appears after
        // composition.
        idleUntil { PrinodexString.AA3306 in texts() }
        // Clicks the clickable node whose text includes AA47, the confirm of that question.
        nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                PrinodexString.AA47 in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }.config[SemanticsActions.OnClick].action!!()
        idleUntil { TCameraStandIn.Messages.property(deviceId, "Action.formatTF.stVal") != null }
        assertEquals("1", TCameraStandIn.Messages.property(deviceId, "Action.formatTF.stVal"))
        // Simulates the camera's reply: stVal 0 under path Action.formatTF, which should lead to
        // the success toast.
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer())
            .onUpdateProperty("""{"stVal":0}""", "Action.formatTF", deviceId)
        idleUntil { PrinodexString.AA3286 in texts() }
        // Needed because idleUntil does not fail on timeout.
        assertTrue(texts().toString(), PrinodexString.AA3286 in texts())
    }

    /**
     * Checks done() before each round, so nothing is pumped if it already holds. It gives up after
     * 10 seconds of wall-clock time without failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
