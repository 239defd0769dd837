/*
 * Reports completion either with no value or with a failure message.
 */
package net.melsatia

interface ResultCallback {

    fun onSuccess()
    fun onFailure(message: String)
}
