/*
 * Drives the multi-camera grid, MultiViewActivity, end to end. signInWithCameras registers a proxy
 * AccountSPApi with a fresh user id, writes the cameras to the contact table and hands them to the
 * FList store. Each test then opens the grid through IMultiMonitorApi and builds the activity from
 * the intent the starting activity recorded. gridPlayingATCamera also signs in to IoTVideo and
 * waits until the grid's T player is playing. Much of this state outlives a test: services in the
 * locator, caches, the contact row, the gesture flip setting, recorded link messages. tearDown
 * resets it so each test starts from the same ground.
 */
package com.landalia.monitor.multi_monitor

import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.callback2.TaskListener
import app.dialog.alarm.AlarmDialog
import com.landalia.compo_api_push.api.IAlarmManagerApi
import com.landalia.compo_api_push.entity.AlarmMessage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import java.time.Duration
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import com.landalia.res_shared.R as SharedR
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.landalia.impl_dev_list.repository.DevListRepository
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.view.descendants
import app.settings.SettingsStore
import app.devicecache.DeviceInfoUtils
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.iotvideo.TCameraStandIn
import com.gw.player.GwPlayerStandIn
import com.gw.player.render.GwVideoView
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import org.json.JSONObject
import com.landalia.app.waitFor

@RunWith(RobolectricTestRunner::class)
class MultiViewTest {

    /**
     * Undoes the state these tests leave in process-wide objects.
     */
    @After
    fun tearDown() {
        // Signs out of IoTVideo, which gridPlayingATCamera signed in to.
        IoTVideoInitializer.unregister()
        // The move test reads this per-device record, so it must start empty.
        GwPlayerStandIn.IoTLink.received.clear()
        // The flip is a stored setting and would otherwise stay on for later tests.
        SettingsStore.getInstance().setGestureHorizontalFlip(false)
        // The T camera of the grid tests, out of the contact table and the device caches.
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("8589934593"))
        // The T camera also goes from the model cache, the message record and the device list
        // caches.
        DeviceInfoUtils.getInstance().removeModelInfo("8589934593")
        TCameraStandIn.Messages.reset("8589934593")
        DevListCacheManager.clearAllCaches()
        // Reflection removes the AccountSPApi and IMonitorCompoApi proxies these tests registered
        // from the locator's services map, so later lookups no longer find them.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IMonitorCompoApi::class.java)
        // The repository and the FList contacts are emptied last, after the cameras they held were
        // deleted.
        DevListRepository.onCleared()
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
    }

    /** AppInitializer's first steps, a signed-in user and the given cameras in the device store. */
    private fun signInWithCameras(vararg cameras: Pair<String, String>, setup: Contact.() -> Unit = {}) {
        val app = RuntimeEnvironment.getApplication()
        // Set before any setup below that reads the application.
        AppBuildInfo.application = app
        // AppInitializer's first steps, which the camera settings stores stand on.
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // bindService to Room's MultiInstanceInvalidationService is made to return false, so the
        // database opens without binding it.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // A new user id per call keeps contacts that earlier tests saved under another user from
        // matching this sign-in.
        val user = "mv-user-" + System.nanoTime()
        // The proxy answers every AccountSPApi call: false for boolean results, 0 for int results,
        // the fresh user for getUserId, and null for anything else.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        // Each camera becomes a contact owned by the fresh user, with password "123" and dropFlag
        // 1. setup runs after these fields are set, so it can change them per camera.
        val contacts = cameras.map { (id, name) ->
            Contact().apply {
                contactId = id
                contactName = name
                contactPassword = "123"
                activeUser = user
                dropFlag = 1
            }.apply(setup)
        }
        // Saved in the contact table under the fresh user.
        contacts.forEach { ContactDao.addOrUpdate(app, it) }
        // The device list hands its contacts to the FList store once it has loaded them, as DevListRepository does.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(contacts)
    }

    /** The multi-view grid, opened through IMultiMonitorApi, shows one tile per chosen camera with its name. */
    @Test
    fun theGridShowsATilePerCamera() {
        // Two cameras, both chosen for the grid below.
        signInWithCameras("1234567" to "Front door", "7654321" to "Garden")
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)!!
            .startMultiMonitorActivity(from, arrayListOf("1234567", "7654321"), null)

        // startMultiMonitorActivity does not create the activity. The intent is read from `from`
        // and the grid activity is built from it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MultiViewActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MultiViewActivity::class.java, intent).setup()
        // Lets the grid finish work it posted, so its tiles exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = controller.get().findViewById<MultiMonitorView>(R.id.view_multi_monitor)!!
        // itemMap is keyed by contact id, one tile per chosen camera.
        assertEquals(2, grid.itemMap.size)
        assertEquals("Front door", grid.itemMap["1234567"]!!.findViewById<TextView>(R.id.tv_contact_name)!!.text.toString())
        assertEquals("Garden", grid.itemMap["7654321"]!!.findViewById<TextView>(R.id.tv_contact_name)!!.text.toString())
        // Runs the activity to destroyed.
        controller.pause().stop().destroy()
    }

    /**
     * An alarm of another camera pushed while the grid shows: the alarm popup names that camera and its sensor, and
     * "view" leaves the grid for that camera's live view (IMonitorCompoApi.startMonitorActivity; its
     * implementation is live-playback's, recorded here). An alarm of an unknown camera shows nothing.
     */
    @Test
    fun anAlarmOfAnotherCameraOffersItsLiveView() {
        // The third camera is a signed-in contact but is not among the two shown in the grid.
        signInWithCameras("1234567" to "Front door", "7654321" to "Garden", "5556667" to "Back yard")
        val app = RuntimeEnvironment.getApplication()
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)!!
            .startMultiMonitorActivity(from, arrayListOf("1234567", "7654321"), null)
        val controller = Robolectric.buildActivity(MultiViewActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The alarm names the third camera, with messagetype 1, and arrives by broadcast while the
        // grid is in front.
        app.sendBroadcast(Intent("com.prinodex.MONITOR_NEWDEVICEALARMING")
            .putExtra("alarmMessage", AlarmMessage("5556667", 1, true, 1, 2, false, "", 0, 0)).putExtra("messagetype", 1))
        shadowOf(Looper.getMainLooper()).idle()

        // The newest dialog must be an AlarmDialog, or the cast fails the test.
        val alarm = ShadowDialog.getLatestDialog() as AlarmDialog
        assertEquals("Back yard", alarm.findViewById<TextView>(SharedR.id.w1)!!.text.toString())
        // Three shared strings, the fixed separators and a trailing 3 make up the sensor line.
        assertEquals(app.getString(SharedR.string.r1) + "   \n" + app.getString(SharedR.string.um) + ":" + app.getString(SharedR.string.G4) + 3,
            alarm.findViewById<TextView>(SharedR.id.m1)!!.text.toString())
        val opened = mutableListOf<String>()
        // Registered before the click, so the click reaches it. The proxy records the deviceId of
        // each startMonitorActivity call's second argument. It answers false for boolean results
        // and null otherwise.
        ServiceLocator.getInstance().register(IMonitorCompoApi::class.java,
            Proxy.newProxyInstance(IMonitorCompoApi::class.java.classLoader, arrayOf(IMonitorCompoApi::class.java)) { _, method, args ->
                if (method.name == "startMonitorActivity") opened += (args[1] as MonitorLaunchConfig).deviceId
                if (method.returnType == java.lang.Boolean.TYPE) false else null
            } as IMonitorCompoApi)
        // Taps the dialog's t0 view, the "view" button in the test's description. The looper then
        // runs for 2 s so delayed work ends.
        alarm.findViewById<View>(SharedR.id.t0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The popup closed, exactly the alarmed camera's live view was asked for, and the grid is
        // finishing.
        assertFalse(alarm.isShowing)
        assertEquals(listOf("5556667"), opened)
        assertTrue(controller.get().isFinishing)

        val api = ServiceLocator.getInstance().getService(IAlarmManagerApi::class.java)!!
        // A listener that does nothing, since only the return value is checked.
        val listener = object : TaskListener {
            override fun onStart() {}
            override fun onFinish() {}
            override fun onProgress(progress: String) {}
        }
        // An id that is in no contact gives null, meaning no dialog.
        assertNull(api.showOtherDeviceAlarmDialog(controller.get(), AlarmMessage("9999999", 1), listener))
        // Runs the activity to destroyed.
        controller.pause().stop().destroy()
    }

    /** The owner's T camera, online, in a grid (with a G camera) on the signed-in T SDK; the grid plays it. */
    private fun gridPlayingATCamera(): Pair<org.robolectric.android.controller.ActivityController<MultiViewActivity>, MultiViewModel> {
        // Only the T camera, 8589934593, gets permission 2 and onLineState 1. The G camera keeps
        // the defaults set in signInWithCameras.
        signInWithCameras("8589934593" to "Porch", "1234567" to "Front door") { if (contactId == "8589934593") { permission = 2; onLineState = 1 } }
        val app = RuntimeEnvironment.getApplication()
        // The SDK is initialised and registered before the grid opens.
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)!!
            .startMultiMonitorActivity(from, arrayListOf("8589934593", "1234567"), null)
        val controller = Robolectric.buildActivity(MultiViewActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // The view model is taken here and returned, so callers can watch tPlayerMap.
        val model = controller.get().viewModel
        // Blocks until the T camera's player in tPlayerMap reports it is playing.
        waitFor("the grid playing the T camera") { model.tPlayerMap["8589934593"]?.isPlaying() == true }
        return controller to model
    }

    /** With the horizontal gesture flip on, a left swipe on a T camera's picture turns the camera left (unflipped it turns right). */
    @Test
    fun aLeftSwipeWithTheHorizontalFlipOnTurnsATCameraLeft() {
        // The grid is already playing the T camera when the flip is switched on.
        val (controller, _) = gridPlayingATCamera()
        SettingsStore.getInstance().setGestureHorizontalFlip(true)
        val grid = controller.get().findViewById<MultiMonitorView>(R.id.view_multi_monitor)!!
        // Picks the first GwVideoView in the T camera's tile whose tag is an Int.
        val picture = grid.itemMap["8589934593"]!!.descendants.filterIsInstance<GwVideoView>().first { it.tag is Int }
        // Four events 10 ms apart at y 100 and x from 400 down to 100: down, two moves, up. That
        // makes a leftward swipe of 300 px.
        val now = SystemClock.uptimeMillis()
        for ((i, x) in listOf(400f, 300f, 200f, 100f).withIndex()) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 3 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10L, action, x, 100f, 0))
        }
        // The camera's other user data (the player's own commands) are not moves.
        val moves = { GwPlayerStandIn.IoTLink.received["8589934593"].orEmpty().filter { it.startsWith("{") } }
        // Waits until at least one JSON message has reached the camera.
        waitFor("a move sent to the T camera") { moves().isNotEmpty() }
        // With the flip on, the move's data.dir must be LEFT.
        assertEquals(PenetrateShakeHead.LEFT, JSONObject(moves().first()).getJSONObject("data").getInt("dir"))
        // Runs the activity to destroyed.
        controller.pause().stop().destroy()
    }

    /** After 15 minutes of watching, the grid stops a camera that is not on the phone's network. */
    @Test
    fun fifteenMinutesOfWatchingStopsACameraOffTheLocalNetwork() {
        // The grid is already playing the T camera before the clock is changed.
        val (controller, model) = gridPlayingATCamera()
        // The grid's watch clock, which counts the seconds since the last play, at 15 minutes.
        MultiViewActivity::class.java.getDeclaredField("currentTime").apply { isAccessible = true }.setInt(null, 15 * 60)
        // The grid must stop the T camera's player on its own once it sees the 900 seconds.
        waitFor("the T camera stopped") { model.tPlayerMap["8589934593"]?.isPlaying() == false }
        // Runs the activity to destroyed.
        controller.pause().stop().destroy()
    }
}
