/*
 * Builds an envelope outline as a stroked vector icon on a 24 by 24 viewport and exposes it as an
 * extension property on PrinodexIcons. The vector is built on the first read, kept in a
 * file-private variable, and that same instance is returned on every later read.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of IconEmail, then holds the built vector.
 */
private var cachedIconEmail: ImageVector? = null

public val PrinodexIcons.IconEmail: ImageVector
    get() {
        if (cachedIconEmail != null) {
            return cachedIconEmail!!
        }
        cachedIconEmail = Builder(
            name = "IconEmail",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Fill is null, so only the 1.5 wide black stroke at 0.9 alpha is drawn and the
            // even-odd fill type has no visible effect.
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.Black),
                strokeAlpha = 0.9f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Rounded rectangle from x 3 to 21 and y 5.5 to 18.5, with corner curves of radius
                // 1.5.
                moveTo(4.5f, 5.5f)
                horizontalLineTo(19.5f)
                curveTo(20.328f, 5.5f, 21.0f, 6.172f, 21.0f, 7.0f)
                verticalLineTo(17.0f)
                curveTo(21.0f, 17.828f, 20.328f, 18.5f, 19.5f, 18.5f)
                horizontalLineTo(4.5f)
                curveTo(3.672f, 18.5f, 3.0f, 17.828f, 3.0f, 17.0f)
                verticalLineTo(7.0f)
                curveTo(3.0f, 6.172f, 3.672f, 5.5f, 4.5f, 5.5f)
                close()
                // A new subpath that is never closed, so the flap is an open V dipping to (12,
                // 13).
                moveTo(3.5f, 6.8f)
                lineTo(12.0f, 13.0f)
                lineTo(20.5f, 6.8f)
            }
        }
            .build()
        return cachedIconEmail!!
    }
