/*
 * Builds a clear-input icon on a 24 by 24 viewport: a faint black disc with a white X drawn over
 * it. Like the other icons, it is an extension property on PrinodexIcons that builds the vector on
 * the first read and then returns the cached instance from the file-private variable.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIconInputClear: ImageVector? = null

val PrinodexIcons.IconInputClear: ImageVector
    get() {
        if (cachedIconInputClear != null) {
            return cachedIconInputClear!!
        }
        cachedIconInputClear = Builder(name = "IconInputClear", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // A disc of radius 8 centred at (12, 12), drawn as four cubic quarter arcs. Each arc's
            // control points sit 4.416 from its ends, which is 0.552 of the radius. A fill alpha
            // of 0.38 keeps it faint.
            path(fill = SolidColor(Color.Black), fillAlpha = 0.38f, stroke = null, strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin =
                    DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(4.0f, 12.0f)
                curveTo(4.0f, 16.416f, 7.584f, 20.0f, 12.0f, 20.0f)
                curveTo(16.416f, 20.0f, 20.0f, 16.416f, 20.0f, 12.0f)
                curveTo(20.0f, 7.584f, 16.416f, 4.0f, 12.0f, 4.0f)
                curveTo(7.584f, 4.0f, 4.0f, 7.584f, 4.0f, 12.0f)
                close()
            }
            // The two stroke paths come after the disc, so they are painted on top of it. Moving
            // them before it would put the X under the translucent disc.
            path(fill = null, fillAlpha = 1.0f, stroke = SolidColor(Color.White), strokeAlpha =
                    1.0f, strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd)
            {
                // Each bar runs 2.121 units along both axes either side of the centre, which gives
                // 3 units per half (2.121 times root 2), so each bar is 6 long.
                moveTo(9.879f, 9.879f)
                lineTo(14.121f, 14.121f)
            }
            path(fill = null, fillAlpha = 1.0f, stroke = SolidColor(Color.White), strokeAlpha =
                    1.0f, strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd)
            {
                moveTo(14.121f, 9.879f)
                lineTo(9.879f, 14.121f)
            }
        }
            .build()
        return cachedIconInputClear!!
    }
