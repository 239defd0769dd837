package com.prinodex.yooseecompose.core.data.di

import backend.BackendServer
import com.prinodex.kmpbase.di.PrinodexDi
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account HTTP client as PrinodexDi hands it out (dataModule -> AccountMgr -> AccountClient). The app's init info
 * carries the session, so no request reads the account database here.
 */
@RunWith(RobolectricTestRunner::class)
class AccountHttpTest {

    @After
    fun stop() = PrinodexDi.stop()

    private fun start(server: BackendServer, onKickOff: () -> Unit = {}): HttpService {
        val config = AccountMgrConfig(
            appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0, userArea = "CN", regRegion = "CN", accessId = "42", accessToken = "t".repeat(96) + "k".repeat(32)) },
            baseUrl = server.baseUrl + "/",
            calriNixBaseUrl = server.baseUrl + "/",
            overSeaThirdLoginBaseUrl = server.baseUrl + "/",
            vasPlaybackBaseUrl = server.baseUrl + "/",
            onKickOff = onKickOff,
        )
        PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")))
        return PrinodexDi.container.get(HttpService::class)
    }

    /** A signed-in request carries the session's access id (header and body), the app's public fields and a signature. */
    @Test
    fun accountInfoRequestIsSignedWithTheSession() = runBlocking {
        BackendServer().start().use { server ->
            var seen: BackendServer.Call? = null
            server.route("/openapi/app/user/infoQuery") {
                seen = it
                mapOf("code" to 0, "data" to mapOf("nick" to "Ann"))
            }
            val result = start(server).fetchAccountInfo()

            assertTrue(result is ApiResult2.Success)
            val call = seen!!
            assertEquals("42", call.header("x-iotvideo-accessid"))
            assertEquals("42", call.param("accessId"))
            assertEquals("app-id", call.param("appId"))
            assertEquals("app.pkg", call.param("pkgName"))
            assertFalse(call.header("x-iotvideo-signature").isNullOrEmpty())
        }
    }

    /** A refused answer comes back as Fail with the server's code; code 10026 (signed in elsewhere) runs the app's kick-off hook. */
    @Test
    fun refusedAndKickedOffAnswers() = runBlocking {
        BackendServer().start().use { server ->
            var code = 12001
            server.route("/openapi/app/user/infoQuery") { mapOf("code" to code, "msg" to "refused") }
            var kicked = 0
            val service = start(server) { kicked++ }

            val refused = service.fetchAccountInfo()
            assertEquals(12001, (refused as ApiResult2.Fail).data?.code)
            assertEquals(0, kicked)

            code = 10026
            service.fetchAccountInfo()
            assertEquals(1, kicked)
        }
    }
}
