/*
 * Feeds notifyAuthManageMsg events through the G event receiver and checks what
 * NotifyAuthManagerMsgManager hands to its listeners. send wraps a payload string in the event
 * JSON with a fixed msgID of 5, so each test builds only the payload. Each test adds its listener
 * before sending and removes it afterwards, because the manager is reached statically and keeps
 * its listeners between tests.
 */
package com.landalia.g_saas

import app.gw.GSpecialEventManager
import com.landalia.g_saas.event.auth_manager.NotifyAuthManagerMsgManager
import com.landalia.g_saas.p2p_entity.GDevShareData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import share.DevShareListener

@RunWith(RobolectricTestRunner::class)
class AuthManageEventTest {
    /**
     * The payload travels as a string inside eventData, not as nested JSON. The msgID 5 set here
     * is the one the share test expects back as 5L.
     */
    private fun send(payload: String) = GSpecialEventManager.getEventReceiver().onReceiveEvent(
        "notifyAuthManageMsg",
        JSONObject().put("eventType", "notifyAuthManageMsg").put(
            "eventData", JSONObject().put("msgID", 5).put("srcID", 1).put("payloadType", 0).put("topic", "t").put("payload", payload)
        ).toString()
    )

    @Test
    fun aShareInvitationReachesTheShareListenersWithItsMessage() {
        val shares = mutableListOf<GDevShareData>()
        val listener = DevShareListener { shares += it }
        NotifyAuthManagerMsgManager.addShareListener(listener)
        send("""{"cmd":201,"InviteCode":"abc","permission":3,"masterName":"m","msg":"hi","extension":{"deviceNickName":"cam","masterID":"1","masterNickName":"n"}}""")
        NotifyAuthManagerMsgManager.removeShareListener(listener)

        assertEquals("abc", shares.single().InviteCode)
        assertEquals("cam", shares.single().extension.deviceNickName)
        assertEquals(5L, shares.single().msgID)
    }

    @Test
    fun onlyANewerPermissionChangeIsPassedOn() {
        val changes = mutableListOf<String>()
        val listener = NotifyAuthManagerMsgManager.PermissionChangedListener { id, permission, time -> changes += "$id $permission $time" }
        NotifyAuthManagerMsgManager.addPermissionChangedListener(listener)
        // Times 100, 100, 90 and 120 are sent in turn. The repeated 100 and the older 90 are
        // dropped, so only 100 and 120 reach the listener, each with its value equal to its time.
        for (time in listOf(100, 100, 90, 120)) {
            send("""{"cmd":102,"desID":77,"modifyTime":$time,"RsFlag":0,"key":"permission","value":"$time"}""")
        }
        NotifyAuthManagerMsgManager.removePermissionChangedListener(listener)

        assertEquals(listOf("77 100 100", "77 120 120"), changes)
    }
}
