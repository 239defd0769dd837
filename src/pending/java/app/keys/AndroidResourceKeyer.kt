/*
 * Keys only android.resource data, appending a value derived from the resources' configuration;
 * any other scheme yields null.
 */
package app.keys

import android.content.ContentResolver
import coil3.b0_2
import coil3.request.k_2
import coil3.util.d0_2

internal class AndroidResourceKeyer : Keyer<b0_2> {

    override fun key(data: b0_2, options: k_2): String? {
        return if (data.c() == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString() + ':' + d0_2.d(options.c().resources.configuration)
        } else {
            null
        }
    }
}
