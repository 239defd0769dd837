package com.landalia.impl_monitor.api_impl

import java.lang.reflect.Proxy
import org.junit.Before
import org.junit.After
import com.landalia.compo_api_account.api.sp.AccountSPApi
import app.componentlocator.ServiceLocator
import app.app.AppBuildInfo
import com.landalia.impl_monitor.ui.activity.CallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallApiTest {
    @Before
    fun signedInUser() {
        // The device list (IDevListApi) reads the signed-in user, whose account PrinodexDi holds once the app has started.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
    }

    @After
    fun signOut() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }


    @Test
    fun aCallFromAnUnknownDeviceClosesTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app

        CallApiImpl.getInstance().startCallActivity("12345", false, 2)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        assertFalse(CallApiImpl.getInstance().isCalling())
    }
}
