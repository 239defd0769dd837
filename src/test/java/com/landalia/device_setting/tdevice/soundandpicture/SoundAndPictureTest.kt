package com.landalia.device_setting.tdevice.soundandpicture

import android.os.Looper
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import app.playback.SettingItem
import com.landalia.device_setting.tdevice.SettingItemUtils
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The T camera's sound-and-picture page: its rows come from the camera's model, and a volume set there is written to the camera. */
@RunWith(RobolectricTestRunner::class)
class SoundAndPictureTest {
    @Test
    fun theVolumeRowShowsTheCameraAndANewVolumeIsWritten() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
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
