/*
 * Runs PushCoreMgr registration with a subclass whose only push service is a Channel under
 * BRAND_FCM. A Channel given a token calls the listener's onError with BRAND_FCM and that token.
 * The manager turns this into an ActionCallback success carrying the channel name and token, and
 * resolveTokens returns the token afterwards. A Channel without a token never answers, so the
 * strategy's time limit ends in failure code 250.
 */
package push

import android.content.Context
import android.content.Intent
import com.prinodex.lib_gpush.entity.PushChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import push.callback.ActionCallback
import push.callback.PushStatusListener
import push.service.PushCoreMgr
import push.service.PushService
import push.strategy.ChannelPushStrategy
import push.strategy.NoopPushStrategy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushCoreMgrTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<String>()
    private val callback = object : ActionCallback {
        override fun onSuccess(channel: String, token: String) { results += "ok $channel $token" }
        override fun onFailure(errCode: String, errString: String) { results += "fail $errCode" }
    }

    /** A channel that answers its registration with the token given, or not at all. */
    private class Channel(val token: String?) : PushService() {
        override fun initPush(context: Context) {}
        override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
            // A null token means no callback at all, so only the strategy's timeout can end
            // registration.
            token?.let { pushStatusListener?.onError(PushChannel.BRAND_FCM, it) }
        }
        override fun extractToken(intent: Intent?): String? = null
    }

    /**
     * initPushServices fills pushServices with the single Channel, and the other overrides return
     * fixed values.
     */
    private fun mgr(token: String?) = object : PushCoreMgr() {
        override fun initPushServices() {
            pushServices[PushChannel.BRAND_FCM] = Channel(token)
        }
        override fun getChannel() = PushChannel.BRAND_FCM.channel
        override fun getRegistrationId(context: Context) = ""
        override fun initContext(context: Context) {}
    }

    @Test
    fun theTokenOfTheStrategysChannelCompletesRegistration() {
        val mgr = mgr("t1")
        mgr.setPushStrategy(NoopPushStrategy())
        mgr.registerPushServer(context, callback)
        assertEquals(listOf("ok FCM t1"), results)
        assertEquals(mapOf(PushChannel.BRAND_FCM to "t1"), mgr.resolveTokens(null))
    }

    @Test
    fun aChannelThatNeverAnswersEndsInTheTimeoutFailure() {
        val mgr = mgr(null)
        mgr.setPushStrategy(NoopPushStrategy(1000L))
        mgr.registerPushServer(context, callback)
        // Advances the main looper's clock just past the 1000 ms limit so the posted timeout runs.
        ShadowLooper.idleMainLooper(1001, TimeUnit.MILLISECONDS)
        assertEquals(listOf("fail 250"), results)
    }

    @Test
    fun aManyChannelStrategyRegistersTheListedChannelsThatExist() {
        mgr("t2").apply {
            // HONOR is listed but has no service in this manager, so only FCM registers and
            // reports.
            setPushStrategy(ChannelPushStrategy(listOf(PushChannel.BRAND_HONOR, PushChannel.BRAND_FCM), 1000L))
            registerPushServer(context, callback)
        }
        assertEquals(listOf("ok FCM t2"), results)
    }
}
