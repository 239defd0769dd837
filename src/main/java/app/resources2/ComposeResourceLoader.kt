/*
 * Reads a named file's bytes from the generated Compose resources folder through one shared
 * loader.
 */
package app.resources2

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
class ComposeResourceLoader {
    /**
     * The file name is appended to a fixed resource path and read inside a suspend call.
     */
    suspend fun loadResourceBytes(fileName: String): ByteArray {
        return readResourceBytes(
            "composeResources/yooseecompose.kmpbase.uiwidget.generated.resources/$fileName"
        )
    }

    companion object {
        val instance = ComposeResourceLoader()
    }
}
