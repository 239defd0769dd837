package app.lifecycle

import androidx.fragment.app.FragmentActivity
import app.componentlocator.ServiceLocator
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.app.PrinodexApplication
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The app's start registers the customer-service listener: the page in front shows the unread-message bubble while the count is above 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class CustomerServiceLifecycleTest {

    @After
    fun stop() {
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.updateCurCustomerMsgCount(0)
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    @Test
    fun unreadCustomerMessagesShowTheBubbleOnThePageInFront() {
        val devList = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
        val backstage = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertFalse(backstage.customWindowShowing())

        devList.updateCurCustomerMsgCount(2)
        ShadowLooper.idleMainLooper()
        assertTrue(backstage.customWindowShowing())

        page.pause()
        assertFalse(backstage.customWindowShowing())
        // Back in front, the page shows the bubble again from the stored count.
        page.resume()
        ShadowLooper.idleMainLooper()
        assertTrue(backstage.customWindowShowing())
    }
}
