/*
 * Tests the HTTP service of the AccountMgrInstance.YOSEE manager against a local BackendServer
 * whose route handlers capture each call. Each test initialises the manager, sets server.baseUrl
 * and the access info, then sends requests. Flow endpoints are read with first, skipping
 * HttpAction.Loading. Listener endpoints go through answer, which idles the main looper until two
 * events are seen. Assertions check both the kind of result and the params, headers and body the
 * captured call carried.
 */
package com.fenrevo.iotvideo.accountmgr

import android.os.Looper
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountMgrTest {

    @Test
    fun requestsCarryTheAccountAndComeBackAsActions() = runBlocking {
        BackendServer().start().use { server ->
            var seen: BackendServer.Call? = null
            // The handler stores the call for later checks and echoes its devId param, so the
            // Success below shows that the param reached the server.
            server.route("/openapi/app/user/device/modifyRemarkName") { seen = it; mapOf("code" to 0, "data" to mapOf("devId" to it.param("devId"))) }
            server.route("/openapi/app/user/queryInfo") { mapOf("code" to 10006, "msg" to "token expired") }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            // first skips the Loading emissions and returns the first result; the cast throws if
            // that result is a Fail.
            val renamed = mgr.httpService.modifyDeviceName("dev-1", "Hall").first { it !is HttpAction.Loading }
            assertEquals("dev-1", (renamed as HttpAction.Success).data["data"].asJsonObject["devId"].asString)
            val call = seen!!
            assertEquals("Hall", call.param("remarkName"))
            assertEquals("id-1", call.header("x-iotvideo-accessid"))
            // Only the first 96 characters of the 128-character access info are sent as the token
            // header. The signature header is checked only for being present and non-empty.
            assertEquals("t".repeat(96), call.header("x-iotvideo-token"))
            assertEquals("product-1", call.header("x-iotvideo-productid"))
            assertFalse(call.header("x-iotvideo-signature").isNullOrEmpty())

            // A code other than 0 is a failure.
            assertTrue(mgr.httpService.queryInfo().first { it !is HttpAction.Loading } is HttpAction.Fail)
        }
    }

    @Test
    fun aLogFileIsUploadedAsAMultipartPart() = runBlocking {
        BackendServer().start().use { server ->
            var seen: BackendServer.Call? = null
            server.route("/openapi/app/user/uploadLog") { seen = it; mapOf("code" to 0) }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            // A temp file with known text, so the multipart body must carry both the file's name
            // and its contents.
            val log = File.createTempFile("app", ".log").apply { writeText("camera offline at 12:00") }

            assertTrue(mgr.httpService.uploadLog(log).first { it !is HttpAction.Loading } is HttpAction.Success)
            assertTrue(seen!!.body.contains("filename=\"${log.name}\""))
            assertTrue(seen!!.body.contains("camera offline at 12:00"))
        }
    }

    @Test
    fun listenerFormsAnswerOnTheListener() {
        BackendServer().start().use { server ->
            server.route("/openapi/app/user/logout") {
                // Only terminalId term-1 succeeds, so the term-2 call below gets code 10006.
                if (it.param("terminalId") == "term-1") mapOf("code" to 0) else mapOf("code" to 10006, "msg" to "token expired")
            }
            var sms: BackendServer.Call? = null
            server.route("/openapi/app/user/sendSmsCodeSecure") { sms = it; mapOf("code" to 0) }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            assertEquals(listOf("start", "success"), answer { mgr.httpService.userLogout("term-1", it) })
            assertEquals(listOf("start", "fail 10006"), answer { mgr.httpService.userLogout("term-2", it) })
            // No Flow twin: the Observable endpoint answers the listener the same way.
            assertEquals(listOf("start", "success"), answer { mgr.httpService.sendSmsCodeNew("86", "13800000000", 1, "t", "r", it) })
            assertEquals("13800000000", sms!!.param("mobile"))
            // The SMS request is sent with the anonymous header set to "anonymous", alongside the
            // mobile param checked above.
            assertEquals("anonymous", sms!!.header("x-iotvideo-anonymous"))
        }
    }

    /** What a caller's listener (LoginUtils, AccountHttpUtils) sees, in order, once the answer is in. */
    private fun answer(request: (SubscriberListener) -> Unit): List<String> {
        // Records "start" from onStart, then "success" or "fail " followed by the code.
        val seen = mutableListOf<String>()
        request(object : SubscriberListener {
            override fun onStart() { seen += "start" }
            override fun onSuccess(result: JsonObject) { seen += "success" }
            // Assumes the failure message is a JSON object with a code field. The code element
            // prints as its number, so 10006 gives "fail 10006".
            override fun onFail(throwable: Throwable) { seen += "fail " + JsonParser.parseString(throwable.message).asJsonObject["code"] }
        })
        // Waits for two entries, onStart plus either onSuccess or onFail, for up to 20 s, and
        // returns whatever was seen even if fewer arrived.
        val deadline = System.currentTimeMillis() + 20_000
        while (seen.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return seen
    }
}
