/*
 * Returns a new w23 built from the given AdBuilder on each call.
 */
package app.util

import dramerex.w23

object AdBuilderFactory {
    @JvmStatic
    fun create(builder: AdBuilder): w23 =w23(builder)
}
