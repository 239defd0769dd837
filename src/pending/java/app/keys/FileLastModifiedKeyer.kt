/*
 * Keys data that passes both checks and yields a path, appending '-' and a value from that path's
 * metadata; otherwise null.
 */
package app.keys

import coil3.b0_2
import coil3.request.f
import coil3.request.k_2
import coil3.util.c0_2

import d00.d0_2

internal class FileLastModifiedKeyer : Keyer<b0_2> {

    override fun key(data: b0_2, options: k_2): String? {
        if (!c0_2.l(data) || !f.a(options)) return null
        val path = coil3.c0_2.d(data) ?: return null
        val metadata = options.g().L(d0_2.e(path))
        return data.toString() + '-' + metadata.c()
    }
}
