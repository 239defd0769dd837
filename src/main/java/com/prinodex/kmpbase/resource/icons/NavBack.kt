/*
 * Builds a back chevron on first read of PrinodexIcons.NavBack and caches it. Two paths are drawn
 * in order: a square covering the whole viewport that paints nothing visible, then the chevron
 * stroke.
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

/**
 * Cache for the built icon. It stays null until the getter first runs.
 */
private var _navBack: ImageVector? = null

val PrinodexIcons.NavBack: ImageVector
    get() {
        val existing = _navBack
        if (existing != null) {
            return existing
        }
        val builder = ImageVector.Builder(
            name = "NavBack",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // Zero fill alpha and a transparent stroke keep this square invisible, though it still
        // spans the full 24 by 24 viewport.
        builder.path(
            fill = SolidColor(Color.White),
            fillAlpha = 0f,
            stroke = SolidColor(Color.Transparent),
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            pathFillType = PathFillType.EvenOdd,
        ) {
            // The relative moves trace (0, 0) to (24, 0), (24, 24) and (0, 24), then close back to
            // the start.
            moveTo(0f, 0f)
            horizontalLineToRelative(24f)
            verticalLineToRelative(24f)
            horizontalLineToRelative(-24f)
            close()
        }
        // The chevron is drawn by stroke alone, since its fill is transparent. The 1.5-unit black
        // line at 0.9 alpha runs from (16, 4) to a rounded tip near (8, 12) and back out to (16,
        // 20).
        builder.path(
            fill = SolidColor(Color.Transparent),
            fillAlpha = 1f,
            stroke = SolidColor(Color.Black),
            strokeAlpha = 0.9f,
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            pathFillType = PathFillType.EvenOdd,
        ) {
            moveTo(16.0f, 4.0f)
            lineTo(8.161f, 11.623f)
            curveTo(8.11f, 11.673f, 8.069f, 11.731f, 8.042f, 11.796f)
            curveTo(8.014f, 11.861f, 8.0f, 11.93f, 8.0f, 12.0f)
            curveTo(8.0f, 12.07f, 8.014f, 12.139f, 8.042f, 12.204f)
            curveTo(8.069f, 12.269f, 8.11f, 12.327f, 8.161f, 12.377f)
            lineTo(16.0f, 20.0f)
        }
        return builder.build().also { _navBack = it }
    }
