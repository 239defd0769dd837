package com.landalia.compo_impl_push

import com.cydara.http.ServicePath
import org.junit.Before
import android.os.Looper
import app.account.Account
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.landalia.IoTSdkInitor
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.message.MessageMgr
import com.landalia.lib_saas.utils.IoTAlarmPushManager
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_impl_push.impl.PushApiImpl
import com.landalia.compo_impl_push.impl.PushSPUtilsImpl
import net.ellazo.SdkConfig
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.landalia.compo_api_account.api.sp.AccountSPApi
import android.app.Activity
import activitytracker.ActivityTracker
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.google.firebase.messaging.RemoteMessage
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.lib_gpush.service.FcmPushService
import app.push3.GPushManager
import com.hihonor.push.sdk.HonorPushDataMsg
import com.landalia.lib_gpush.channel.honor.services.GwHonorPushService
import com.prinodex.lib_gpush.entity.PushChannel
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.activity.tapThePushNotification
import org.robolectric.shadows.ShadowBuild
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OfflinePushTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @Before
    fun signedInUser() {
        // The device list (IDevListApi) reads the signed-in user, whose account PrinodexDi holds once the app has started.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                // The push routing reads how long an alarm still opens the live view: the store's default, 30.
                when (method.name) { "getUserId" -> "test-user"; "getAlarmEventMonitorDuration" -> 30; else -> null }
            } as AccountSPApi)
    }

    @After
    fun signOut() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    private val calls = mutableListOf<String>()

    private fun <T> record(type: Class<T>, method: String, call: (Array<Any?>) -> String) {
        ServiceLocator.getInstance().register(type, type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            if (m.name == method) calls += call(args)
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        }))
    }

    @After
    fun tearDown() {
        AppBuildInfo.isTestEnv = false
        PushSPUtilsImpl.getInstance().saveIsPushBind(false)
        HttpRegistrant.getInstance().saveIsToLogin(false)
        IoTVideoInitializer.unregister()
        IoTVideoInitializer.removeStateListener(IoTVideoMgr.initStateListener)
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        TCameraStandIn.Messages.httpBaseUrl = null
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(IMonitorCompoApi::class.java)
            remove(IQuateMexApi::class.java)
            remove(IPushApi::class.java)
            remove(LoginApi::class.java)
        }
    }

    @Test
    fun anFcmAlarmPushOpensTheLiveViewWhileFreshAndTheEventListLater() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppBuildInfo.isTestEnv = true // the FCM build: push_data arrives as a JSON string and is unwrapped
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The live view and the smart-guard event list belong to other parts: recorders stand for them.
        record(IMonitorCompoApi::class.java, "startMonitorActivity") { "live " + (it[1] as MonitorLaunchConfig).deviceId }
        record(IQuateMexApi::class.java, "openQuateMexActivityByEvtId") { "events ${it[1]} ${it[2]}" }
        ActivityTracker.start(app, Activity::class.java)
        Robolectric.buildActivity(Activity::class.java).setup()

        val api = ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java)
        api.initJPushCallback()
        api.initPush()
        assertNull(api.registerEntity)

        val service = Robolectric.setupService(FcmPushService::class.java)
        service.onNewToken("fcm-token")
        assertEquals("fcm-token", api.registerEntity!!.channelToken)
        assertEquals("FCM", api.registerEntity!!.pushChannel)

        val now = System.currentTimeMillis() / 1000
        fun alarm(evtId: String, time: Long) {
            service.onMessageReceived(
                RemoteMessage.Builder("app@fcm").addData("push_type", "DevAlmTrg")
                    .addData("push_data", """{"DevId":1234567,"EvtId":"$evtId","TrgTime":$time,"TrgType":2}""").build()
            )
            tapThePushNotification()
        }
        alarm("e1", now)
        alarm("e1", now) // the same event again is dropped
        alarm("e2", now - 3600)
        assertEquals(listOf("live 1234567", "events 1234567 e2"), calls)
    }

    /** A new alarm whose event id is part of the previous one's is its own event, not a repeat. */
    @Test
    fun anAlarmWhoseIdIsPartOfThePreviousOnesIsNotDropped() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val push = PushApiImpl()
        assertTrue(push.handleVPushMsg("DevAlmTrg", """{"DevId":1234567,"EvtId":"e12","TrgTime":1,"TrgType":2}""", null))
        assertTrue(push.handleVPushMsg("DevAlmTrg", """{"DevId":1234567,"EvtId":"e1","TrgTime":2,"TrgType":2}""", null))
    }

    @Test
    fun aHonorPhoneRegistersTheHonorChannelAndHandsItsDataMessagesToThePushRouting() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        ShadowBuild.setBrand("HONOR")
        // The push routing (PushApiImpl) parses a message's extras as a start intent's.
        record(IPushApi::class.java, "parseStartIntentJPushMsg") { (it[0] as Intent).run { getStringExtra("push_type") + " " + getStringExtra("push_data") } }
        ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run {
            initJPushCallback()
            initPush()
        }

        val service = Robolectric.setupService(GwHonorPushService::class.java)
        service.onNewToken("honor-token")
        assertEquals("honor-token", GPushManager.client.resolveTokens(null)[PushChannel.BRAND_HONOR])
        service.onMessageReceived(HonorPushDataMsg("""{"push_type":"DevAlmTrg","push_data":{"DevId":7654321}}"""))
        tapThePushNotification()
        assertEquals(listOf("""DevAlmTrg {"DevId":7654321}"""), calls)
    }

    /**
     * A signed-in user's FCM token is bound to the account on the cloud server when the main page opens, and only once:
     * the next main page finds it bound.
     */
    @Test
    fun theFcmTokenIsBoundToTheSignedInAccountWhenTheMainPageOpens() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            AppBuildInfo.isTestEnv = true // the FCM build
            // As MainProcessApp and the legacy sign-in do: the SDK config, the hosts, the session.
            SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
            HttpRegistrant.getInstance().saveUserIdAndSessionId("-2147483641", "11")
            HttpRegistrant.getInstance().saveIsToLogin(true)
            AccountMgrInstance.YOSEE.get().run { // the IoT account client, which the main page's message check asks
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // The signed-in account belongs to another part: stand-ins answer for it.
            ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
                AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
            ) { _, m, _ -> if (m.name == "getActiveAccountInfo") Account().apply { threeNumber = "-2147483641" } else null } as AccountSPApi)
            ServiceLocator.getInstance().register(LoginApi::class.java, Proxy.newProxyInstance(
                LoginApi::class.java.classLoader, arrayOf(LoginApi::class.java)
            ) { _, m, _ -> m.name == "isLogin" } as LoginApi)
            ServiceLocator.getInstance().register(IPushApi::class.java, PushApiImpl())
            ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run { initJPushCallback(); initPush() }
            Robolectric.setupService(FcmPushService::class.java).onNewToken("fcm-token")
            ActivityTracker.start(app, Activity::class.java)

            Robolectric.buildActivity(Activity::class.java).setup()
            val end = System.currentTimeMillis() + 10_000
            while (!PushSPUtilsImpl.getInstance().getIsPushBind() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("fcm-token", server.pushBind.bindings["-2147483641"]?.googleId)

            server.pushBind.bindings.clear()
            Robolectric.buildActivity(Activity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(server.pushBind.bindings.isEmpty())
        }
    }

    /**
     * The T platform's register for the signed-in account (IoTSdkInitor, as the sign-in runs it) registers this phone
     * for the T cameras' offline alarm pushes with its FCM token once the platform is online; the sign-out removes it.
     */
    @Test
    fun theTPlatformRegistersThePhoneForOfflinePushesOnceOnline() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
            ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
                AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
            ) { _, m, _ ->
                if (m.name == "getActiveAccountInfo") Account().apply { iotVideoAccessId = "1001"; iotVideoAccessToken = "token-1" } else null
            } as AccountSPApi)
            ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run { initJPushCallback(); initPush() }
            Robolectric.setupService(FcmPushService::class.java).onNewToken("fcm-token")
            IoTVideoInitializer.initIot(app, null) // the Compose runtime's IoT step

            IoTSdkInitor.getInstance().registerSdk()
            val end = System.currentTimeMillis() + 10_000
            while (server.pushBind.terminals.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val registration = server.pushBind.terminals.values.single()
            assertEquals("fcm-token" to "FCM", registration["MfrPushId"] to registration["MfrName"])

            IoTAlarmPushManager.instance().unRegisterPush(true) // as the sign-out does
            while (server.pushBind.terminals.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
            assertTrue(server.pushBind.terminals.isEmpty())
        }
    }
}
