package com.fenrevo.iotvideo.accountmgr

import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountMgrTest {

    @Test
    fun requestsCarryTheAccountAndComeBackAsActions() = runBlocking {
        BackendServer().start().use { server ->
            var seen: BackendServer.Call? = null
            server.route("/openapi/app/user/device/modifyRemarkName") { seen = it; mapOf("code" to 0, "data" to mapOf("devId" to it.param("devId"))) }
            server.route("/openapi/app/user/queryInfo") { mapOf("code" to 10006, "msg" to "token expired") }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val renamed = mgr.httpService.modifyDeviceName("dev-1", "Hall").first { it !is HttpAction.Loading }
            assertEquals("dev-1", (renamed as HttpAction.Success).data["data"].asJsonObject["devId"].asString)
            val call = seen!!
            assertEquals("Hall", call.param("remarkName"))
            assertEquals("id-1", call.header("x-iotvideo-accessid"))
            assertEquals("t".repeat(96), call.header("x-iotvideo-token"))
            assertEquals("product-1", call.header("x-iotvideo-productid"))
            assertFalse(call.header("x-iotvideo-signature").isNullOrEmpty())

            // A code other than 0 is a failure.
            assertTrue(mgr.httpService.queryInfo().first { it !is HttpAction.Loading } is HttpAction.Fail)
        }
    }
}
