/*
 * Turns a path relative to one generated Compose resources directory into a resource URI, through
 * a single shared instance.
 */
package app.drawable

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
class ComposeResourceLoader {
    fun readResource(path: String): String {
        return getResourceUri("composeResources/yooseecompose.kmpbase.resource.generated.resources/$path")
    }

    object ResourceGroup

    companion object {
        val instance = ComposeResourceLoader()
    }
}
