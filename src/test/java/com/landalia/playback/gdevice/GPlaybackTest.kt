package com.landalia.playback.gdevice

import android.content.ComponentName
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.landalia.common.CommonDialog
import com.landalia.database_shared.olddb.download_list.PlaybackDownloadDao
import com.landalia.playback.cloud_smart_guard.PlaybackDownloadService
import com.landalia.res_shared.R
import org.robolectric.shadows.ShadowDialog
import java.io.File
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.datetime2.DateUtils
import app.videosdk.VideoSdkManager
import backend.BackendServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.cydara.http.ServicePath
import net.ellazo.SdkConfig
import com.landalia.AppContextInitor
import com.landalia.api_dev_list.api.IFListApi
import com.prinodex.api_main.IMainApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.p2p.GwCameraStandIn
import com.landalia.playback.gdevice.cloud.CloudPlayBackFragment
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** Playback of a G camera, signed in from the launcher: the cloud tab plays the cloud recordings; on the card tab, the page plays today's recording from the card, marks the days that hold recordings, moves its ruler with the progress and seeks where the ruler is dragged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GPlaybackTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        signOutAndStop()
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The playback page of the signed-in user's camera 7654321, opened as the device list opens it. */
    private fun openPlayback(): ActivityController<PlayBackListActivity> {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IMainApi::class.java)!!.openGDevPlayback(from, "7654321", false)
        return Robolectric.buildActivity(PlayBackListActivity::class.java, shadowOf(from).nextStartedActivity).setup()
    }

    /** Today's 01:00 (in seconds): the cloud keeps two recordings of today, at 01:00 and 02:00 for 10 minutes, and an event in the later one. */
    private fun cloudRecordings(server: BackendServer): Long {
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.VAS.index to listOf(server.baseUrl + "/")))
        val one = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        server.vasPlayback.record("7654321", one, one + 600)
        server.vasPlayback.record("7654321", one + 3600, one + 4200)
        server.vasPlayback.event("7654321", "a1", one + 3700, one + 3710)
        return one
    }

    /** Opens the playback page of a camera with cloud storage: it opens on the cloud tab, which plays once it has its recordings. */
    private fun openCloudTab(server: BackendServer): Pair<ActivityController<PlayBackListActivity>, CloudPlayBackFragment> {
        signInWithGCamera(server, "7654321")
        // Its cloud service, as the device list learns it from the value-added service.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact("7654321")!!.apply {
            isSupportVas = true; supportVas = 2; vasExpireTime = System.currentTimeMillis() / 1000 + 86_400
        }
        val controller = openPlayback()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<CloudPlayBackFragment>().single()
        waitFor { CloudPlayBackFragment.getCloudPlayer(page)?.isPlaying() == true }
        return controller to page
    }

    /** The cloud tab lists the day's cloud events and plays the day's latest cloud recording. */
    @Test
    fun theCloudTabPlaysTheLatestCloudRecordingOfToday() {
        BackendServer().start().use { server ->
            val one = cloudRecordings(server)
            val (controller, page) = openCloudTab(server)
            assertEquals(server.baseUrl + "/vas/stream/7654321/${one + 3600}-${one + 4200}.m3u8", CloudPlayBackFragment.getCloudPlayer(page)!!.getDataResource())
            assertEquals(1, server.requests("/vas/ja/v2/vas/app/event/list"))
            controller.pause().stop().destroy()
        }
    }

    /** An event list the cloud refuses with an error code still leaves the tab playing the day's latest cloud recording. */
    @Test
    fun theCloudTabPlaysWhenTheEventListIsRefused() {
        BackendServer().start().use { server ->
            val one = cloudRecordings(server)
            server.route("/vas/ja/v2/vas/app/event/list") { mapOf("error_code" to "10902011") }
            val (controller, page) = openCloudTab(server)
            assertEquals(server.baseUrl + "/vas/stream/7654321/${one + 3600}-${one + 4200}.m3u8", CloudPlayBackFragment.getCloudPlayer(page)!!.getDataResource())
            controller.pause().stop().destroy()
        }
    }

    /** A span chosen on the cloud tab (2 minutes either side of the ruler) is downloaded off Wi-Fi once confirmed: the download service saves the clip from its address. */
    @Test
    fun aSpanChosenOnTheCloudTabIsDownloaded() {
        BackendServer().start().use { server ->
            val one = cloudRecordings(server)
            val (controller, page) = openCloudTab(server)
            val service = Robolectric.buildService(PlaybackDownloadService::class.java).create()
            // Choosing pauses the clip: the span is taken around where the ruler stands then (it follows the playing clip).
            page.requireView().findViewById<View>(R.id.I9)!!.performClick()
            val ruler = page.requireView().findViewById<TimeRuleView>(R.id.Vd)!!.currentMillisTime / 1000 - DateUtils.getDefaultZoneOffsetMillis() / 1000
            page.requireView().findViewById<View>(R.id.r9)!!.performClick()
            (ShadowDialog.getLatestDialog() as CommonDialog).rightButton.performClick()
            waitFor { PlaybackDownloadDao.getDownloadsByState(app, ServiceLocator.getInstance().getService(AccountSPApi::class.java)!!.userId, 1).isNotEmpty() }
            val clip = PlaybackDownloadDao.getDownloadsByState(app, ServiceLocator.getInstance().getService(AccountSPApi::class.java)!!.userId, 1).single()
            // The span runs from 2 minutes before the ruler to 2 minutes after it, within the recording (one + 3600 to one + 4200).
            val span = "${maxOf(ruler - 120, one + 3600)}-${minOf(ruler + 120, one + 4200)}"
            assertEquals("7654321", clip.deviceId)
            assertTrue(File(clip.pathList.single()).readText().contains("7654321/${one + 3600}.ts"))
            assertTrue(clip.url.endsWith("/vas/stream/7654321/$span.m3u8"))
            service.destroy()
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun thePlaybackPagePlaysTodaysRecordingFromTheCard() = BackendServer().start().use<BackendServer, Unit> { server ->
        // The card holds one recording of today, 01:00:00 for 10 minutes, under the start time the app packs. Its name is read as
        // RecordFileEntity reads it: after "disc1/", date_time_, the length in seconds in "(600S)", the type before the ".".
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time
        val name = "disc1/${SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(start)}_(600S)A.av"
        signInWithGCamera(server, "7654321").second.recordings[
            (start.year - 70 shl 24) or (start.month + 1 shl 18) or (start.date shl 12) or (start.hours shl 6)] = name

        val controller = openPlayback()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<LocalPlaybackFragment>().single()
        waitFor { page.mPlayerFunction?.isPlaying() == true }
        assertEquals(name, page.mCurrentLocalPlaybackFile!!.fileName)

        // A second later the days that hold recordings are asked for: today is marked in the date strip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { page.mViewBinding.dateRv.data.single { it.today }.hasVideo }

        // The playback progress moves the ruler along the recording.
        val ruler = page.mViewBinding.flPorTimeRulerContainer.getChildAt(0) as TimeRuleView
        val startOnRuler = start.time / 1000 * 1000 + DateUtils.getDefaultZoneOffsetMillis()
        waitFor { ruler.currentMillisTime >= startOnRuler + 2000 }
        // Dragging the ruler forward seeks the player there, and the recording plays on from that time.
        fun touch(action: Int, x: Float) = ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 200f)
        touch(MotionEvent.ACTION_MOVE, 190f)
        touch(MotionEvent.ACTION_MOVE, 170f)
        touch(MotionEvent.ACTION_UP, 170f)
        val target = ruler.currentMillisTime
        assertTrue(target > startOnRuler + 60_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { ruler.currentMillisTime > target }
        assertTrue(page.mPlayerFunction!!.isPlaying())
        controller.pause().stop().destroy()
    }

    /** The card holds two recordings of today, at 01:00 for 3 seconds and at 02:00: the page opens on the day's first, and at its end plays the next. */
    @Test
    fun theCardPlaysTheDaysFirstRecordingThenTheNext() = BackendServer().start().use<BackendServer, Unit> { server ->
        val camera = signInWithGCamera(server, "7654321").second
        val names = listOf(1 to 3, 2 to 600).map { (hour, seconds) ->
            val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time
            "disc1/${SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(start)}_(${seconds}S)A.av".also {
                camera.recordings[(start.year - 70 shl 24) or (start.month + 1 shl 18) or (start.date shl 12) or (start.hours shl 6)] = it
            }
        }
        val controller = openPlayback()
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<LocalPlaybackFragment>().single()
        waitFor { page.mPlayerFunction?.isPlaying() == true }
        assertEquals(names[0], page.mCurrentLocalPlaybackFile!!.fileName)
        waitFor { page.mCurrentLocalPlaybackFile?.fileName == names[1] && page.mPlayerFunction?.isPlaying() == true }
        controller.pause().stop().destroy()
    }
}
