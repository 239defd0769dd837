package app.drawable

import org.jetbrains.compose.resources.e0_2

/**
 * The path passed in is appended to the fixed generated-resources prefix, so give it relative to
 * that folder.
 */
object ComposeResourceLoader {
    fun readResource(path: String): String {
        return e0_2.d("composeResources/yooseecompose.kmpbase.resource.generated.resources/$path")
    }

    object ResourceGroup
}
