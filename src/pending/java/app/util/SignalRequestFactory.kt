/*
 * Returns a new yr_2 built from the given RequestBuilder on each call.
 */
package app.util

import dramerex.yr_2

object SignalRequestFactory {
    @JvmStatic
    fun create(builder: RequestBuilder): yr_2 {
        return yr_2(builder)
    }
}
