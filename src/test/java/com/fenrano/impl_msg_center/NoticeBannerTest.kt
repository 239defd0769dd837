/*
 * Tests the notice manager behind INoticeMgrApi against a local BackendServer. Each test seeds or
 * reroutes the server, points the AccountMgrInstance.YOSEE singleton at it, registers an
 * OnLoadedListener, calls requestMsg(false), and then polls the main looper until the listener
 * fires or 20 s pass. The assertions count /openapi/notice/usrmsg requests with server.requests
 * and read the banners and the main notice back through the API. NoticeManager is a process-wide
 * singleton, so its messages are cleared in tearDown and its page is set explicitly where a test
 * depends on it.
 */
package com.fenrano.impl_msg_center

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import notice.OnLoadedListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The notices and banners of the IoT account service: one request loads the banners, then pages
 * through the user messages until the last page, and then tells the listeners.
 */
@RunWith(RobolectricTestRunner::class)
class NoticeBannerTest {
    /**
     * Removes the account fake from ServiceLocator's private map, reached by reflection, and
     * clears the NoticeManager singleton's messages, since both outlive a single test in the same
     * process.
     */
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        app.message.NoticeManager.getInstance().clearMessages()
    }

    @Test
    fun aNoticeRequestFillsTheBannersAndPagesThroughTheUserMessages() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        // The banner filter reads the signed-in user's device list (IDevListApi); the account comes from PrinodexDi at start.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "nb-user" else null
            } as AccountSPApi)
        BackendServer().start().use { server ->
            server.msgCenter.banners += listOf(mapOf("tag" to "Home", "url" to "https://h5/home"), mapOf("tag" to "My", "url" to "https://h5/my"))
            // One page and one more: the app asks for 200 at a time.
            server.msgCenter.userMsgs += (1..201).map { mapOf("msgId" to it, "tag" to "Other", "status" to 0, "expireTime" to 0, "msgData" to "{}") }
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }

            // The listener is added before requestMsg, so the load cannot finish before anything
            // is listening for it.
            val api = ServiceLocator.getInstance().getApi(INoticeMgrApi::class.java)
            var loaded = false
            api.addOnLoadedNoticeInfoListener(object : OnLoadedListener {
                override fun onLoaded(onlyPushMsg: Boolean) { loaded = true }
            })
            api.requestMsg(false)
            // Polls as MessageCenterTest.waitFor does: runs what is posted to the main looper,
            // sleeps 5 ms, and gives up after 20 s. loaded turns true when onLoaded runs.
            val deadline = System.currentTimeMillis() + 20_000
            while (!loaded && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }

            // 201 messages at 200 per page: the first request returns 200, the second returns the
            // remaining 1, and no third request is made.
            assertEquals(2, server.requests("/openapi/notice/usrmsg"))
            // The "Home" banner becomes the home banner and the "My" banner becomes the my-page
            // banner, and each list holds only its own URL.
            assertEquals(listOf("https://h5/home"), api.getHomeBanner().map { it.url })
            assertEquals(listOf("https://h5/my"), api.getMyBanner()!!.map { it.url })
        }
    }

    /** A share invite whose data does not parse is passed over: the next invite still becomes the main notice and the listeners hear the load. */
    @Test
    fun aShareInviteWithUnreadableDataIsPassedOver() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "nb-user" else null
            } as AccountSPApi)
        BackendServer().start().use { server ->
            val expires = System.currentTimeMillis() / 1000 + 86_400
            // Message 1's msgData cannot be parsed as JSON. Message 2 carries a URL, and that URL
            // is the main notice the test expects, 86,400 s before either invite expires.
            server.msgCenter.userMsgs += mapOf("msgId" to 1, "tag" to "DeviceShareInvite", "status" to 0, "expireTime" to expires, "msgData" to "not json")
            server.msgCenter.userMsgs += mapOf("msgId" to 2, "tag" to "DeviceShareInvite", "status" to 0, "expireTime" to expires,
                "msgData" to """{"deviceId":"d2","url":"https://h5/share","showWay":1}""")
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }

            app.message.NoticeManager.getInstance().userMsgPage = 0 // a fresh start reads from the first page
            val api = ServiceLocator.getInstance().getApi(INoticeMgrApi::class.java)
            var loaded = false
            api.addOnLoadedNoticeInfoListener(object : OnLoadedListener {
                override fun onLoaded(onlyPushMsg: Boolean) { loaded = true }
            })
            api.requestMsg(false)
            val deadline = System.currentTimeMillis() + 20_000
            while (!loaded && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }

            // This fails if the 20 s ran out without the listener being told, so an unreadable
            // invite that stops the load shows up here.
            assertTrue(loaded)
            assertEquals("https://h5/share", api.getMainNotice()!!.url)
        }
    }

    /** A notice answer that holds no banner list, or an empty entry in it, still goes on to the user messages. */
    @Test
    fun aNoticeAnswerWithoutBannersStillLoadsTheUserMessages() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "nb-user" else null
            } as AccountSPApi)
        BackendServer().start().use { server ->
            server.route("/openapi/notice/dynh5") { mapOf("code" to 0, "data" to emptyMap<String, Any>()) }
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }

            val api = ServiceLocator.getInstance().getApi(INoticeMgrApi::class.java)
            var loaded = false
            api.addOnLoadedNoticeInfoListener(object : OnLoadedListener {
                override fun onLoaded(onlyPushMsg: Boolean) { loaded = true }
            })
            api.requestMsg(false)
            val deadline = System.currentTimeMillis() + 20_000
            while (!loaded && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }

            assertTrue(loaded)
            // No user messages are seeded, so a single usrmsg request returns the only page.
            assertEquals(1, server.requests("/openapi/notice/usrmsg"))
            assertEquals(emptyList<Any>(), api.getHomeBanner())

            // A list with an empty entry: the entry is passed over.
            server.route("/openapi/notice/dynh5") { mapOf("code" to 0, "data" to mapOf("banner" to listOf(null))) }
            // The listener from the first request stays registered, so the flag is reset to see
            // whether the second load finishes.
            loaded = false
            api.requestMsg(false)
            val again = System.currentTimeMillis() + 20_000
            while (!loaded && System.currentTimeMillis() < again) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            assertTrue(loaded)
            // The null entry adds no banner, so the home list stays empty.
            assertEquals(emptyList<Any>(), api.getHomeBanner())
        }
    }
}
