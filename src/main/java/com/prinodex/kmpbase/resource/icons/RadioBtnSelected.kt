/*
 * Lazily builds and caches a 24×24 dp icon: a stroked ring with a filled dot at its centre, both
 * in the same ARGB color. The first read builds the vector and stores it in the private variable;
 * later reads return that instance.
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

val PrinodexIcons.RadioBtnSelected: ImageVector
    get() {
        _RadioBtnSelected?.let { return it }

        _RadioBtnSelected = ImageVector.Builder(
            name = "RadioBtnSelected",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Ring of radius 9.5 around (12,12); the 1-unit stroke spans radii 9 to 10, staying
            // inside the 24-unit viewport.
            path(
                fill = null, stroke = SolidColor(Color(0xFF2976FF)),
                strokeLineWidth = 1.0f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                pathFillType = EvenOdd
            ) {
                // Start at the centre, then step 9.5 left to (2.5,12), the leftmost point of the
                // ring.
                moveTo(12.0f, 12.0f)
                moveToRelative(-9.5f, 0.0f)
                // An SVG-style arc whose end equals its start draws nothing, so the circle is
                // drawn as two half arcs: 19 units right to (21.5,12), then 19 units back.
                arcToRelative(9.5f, 9.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 19.0f, 0.0f)
                arcToRelative(9.5f, 9.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, -19.0f, 0.0f)
            }
            path(
                fill = SolidColor(Color(0xFF2976FF)), stroke = null, strokeLineWidth = 1.0f,
                pathFillType = EvenOdd
            ) {
                // Dot of radius 5 built from four cubic quarter curves; the control offset 2.761
                // is about 0.5523 × 5, the usual factor for approximating a circle with cubics.
                moveTo(12.0f, 7.0f)
                curveTo(14.761f, 7.0f, 17.0f, 9.239f, 17.0f, 12.0f)
                curveTo(17.0f, 14.761f, 14.761f, 17.0f, 12.0f, 17.0f)
                curveTo(9.239f, 17.0f, 7.0f, 14.761f, 7.0f, 12.0f)
                curveTo(7.0f, 9.239f, 9.239f, 7.0f, 12.0f, 7.0f)
                close()
            }
        }.build()

        return _RadioBtnSelected!!
    }

@Suppress("ObjectPropertyName")
private var _RadioBtnSelected: ImageVector? = null
