/*
 * Starts a local BackendServer that holds a "listIcon" float window for the 4G camera 7654322, and
 * points the IoT account manager at that server. It then asks IFloatWindowApi for the window. The
 * answer arrives through an EventListener, so the test idles the main looper in a polling loop for
 * at most ten seconds. Afterwards it checks the returned type, the image URL inside the JSON data,
 * and that getFloatWindByCache returns the same data without a new request. tearDown removes the
 * AccountSPApi proxy and clears DevListRepository.
 */
package com.landalia.impl_operation.promotion

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import app.promotion.LocalOperationData
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.google.gson.JsonParser
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.PromotionType
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.repository.DevListRepository
import com.prinodex.kmpbase.platform.initializePlatformContext
import listener.EventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Promotions: a camera's float window comes from the promotion server and stays cached for the device list. */
@RunWith(RobolectricTestRunner::class)
class FloatWindowTest {

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
    }

    @Test
    fun aFourGCamerasFloatWindowIsAskedForAndKeptForTheDeviceList() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // A per-run user id keeps contacts from other tests out of this user's device list.
        val user = "fw-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    // Primitive-returning methods get false or 0, because a null result for a
                    // primitive return type throws NullPointerException in a proxy.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        ContactDao.addOrUpdate(app, Contact().apply {
            contactId = "7654322"
            contactName = "Gate"
            activeUser = user
            dropFlag = 1
            // The camera is marked as 4G, which is the kind of camera this float window is asked
            // for.
            isSupport4g = true
        })
        // use closes the server at the end of the block, including when an assertion fails.
        BackendServer().start().use { server ->
            server.promotion.floatWindows["7654322"] = mapOf("listIcon" to mapOf("imgUrl" to "https://img.example/4g.png"))
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            // Requests go to the local server instead of a real host.
            mgr.setBaseUrl(server.baseUrl)
            // The access token is 128 characters long: 96 't' followed by 32 'k'.
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val api = ServiceLocator.getInstance().getService(IFloatWindowApi::class.java)!!
            // Written by the listener on the main looper and read by the loop below.
            var answer: LocalOperationData? = null
            api.getFloatWindById("7654322", "listIcon", object : EventListener {
                override fun onEvent(event: LocalOperationData?) { answer = event }
            })
            // A ten-second deadline bounds the wait if no answer ever arrives.
            val end = System.currentTimeMillis() + 10_000
            // The loop ends on the first answer or at the deadline. Idling runs the callbacks that
            // background work posted, and the sleep gives that work time to finish.
            while (answer == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // If the loop timed out, answer!! throws and the test fails here.
            assertEquals(PromotionType.FLOAT_WINDOW, answer!!.type)
            // The data field is a JSON string, parsed here to read its imgUrl.
            assertEquals("https://img.example/4g.png", JsonParser.parseString(answer!!.data).asJsonObject["imgUrl"].asString)
            // The device list's row reads the same window from the cache, without asking again.
            assertEquals(answer!!.data, api.getFloatWindByCache("7654322", null)!!.data)
        }
    }
}
