/*
 * Keyer whose key is always the data's own string form.
 */
package app.keys

import coil3.b0_2
import coil3.request.k_2

internal class ToStringKeyer : Keyer<b0_2> {

    override fun key(data: b0_2, options: k_2): String {
        return data.toString()
    }
}
