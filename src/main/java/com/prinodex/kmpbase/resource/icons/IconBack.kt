/*
 * Builds a back chevron as a 12 by 24 dp ImageVector on first read and caches it in a private
 * file-level variable. The shape is an open stroked line, black at 90% alpha and 1.5 wide, with no
 * fill.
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

private var _IconBack: ImageVector? = null

public val PrinodexIcons.IconBack: ImageVector
    get() {
        if (_IconBack != null) {
            return _IconBack!!
        }
        _IconBack = Builder(
            name = "IconBack", defaultWidth = 12f.dp, defaultHeight =
            24f.dp, viewportWidth = 12f, viewportHeight = 24f
        ).apply {
            // Round caps and joins soften the two free ends and the bend.
            path(
                fill = null, stroke = SolidColor(Color.Black),
                strokeAlpha = 0.9f, strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin =
                StrokeJoin.Round, strokeLineMiter = 4f, pathFillType = PathFillType.EvenOdd
            ) {
                // Runs from the top end at (10, 4) to near the tip at x = 2, where four short
                // curves round the point through (2, 12), then down to the bottom end at (10, 20).
                moveTo(10f, 4f)
                lineTo(2.161f, 11.623f)
                curveTo(2.11f, 11.673f, 2.069f, 11.731f, 2.042f, 11.796f)
                curveTo(2.014f, 11.861f, 2f, 11.93f, 2f, 12f)
                curveTo(2f, 12.07f, 2.014f, 12.139f, 2.042f, 12.204f)
                curveTo(2.069f, 12.269f, 2.11f, 12.327f, 2.161f, 12.377f)
                lineTo(10f, 20f)
            }
        }.build()
        return _IconBack!!
    }
