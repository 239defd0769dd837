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
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import app.device2.IoTVideoAbilityImpl
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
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
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountSPApi::class.java)
            remove(AccountMgrApi::class.java)
            remove(IDevListApi::class.java)
        }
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

    /** The owner deletes the shown cloud event on its page: the cloud no longer holds it and the next event shows. */
    @Test
    fun anEventDeletedOnItsPageLeavesTheCloudAndTheNextOneShows() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            initializePlatformContext(app)
            shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
            val camera = Contact().apply { contactId = "7654323"; contactName = "Yard"; permission = 3; gSupportSaasCloud = true; isSupportVas = true }
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.event(camera.contactId, "e1", day + 60, day + 70)
            server.vasPlayback.event(camera.contactId, "e2", day + 120, day + 130)
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            // The account and the device list belong to other parts: stand-ins hand over the account client, the user and the camera.
            standIn(AccountMgrApi::class.java) { if (it == "getAccountMgr") mgr else null }
            standIn(AccountSPApi::class.java) { if (it == "getUserId") "u7" else null }
            standIn(IDevListApi::class.java) { if (it == "obtainDevInfoWithDevId") camera else null }
            GuardEventStore.replaceEvents(listOf("e2" to day + 120, "e1" to day + 60).map { (id, start) ->
                EventInfo(deviceId = camera.contactId, alarmId = id, startTime = start, imgUrl = "http://img/$id.jpg", alarmTypes = listOf(1))
            })

            GuardEventActivity.startActivity(app, camera.contactId, "e2")
            val activity = Robolectric.buildActivity(GuardEventActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single { it.isResumed }
            val menu = shown().mViewBinding.rvFunctionMenu
            waitFor { (menu.adapter as FunctionMenuAdapter).data.any { it is PlayBarMenu.Delete } }
            menu.measure(0, 0)
            menu.layout(0, 0, 1080, 1920)
            menu.findViewHolderForAdapterPosition((menu.adapter as FunctionMenuAdapter).data.indexOfFirst { it is PlayBarMenu.Delete })!!.itemView.performClick()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick()

            waitFor { server.vasPlayback.events.size == 1 && shown().mViewBinding.tvEventTime.text.toString() == DateUtils.formatDateTime((day + 60) * 1000L) }
            assertEquals(listOf("e1"), server.vasPlayback.events.map { it.alarmId })
            assertEquals(DateUtils.formatDateTime((day + 60) * 1000L), shown().mViewBinding.tvEventTime.text.toString())
        }
    }

    private fun <T> standIn(type: Class<T>, answer: (String) -> Any?) {
        ServiceLocator.getInstance().register(type, type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        }))
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
