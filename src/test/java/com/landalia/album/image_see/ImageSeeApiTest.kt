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
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** A snapshot opens through ImageSeeApi in the viewer, paged over that camera's snapshots only. */
    @Test
    fun snapshotOpensInTheViewerAmongItsCamerasSnapshots() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppBuildInfo.application = activity.application
        val dir = File(IScreenshotApi.SCREENSHOT_PATH).apply { mkdirs() }
        val names = listOf("cam1_2026_12_14_101010.jpg", "cam1_2026_12_15_101010.jpg", "cam2_2026_12_14_101010.jpg")
        for (name in names) {
            File(dir, name).outputStream().use {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }

        ServiceLocator.getInstance().getService(ImageSeeApi::class.java)!!
            .startImageSeeActivity(activity, "cam1", File(dir, names[1]).absolutePath)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageSeeActivity::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(ImageSeeActivity::class.java, intent).setup().get()
        assertEquals("cam1", viewer.findViewById<TextView>(R.id.lq)!!.text.toString())
        assertEquals(2, viewer.findViewById<com.landalia.image.scale_img.PhotoViewPagerImpl>(R.id.Gv)!!.adapter!!.count)
    }
}
