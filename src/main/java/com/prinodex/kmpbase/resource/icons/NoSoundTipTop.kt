/*
 * Lazily builds and caches a 16×8 dp icon holding one triangle. Its base spans the full bottom
 * edge and its apex touches the top centre, so it points upward. Later reads return the stored
 * instance.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val PrinodexIcons.NoSoundTipTop: ImageVector
    get() {
        _noSoundTipTop?.let { return it }

        _noSoundTipTop = ImageVector.Builder(
            name = "NoSoundTipTop",
            defaultWidth = 16.dp,
            defaultHeight = 8.dp,
            viewportWidth = 16f,
            viewportHeight = 8f
        ).apply {
            // Fill alpha 0.1 makes the triangle a faint tint; the stroke is transparent and 0
            // wide, so no outline shows.
            path(
                fill = SolidColor(Color(0xFF2976FF)),
                fillAlpha = 0.1f, stroke = SolidColor(Color.Transparent), strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = EvenOdd
            ) {
                // Starts at (0,8), goes right 16 to (16,8), then left 8 and up 8 to the apex at
                // (8,0) before closing.
                moveTo(0.0f, 8.0f)
                lineToRelative(16.0f, -0.0f)
                lineToRelative(-8.0f, -8.0f)
                close()
            }
        }.build()

        return _noSoundTipTop!!
    }

@Suppress("ObjectPropertyName")
private var _noSoundTipTop: ImageVector? = null
