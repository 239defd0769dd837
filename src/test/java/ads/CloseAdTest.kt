package ads

import ad.CloseAdListener
import app.componentlocator.ServiceLocator
import com.landalia.api_operation.ad.close_ad.ICloseAdMgrApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloseAdTest {

    /** The web page or a device event closes the ads: each screen listening hears it once, a removed one not. */
    @Test
    fun closeAdReachesEachListenerOnce() {
        val api = ServiceLocator.getInstance().getService(ICloseAdMgrApi::class.java)
        var closed = 0
        val listener = object : CloseAdListener {
            override fun onCloseAd() { closed++ }
        }
        api.addCloseAdListener(listener)
        api.addCloseAdListener(listener)
        api.onCloseAd()
        api.removeCloseAdListener(listener)
        api.onCloseAd()
        assertEquals(1, closed)
    }
}
