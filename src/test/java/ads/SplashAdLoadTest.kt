package ads

import android.app.Activity
import android.widget.FrameLayout
import ads.callback.AdLoadListener
import app.ad2.AdManager
import app.ad3.InitAdConfig
import app.ad3.InitListener
import app.ad3.SplashLoadConfig
import backend.BackendServer
import com.landalia.lib_ad.entity.ADSaEvent
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashAdLoadTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val codes = mutableListOf<Int>()

    private fun loadSplash() = AdManager.loadSplashAd(
        SplashLoadConfig(
            activity = activity,
            adContainer = FrameLayout(activity),
            skipView = null,
            viewWidth = 1080,
            viewHeight = 1920,
            adLoadListener = object : AdLoadListener {
                override fun onStartLoad(adPositionInfo: PrinodexAdPositionInfo?) {}
                override fun onAdLoad(adInfo: PrinodexAdInfoEntity?, adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
                override fun onAdShow(adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
                override fun onAdClicked(adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
                override fun onTimeout() {}
                override fun onError(adPositionInfo: PrinodexAdPositionInfo?, code: Int, msg: String?) { codes += code }
            }
        )
    )

    /**
     * The splash screen asks for an ad before the ad SDK has started, then after it has fetched
     * its configuration from the ad server, whose splash space names an ad network that is not
     * in the app: both times it hears an error (no fill), so the screen goes on without an ad.
     */
    @Test
    fun splashAdWithoutFillReportsError() {
        loadSplash()
        BackendServer().start().use { server ->
            server.ads.spaces += mapOf(
                "advSpaceId" to 11, "advSpaceType" to 1, "version" to 1,
                "advSourceList" to listOf(mapOf("advSourceId" to 3, "advSourceNick" to "google", "id" to 1, "platform" to 3, "thirdAdvId" to "splash-1", "thirdAppId" to "app-1"))
            )
            var started = false
            AdManager.initAdSdk(
                InitAdConfig(
                    RuntimeEnvironment.getApplication(), "ad-app", "user-1", "app", "1.0", false, "", server.baseUrl, false, "phone",
                    object : InitListener {
                        override fun onError(errorCode: Int, errorMsg: String) {}
                        override fun onSuccess() { started = true }
                        override fun onAdEvent(adEvent: ADSaEvent, errorCode: Int, errorMsg: String) {}
                    }
                )
            )
            val end = System.currentTimeMillis() + 10_000
            while (!started && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            loadSplash()
        }
        assertEquals(listOf(GwAdErrorCode.ERROR_CODE_10.errorCode, GwAdErrorCode.ERROR_CODE_17.errorCode), codes)
    }
}
