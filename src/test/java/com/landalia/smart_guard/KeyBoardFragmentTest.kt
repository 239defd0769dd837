/*
 * Robolectric tests of KeyBoardFragment, hosted in a bare AppCompatActivity whose intent carries
 * KEY_DEVICE_ID. Each test prepares the application context and registers an AccountSPApi built as
 * a dynamic proxy, which reports a fresh user id. It then stores the camera as a contact of that
 * user before adding the fragment with commitNow. The fragment loads in the background, so each
 * test idles the main looper in a bounded loop until a result appears. tearDown removes the proxy
 * and clears the repository, IoT registration and model info left by the tests.
 */
package com.landalia.smart_guard

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.alarm.db.AlarmRecordDao
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.devicecache.DeviceInfoUtils
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.widget_open_guard_view.KeyBoardOpenGuardView
import com.prinodex.impl_main.databinding.FragmentKeyboardNewBinding
import com.prinodex.kmpbase.platform.initializePlatformContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class KeyBoardFragmentTest {

    /**
     * ServiceLocator is reached by reflection on its private services map to drop the proxy. This
     * way the next test's register of AccountSPApi does not meet the old entry.
     */
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
        IoTVideoInitializer.unregister()
        // Drops the model info read during the T camera test, so that the next run must read it
        // again.
        DeviceInfoUtils.getInstance().removeModelInfo("8589934601")
    }

    /**
     * The smart guard page of a camera added on the local network (no cloud service) shows the
     * camera's alarms of today stored on the phone, not those of other days or cameras.
     */
    @Test
    fun localCameraPageListsTodaysStoredAlarms() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        // Robolectric will refuse binds to Room's MultiInstanceInvalidationService, so the
        // database opens without that service being bound.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // nanoTime makes the user id unique, so contacts and alarms stored by other runs under
        // another user cannot match this one.
        val user = "kb-user-" + System.nanoTime()
        // The proxy answers false for boolean methods, 0 for int methods, the test user for
        // getUserId and null for everything else.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        ContactDao.addOrUpdate(app, Contact().apply {
            contactId = "7654321"
            contactName = "Garden"
            contactPassword = "123"
            activeUser = user
            dropFlag = 1
        })
        val now = System.currentTimeMillis()
        // Stores an alarm of type 2 for the given device and the test user, with its time as a
        // millisecond string.
        fun alarm(deviceId: String, time: Long) = AlarmRecordDao.save(AlarmRecord().apply {
            this.deviceId = deviceId
            activeUser = user
            alarmType = 2
            alarmTime = time.toString()
        })
        // Three records are stored: one for this camera now, one for this camera three days
        // earlier (now minus 259,200,000 ms), and one for another camera now. Only the first is
        // expected on the page, hence one row.
        alarm("7654321", now)
        alarm("7654321", now - 3 * 24 * 3600 * 1000L)
        alarm("1111111", now)

        val intent = Intent(app, AppCompatActivity::class.java).putExtra("KEY_DEVICE_ID", "7654321")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java, intent).setup()
        val fragment = KeyBoardFragment.newInstance(true)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.viewDataBinding as FragmentKeyboardNewBinding
        var rows = 0
        // Up to 50 rounds of 100 ms, which is about 5 seconds, for the stored alarms to reach the
        // adapter.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = binding.listAllarm.adapter?.itemCount ?: 0
            if (rows > 0) break
            Thread.sleep(100)
        }
        assertEquals(1, rows)
        assertEquals(View.VISIBLE, binding.mPtrFrame.visibility)
        // Takes the activity down to destroy, so the fragment's lifecycle-bound work ends before
        // tearDown clears the shared state.
        controller.pause().stop().destroy()
    }

    /**
     * The smart guard page of a T camera without cloud service, whose model the app has not read
     * yet, reads it and then says the events are not supported, instead of listing events.
     */
    @Test
    fun tCameraWithoutCloudServiceIsShownAsNotSupportedOnceItsModelIsRead() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val user = "kb-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        ContactDao.addOrUpdate(app, Contact().apply {
            contactId = "8589934601"
            contactName = "Porch"
            contactPassword = "123"
            activeUser = user
            dropFlag = 1
        })
        // Starts the IoT SDK and registers a user id and token, so the page can read the camera's
        // model. No cloud service is set up for the camera.
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")

        val intent = Intent(app, AppCompatActivity::class.java).putExtra("KEY_DEVICE_ID", "8589934601")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java, intent).setup()
        val fragment = KeyBoardFragment.newInstance(true)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.viewDataBinding as FragmentKeyboardNewBinding
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // viewType stays null until the page has read the model and chosen what to show.
            if (binding.viewOpenGuard.viewType != null) break
            Thread.sleep(100)
        }
        assertEquals(KeyBoardOpenGuardView.TYPE_NOT_SUPPORT_ALL, binding.viewOpenGuard.viewType)
        assertEquals(View.VISIBLE, binding.ptrFrameGuard.visibility)
        controller.pause().stop().destroy()
    }
}
