package com.landalia.impl_monitor.ui.activity

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.AppContextInitor
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_monitor.ui.fragment.event.MonitorEventFragment
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewFragment
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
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
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancel

/** The live view of a T camera, opened the way the device list opens it, on the camera stand-in: it plays, stops in the background and plays again when the page comes back. */
@RunWith(RobolectricTestRunner::class)
class LiveViewTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        IoTVideoInitializer.unregister()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    @Test
    fun theLiveViewPlaysAndPlaysAgainAfterTheBackground() {
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The account belongs to another part: a stand-in hands over the signed-in user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u8" else if (m.returnType == java.lang.Boolean.TYPE) false else null } as AccountSPApi)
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

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(live.mFgViewModel.isPlaying())
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(live.mFgViewModel.isPlaying())
        controller.pause().stop()
        // The event list's delayed reload (the camera is in no device list here) ends with this test, not in a later one.
        find(controller.get().supportFragmentManager, MonitorEventFragment::class.java)!!.mFgViewModel.viewModelScope.cancel()
    }
}
