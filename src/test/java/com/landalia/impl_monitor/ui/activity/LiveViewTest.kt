package com.landalia.impl_monitor.ui.activity

import android.Manifest
import android.content.ComponentName
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.room.MultiInstanceInvalidationService
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.floatwindow.FloatWindows
import com.kongzue.dialogx.interfaces.BaseDialog
import com.landalia.album.image_see.ImageSeeActivity
import com.landalia.image.scale_img.entity.LocalRec
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.AppContextInitor
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.impl_monitor.ui.fragment.event.MonitorEventFragment
import com.landalia.impl_monitor.ui.fragment.functionbar.MonitorFunctionBarFragment
import com.landalia.impl_monitor.ui.fragment.functionbar.DevShowFrameUtils
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewFragment
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.fenrano.widget_dynamic_linearlayout.R as ItemR
import com.landalia.impl_monitor.R as MonitorR
import com.landalia.pincode.PinCodeSettingActivity
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import app.device2.IoTVideoAbilityImpl
import app.device3.DeviceInfo2
import backend.AiDefinitionServer
import backend.BackendServer
import java.util.concurrent.CopyOnWriteArrayList
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_monitor.ui.fragment.playback_view.PlayBackViewFragment
import com.landalia.impl_monitor.ui.fragment.playback_view.PlaybackViewVM
import java.lang.reflect.Proxy
import java.time.Duration
import com.landalia.iotvideo.player.constant.VideoDefinition
import kotlinx.coroutines.runBlocking
import app.devicecache.ModelInfoParser
import app.devicecache.DeviceInfoUtils
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import kotlinx.coroutines.cancel
import androidx.core.view.descendants
import com.gw.player.GwPlayerStandIn
import com.landalia.direction_control.DirectionControlView
import com.landalia.impl_monitor.ui.fragment.ptzcontrol.PtzControlFragment
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import com.fenrano.gw_dialog_business.R as DialogR
import backend.BirdSongServer
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.impl_monitor.bird_songs.all.AllBirdSongsActivity
import com.landalia.impl_monitor.bird_songs.BirdSongAdapter
import com.landalia.impl_monitor.bird_songs.downloaded.DownloadedBirdSongsFragment
import com.landalia.impl_monitor.entity.ResState
import com.landalia.iotvideo.message.MessageMgr
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.landalia.impl_monitor.ui.fragment.title.MonitorTitleFragment
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.landalia.widget_battery.BatteryStateView

/** The live view of a T camera, opened the way the device list opens it, on the camera stand-in: it plays, stops in the background and plays again when the page comes back; holding speak talks to the camera, the video call opens and ends, and the PTZ pad turns the camera; an event chosen in its list plays its cloud clip; the bird songs page lists the server's songs with the camera's downloaded ones, and a download reaches the camera; an owner's battery camera without a card shows its level in the title. */
@RunWith(RobolectricTestRunner::class)
class LiveViewTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The live view's requests (its bird-song list, BirdSongsManager.fetchAllBirdSongs) answer in this test, before the
        // manager is reset below: one answered late landed in the next test, and an empty list from this test's server made
        // the app delete that camera's songs.
        waitFor { httpCallsInFlight() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.setDefaultUncaughtExceptionHandler(null)
        IoTVideoInitializer.unregister()
        TCameraStandIn.Intercom.heard.clear()
        TCameraStandIn.Definition.chosen.clear()
        TCameraStandIn.Messages.whiteLights.clear()
        TCameraStandIn.Messages.birdSongs.clear()
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        // The camera's bird songs, which the process-wide manager keeps (every live view asks the camera for them).
        val birdSongs = Class.forName("com.landalia.impl_monitor.utils.BirdSongsManager")
        for (name in listOf("deviceSongsLiveData", "downloadedSongsLiveData")) {
            (birdSongs.getDeclaredField(name).apply { isAccessible = true }.get(null) as androidx.lifecycle.MutableLiveData<*>).value = null
        }
        for (name in listOf("deviceBirdSongs", "downloadedSongs", "downloadLoadedFlags")) {
            (birdSongs.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        GwPlayerStandIn.IoTLink.received.clear()
        DeviceInfoUtils.getInstance().removeModelInfo("8589934593")
        TCameraStandIn.Messages.reset("8589934593")
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("8589934593"))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    @Before
    fun startApp() {
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The phone's storage, where snapshots and recordings go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /** The add flow's flag "offer the PIN prompt on this camera's next live view", kept by the account part. */
    private var pinPromptSaved = false

    private fun openLiveView(): Pair<ActivityController<MainMonitorPortraitActivity>, MonitorViewFragment> {
        // The account belongs to another part: a stand-in hands over the signed-in user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ ->
            when {
                m.name == "getUserId" -> "u8"
                m.name == "shouldShowPinCodeDialog" -> pinPromptSaved
                m.name == "clearShowPinCodeDialogDeviceId" -> { pinPromptSaved = false; null }
                m.returnType == java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as AccountSPApi)
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)!!
            .startMonitorActivity(from, MonitorLaunchConfig.Builder().setDeviceId("8589934593").build())
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MainMonitorPortraitActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MainMonitorPortraitActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val live = find(controller.get().supportFragmentManager, MonitorViewFragment::class.java)!!
        assertTrue(live.mFgViewModel.isPlaying())
        return controller to live
    }

    private fun endLiveView(controller: ActivityController<MainMonitorPortraitActivity>) {
        controller.pause().stop()
        // The event list's delayed reload (the camera is in no device list here) ends with this test, not in a later one.
        find(controller.get().supportFragmentManager, MonitorEventFragment::class.java)!!.mFgViewModel.viewModelScope.cancel()
        // Closed as the app closes it: its parts leave the camera's listeners (NotifyMonitorManager), where a later test's
        // live view of the same camera would still reach them.
        controller.destroy()
    }

    @Test
    fun theLiveViewPlaysAndPlaysAgainAfterTheBackground() {
        val (controller, live) = openLiveView()
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(live.mFgViewModel.isPlaying())
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(live.mFgViewModel.isPlaying())
        endLiveView(controller)
    }

    @Test
    fun holdingSpeakSendsTheMicrophoneToTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        addOwnersCamera()
        val (controller, live) = openLiveView()
        val speak = functionItem(controller, 11)
        touch(speak, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor { live.mFgViewModel.isTalking() && (TCameraStandIn.Intercom.heard["8589934593"]?.get() ?: 0) > 0 }

        touch(speak, MotionEvent.ACTION_UP)
        waitFor { !live.mFgViewModel.isTalking() }
        val heard = TCameraStandIn.Intercom.heard["8589934593"]!!.get()
        Thread.sleep(100)
        assertEquals(heard, TCameraStandIn.Intercom.heard["8589934593"]!!.get())
        assertTrue(live.mFgViewModel.isPlaying())
        endLiveView(controller)
    }

    @Test
    fun aDefinitionChosenInTheLiveViewReachesTheCamera() {
        val (controller, live) = openLiveView()
        assertTrue(runBlocking { live.mFgViewModel.changeDefinition(VideoDefinition.HD.definition) })
        assertEquals(VideoDefinition.HD.definition, TCameraStandIn.Definition.chosen["8589934593"])
        endLiveView(controller)
    }

    /** A camera without frames of its own (function bit 22) whose alert and human detection are on gets motion and people framed. */
    @Test
    fun aCameraWithoutItsOwnFramesFramesMotionAndPeopleWhenItsAlertAndHumanDetectionAreOn() {
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u8" else if (m.returnType == java.lang.Boolean.TYPE) false else null } as AccountSPApi)
        addOwnersCamera()
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)!!
            .disposeModelMsg("""{"ProWritable":{"guardParm":{"setVal":{"enable":1,"humanDetectEn":2}}}}""", "", "8589934593", null)
        // The frame mode the camera is sent: the main switch (bit 0), motion (bit 1) and people (bit 2).
        assertEquals(1 or (1 shl 1) or (1 shl 2), DevShowFrameUtils.resolveFrameMode("8589934593", mutableListOf()))
    }

    @Test
    fun aFinishedDefinitionSwitchLeavesTheDefinitionFreeToChange() {
        val (controller, live) = openLiveView()
        assertTrue(runBlocking { live.mFgViewModel.changeDefinition(VideoDefinition.HD.definition) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, live.mFgViewModel.isPlayerChangeDefinition.value)
        endLiveView(controller)
    }

    @Test
    fun theVideoCallButtonOpensAndEndsTheCall() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        addOwnersCamera()
        // The camera's model reports the video call (function bit 24).
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)!!
            .disposeModelMsg("""{"ProConst":{"devFuncCfg":${1 shl 24}}}""", "", "8589934593", null)
        val (controller, live) = openLiveView()
        val call = functionItem(controller, 20)
        touch(call, MotionEvent.ACTION_DOWN)
        touch(call, MotionEvent.ACTION_UP)
        waitFor { live.mFgViewModel.videoCall.value == true }

        touch(call, MotionEvent.ACTION_DOWN)
        touch(call, MotionEvent.ACTION_UP)
        waitFor { live.mFgViewModel.videoCall.value == false }
        assertTrue(live.mFgViewModel.isPlaying())
        endLiveView(controller)
    }

    @Test
    fun pressingLeftOnThePtzPadTurnsTheCameraLeft() {
        addOwnersCamera()
        val (controller, _) = openLiveView()
        val ptzItem = functionItem(controller, 10)
        touch(ptzItem, MotionEvent.ACTION_DOWN)
        touch(ptzItem, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idle()
        val pad = find(controller.get().supportFragmentManager, PtzControlFragment::class.java)!!.mViewBinding.ptzView
            .descendants.first { it is DirectionControlView }
        assertTrue(pad.isShown)
        // The bottom panel gets no height on the test's small screen: the pad is given its size.
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        val now = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 150f, 0))
        // The camera's other user data (the player's own commands) are not moves.
        val moves = { GwPlayerStandIn.IoTLink.received["8589934593"].orEmpty().filter { it.startsWith("{") } }
        waitFor { moves().isNotEmpty() }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 1f, 150f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The pad repeats its move while it is held: the first one is checked.
        val move = JSONObject(moves().first())
        assertEquals(2, move.getInt("type"))
        assertEquals(PenetrateShakeHead.LEFT, move.getJSONObject("data").getInt("dir"))
        endLiveView(controller)
    }

    @Test
    fun aSnapshotIsSavedAndItsWindowOpensItInTheViewer() {
        addOwnersCamera()
        val (controller, _) = openLiveView()
        controller.get().window.decorView.findViewById<View>(MonitorR.id.iv_snap)!!.performClick()
        val picture = savedFileOpenedFromTheWindow(controller, LocalRec.RecordType.TYPE_PHOTO)
        assertTrue(picture.name.startsWith("8589934593_"))
    }

    @Test
    fun aRecordingStartedAndStoppedIsSavedAndItsWindowOpensItInTheViewer() {
        addOwnersCamera()
        val (controller, live) = openLiveView()
        val record = controller.get().window.decorView.findViewById<View>(MonitorR.id.iv_record)!!
        record.performClick()
        waitFor { live.mFgViewModel.isRecording() }
        record.performClick()
        val video = savedFileOpenedFromTheWindow(controller, LocalRec.RecordType.TYPE_VIDEO)
        assertTrue(video.path.endsWith("_00.mp4"))
        assertFalse(live.mFgViewModel.isRecording())
    }

    @Test
    fun theLaserTurnsOnOnceItsWarningIsConfirmed() {
        addOwnersCamera()
        // The camera's model holds the laser action, off (1).
        ModelInfoParser.handleModelInfo("8589934593", "", """{"Action":{"laserCtrl":{"t":1,"stVal":1}}}""", null)
        val (controller, _) = openLiveView()
        val laser = functionItem(controller, 4)
        touch(laser, MotionEvent.ACTION_DOWN)
        touch(laser, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(DialogR.id.tv_confirm)!!.performClick()
        waitFor { TCameraStandIn.Messages.property("8589934593", "Action.laserCtrl.stVal") == "2" }
        waitFor { (functionItem(controller, 4).getTag(ItemR.id.dynamicLinearLayout) as FunctionItem).select }
        endLiveView(controller)
    }

    @Test
    fun theWhiteLightButtonTurnsTheCamerasLightOn() {
        addOwnersCamera()
        // The camera's model holds the white light action.
        TCameraStandIn.Messages.give("8589934593", "Action.whiteLightCtrl", """{"t":0,"stVal":0}""")
        ModelInfoParser.handleModelInfo("8589934593", "", """{"Action":{"whiteLightCtrl":{"t":0,"stVal":0}}}""", null)
        val (controller, _) = openLiveView()
        val light = functionItem(controller, 2)
        touch(light, MotionEvent.ACTION_DOWN)
        touch(light, MotionEvent.ACTION_UP)
        waitFor { TCameraStandIn.Messages.whiteLights["8589934593"] == 1 }
        waitFor { (functionItem(controller, 2).getTag(ItemR.id.dynamicLinearLayout) as FunctionItem).select }
        endLiveView(controller)
    }

    /** A camera with a white light but without talk (function bit 4) still offers the light in its bar. */
    @Test
    fun aCameraWithoutTalkOffersItsWhiteLight() {
        addOwnersCamera()
        TCameraStandIn.Messages.give("8589934593", "ProConst.devFuncCfg", "${1 shl 4}")
        TCameraStandIn.Messages.give("8589934593", "Action.whiteLightCtrl", """{"t":0,"stVal":0}""")
        ModelInfoParser.handleModelInfo("8589934593", "", """{"ProConst":{"devFuncCfg":${1 shl 4}},"Action":{"whiteLightCtrl":{"t":0,"stVal":0}}}""", null)
        val (controller, _) = openLiveView()
        functionItem(controller, 2)
        endLiveView(controller)
    }

    @Test
    fun theSirenSoundsAndTheButtonCountsItsTimeDown() {
        addOwnersCamera()
        // The camera's model holds the expel (siren) action, off (1).
        ModelInfoParser.handleModelInfo("8589934593", "", """{"Action":{"expelCtrl":{"t":0,"stVal":1}}}""", null)
        val (controller, _) = openLiveView()
        val siren = functionItem(controller, 3)
        touch(siren, MotionEvent.ACTION_DOWN)
        touch(siren, MotionEvent.ACTION_UP)
        waitFor { TCameraStandIn.Messages.property("8589934593", "Action.expelCtrl.stVal") == "2" }
        val item = { functionItem(controller, 3).getTag(ItemR.id.dynamicLinearLayout) as FunctionItem }
        waitFor { item().select && item().centerTxt == "60s" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("58s", item().centerTxt)
        endLiveView(controller)
    }

    /** The snap/record window shows over the page; a tap on it opens the saved file (of [type]) in the viewer. */
    private fun savedFileOpenedFromTheWindow(controller: ActivityController<MainMonitorPortraitActivity>, type: Int): File {
        val window = "tag_record_snap" + controller.get().localClassName
        waitFor { FloatWindows.isVisible(window) }
        FloatWindows.getView(window)!!.performClick()
        val seen = shadowOf(app).nextStartedActivity
        assertEquals(ImageSeeActivity::class.java.name, seen.component!!.className)
        val rec = seen.getSerializableExtra("localrec") as LocalRec
        assertEquals(type, rec.type)
        assertTrue(rec.file.length() > 0)
        endLiveView(controller)
        FloatWindows.removeFloat(window)
        return rec.file
    }

    /** The device list belongs to another part: the owner's camera is handed over (permission bit 1: the owner). */
    private fun addOwnersCamera(setup: Contact.() -> Unit = {}) {
        val contact = Contact().apply { contactId = "8589934593"; contactName = "Porch"; activeUser = "u8"; permission = 2; dropFlag = 1 }.apply(setup)
        // The signed-in account's backend, which the event list asks for today's events (nothing listens there).
        AccountMgrInstance.YOSEE.get().setBaseUrl("http://127.0.0.1:1")
        ContactDao.addOrUpdate(app, contact)
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(listOf(contact))
    }

    private fun functionItem(controller: ActivityController<MainMonitorPortraitActivity>, type: Int) =
        find(controller.get().supportFragmentManager, MonitorFunctionBarFragment::class.java)!!.mViewBinding.dlFunction.children
            .first { (it.getTag(ItemR.id.dynamicLinearLayout) as? FunctionItem)?.functionType == type }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    @Test
    fun aNewlyAddedCameraOffersItsPinOnTheFirstLiveViewOnly() {
        BackendServer().start().use { server ->
            addOwnersCamera()
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            pinPromptSaved = true
            BaseDialog.cleanContext() // DialogX's top page, which an earlier test's page may still hold
            val (controller, _) = openLiveView()
            // The prompt (a DialogX view over the page) shows once; its flag is cleared.
            val decor = controller.get().window.decorView
            waitFor { decor.findViewById<View>(MonitorR.id.tv_to_setting) != null }
            assertFalse(pinPromptSaved)
            decor.findViewById<View>(MonitorR.id.tv_to_setting)!!.performClick()
            val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
            assertTrue(PinCodeSettingActivity::class.java.name in started)
            endLiveView(controller)
        }
    }

    @Test
    fun anEventChosenInTheLiveViewPlaysItsCloudClip() {
        BackendServer().start().use { server ->
            // Today's event of the camera, with its clip in the cloud recording.
            val now = System.currentTimeMillis() / 1000
            server.vasPlayback.record("8589934593", now - 120, now - 60)
            server.vasPlayback.event("8589934593", "a1", now - 100, now - 90)
            addOwnersCamera()
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            val (controller, _) = openLiveView()
            val clip = chooseTodaysEvent(controller)

            // The clip's play address comes from the cloud and the event player plays it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitFor { clip.isPlaying() }
            assertEquals("${server.baseUrl}/vas/stream/8589934593/${now - 100}-${now - 90}.m3u8", clip.playUrlLD.value)
            endLiveView(controller)
        }
    }

    @Test
    fun leavingTheLiveViewWhileTheChosenEventLoadsDoesNotCrash() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            server.vasPlayback.event("8589934593", "a1", now - 100, now - 90)
            addOwnersCamera()
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            val (controller, _) = openLiveView()
            val event = chooseTodaysEvent(controller)
            waitFor { event.currentEventBean.value != null }
            // The user leaves before the event page's 500 ms mask is lifted; the page's wait ends after that.
            endLiveView(controller)
            repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }

    /** Taps today's first event in the live view's event list; gives the event page's model. */
    private fun chooseTodaysEvent(controller: ActivityController<MainMonitorPortraitActivity>): PlaybackViewVM {
        val fm = controller.get().supportFragmentManager
        val list = find(fm, MonitorEventFragment::class.java)!!.mViewBinding.eventRecyclerView.recyclerView
        waitFor { (list.adapter as GridEventAdapter).data.any { it is EventInfo } }
        val row = (list.adapter as GridEventAdapter).data.indexOfFirst { it is EventInfo }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return find(fm, PlayBackViewFragment::class.java)!!.mFgViewModel
    }

    @Test
    fun theAIDefinitionTurnsBackOnWhenTheLiveViewPlays() {
        AppBuildInfo.application = app
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // A phone whose super-resolution engine runs (arm64), with the AI model unpacked.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val model = File(app.filesDir, "AI_DEFINITION/aisr_android_jiwei_v1_20_6")
        File(model, "model").mkdirs(); File(model, "thirdparty").mkdirs()
        File(model, "model/sr.enc").writeText("model"); File(model, "aisr_android_jiwei_v1_20_6.7z").writeText("archive")
        BackendServer().start().use { server ->
            // The server's AI-definition list takes the camera's 1920x1080 stream on this phone's model.
            server.aiDefinition.reports["${DeviceInfo2.getDeviceBrand()}-${DeviceInfo2.getDeviceModel()}"] =
                CopyOnWriteArrayList(listOf(AiDefinitionServer.Size(1920, 1080, 3)))
            server.aiDefinition.whiteList += mapOf("width" to 1920, "height" to 1080)
            // The list is fetched once a day and kept process-wide: one that another test's server gave today is dropped here.
            MonitorSPUtils.getInstance().saveIesSupportList(null)
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // The owner's camera has an AI-definition plan and reports its card, and the user last watched it with AI definition on.
            val camera = Contact().apply {
                contactId = "8589934593"; contactName = "Porch"; activeUser = "u8"; permission = 2; dropFlag = 1
                iesSupport = 1; iesStatus = 2; iesEndTime = (System.currentTimeMillis() / 1000 + 3600).toInt()
            }
            ContactDao.addOrUpdate(app, camera)
            ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(listOf(camera))
            TCameraStandIn.Messages.give("8589934593", "ProReadonly.tfInfo", """{"t":1,"stVal":{"stat":1}}""")
            TCameraStandIn.Messages.give("8589934593", "ProReadonly.devInfo", """{"stVal":{"video":{"ch1":{"res":{"w":1920,"h":1080}},"ch2":{"res":{"w":640,"h":360}}}}}""")
            ModelInfoParser.handleModelInfo("8589934593", "",
                """{"ProReadonly":{"tfInfo":{"t":1,"stVal":{"stat":1}},"devInfo":{"stVal":{"video":{"ch1":{"res":{"w":1920,"h":1080}},"ch2":{"res":{"w":640,"h":360}}}}}}}""", null)
            MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus("8589934593", true)
            val (controller, live) = openLiveView()
            waitFor { live.mFgViewModel.isEnablePlayerAIDefinition() }
            MonitorSPUtils.getInstance().saveDefaultClarityAiOpenStatus("8589934593", false)
            endLiveView(controller)
        }
    }

    @Test
    fun theBirdSongsPageListsTheServersSongsAndADownloadReachesTheCamera() {
        BackendServer().start().use { server ->
            server.birdSongs.songs += listOf(BirdSongServer.Song(1, "Robin", "r1", 3), BirdSongServer.Song(2, "Wren", "r2", 4))
            TCameraStandIn.Messages.birdSongs["8589934593"] = CopyOnWriteArrayList(listOf(JSONObject().put("id", 1).put("soundResId", "r1")))
            // The owner's camera with the bird service on, whose model reports bird summon (function code bit 16).
            addOwnersCamera { bisSupport = 1; bisStatus = 2 }
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)!!
                .disposeModelMsg("""{"ProConst":{"devFunCode":{"devfunc":${1 shl 16}}}}""", "", "8589934593", null)
            IoTVideoMgr.registerNotify() // as the app does once the T SDK starts
            val (controller, _) = openLiveView()
            // Today's events come first. The camera has none, and an empty list opens the PTZ panel in the bird panel's place
            // (MonitorEventVM -> onEventEmptyNotifyShowPtz): an answer that came after the summon tap hid the panel again.
            waitFor { find(controller.get().supportFragmentManager, MonitorEventFragment::class.java)!!.mFgViewModel.isAllEventLoaded() }
            val summon = functionItem(controller, 30)
            touch(summon, MotionEvent.ACTION_DOWN)
            touch(summon, MotionEvent.ACTION_UP)
            val downloaded = find(controller.get().supportFragmentManager, DownloadedBirdSongsFragment::class.java)!!
            waitFor { downloaded.view!!.isShown && names(downloaded.mViewBinding.rvDownloadedBirdSongs) == listOf("Robin") }

            downloaded.mViewBinding.tvDownloadMore.performClick()
            val page = Robolectric.buildActivity(AllBirdSongsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val list = page.get().mViewBinding.rvBirdSongs
            val states = { names(list).indices.map { (list.adapter as BirdSongAdapter).getItemData(it).resState } }
            waitFor { names(list) == listOf("Robin", "Wren") && states() == listOf(ResState.DOWNLOADED, ResState.NOT_DOWNLOAD) }
            list.getChildAt(1).findViewById<View>(MonitorR.id.iv_song_state)!!.performClick()
            waitFor { states() == listOf(ResState.DOWNLOADED, ResState.DOWNLOADED) }
            assertEquals(listOf("r1", "r2"), TCameraStandIn.Messages.birdSongs["8589934593"]!!.map { it.getString("soundResId") })
            page.pause().stop().destroy()
            endLiveView(controller)
        }
    }

    @Test
    fun aBatteryCamerasLevelShowsInTheTitle() {
        // The owner's battery camera (devFuncCfg bit 2) at 57 %, without a card (its model reports no tfInfo): the live view opens without a crash.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        addOwnersCamera()
        TCameraStandIn.Messages.give("8589934593", "ProConst.devFuncCfg", "4")
        TCameraStandIn.Messages.give("8589934593", "ProReadonly.power", """{"t":1,"stVal":{"battery":57,"charging":0}}""")
        ModelInfoParser.handleModelInfo("8589934593", "", """{"ProConst":{"devFuncCfg":4},"ProReadonly":{"power":{"t":1,"stVal":{"battery":57,"charging":0}}}}""", null)
        val (controller, _) = openLiveView()
        val title = find(controller.get().supportFragmentManager, MonitorTitleFragment::class.java)!!.mViewBinding.mtTitle
        assertTrue(title.descendants.filterIsInstance<BatteryStateView>().single().isShown)
        assertTrue(title.descendants.filterIsInstance<TextView>().any { it.isShown && it.text.toString() == "57%" })
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
        endLiveView(controller)
    }

    /** The song names a bird-song list shows. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list.children.map { it.findViewById<android.widget.TextView>(MonitorR.id.tv_bird_name)!!.text.toString() }.toList()
    }

    /** The requests of the account's HTTP client (the app's backend) that are running or waiting. */
    private fun httpCallsInFlight(): Int {
        val api = Class.forName("com.fenrevo.iotvideo.accountmgr.HttpServiceAdapter").getDeclaredField("mHttpInterface")
            .apply { isAccessible = true }.get(AccountMgrInstance.YOSEE.get().httpService) ?: return 0
        val handler = Proxy.getInvocationHandler(api)
        val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as Retrofit
        val dispatcher = (retrofit.callFactory() as OkHttpClient).dispatcher
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
