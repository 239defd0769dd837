/*
 * Receives bit-rate values; BaseMonitorPlayer accepts one in setBitRateListener but stores
 * nothing.
 */
package app.player2

/** 码率回调。 */
interface VideoBitRateListener {
    fun onVideoBitRateChange(value: Int)
}
