package ads

import android.app.Activity
import android.widget.FrameLayout
import ads.callback.AdLoadListener
import app.ad2.AdManager
import app.ad3.SplashLoadConfig
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAdLoadTest {

    /** The splash screen asks for an ad before the ad SDK has started: it hears an error, not silence. */
    @Test
    fun splashBeforeSdkInitReportsError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val codes = mutableListOf<Int>()
        AdManager.loadSplashAd(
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
        assertEquals(listOf(GwAdErrorCode.ERROR_CODE_10.errorCode), codes)
    }
}
