package com.landalia.device_setting.tdevice.alertarea

import android.graphics.BitmapFactory
import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.prinodex.kmpbase.platform.initializePlatformContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** The guard-area screen's picture of what the T camera sees, fetched over its data channel. */
@RunWith(RobolectricTestRunner::class)
class GuardAreaSnapshotTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun snapshot(): List<Pair<Int, String?>> {
        AppBuildInfo.application = app
        initializePlatformContext(app)
        // The account belongs to another part: a stand-in hands over the signed-in user (the picture's folder).
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u7" else null } as AccountSPApi)
        val results = mutableListOf<Pair<Int, String?>>()
        GuardAreaVM().connectDeviceSnap("031400005df3b2da", app) { index, path -> results += index to path }
        shadowOf(Looper.getMainLooper()).idle()
        return results
    }

    @After
    fun unregister() {
        IoTVideoInitializer.unregister()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun thePictureArrivesInPacketsAndIsSaved() {
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        val results = snapshot()
        assertEquals(0, results.single().first)
        assertEquals(320, BitmapFactory.decodeFile(assertNotNullPath(results.single().second)).width)
    }

    @Test
    fun anAppThatIsNotOnlineGetsNoPictureWhenTheWaitEnds() {
        IoTVideoInitializer.initIot(app, null)
        val results = mutableListOf<Pair<Int, String?>>()
        GuardAreaVM().connectDeviceSnap("031400005df3b2da", app) { index, path -> results += index to path }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(listOf(0 to null), results)
    }

    private fun assertNotNullPath(path: String?): String {
        assertNotNull(path)
        return path!!
    }
}
