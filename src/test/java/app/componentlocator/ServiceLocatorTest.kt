/*
 * Checks ServiceLocator's lookups. The four getter styles return one shared instance. Registering
 * an implementation replaces the current one and calls onUnmount on the one it displaces. An
 * interface with no implementation gives null.
 */
package app.componentlocator

import org.robolectric.RuntimeEnvironment
import app.app.AppBuildInfo
import com.landalia.compo_api_push.api.INotificationManagerApi
import com.landalia.compo_impl_push.impl.NotificationManagerApiImpl
import com.prinodex.api_main.IPrinodexPluginApi
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {

    @Test
    fun handsEachCallStyleTheImplementationItsApiImplNames() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val locator = ServiceLocator.getInstance()
        val api = locator.getService(INotificationManagerApi::class.java)
        assertTrue(api is NotificationManagerApiImpl)
        // assertSame, not equality: every lookup style must hand back the very object that
        // getService produced.
        assertSame(api, locator.getApi(INotificationManagerApi::class.java))
        assertSame(api, locator.get(INotificationManagerApi::class.java))
        assertSame(api, locator.find(INotificationManagerApi::class.java))
    }

    @Test
    fun aRegisteredImplementationReplacesTheMountedOne() {
        val locator = ServiceLocator.registry()
        val first = locator.getApi(IPrinodexPluginApi::class.java)!!
        var unmounted = false
        val replaced = object : IPrinodexPluginApi {}
        locator.register(IPrinodexPluginApi::class.java, object : IPrinodexPluginApi {
            // The flag is set only when the second register call unmounts this implementation, the
            // one it displaces.
            override fun onUnmount() {
                unmounted = true
            }
        })
        locator.register(IPrinodexPluginApi::class.java, replaced)
        assertTrue(unmounted)
        // After the two registrations, lookups return the last one registered.
        assertSame(replaced, locator.getApi(IPrinodexPluginApi::class.java))
        assertTrue(first !== replaced)
    }

    @Test
    fun anApiWithoutImplementationIsNull() {
        // LifecycleMountable is looked up as an API itself; with nothing registered for it the
        // result is null instead of an exception.
        assertNull(ServiceLocator.getInstance().getApi(LifecycleMountable::class.java))
    }
}
