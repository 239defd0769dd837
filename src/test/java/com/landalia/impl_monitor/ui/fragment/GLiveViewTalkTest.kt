package com.landalia.impl_monitor.ui.fragment

import android.Manifest
import android.content.ComponentName
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import app.contact.db.ContactDao
import app.videosdk.VideoSdkManager
import com.kongzue.dialogx.interfaces.BaseDialog
import com.landalia.AppContextInitor
import com.landalia.album.AlbumActivity
import com.landalia.album.GalleryAdapter
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.ui.widget.VideoStatusView
import com.landalia.res_shared.R as SharedR
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import backend.BackendServer
import org.robolectric.annotation.Config
import com.landalia.app.PrinodexApplication
import com.landalia.app.signInWithGCamera
import com.landalia.app.signOutAndStop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import zb.ToastCallbackManager
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Talk on a G camera's live view: holding the speak button sends the phone's microphone to the camera, releasing it stops; the direction pad turns the camera; a definition chosen in its dialog switches the stream; a recording is listed in the album. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GLiveViewTalkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Started when the instance is built. JUnit 4 builds a fresh instance for each test, so every
     * test gets its own server, and tearDown closes it.
     */
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        signOutAndStop()
        server.close()
        // Clears camera 7654321 from the in-memory list, the list caches and the database row, so
        // a later test does not start with it already known.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
    }

    /**
     * Searches depth first: a fragment of the wanted type is returned at once, and any other
     * fragment has its child manager searched. The result is null when nothing matches, so a
     * fragment nested in a child manager is still found.
     */
    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    /**
     * Runs at most 300 rounds of idle, check and 10 ms sleep, which is about 3 s of sleeping,
     * before failing with "timed out". The condition is checked after each idle, so work it posted
     * is seen in the same round.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Sends a single-pointer event at (1, 1) with down time and event time both now, which is
        // enough for a press or release on a small button.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    private fun openLiveView(zoomFocus: Int = 0): Triple<ActivityController<out AppCompatActivity>, MonitorFragment, GwCameraStandIn.Camera> {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Signed in from the launcher, with the account's camera (the sign-in registers the G SDK).
        val camera = signInWithGCamera(server, "7654321").second.apply { this.zoomFocus = zoomFocus }

        // startMonitorActivity only records the intent on this launcher page. The next lines take
        // that intent and build the activity class it names, so the real page is created from the
        // real intent.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)!!
            .startMonitorActivity(from, MonitorLaunchConfig.Builder().setDeviceId("7654321").build())
        val intent = shadowOf(from).nextStartedActivity
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java), intent).setup()
        val live = find(controller.get().supportFragmentManager, MonitorFragment::class.java)!!
        // Each test starts on a running stream. If playback never starts, this wait fails before
        // any test step.
        waitFor { live.mPlayerFunction?.isPlaying() == true }
        return Triple(controller, live, camera)
    }

    @Test
    fun holdingSpeakSendsTheMicrophoneToTheCamera() {
        val (controller, live, camera) = openLiveView()
        val speak = live.requireView().findViewById<View>(R.id.por_bottom_control_view)!!.findViewById<View>(R.id.iv_speak)!!
        touch(speak, MotionEvent.ACTION_DOWN)
        val talking = live.requireView().findViewById<View>(R.id.iv_talking)!!
        // Both conditions must hold: the talking indicator is shown and the camera has received
        // some audio.
        waitFor { talking.visibility == View.VISIBLE && camera.heard.get() > 0 }

        touch(speak, MotionEvent.ACTION_UP)
        waitFor { talking.visibility == View.GONE }
        // Takes a count after release and compares it with the count 100 ms later. An unchanged
        // count shows that sending has stopped, while the stream keeps playing.
        val heard = camera.heard.get()
        Thread.sleep(100)
        assertEquals(heard, camera.heard.get())
        assertTrue(live.mPlayerFunction?.isPlaying() == true)
        controller.pause().stop().destroy()
    }

    @Test
    fun pressingLeftOnTheDirectionPadTurnsTheCamera() {
        val (controller, live, camera) = openLiveView()
        // The pad is the first child of the direction view. It is measured at 300x300 by hand in
        // the next line.
        val pad = live.requireView().findViewById<ViewGroup>(R.id.view_direction)!!.getChildAt(0)
        // The page's flat layout gives the pad no size on the test's screen: it is given its size.
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        val now = SystemClock.uptimeMillis()
        // The press at x 1, y 140 on the 300x300 pad is at the left edge and near its vertical
        // middle of 150.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 140f, 0))
        waitFor { synchronized(camera.ptz) { camera.ptz.isNotEmpty() } }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 1f, 140f, 0))
        // Drains whatever the release queued, so the check sees any command the release added:
        // exactly one command, and no second one.
        shadowOf(Looper.getMainLooper()).idle()
        // Left is the G turn command 1 (the picture is not flipped).
        assertEquals(listOf(1), synchronized(camera.ptz) { camera.ptz.toList() })
        controller.pause().stop().destroy()
    }

    @Test
    fun aDefinitionChosenInTheDialogSwitchesTheCameraStream() {
        BaseDialog.cleanContext() // DialogX's top page, which an earlier test's page may still hold
        val (controller, _, camera) = openLiveView()
        // The definition label sits in PlayerUpperLayerFragment, which is reached through the
        // recursive find.
        val label = find(controller.get().supportFragmentManager, PlayerUpperLayerFragment::class.java)!!.requireView().findViewById<TextView>(R.id.tv_definition)!!
        label.performClick()
        // The dialog is attached to the window's decor view, not to the fragment's view, so its
        // list is searched from there.
        val decor = controller.get().window.decorView
        waitFor { decor.findViewById<RecyclerView>(R.id.id7f090e8b) != null }
        val list = decor.findViewById<RecyclerView>(R.id.id7f090e8b)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        // The dialog list is laid out by hand at 1080 wide and up to 1920 high. Without a layout
        // the RecyclerView creates no row views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The lowest definition (10): the G SDK's 6.
        val lowest = app.getString(SharedR.string.X4)
        // Clicks the row that holds a TextView whose text equals the lowest definition's string.
        list.children.first { item -> (item as ViewGroup).descendants.any { it is TextView && it.text.toString() == lowest } }.performClick()
        waitFor { camera.definition == 6 }
        assertEquals(lowest, label.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun aRecordingStartedAndStoppedIsListedInTheAlbum() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // the phone's storage, where recordings go
        val (controller, live) = openLiveView()
        val record = live.requireView().findViewById<View>(R.id.por_bottom_control_view)!!.findViewById<View>(R.id.iv_video)!!
        record.performClick()
        // The recording badge's frame animation runs while the camera records.
        val badge = live.requireView().findViewById<VideoStatusView>(R.id.view_video_status)!!
        // The badge must be visible and its frame animation running before the recording is
        // stopped.
        waitFor { badge.visibility == View.VISIBLE && badge.frameAnimation?.isRunning == true }
        Thread.sleep(200)
        // The page tells where the stopped recording was saved (the one toast's text: a later message can replace it).
        val toasts = CopyOnWriteArrayList<String>()
        // The list lets the wait read it while a callback may still be adding to it.
        val toastCallback = ToastCallbackManager.ToastCallback { toasts += it }
        ToastCallbackManager.registerCallback(toastCallback)
        record.performClick()
        waitFor { badge.visibility == View.GONE && toasts.any { it.endsWith(".mp4") } }
        // The callback is removed so that toasts from later tests do not land in this list.
        ToastCallbackManager.callbacks.remove(toastCallback)
        val message = toasts.first { it.endsWith(".mp4") }
        // Keeps the text from the first '/' on, the saved path, so it can be compared with the
        // album's file paths.
        val saved = message.substring(message.indexOf('/'))
        controller.pause().stop().destroy()

        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val list = album.findViewById<RecyclerView>(com.prinodex.impl_main.R.id.pull_refresh_list)!!
        // The album must list a file with exactly that path, and the file must not be empty.
        waitFor { (list.adapter as GalleryAdapter?)?.reclistAll?.any { it.file.path == saved && it.file.length() > 0 } == true }
    }

    @Test
    fun theZoomBarShowsTheCameraLensPosition() {
        val (controller) = openLiveView(zoomFocus = 6)
        val zoom = find(controller.get().supportFragmentManager, PlayerUpperLayerFragment::class.java)!!.requireView().findViewById<SeekBar>(R.id.seekbar_zoom)!!
        waitFor { zoom.progress == 6 }
        controller.pause().stop().destroy()
    }
}
