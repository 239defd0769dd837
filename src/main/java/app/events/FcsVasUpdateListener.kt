/*
 * Callback contract with two no-argument update hooks for implementers.
 */
package app.events

interface FcsVasUpdateListener {
    fun onFcsUpdate()

    fun onVasUpdate()
}
