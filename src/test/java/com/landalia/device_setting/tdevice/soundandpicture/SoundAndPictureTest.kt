package com.landalia.device_setting.tdevice.soundandpicture

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import app.playback.SettingItem
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.device_setting.tdevice.SettingItemUtils
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The T camera's sound-and-picture page: its rows come from the camera's model, and a volume set there is written to the camera. */
@RunWith(RobolectricTestRunner::class)
class SoundAndPictureTest {
    @Before
    fun signedInUser() {
        // The page's voice row asks the paid-service store, which reads the signed-in user (PrinodexDi's account at start).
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

    @Test
    fun theVolumeRowShowsTheCameraAndANewVolumeIsWritten() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The paid-service store is a Room database: its invalidation service does not run here.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "sound-picture-1"
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProWritable":{"volume":{"setVal":7,"t":1}}}""", null)

        val volumeRow = SettingItemUtils.getAlarmItems(app, deviceId).filterIsInstance<SettingItem>().single { it.type == 1 }
        assertEquals("75%", volumeRow.rightName)
        assertEquals(3, volumeRow.level)

        val results = mutableListOf<Int>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SoundAndPicturePresenter.SoundAndPictureView::class.java)) { _, m, args ->
            if (m.name == "onVolumeSet") results += args[0] as Int
            null
        } as SoundAndPicturePresenter.SoundAndPictureView
        SoundAndPicturePresenter(view, deviceId).setVolume(3, false)
        // the write runs on the model's own scope and answers on the main thread
        repeat(100) {
            if (results.isNotEmpty()) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf(0), results)
        assertEquals(3, DeviceInfoUtils.getInstance().getWritable(deviceId).volume.setVal)
        assertEquals(3, getPrinodexIoTModelRepo(deviceId).cachedModel?.proWritable?.volume?.setVal)
    }
}
