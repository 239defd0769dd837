/*
 * Runs VasMgr's event query against a local BackendServer and checks that both outcomes reach a
 * SubscriberListener. The route answers code 0, echoing the devId back, only when alarmId is
 * alarm-1, and answers an error code for any other id. The listener writes each callback into a
 * list, so the final list reads start and success for the first query, then start and failure for
 * the second.
 */
package com.fenrevo.iotvideo.vas

import backend.BackendServer
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.landalia.iotvideo.TCameraStandIn
import constants.ConfigInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VasMgrTest {

    @Test
    fun vasRequestsGoOverP2PAndAnswerTheListener() {
        BackendServer().start().use { server ->
            server.route("/vas/event/query") {
                if (it.param("alarmId") == "alarm-1") mapOf("code" to 0, "data" to mapOf("devId" to it.param("devId")))
                else mapOf("code" to 8508, "msg" to "no such event")
            }
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl
            ConfigInitializer.initialize()

            val seen = mutableListOf<String>()
            val listener = object : SubscriberListener {
                override fun onStart() { seen += "start" }
                override fun onSuccess(result: JsonObject) { seen += "event of " + result["data"].asJsonObject["devId"].asString }
                // The failure's message is parsed as JSON, so the error body, with its code field,
                // must come through as the throwable's message.
                override fun onFail(throwable: Throwable) { seen += "fail " + JsonParser.parseString(throwable.message).asJsonObject["code"] }
            }
            VasMgr.getVasService().queryEventInfo("dev-1", "alarm-1", listener)
            VasMgr.getVasService().queryEventInfo("dev-1", "alarm-2", listener)

            assertEquals(listOf("start", "event of dev-1", "start", "fail 8508"), seen)
        }
    }
}
