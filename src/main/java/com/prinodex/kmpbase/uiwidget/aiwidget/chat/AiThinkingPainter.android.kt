/*
 * Gives Compose a painter for the bundled thinking-indicator image at Drawables.aiThinkingUri,
 * loaded by Coil.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.compose.rememberAsyncImagePainter
import com.prinodex.kmpbase.resource.Drawables

/**
 * Android 端加载 AI Thinking 指示器图片的 Painter。
 */
@Composable
fun rememberAiThinkingPainter(): Painter {
    val context = LocalContext.current
    // Remembered per context, so recompositions reuse one loader, though each call site builds its
    // own.
    val imageLoader = remember(context) { ImageLoader.Builder(context).build() }
    return rememberAsyncImagePainter(
        model = Drawables.aiThinkingUri,
        imageLoader = imageLoader
    )
}
