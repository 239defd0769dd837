/*
 * Tests GwAdGoogleLoader, a singleton, with a Robolectric activity and a statistics listener that
 * supplies a FrameLayout as the ad container and records error codes. The loader's private
 * initStatus is forced back to NOT_STARTED by reflection, so a start from an earlier test does not
 * carry over. A banner is then requested before initSDK, initSDK is called, and the test polls
 * until an error arrives. It expects the start callback, an AdView in the container and one
 * no-fill error, and then an immediate refusal for an ad type without a format.
 */
package com.dradenia.overseacomponent.loader

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.raltara.GWAdSDK.GwAdSdkCallBack
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GwAdGoogleLoaderTest {
    /**
     * JUnit makes a new instance for each test, so the activity, container and error list start
     * fresh every time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity)
    private val errors = mutableListOf<Int>()
    private val listener = object : GwAdStatisticsListener {
        override fun onAdStatisticsEvent(event: AdStatisticsEvent) {}
        override fun setAdContainer(): ViewGroup = container
        override fun onStartLoad(gwAdPositionInfo: GwAdPositionInfo) {}
        override fun onAdLoad(adLoadData: GwAdLoadData, adInfoEntity: GwAdInfoEntity?, gwAdPositionInfo: GwAdPositionInfo, currentAdSourceInfo: AdSourceInfo) {}
        // Only the integer code is kept; the message is dropped.
        override fun onError(gwAdPositionInfo: GwAdPositionInfo, i: Int, s: String?) { errors += i }
        override fun onTimeout() {}
        override fun onAdClicked(gwAdPositionInfo: GwAdPositionInfo, currentAdSourceInfo: AdSourceInfo) {}
        override fun onAdShow(gwAdPositionInfo: GwAdPositionInfo, currentAdSourceInfo: AdSourceInfo) {}
    }

    /**
     * The position's name includes the ad type, and adType is set after construction.
     */
    private fun position(adType: Int) = GwAdPositionInfo(3, "google-$adType", "app-1").apply { this.adType = adType }

    /**
     * A banner asked for before the SDK has started waits, and is loaded once the start ends (the
     * start's end is reported to the callback, the banner's view put in the page's container, then no fill); an ad type the loader has no format for is refused.
     */
    @Test
    fun requestsWaitForTheStartAndUnknownTypesAreRefused() {
        val loader = GwAdGoogleLoader.getInstance() as GwAdGoogleLoader
        // Reflection resets the singleton's private start state, so this request really comes
        // before the SDK start.
        GwAdGoogleLoader::class.java.getDeclaredField("initStatus").apply { isAccessible = true }
            .set(loader, GwAdGoogleLoader.InitStatus.NOT_STARTED)
        val slot = GwAdSlot.Builder().setImageAcceptedSize(1080, 270).build()

        loader.loadGwAD(activity, position(12), slot, listener)
        ShadowLooper.idleMainLooper()
        // The container is still empty after idling, so the banner has not been loaded before the
        // start.
        assertEquals(0, container.childCount)

        var started = false
        loader.initSDK(activity, "user-1", object : GwAdSdkCallBack() {
            override fun onAdReward(reward: Boolean) {}
            override fun onInitSuccessful() { started = true }
        })
        val end = System.currentTimeMillis() + 10_000
        // Polls on errors rather than on started, because the no-fill error is the last step the
        // test waits for.
        while (errors.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(started)
        assertTrue(container.getChildAt(0) is AdView)
        assertEquals(listOf(LoadAdError.ErrorCode.NO_FILL.value), errors)

        // Checked without idling: the refusal must reach onError before loadGwAD returns.
        loader.loadGwAD(activity, position(16), slot, listener)
        assertEquals(GwAdErrorCode.ERROR_CODE_15.errorCode, errors.last())
    }
}
