package com.landalia.monitor.multi_monitor

import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.landalia.impl_dev_list.repository.DevListRepository
import com.prinodex.impl_main.R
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
class MultiViewTest {

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
    }

    /** The multi-view grid, opened through IMultiMonitorApi, shows one tile per chosen camera with its name. */
    @Test
    fun theGridShowsATilePerCamera() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // AppInitializer's first steps, which the camera settings stores stand on.
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val user = "mv-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        for ((id, name) in listOf("1234567" to "Front door", "7654321" to "Garden")) {
            ContactDao.addOrUpdate(app, Contact().apply {
                contactId = id
                contactName = name
                contactPassword = "123"
                activeUser = user
                dropFlag = 1
            })
        }
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)!!
            .startMultiMonitorActivity(from, arrayListOf("1234567", "7654321"), null)

        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MultiViewActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MultiViewActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = controller.get().findViewById<MultiMonitorView>(R.id.view_multi_monitor)!!
        assertEquals(2, grid.itemMap.size)
        assertEquals("Front door", grid.itemMap["1234567"]!!.findViewById<TextView>(R.id.tv_contact_name)!!.text.toString())
        assertEquals("Garden", grid.itemMap["7654321"]!!.findViewById<TextView>(R.id.tv_contact_name)!!.text.toString())
        controller.pause().stop().destroy()
    }
}
