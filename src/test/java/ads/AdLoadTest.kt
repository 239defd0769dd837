package ads

import android.app.Activity
import android.widget.FrameLayout
import ads.callback.AdLoadListener
import app.ad2.AdManager
import app.ad3.BannerAdLoadConfig
import app.ad3.InitAdConfig
import app.ad3.InitListener
import app.ad3.SplashLoadConfig
import backend.BackendServer
import com.bytedance.sdk.openadsdk.TTAdNative
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.landalia.lib_ad.entity.ADSaEvent
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.landalia.lib_ad.entity.PrinodexAdType
import com.raltara.GWAdSDK.GwAdManager
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    init {
        // The ad SDK is one per process: a test before this one may have started it.
        GwAdManager::class.java.getDeclaredField("hasInitSDK").apply { isAccessible = true }.setBoolean(GwAdManager.getInstance(), false)
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val codes = mutableListOf<Int>()
    private val loaded = mutableListOf<String>()

    private val adLoadListener = object : AdLoadListener {
        override fun onStartLoad(adPositionInfo: PrinodexAdPositionInfo?) {}
        override fun onAdLoad(adInfo: PrinodexAdInfoEntity?, adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) { loaded += adInfo?.data?.title.orEmpty() }
        override fun onAdShow(adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
        override fun onAdClicked(adPositionInfo: PrinodexAdPositionInfo?, adSourceInfo: PrinodexAdSourceInfo?) {}
        override fun onTimeout() {}
        override fun onError(adPositionInfo: PrinodexAdPositionInfo?, code: Int, msg: String?) { codes += code }
    }

    private fun loadSplash() = AdManager.loadSplashAd(
        SplashLoadConfig(activity = activity, adContainer = FrameLayout(activity), skipView = null, viewWidth = 1080, viewHeight = 1920, adLoadListener = adLoadListener)
    )

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * The splash screen asks for an ad before the ad SDK has started (error); after the SDK has
     * fetched its configuration from the ad server, whose splash space names an ad network that is
     * not in the app (error: no fill, the screen goes on without an ad); after it is refreshed to
     * a TopOn splash space, then a Pangle one, then one of each further network (Tencent, Weibo, Ubix, MY, Fusion, Google)
     * (each SDK is asked and has no ad: its error, not "network not in the app"); and after it is refreshed to the app's own splash ad and device-list banner, which
     * the own-ad loader fetches for the splash screen and the device list.
     */
    @Test
    fun adsFollowServerConfiguration() {
        loadSplash()
        BackendServer().start().use { server ->
            fun splashSpace(platform: Int, sourceId: Int, positionId: String) = mapOf(
                "advSpaceId" to 11, "advSpaceType" to 1, "version" to platform,
                "advSourceList" to listOf(mapOf("advSourceId" to sourceId, "advSourceNick" to "n$platform", "id" to 1, "platform" to platform, "thirdAdvId" to positionId, "thirdAppId" to "app-1"))
            )
            server.ads.spaces += splashSpace(12, 3, "unknown-1")
            var started = 0
            // Refreshes the ad configuration; the ad SDK starts again (some networks also report their own start).
            fun refresh() = started.let { before -> AdManager.releaseAds(); waitFor { started > before } }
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
            waitFor { started > 0 }
            loadSplash()

            server.ads.spaces[0] = mapOf(
                "advSpaceId" to 11, "advSpaceType" to 1, "version" to 5,
                "advSourceList" to listOf(mapOf("advSourceId" to 29, "advSourceNick" to "topon", "id" to 1, "platform" to 5, "thirdAdvId" to "topon-1", "thirdAppId" to "app-1"))
            )
            refresh()
            loadSplash()
            waitFor { GwAdErrorCode.ERROR_CODE_25.errorCode in codes }

            server.ads.spaces[0] = mapOf(
                "advSpaceId" to 11, "advSpaceType" to 1, "version" to 2,
                "advSourceList" to listOf(mapOf("advSourceId" to 10, "advSourceNick" to "pangle", "id" to 1, "platform" to 2, "thirdAdvId" to "pangle-1", "thirdAppId" to "app-1"))
            )
            refresh()
            loadSplash()
            waitFor { TTAdNative.NO_FILL_CODE in codes }

            for ((space, noFill) in listOf(
                splashSpace(1, 4, "gdt-1") to GwAdErrorCode.ERROR_CODE_12.errorCode, splashSpace(8, 50, "wb-1") to GwAdErrorCode.ERROR_CODE_28.errorCode,
                splashSpace(9, 60, "ubix-1") to GwAdErrorCode.ERROR_CODE_32.errorCode, splashSpace(10, 203, "my-1") to GwAdErrorCode.ERROR_CODE_33.errorCode,
                splashSpace(7, 47, "fusion-1") to GwAdErrorCode.ERROR_CODE_26.errorCode, splashSpace(3, 100, "google-1") to LoadAdError.ErrorCode.NO_FILL.value
            )) {
                server.ads.spaces[0] = space
                refresh()
                loadSplash()
                waitFor { noFill in codes }
                assertTrue(noFill in codes)
            }
            loaded.clear() // the Weibo banner hands on its load handle before it asks for its ad

            server.ads.spaces[0] = splashSpace(4, 16, "own-1")
            server.ads.spaces += mapOf(
                "advSpaceId" to 12, "advSpaceType" to 2, "version" to 1,
                "advSourceList" to listOf(mapOf("advSourceId" to 17, "advSourceNick" to "own", "id" to 2, "platform" to 4, "thirdAdvId" to "own-2", "thirdAppId" to "app-1"))
            )
            server.ads.selfAds["own-1"] = mapOf("advId" to 5, "title" to "Own ad", "advType" to 1, "fileType" to 1, "url" to "${server.baseUrl}/own.png", "linkUrl" to "", "extendName" to "png")
            server.ads.selfAds["own-2"] = mapOf("advId" to 6, "title" to "Own banner", "advType" to 2, "fileType" to 1, "url" to "${server.baseUrl}/own2.png", "linkUrl" to "", "extendName" to "png")
            refresh()
            loadSplash()
            waitFor { loaded.isNotEmpty() }
            AdManager.loadBannerAd(
                BannerAdLoadConfig(activity, FrameLayout(activity), PrinodexAdType.TYPE_DEVICES_LIST_BANNER, 1080, 300, adLoadListener = adLoadListener)
            )
            waitFor { loaded.size == 2 }
        }
        assertEquals(listOf(GwAdErrorCode.ERROR_CODE_10.errorCode, GwAdErrorCode.ERROR_CODE_17.errorCode), codes.take(2))
        assertTrue(GwAdErrorCode.ERROR_CODE_25.errorCode in codes)
        assertTrue(TTAdNative.NO_FILL_CODE in codes)
        assertEquals(listOf("Own ad", "Own banner"), loaded)
    }
}
