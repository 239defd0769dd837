/*
 * Converts a DrawableResource into an ImageBitmap or a Painter by delegating to Compose resources;
 * both are Composable, so they can only be called during composition.
 */
@file:JvmName("DrawablesKt")

package com.prinodex.kmpbase.resource

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.imageResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun DrawableResource.toBitmap(): ImageBitmap {
    return imageResource(this)
}

@Composable
fun DrawableResource.toPainter(): Painter {
    return painterResource(this)
}
