/*
 * Tests HttpMethods.getAccountExist against a local BackendServer and against a closed port. A
 * known account yields an HttpResult whose error_code is "0", an unknown one makes onError receive
 * "998", and a host with no listener ends in onError with "30401002". The call helper turns the
 * listener into a result and error pair by polling the main looper for up to ten seconds. Each
 * test sets only the SAAS_URL host, and @After restores the snapshot taken when the test instance
 * was built.
 */
package com.cydara.http

import android.os.Looper
import app.http.subscriber.HttpListener
import backend.BackendServer
import backend.AccountServer
import com.cydara.entity.HttpResult
import com.cydara.entity.WebHostUrlIndex
import net.ellazo.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpMethodsTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun restoreHosts() {
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    /**
     * Returns (null, null) if neither onNext nor onError arrives in time; onStart does not end the
     * wait.
     */
    private fun call(request: (HttpListener<HttpResult>) -> Unit): Pair<HttpResult?, String?> {
        var result: HttpResult? = null
        var error: String? = null
        var done = false
        request(object : HttpListener<HttpResult> {
            override fun onStart() {}
            override fun onNext(t: HttpResult) { result = t; done = true }
            override fun onError(e: String, throwable: Throwable?) { error = e; done = true }
        })
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result to error
    }

    @Test
    fun cloudRequestMapsServerErrors() {
        BackendServer().start().use { server ->
            server.accounts.users += AccountServer.User(1, "known", null, "pwd", "CN")
            // As MainProcessApp does: the SDK config, then the hosts from the debug override.
            SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))

            // "known" was added to the server's users above, so the server reports success.
            val (ok, _) = call { HttpMethods.getInstance().getAccountExist("known", it) }
            assertEquals("0", ok?.error_code)

            val (_, error) = call { HttpMethods.getInstance().getAccountExist("other", it) }
            // An unknown account comes back as the error string 998, with no result.
            assertEquals("998", error)
        }
    }

    @Test
    fun anUnreachableCloudEndsTheRequestOnceEveryHostIsTried() {
        // Opening and closing a server socket on port 0 gives a port with no listener, so the
        // connection is refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-token", "1.0")
        // Only one host is listed, so trying every host means this single failed attempt.
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf("http://127.0.0.1:$closedPort/")))

        val (_, error) = call { HttpMethods.getInstance().getAccountExist("known", it) }
        assertEquals("30401002", error)
    }
}
