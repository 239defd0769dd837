/*
 * Builds a right-pointing chevron on first read of PrinodexIcons.LoginNextArrow and caches it,
 * using the same null check, build and store steps as the other icons.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _LoginNextArrow: ImageVector? = null

val PrinodexIcons.LoginNextArrow: ImageVector
    get() {
        val existing = _LoginNextArrow
        if (existing != null) {
            return existing
        }
        val builder = ImageVector.Builder(
            name = "LoginNextArrow",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // This open path is drawn by stroke only: black at 0.38 alpha, 1.5 units wide, with round
        // caps and joins, so the ends at (9, 6) and (9, 18) come out rounded.
        builder.path(
            fillAlpha = 1f,
            stroke = SolidColor(Color.Black),
            strokeAlpha = 0.38f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(9.0f, 6.0f)
            lineTo(14.879f, 11.717f)
            // Four short curves round off the tip at (15, 12); the straight arms stop at about x
            // 14.88.
            curveTo(14.918f, 11.754f, 14.948f, 11.799f, 14.969f, 11.847f)
            curveTo(14.989f, 11.896f, 15.0f, 11.948f, 15.0f, 12.0f)
            curveTo(15.0f, 12.052f, 14.989f, 12.104f, 14.969f, 12.153f)
            curveTo(14.948f, 12.201f, 14.918f, 12.246f, 14.879f, 12.283f)
            lineTo(9.0f, 18.0f)
        }
        // Stores the built icon so later reads reuse it.
        return builder.build().also { _LoginNextArrow = it }
    }
