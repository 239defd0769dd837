/*
 * Holds a shared timeout value, named as being in microseconds.
 */
package com.prinodex.kmpbase.iotvideo.constant

object IoTConstant {
    const val DEFAULT_TIME_OUT_US = 12_000L
}
