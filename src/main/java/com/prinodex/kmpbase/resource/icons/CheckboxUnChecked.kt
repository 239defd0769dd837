/*
 * Builds the unchecked checkbox icon, a white circle outline at 38% alpha in a 20 by 20 viewport,
 * once on first read and caches it in a private file-level variable for later reads.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _CheckboxUnChecked: ImageVector? = null

public val PrinodexIcons.CheckboxUnChecked: ImageVector
    get() {
        if (_CheckboxUnChecked != null) {
            return _CheckboxUnChecked!!
        }
        _CheckboxUnChecked = Builder(
            name = "CheckboxUnChecked", defaultWidth = 20f.dp, defaultHeight =
                20f.dp, viewportWidth = 20f, viewportHeight = 20f
        ).apply {
            path(
                fill = null, stroke = SolidColor(Color.White),
                strokeAlpha = 0.38f, strokeLineWidth = 0.8333333f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f, pathFillType = PathFillType.EvenOdd
            ) {
                // Starting at the centre (10, 10) and stepping left by the radius puts the pen at
                // (2.083, 10), the circle's leftmost point.
                moveTo(10f, 10f)
                moveToRelative(-7.917f, 0f)
                // Two large-arc half circles of radius 7.917 go to (17.916, 10) and back. With the
                // 0.833 stroke, the outer edge reaches about 8.33 from the centre, inside the 10
                // unit half-width.
                arcToRelative(7.917f, 7.917f, 0f, true, true, 15.833f, 0f)
                arcToRelative(7.917f, 7.917f, 0f, true, true, -15.833f, 0f)
            }
        }.build()
        return _CheckboxUnChecked!!
    }
