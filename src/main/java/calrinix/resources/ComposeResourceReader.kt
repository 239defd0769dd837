@file:OptIn(InternalResourceApi::class)

package calrinix.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

object Res {
    /**
     * Reads raw bytes of a file below this module's generated resources directory.
     */
    suspend fun readResourceBytes(path: String): ByteArray {
        // path is relative to the module's resource directory, e.g. "drawable/ai_butler_send.png";
        // a leading slash would produce a double slash.
        return org.jetbrains.compose.resources.readResourceBytes("composeResources/yooseecompose.features.calrinix.impl.generated.resources/$path")
    }

    /**
     * Empty receiver that the Res.drawable extension properties hang off.
     */
    object drawable
}
