/*
 * Throwable with a message and a Reason; cause defaults to a new Throwable holding the message.
 */
package com.gw.gwiotapi.entities

class GWError(message: String = "Undefined error", val reason: Reason = Reason.Undefined) : Throwable() {
    override val message = message
    override var cause: Throwable? = null
    init { cause = Throwable(message) }

    /**
     * A null e gives the message "null"; cause is then replaced by e itself.
     */
    constructor(e: Throwable? = null) : this(e.toString()) { cause = e }
}
