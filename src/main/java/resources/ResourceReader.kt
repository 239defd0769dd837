package resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

/**
 * Reads raw files below the account module's compose resources directory.
 */
@OptIn(InternalResourceApi::class)
object ResourceReader {
    suspend fun readBytes(path: String): ByteArray =
        readResourceBytes("composeResources/yooseecompose.features.account.impl.generated.resources/$path")
}
