/*
 * Checks two vendor push paths. On a phone whose brand is WIKO, push start-up takes the Huawei
 * channel and keeps the HMS token a new-token call hands it, filed under that channel. A tapped
 * Xiaomi notification opens LogoActivity with the whole message attached. GPushManager.client is
 * one object for the whole process, so after each test its received tokens are cleared through
 * reflection and the push server is unregistered.
 */
package com.landalia.lib_gpush

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.push3.GPushManager
import push.service.PushCoreMgr
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.lib_gpush.channel.huawei.services.GwHmsPushService
import com.prinodex.lib_gpush.entity.PushChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.Shadows.shadowOf
import com.landalia.activity.LogoActivity
import com.landalia.lib_gpush.channel.xiaomi.service.GwMiPushReceiver
import com.xiaomi.mipush.sdk.MiPushMessage

@RunWith(RobolectricTestRunner::class)
class VendorPushTest {

    @After
    fun forgetTokens() {
        // The push client is one for the whole process: the tokens a test hands it stay unless cleared.
        (PushCoreMgr::class.java.getDeclaredField("receivedTokens").apply { isAccessible = true }
            .get(GPushManager.client) as MutableMap<*, *>).clear()
        // Unregistering follows the token clear, so the next test starts with no channel
        // registered.
        GPushManager.client.unRegisterPushServer(RuntimeEnvironment.getApplication())
    }

    /**
     * The application and Build.BRAND are set before the push API is initialised, and
     * initJPushCallback runs before initPush.
     */
    private fun startPushOn(brand: String) {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        ShadowBuild.setBrand(brand)
        ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run {
            initJPushCallback()
            initPush()
        }
    }

    @Test
    fun aWikoPhoneRegistersTheHuaweiChannelAndKeepsItsToken() {
        startPushOn("WIKO")
        // Robolectric creates the HMS service so onNewToken runs on a real service instance.
        // resolveTokens(null) returns a map from channel to token.
        Robolectric.setupService(GwHmsPushService::class.java).onNewToken("hms-token")
        assertEquals("hms-token", GPushManager.client.resolveTokens(null)[PushChannel.BRAND_HUAWEI])
    }

    @Test
    fun aTappedXiaomiNotificationOpensTheAppWithItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        // The tapped message carries a callback.param extra holding JSON with a push_type.
        val message = MiPushMessage().apply { extra = mapOf("callback.param" to "{\"push_type\":\"DevAlmTrg\"}") }
        GwMiPushReceiver().onNotificationMessageClicked(app, message)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LogoActivity::class.java.name, opened.component!!.className)
        // The message travels as the serializable extra "key_message". Comparing extras checks
        // that its contents arrived.
        assertEquals(message.extra, (opened.getSerializableExtra("key_message") as MiPushMessage).extra)
    }
}
