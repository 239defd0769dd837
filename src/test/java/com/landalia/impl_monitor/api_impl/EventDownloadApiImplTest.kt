/*
 * Checks that IEventDownloadApi, taken from the ServiceLocator, answers a download for a device
 * that no device list holds with a flow that completes after a single State.Fail. An AccountSPApi
 * proxy that answers getUserId with "test-user" is registered before the case and removed after
 * it.
 */
package com.landalia.impl_monitor.api_impl

import java.lang.reflect.Proxy
import org.junit.Before
import org.junit.After
import com.landalia.compo_api_account.api.sp.AccountSPApi
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IEventDownloadApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.State

@RunWith(RobolectricTestRunner::class)
class EventDownloadApiImplTest {
    @Before
    fun signedInUser() {
        // The device list (IDevListApi) reads the signed-in user, whose account PrinodexDi holds once the app has started.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
    }

    /**
     * The proxy is dropped through reflection on the locator's private services map, because the
     * locator is shared with later cases.
     */
    @After
    fun signOut() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }


    @Test
    fun anEventWithNowhereToGoEndsInOneFailure() = runBlocking {
        // toList only returns once the flow completes, so a flow that never ended would block
        // runBlocking.
        val api = ServiceLocator.getInstance().getService(IEventDownloadApi::class.java)!!
        // No device list knows the device: the picture is not fetched.
        assertEquals(listOf(State.Fail), api.downloadEvent("dev-unknown", "http://localhost/e.jpg", false).toList())
    }
}
