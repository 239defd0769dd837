/*
 * Checks the viewer that ImageSeeApi opens, in three cases: a snapshot paged among its own
 * camera's snapshots, the play button after switching pages, and a panorama camera's video handed
 * to LocalPanoActivity. Each test writes its files, asks the API to start ImageSeeActivity, and
 * builds the viewer from the intent Robolectric recorded. signedInUser registers a proxy
 * AccountSPApi whose user is "test-user". signOut removes the model info, the cached device list
 * and the contact row written for camera "8589934593", then removes the proxy.
 */
package com.landalia.album.image_see

import java.lang.reflect.Proxy
import org.junit.Before
import org.junit.After
import com.landalia.compo_api_account.api.sp.AccountSPApi
import android.content.ComponentName
import android.graphics.Bitmap
import androidx.room.MultiInstanceInvalidationService
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.prinodex.impl_main.R
import android.os.Looper
import android.view.ViewGroup
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import app.recording.RecordPaths
import com.landalia.album.LocalPanoActivity
import com.landalia.album.view.LocalPanoPlayView
import app.contact.db.ContactDao
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.contact.Contact
import org.junit.Assert.assertTrue
import android.view.View
import player.PlayerApi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageSeeApiTest {
    @Before
    fun signedInUser() {
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(ComponentName(RuntimeEnvironment.getApplication(), MultiInstanceInvalidationService::class.java))
        // The device list (IDevListApi) reads the signed-in user, whose account PrinodexDi holds once the app has started.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
    }

    @After
    fun signOut() {
        // These removals undo the panorama test's camera so that other tests see no extra device.
        DeviceInfoUtils.getInstance().removeModelInfo("8589934593")
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("8589934593"))
        // The proxy is taken out of ServiceLocator's private map by reflection.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** A snapshot opens through ImageSeeApi in the viewer, paged over that camera's snapshots only. */
    @Test
    fun snapshotOpensInTheViewerAmongItsCamerasSnapshots() {
        // The API is started from this host activity, so its started intent is read from the
        // host's shadow.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppBuildInfo.application = activity.application
        val dir = File(IScreenshotApi.SCREENSHOT_PATH).apply { mkdirs() }
        // Two snapshots belong to cam1 and one to cam2, all named camera_yyyy_MM_dd_time.
        val names = listOf("cam1_2026_12_14_101010.jpg", "cam1_2026_12_15_101010.jpg", "cam2_2026_12_14_101010.jpg")
        for (name in names) {
            File(dir, name).outputStream().use {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }

        // The second cam1 snapshot is the one opened.
        ServiceLocator.getInstance().getService(ImageSeeApi::class.java)!!
            .startImageSeeActivity(activity, "cam1", File(dir, names[1]).absolutePath)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageSeeActivity::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(ImageSeeActivity::class.java, intent).setup().get()
        // The title view lq shows the camera id that was passed in.
        assertEquals("cam1", viewer.findViewById<TextView>(R.id.lq)!!.text.toString())
        // Two pages: cam1's two snapshots, with cam2's left out.
        assertEquals(2, viewer.findViewById<com.landalia.image.scale_img.PhotoViewPagerImpl>(R.id.Gv)!!.adapter!!.count)
    }

    /** After one video has played, the play button on another video's page plays that page's video. */
    @Test
    fun thePlayButtonPlaysTheShownPagesVideo() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The two names differ only in the seconds field, 30 against 40. Each file holds 16 zero
        // bytes.
        val videos = listOf("30", "40").map { File(RecordPaths.recordPath, "8589934595_0_0_896_896_0_2026_12_16_10_20_${it}_00.mp4") }
        for (video in videos) {
            video.parentFile!!.mkdirs()
            video.writeBytes(ByteArray(16))
        }

        ServiceLocator.getInstance().getService(ImageSeeApi::class.java)!!.startImageSeeActivity("8589934595", videos[0].path, true)
        // Without a host activity, the intent is read from the application's shadow.
        val viewer = Robolectric.buildActivity(ImageSeeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // cloudPlayer is private, so its value is read by reflection after each click.
        val player = ImageSeeActivity::class.java.getDeclaredField("cloudPlayer").apply { isAccessible = true }
        val playPause = viewer.findViewById<View>(R.id.ra)!!
        val pager = viewer.findViewById<com.landalia.image.scale_img.PhotoViewPagerImpl>(R.id.Gv)!!
        playPause.performClick()
        // The first click loads the shown page's video, and its path is kept as first.
        val first = (player.get(viewer) as PlayerApi).getDataResource()
        // 1 - currentItem switches between page 0 and page 1.
        pager.currentItem = 1 - pager.currentItem
        playPause.performClick()
        // single demands exactly one path that differs from first, so first must have been one of
        // the two videos. The second click must then have loaded the other one.
        assertEquals(videos.map { it.absolutePath }.single { it != first }, (player.get(viewer) as PlayerApi).getDataResource())
        videos.forEach { it.delete() }
    }

    /** A video of a panorama camera (devFuncCfg bit 26), played from the viewer, opens in the panorama viewer, which plays it. */
    @Test
    fun aPanoramaCamerasVideoPlaysInThePanoramaViewer() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The platform context and MMKV are set up before any contact or model info is written.
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // The contact's activeUser matches the proxy's "test-user", so the camera belongs to the
        // signed-in user.
        val camera = Contact().apply { contactId = "8589934593"; contactName = "Hall"; activeUser = "test-user"; dropFlag = 1 }
        ContactDao.addOrUpdate(app, camera)
        // 1 shl 26 is 67108864, which sets bit 26 of devFuncCfg in the model info parsed for this
        // camera.
        ModelInfoParser.handleModelInfo("8589934593", "", """{"ProConst":{"devFuncCfg":${1 shl 26}}}""", null)
        // A recording as the live view names it: device, subtype, size, then the time and the part.
        val video = File(RecordPaths.recordPath, "8589934593_0_0_896_896_0_2026_12_16_10_20_30_00.mp4")
        // The record folder may not exist yet, so it is created before the file is written.
        video.parentFile!!.mkdirs()
        video.writeBytes(ByteArray(16))

        ServiceLocator.getInstance().getService(ImageSeeApi::class.java)!!.startImageSeeActivity("8589934593", video.path, true)
        val viewer = Robolectric.buildActivity(ImageSeeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The video's page: its frame, then its play button.
        val page = viewer.findViewById<com.landalia.image.scale_img.PhotoViewPagerImpl>(R.id.Gv)!!.getChildAt(0) as ViewGroup
        page.getChildAt(1).performClick()
        // The play button opens LocalPanoActivity instead of playing inside the viewer.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LocalPanoActivity::class.java.name, intent.component!!.className)
        val pano = Robolectric.buildActivity(LocalPanoActivity::class.java, intent).setup().get()
        val view = pano.findViewById<LocalPanoPlayView>(R.id.De)!!
        // The test polls up to 300 times, idling the main looper and sleeping 10 ms, because the
        // player starts asynchronously. The safe call covers a player that has not been created
        // yet.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.mediaPlayer?.isPlaying == true) break
            Thread.sleep(10)
        }
        assertTrue(view.mediaPlayer!!.isPlaying)
        // The video is deleted only after the assertion passes.
        video.delete()
    }
}
