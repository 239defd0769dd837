package com.landalia.compo_impl_push

import android.content.Intent
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.google.firebase.messaging.RemoteMessage
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.lib_gpush.service.FcmPushService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class OfflinePushTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IPushApi::class.java)
    }

    @Test
    fun aFirebaseTokenAndPushGoThroughTheOfflinePushApiToThePushApi() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        AppBuildInfo.isTestEnv = true
        // PushApiImpl does not build yet: a recorder stands for it.
        val parsed = mutableListOf<Intent>()
        ServiceLocator.getInstance().register(IPushApi::class.java, Proxy.newProxyInstance(
            IPushApi::class.java.classLoader, arrayOf(IPushApi::class.java)
        ) { _, method, args ->
            if (method.name == "parseStartIntentJPushMsg") parsed += args[0] as Intent
            if (method.returnType == java.lang.Boolean.TYPE) true else null
        } as IPushApi)

        val api = ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java)
        api.initJPushCallback()
        api.initPush()
        assertNull(api.registerEntity)

        val service = Robolectric.setupService(FcmPushService::class.java)
        service.onNewToken("fcm-token")
        assertEquals("fcm-token", api.registerEntity!!.channelToken)
        assertEquals("FCM", api.registerEntity!!.pushChannel)

        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("push_type", "3").addData("content", "{}").build())
        assertEquals("3", parsed.single().getStringExtra("push_type"))
    }
}
