/*
 * Returns a new y32 built from the given ConfigBuilder on each call.
 */
package app.util

import dramerex.y32

object SignalConfigFactory {
    @JvmStatic
    fun create(builder: ConfigBuilder): y32 = y32(builder)
}
