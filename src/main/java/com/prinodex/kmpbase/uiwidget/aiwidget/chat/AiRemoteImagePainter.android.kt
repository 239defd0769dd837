/*
 * Turns an image URL into a Compose painter that Coil loads asynchronously, with a transparent
 * painter for blank URLs.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.compose.rememberAsyncImagePainter

@Composable
fun rememberAiRemoteImagePainter(imageUrl: String): Painter {
    // Blank covers both empty and whitespace-only strings, such as " "; in that case no loader is
    // built.
    if (imageUrl.isBlank()) return remember { ColorPainter(Color.Transparent) }
    val context = LocalContext.current
    // Keyed on the context, so recompositions reuse this loader until the context changes.
    val imageLoader = remember(context) { ImageLoader.Builder(context).build() }
    return rememberAsyncImagePainter(
        model = imageUrl,
        imageLoader = imageLoader
    )
}
