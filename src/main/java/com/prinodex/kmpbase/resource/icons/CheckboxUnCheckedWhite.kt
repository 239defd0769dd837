/*
 * Builds a circle outline icon with the same 20 by 20 geometry as CheckboxUnChecked but a black
 * stroke at 38% alpha. It caches the result in a private file-level variable after the first read.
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

/**
 * Kept apart from the white variant's cache, so each colour is built and stored on its own.
 */
private var _CheckboxUnCheckedWhite: ImageVector? = null

public val PrinodexIcons.CheckboxUnCheckedWhite: ImageVector
    get() {
        if (_CheckboxUnCheckedWhite != null) {
            return _CheckboxUnCheckedWhite!!
        }
        _CheckboxUnCheckedWhite = Builder(
            name = "CheckboxUnCheckedWhite", defaultWidth = 20f.dp, defaultHeight =
                20f.dp, viewportWidth = 20f, viewportHeight = 20f
        ).apply {
            path(
                fill = null, stroke = SolidColor(Color.Black),
                strokeAlpha = 0.38f, strokeLineWidth = 0.8333333f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4f, pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(10f, 10f)
                moveToRelative(-7.917f, 0f)
                // The two half circles meet at (2.083, 10) and (17.916, 10) to close the ring. A
                // single arc whose start and end points coincide would draw nothing.
                arcToRelative(7.917f, 7.917f, 0f, true, true, 15.833f, 0f)
                arcToRelative(7.917f, 7.917f, 0f, true, true, -15.833f, 0f)
            }
        }.build()
        return _CheckboxUnCheckedWhite!!
    }
