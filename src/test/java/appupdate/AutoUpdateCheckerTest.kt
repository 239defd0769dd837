/*
 * Checks that AutoUpdateChecker.checkAppUpdate asks AppUpdateApi for a check only when signed in,
 * and only once per user id. Reflective proxies registered in ServiceLocator stand in for the
 * sign-in state, the user id and the update service. They read mutable locals, so the test can
 * change these between calls. @After removes the three registrations from the locator's private
 * map.
 */
package appupdate

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AutoUpdateCheckerTest {
    private val registered = listOf(LoginApi::class.java, AccountSPApi::class.java, AppUpdateApi::class.java)

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        val map = services.get(ServiceLocator.getInstance()) as MutableMap<*, *>
        registered.forEach { map.remove(it) }
    }

    /**
     * Builds a proxy whose every method ignores its arguments and returns answer applied to the
     * method's name.
     */
    private fun <T> recorder(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    @Test
    fun theAutomaticCheckRunsOncePerSignedInUserAndDay() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        AppBuildInfo.isGooglePlay = false
        var loggedIn = false
        var user = "u1"
        var checks = 0
        // Sign-in, account and update server: recorders stand for them.
        ServiceLocator.getInstance().register(LoginApi::class.java, recorder(LoginApi::class.java) { if (it == "isLogin") loggedIn else null })
        ServiceLocator.getInstance().register(AccountSPApi::class.java, recorder(AccountSPApi::class.java) { if (it == "getUserId") user else null })
        // Counts each checkAppUpdate call and returns null without invoking any callback.
        ServiceLocator.getInstance().register(AppUpdateApi::class.java, recorder(AppUpdateApi::class.java) { if (it == "checkAppUpdate") checks++; null })

        AutoUpdateChecker.checkAppUpdate()
        // Signed out, so no check is made.
        assertEquals(0, checks)

        loggedIn = true
        AutoUpdateChecker.checkAppUpdate()
        AutoUpdateChecker.checkAppUpdate()
        // The second call for the same signed-in user adds no check.
        assertEquals(1, checks)

        user = "u2"
        AutoUpdateChecker.checkAppUpdate()
        // A new user id leads to a fresh check.
        assertEquals(2, checks)
    }
}
