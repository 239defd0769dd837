package com.landalia.device_setting.tdevice.record.renew

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.google.gson.JsonParser
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.prinodex.api_main.IMainApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The new recording settings page, as the live view opens it for a T camera (IMainApi.openNewRecordSettingActivity). */
@RunWith(RobolectricTestRunner::class)
class NewRecordSettingActivityTest {
    @After
    fun tearDown() = DevListCacheManager.clearAllCaches()

    /** The page opens with the camera's info as the account server gives it. */
    @Test
    fun thePageOpensWithTheCamerasServerInfo() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // The device list belongs to another part: the camera is handed over as its server list gives it.
        DevListCacheManager.getContactCache()["8589934593"] = Contact().apply { contactId = "8589934593"; contactName = "Porch"; permission = 2 }
        BackendServer().start().use { server ->
            server.devices.devices += DeviceServer.Device("8589934593", 1, null, null, "Porch")
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            ServiceLocator.getInstance().getService(IMainApi::class.java)!!.openNewRecordSettingActivity(activity, "8589934593")
            var started = shadowOf(activity).nextStartedActivity
            for (i in 0 until 100) {
                if (started != null) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the page waits at least 1 s for the info
                Thread.sleep(20)
                started = shadowOf(activity).nextStartedActivity
            }
            assertEquals(NewRecordSettingActivity::class.java.name, started!!.component!!.className)
            assertEquals("Porch", JsonParser.parseString(started.getStringExtra("KEY_DEVICE_JSON")).asJsonObject["remarkName"].asString)
        }
    }
}
