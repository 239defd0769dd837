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
class TopOnAdTest {

    /**
     * The ad server's splash space names TopOn: the app starts the TopOn SDK, asks it for the
     * splash ad and hears that it has none (TopOn's no fill, not "network not in the app"); the
     * splash container stays empty, so the screen goes on without an ad.
     */
    @Test
    fun aSplashSpaceNamingTopOnEndsWithoutAnAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val codes = mutableListOf<Int>()
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        BackendServer().start().use { server ->
            server.ads.spaces += mapOf(
                "advSpaceId" to 11, "advSpaceType" to 1, "version" to 5,
                "advSourceList" to listOf(mapOf("advSourceId" to 29, "advSourceNick" to "topon", "id" to 1, "platform" to 5, "thirdAdvId" to "topon-splash", "thirdAppId" to "topon-app"))
            )
            var started = 0
            AdManager.initAdSdk(
                InitAdConfig(
                    RuntimeEnvironment.getApplication(), "ad-app", "user-1", "app", "1.0", false, "", server.baseUrl, false, "phone",
                    object : InitListener {
                        override fun onError(errorCode: Int, errorMsg: String) {}
                        override fun onSuccess() { started++ }
                        override fun onAdEvent(adEvent: ADSaEvent, errorCode: Int, errorMsg: String) {}
                    }
                )
            )
            waitFor { started == 1 }
            AdManager.loadSplashAd(SplashLoadConfig(
                activity = activity, adContainer = container, skipView = null, viewWidth = 1080, viewHeight = 1920,
                adLoadListener = object : AdLoadListener {
                    override fun onStartLoad(adPositionInfo: PrinodexAdPositionInfo?) {}
                    override fun onAdLoad(adInfo: PrinodexAdInfoEntity?, adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
                    override fun onAdShow(adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
                    override fun onAdClicked(adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
                    override fun onTimeout() {}
                    override fun onError(adPositionInfo: PrinodexAdPositionInfo?, code: Int, msg: String?) { codes += code }
                }
            ))
            waitFor { codes.isNotEmpty() }
        }
        assertEquals(GwAdErrorCode.ERROR_CODE_25.errorCode, codes.first())
        assertEquals(0, container.childCount)
    }
}
