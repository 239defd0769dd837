package com.landalia.impl_cloud_quatemex.event

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import com.prinodex.kmpbase.platform.initializePlatformContext

/**
 * The event player job: an event picked on the smart-guard page (handed over through
 * GuardEventStore) opens GuardEventActivity, whose pager shows that event's page.
 */
@RunWith(RobolectricTestRunner::class)
class GuardEventPageTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun thePickedEventOpensOnItsPage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The signed-in account belongs to another part: a stand-in names its user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ ->
            when {
                m.name == "getUserId" -> "u7"
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as AccountSPApi)
        val picture = EventInfo(
            deviceId = "7654321", alarmId = "a1", startTime = 1_700_000_000L, imgUrl = "http://img/a1.jpg", alarmTypes = listOf(1)
        )
        GuardEventStore.replaceEvents(listOf(picture))

        GuardEventActivity.startActivity(app, picture.deviceId, picture.alarmId)
        val controller = Robolectric.buildActivity(GuardEventActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single()
        assertEquals(DateUtils.formatDateTime(picture.startTime * 1000L), page.mViewBinding.tvEventTime.text.toString())
        controller.pause().stop().destroy()
    }
}
