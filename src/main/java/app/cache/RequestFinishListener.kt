/*
 * Receives the message key of a request once it has finished.
 */
package app.cache

import com.landalia.p2p.message.GwMsgKey

interface  RequestFinishListener {

    fun onRequestFinished(key:GwMsgKey)
}
