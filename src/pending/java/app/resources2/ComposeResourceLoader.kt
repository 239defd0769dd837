package app.resources2

import org.jetbrains.compose.resources.e0_2

object ComposeResourceLoader {
    /**
     * Reads fileName from the fixed generated resources folder; fileName is appended unchanged.
     */
    suspend fun loadResourceBytes(fileName: String): ByteArray {
        return e0_2.e(
            "composeResources/yooseecompose.kmpbase.uiwidget.generated.resources/$fileName"
        )
    }
}
