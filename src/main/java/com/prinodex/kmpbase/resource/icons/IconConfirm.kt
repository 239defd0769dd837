/*
 * Builds a 24×23 dp check mark once, caches it in the file-private field and returns the cached
 * ImageVector on later reads. The mark is made of two separate filled black outlines, a short
 * stroke and a long stroke, which overlap at the bottom vertex near (9.6, 18.2). Both fills are
 * opaque, so the overlap shows no seam.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIconConfirm: ImageVector? = null

val PrinodexIcons.IconConfirm: ImageVector
    get() {
        val current = cachedIconConfirm
        if (current != null) {
            return current
        }

        val built = ImageVector.Builder(
            name = "IconConfirm",
            defaultWidth = 24.0.dp,
            defaultHeight = 23.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 23.0f,
        ).apply {
            // DefaultFillType is the nonzero rule. Each outline here is one simple closed loop, so
            // the rule does not change what gets filled.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // The short stroke starts at a rounded end near (1.4, 12.5) and runs along (2.604,
                // 11.905)→(10.111, 17.105). It turns at a rounded end near (10.2, 18.2) and
                // returns along (9.083, 18.297)→(1.577, 13.097). Both sides have a slope of about
                // 0.693, so the stroke keeps a constant thickness.
                moveTo(1.425f, 12.040f)
                curveTo(1.683f, 11.741f, 2.143f, 11.663f, 2.500f, 11.843f)
                lineTo(2.604f, 11.905f)
                lineTo(10.111f, 17.105f)
                curveTo(10.478f, 17.359f, 10.546f, 17.832f, 10.262f, 18.162f)
                curveTo(10.004f, 18.461f, 9.545f, 18.539f, 9.187f, 18.359f)
                lineTo(9.083f, 18.297f)
                lineTo(1.577f, 13.097f)
                curveTo(1.209f, 12.843f, 1.142f, 12.370f, 1.425f, 12.040f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                // The long stroke runs from the upper-right end near (21.7, 5.9) down to the
                // shared bottom near (9, 18.2). Its sides (21.778, 6.928)→(10.216, 18.211) and
                // (8.978, 17.191)→(20.541, 5.908) both have a slope of about −0.976.
                moveTo(20.541f, 5.908f)
                curveTo(20.855f, 5.601f, 21.386f, 5.581f, 21.728f, 5.863f)
                curveTo(22.039f, 6.119f, 22.086f, 6.536f, 21.856f, 6.840f)
                lineTo(21.778f, 6.928f)
                lineTo(10.216f, 18.211f)
                curveTo(9.902f, 18.517f, 9.370f, 18.538f, 9.029f, 18.256f)
                curveTo(8.718f, 18.000f, 8.671f, 17.583f, 8.901f, 17.279f)
                lineTo(8.978f, 17.191f)
                lineTo(20.541f, 5.908f)
                close()
            }
        }.build()

        // Stored, so the early return above serves every later read.
        cachedIconConfirm = built
        return built
    }
