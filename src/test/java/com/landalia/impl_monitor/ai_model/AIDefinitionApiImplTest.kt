/*
 * Stores two cameras for a new user in the contact database, then asks MonitorViewVM for the AI
 * entitlement of each camera and of an unknown id. Each AIEntitlementInfo holds whether there is a
 * subscription, the total free uses and the free uses left. The account comes from a proxy
 * AccountSPApi registered in ServiceLocator. tearDown removes that proxy and clears
 * DevListRepository, so later tests start without this user.
 */
package com.landalia.impl_monitor.ai_model

import android.content.ComponentName
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AIDefinitionApiImplTest {

    @After
    fun tearDown() {
        // The locator's private services map is changed through reflection to drop the proxy.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
    }

    /** The live view asks the AI definition API (found through its apiImplPath) what the camera's plan allows. */
    @Test
    fun liveViewReadsTheCamerasAIDefinitionPlan() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // Makes Robolectric refuse binds to Room's multi-instance invalidation service.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The nanoTime suffix keeps this user's rows apart from those stored by other tests.
        val user = "ai-user-" + System.nanoTime()
        // Boolean methods return false and int methods return 0; getUserId returns the user, and
        // every other method returns null.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        // Epoch seconds as an Int, the same unit as the iesEndTime values below.
        val now = (System.currentTimeMillis() / 1000).toInt()
        fun camera(id: String, status: Int, endTime: Int) = Contact().apply {
            contactId = id
            contactName = "Porch"
            activeUser = user
            dropFlag = 1
            iesStatus = status
            iesEndTime = endTime
            iesTotalFreeTimes = 3
            iesLeftFreeTimes = 1
        }
        ContactDao.addOrUpdate(app, camera("5550001", 2, now + 3600))
        ContactDao.addOrUpdate(app, camera("5550002", 2, now - 3600))

        fun planOf(deviceId: String) = runBlocking { MonitorViewVM().apply { mDeviceId = deviceId }.getAiEntitlementInfo() }
        // 5550001 ends an hour after now, so it counts as subscribed, with 3 free uses in total
        // and 1 left.
        assertEquals(AIEntitlementInfo(true, 3, 1), planOf("5550001"))
        // A plan whose end time has passed is no subscription; the free uses still count.
        assertEquals(AIEntitlementInfo(false, 3, 1), planOf("5550002"))
        // An id with no stored camera gives no subscription and zero counts.
        assertEquals(AIEntitlementInfo(false, 0, 0), planOf("5550009"))
    }
}
