/*
 * Loads a local image file into a produceState value as a downscaled ImageBitmap. It first checks
 * the shared BitmapDecoder cache and uses a cached entry directly; otherwise it reads and decodes
 * the file on the IO dispatcher.
 */
package com.prinodex.yooseecompose.features.album.impl.ui

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<ImageBitmap?>.loadAlbumLocalImage(path: String) {
    val cached = BitmapDecoder.cache[path]
    if (cached != null) {
        value = cached
        return
    }

    value = withContext(Dispatchers.IO) {
        // A file that cannot be read, or a decode that throws or returns null, leaves value null;
        // only successful decodes are cached, so a failed path is read again on the next call.
        val bytes = PlatformFileSystem.readFile(path) ?: return@withContext null
        runCatching {
            BitmapDecoder.decodeBitmap(bytes, 360)?.asImageBitmap()?.also {
                BitmapDecoder.cache.put(path, it)
            }
        }.getOrNull()
    }
}
