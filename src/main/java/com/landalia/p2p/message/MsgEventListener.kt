/*
 * Callback that receives an event's device id and its awaken information string.
 */
package com.landalia.p2p.message

interface MsgEventListener {

    fun onReceiveEvent(devId: String, awakenInfo: String)
}
