/*
 * Tests the shopping mall API against a local BackendServer. The support query does not answer
 * until loginShoppingMall has asked the server: it answers false while the user's region "CN" is
 * not among the server's mall regions, and true once it is. The true answer also sets mallUrl to
 * the server's /mall path. A further login stores an app ticket that must match the ticket the
 * server issued for the user. A second test attaches the mall fragment to an activity and finds
 * its web view. ShoppingMallHttp keeps mallSupported and mallUrl for the whole JVM, so both the
 * setup and tearDown reset them.
 */
package com.landalia.impl_webview

import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_webview.shopping_mall.http.ShoppingMallHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import com.landalia.impl_webview.R
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ShoppingMallTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        // The support answer lives for the JVM: a later main screen would show the mall tab.
        ShoppingMallHttp::class.java.getDeclaredField("mallSupported").apply { isAccessible = true }.set(ShoppingMallHttp, null)
        ShoppingMallHttp.mallUrl = null
    }

    /**
     * Polls up to 100 times, each time idling the main looper, reading, and sleeping 50 ms (about
     * five seconds in all). It returns the first non-null read, or a final read that may still be
     * null.
     */
    private fun <T> awaitMain(read: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // return leaves awaitMain itself, because repeat's lambda is inlined.
            read()?.let { return it }
            Thread.sleep(50)
        }
        return read()
    }

    @Test
    fun theMallTabAppearsOnlyWhenTheServerSupportsItAndThePageGetsATicket() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // The mall's support answer lives for the whole JVM, and a started app may have set the test-environment
        // flag (which answers at once): start from a release build with support not loaded, whatever ran before.
        AppBuildInfo.isTestEnv = false
        // mallSupported is cleared by reflection here, so the first query really waits on a server
        // request.
        ShoppingMallHttp::class.java.getDeclaredField("mallSupported").apply { isAccessible = true }.set(ShoppingMallHttp, null)
        // The signed-in account (its store needs the Compose account runtime): a recorder stands for it.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, method, _ -> if (method.name == "getUserId") "u1" else null } as AccountSPApi)
        BackendServer().start().use { server ->
            val user = AccountServer.User(1, "ann@example.com", null, "pwd", "CN").also { server.accounts.users += it }
            // The manager is the one the mall's HTTP code obtains through AccountMgrApi, so it is
            // this manager that gets the server's URL and the user's token below.
            val mgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java).getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            // The token comes from the server's own user record, so the server recognises these
            // requests as coming from that user.
            mgr.setAccessInfo("1", user.accessToken)
            val api = ServiceLocator.getInstance().getService(IShoppingMallApi::class.java)

            // Before support is loaded the answer waits; a failed request answers "not available".
            var answer: Boolean? = null
            api.querySupportShoppingMall { answer = it }
            // Support is not loaded yet, so the callback has not run.
            assertEquals(null, answer)
            api.loginShoppingMall()
            // With no region listed on the server, the login answers false through the callback
            // registered above.
            assertEquals(false, awaitMain { answer })
            assertFalse(api.isSupportShoppingMall())

            server.mall.regions += "CN"
            // The same registered callback receives the second result, so it is cleared first to
            // let awaitMain wait for the new value.
            answer = null
            api.loginShoppingMall()
            assertEquals(true, awaitMain { answer })
            assertTrue(api.isSupportShoppingMall())
            // The mall URL the server returned is its base URL followed by /mall.
            assertEquals("${server.baseUrl}/mall", ShoppingMallHttp.mallUrl)

            ShoppingMallHttp.loginShoppingMall()
            val ticket = awaitMain { ShoppingMallHttp.appTicket }
            // The server keeps issued tickets keyed by the user id as a string.
            assertEquals(server.mall.tickets[user.userId.toString()], ticket)
        }
    }

    @Test
    fun theMallPageOpensInItsTab() {
        val page = ServiceLocator.getInstance().getService(IShoppingMallApi::class.java).showShoppingMallWebView()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow creates the fragment's view synchronously, so requireView works on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertNotNull(page.requireView().findViewById<android.view.View>(R.id.webShoppingMall))
    }
}
