/*
 * Builds a 12×24 dp right-pointing chevron once, caches it in the file-private field and returns
 * the cached ImageVector on later reads. It paints two layers: a rectangle over the whole viewport
 * at zero alpha, then the stroked chevron.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIconCellRightArrow: ImageVector? = null

val PrinodexIcons.IconCellRightArrow: ImageVector
    get() {
        val current = cachedIconCellRightArrow
        if (current != null) {
            return current
        }

        val built = ImageVector.Builder(
            name = "IconCellRightArrow",
            defaultWidth = 12.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 12.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Fill alpha 0 and a null stroke mean this rectangle paints nothing visible, though it
            // covers the full 12 by 24 viewport.
            path(
                fill = SolidColor(Color(0xFFD8D8D8)),
                fillAlpha = 0.0f,
                stroke = null,
                strokeAlpha = 0.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(12.0f, 0.0f)
                lineTo(-0.0f, 0.0f)
                lineTo(-0.0f, 24.0f)
                lineTo(12.0f, 24.0f)
                close()
            }
            // A black stroke at 0.24 alpha with round caps and a round join, so the tip and both
            // ends come out rounded.
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color(0xFF000000)),
                strokeAlpha = 0.24f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Two 45-degree segments run 6 right and 6 down to the tip at (9, 12), then 6 left
                // and 6 down to (3, 18). This centres the chevron vertically in the 24-unit
                // height.
                moveTo(3.0f, 6.0f)
                lineTo(9.0f, 12.0f)
                lineTo(3.0f, 18.0f)
            }
        }.build()

        cachedIconCellRightArrow = built
        return built
    }
