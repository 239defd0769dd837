package com.landalia.compo_impl_dev_setting.iotvideo

import android.os.Looper
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevIotReadApiTest {

    @Before
    fun startPlatform() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
    }

    /** Reading a T camera through IDevIotReadApi (as the smart guard tab does) reports success and caches its model. */
    @Test
    fun readingACameraCachesItsModel() {
        var read: Boolean? = null
        ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)!!.readDevice("031400008") { read = it }
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (read != null) break
            Thread.sleep(100)
        }
        assertEquals(true, read)
        assertNotNull(DeviceInfoUtils.getInstance().getModelInfo("031400008"))
    }
}
