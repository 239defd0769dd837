/*
 * Each test seeds a device's IoT model by feeding ProUser JSON to MessageMgrListenerDispatcher,
 * starts PrinodexDi with the device-setting modules, triggers a write, and advances the main
 * looper 500 ms. It then reads the value back from getPrinodexIoTModelRepo's cached model. The
 * first test also gives the camera the same ProUser value, opens the activity, and clicks a switch
 * found in the Compose semantics tree. Cleanup stops DI and restores the default time zone, which
 * the second test sets to UTC.
 */
package com.landalia.compo_impl_dev_setting.notify

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.iotmodel.MessageMgrListenerDispatcher
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpbase.resource.text.AA2277
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.yooseecompose.features.device.impl.DeviceSettingModule
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import com.landalia.iotvideo.TCameraStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The message-notify settings as the app opens them: MsgNotifySettingsActivity asks IComposeApi to render the page
 * (DeviceService.show on the device settings' NavHost); turning the notify switch off there writes the camera's
 * no-disturb value (T stand-in) as its interval, 60 s, no longer negated.
 */
@RunWith(RobolectricTestRunner::class)
class MsgNotifySettingsTest {

    /**
     * Captured when the instance is created, before either test changes the default zone.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        // Each test starts PrinodexDi, so stopping it here lets the next test start it afresh.
        PrinodexDi.stop()
        TimeZone.setDefault(zone)
    }

    @Test
    fun theNotifySwitchTurnsTheCameraNotifyOff() {
        val app = RuntimeEnvironment.getApplication()
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "msgnotify-page"
        // The camera and the cached model get the same ProUser value, so the page starts from -60
        // whichever source it reads.
        TCameraStandIn.Messages.give(deviceId, "ProUser", """{"_buildIn":{"val":{"almEvtNoDisturb":-60,"scheduledPush":127}}}""")
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer())
            .onUpdateProperty("""{"ProUser":{"_buildIn":{"val":{"almEvtNoDisturb":-60,"scheduledPush":127}}}}""", "", deviceId)
        PrinodexDi.start(DeviceSettingModule.getModules())

        val intent = Intent(app, MsgNotifySettingsActivity::class.java)
            .putExtra(MsgNotifySettingsActivity.INTENT_KET_DEVICE_ID, deviceId)
        val activity = Robolectric.buildActivity(MsgNotifySettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        // The page's Compose root sits two levels under android.R.id.content; RootForTest exposes
        // its semantics tree, and passing true merges child nodes into their clickable parents.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        val nodes = root.semanticsOwner.getAllSemanticsNodes(true)
        // The switch is the clickable node on the row of the notify label.
        val label = nodes.first { PrinodexString.AA2277 in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The first clickable node whose centre lies in the label's vertical span is taken; for
        // example, a label from y 100 to 160 matches a switch centred at 130.
        val switch = nodes.first {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.center.y in label.boundsInRoot.top..label.boundsInRoot.bottom
        }
        // The OnClick action is invoked directly, with no touch events.
        switch.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)

        // Turning notify off flips the stored -60 to 60.
        assertEquals(60, getPrinodexIoTModelRepo(deviceId).cachedModel?.proUser?.buildIn?.value?.almEvtNoDisturb)
    }

    /**
     * A camera just added gets the all-day notify period (every day, 00:00 to 00:00) as the add flow's alert step asks
     * for it: IDevSettingApi.setDefaultScheduledPush -> IComposeApi.writeDefaultScheduledPush -> DeviceService.
     */
    @Test
    fun aNewCameraGetsTheAllDayNotifyPeriod() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "msgnotify-new"
        // scheduledPush starts at 0, so a 127 afterwards can only come from
        // setDefaultScheduledPush.
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer())
            .onUpdateProperty("""{"ProUser":{"_buildIn":{"val":{"almEvtNoDisturb":-60,"scheduledPush":0}}}}""", "", deviceId)
        PrinodexDi.start(DeviceSettingModule.getModules())

        ServiceLocator.getInstance().getService(IDevSettingApi::class.java)!!.setDefaultScheduledPush(deviceId)
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)

        assertEquals(127, getPrinodexIoTModelRepo(deviceId).cachedModel?.proUser?.buildIn?.value?.scheduledPush)
    }
}
