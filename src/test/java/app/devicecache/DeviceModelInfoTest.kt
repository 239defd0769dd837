package app.devicecache

import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_impl_dev_setting.utils.AlertOpenUtils
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceModelInfoTest {

    private fun model(enable: Int, uploadImgEna: Int, pause: Int) =
        """{"ProWritable":{"_almEvtSetting":{"setVal":{"enable":$enable,"uploadImgEna":$uploadImgEna}},"_cloudStoage":{"setVal":{"pause":$pause}}}}"""

    /** A whole model read from the device lands in DeviceInfoUtils; the alarm-video rule reads it back. */
    @Test
    fun alarmVideoUploadFollowsTheStoredModel() {
        // AppInitializer's and the compose runtime's first steps, which the model store stands on.
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        ModelInfoParser.handleModelInfo("dev-1", "", model(enable = 3, uploadImgEna = 0, pause = 0), null)
        assertEquals(3, DeviceInfoUtils.getInstance().getAlmEvtEnable("dev-1"))
        assertTrue(AlertOpenUtils.isVideoUploadActive("dev-1"))

        // Cloud upload paused, but alarm images still go up. (One camera per case: the model's section
        // collectors merge a camera's earlier values back in asynchronously.)
        ModelInfoParser.handleModelInfo("dev-2", "", model(enable = 3, uploadImgEna = 1, pause = 1), null)
        assertTrue(AlertOpenUtils.isVideoUploadActive("dev-2"))

        // Nothing goes up, or event notification is off.
        ModelInfoParser.handleModelInfo("dev-3", "", model(enable = 3, uploadImgEna = 0, pause = 1), null)
        assertFalse(AlertOpenUtils.isVideoUploadActive("dev-3"))
        ModelInfoParser.handleModelInfo("dev-4", "", model(enable = 1, uploadImgEna = 1, pause = 0), null)
        assertFalse(AlertOpenUtils.isVideoUploadActive("dev-4"))
    }

    /** A camera whose model has a user section without built-ins and no alarm setting is still applied. */
    @Test
    fun modelWithoutBuiltInsOrAlarmSettingIsApplied() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        ModelInfoParser.handleModelInfo("dev-5", "", """{"ProUser":{},"ProWritable":{"_cloudStoage":{"setVal":{"pause":0}}}}""", null)
        assertEquals(-1, DeviceInfoUtils.getInstance().getAlmEvtEnable("dev-5"))
        assertEquals(0, DeviceInfoUtils.getInstance().getUploadImgEna("dev-5"))
    }

    /** Turning alarm video upload on tells the switch it is on once the camera took both writes. */
    @Test
    fun turningAlarmVideoUploadOnReportsItOn() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        ModelInfoParser.handleModelInfo("dev-6", "", model(enable = 3, uploadImgEna = 0, pause = 1), null)
        var reported: Pair<Int, Boolean>? = null
        AlertOpenUtils.openUploadVideo("dev-6", 0, true) { code, _, isOpen -> reported = code to isOpen }
        for (i in 0 until 300) {
            if (reported != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(0 to true, reported)
    }

    /** Syncing every device while the contact list cannot be had reads nothing, and its later OTA pass fails nowhere. */
    @Test
    fun syncingAllDevicesWithoutAContactListPassesQuietly() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().register(IFListApi::class.java,
            Proxy.newProxyInstance(IFListApi::class.java.classLoader, arrayOf(IFListApi::class.java)) { _, _, _ -> null } as IFListApi)
        try {
            DeviceModelReader.getInstance().readAllDeviceModels()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        } finally {
            val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
            (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IFListApi::class.java)
        }
    }
}
