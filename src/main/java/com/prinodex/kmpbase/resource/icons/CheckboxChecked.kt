/*
 * Builds the checked checkbox icon as a 24 by 24 dp ImageVector on first read and keeps it in a
 * private file-level variable, so later reads return that same instance. Three paths are layered
 * in order: an invisible full-size square, a blue filled circle, then a white check mark on top.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until PrinodexIcons.CheckboxChecked is first read; after that it holds the built vector.
 */
private var _CheckboxChecked: ImageVector? = null

public val PrinodexIcons.CheckboxChecked: ImageVector
    get() {
        if (_CheckboxChecked != null) {
            return _CheckboxChecked!!
        }
        // Viewport units equal the dp size here, so one path unit is one dp at the default size.
        _CheckboxChecked = Builder(
            name = "CheckboxChecked", defaultWidth = 24f.dp, defaultHeight = 24f.dp,
            viewportWidth = 24f, viewportHeight = 24f
        ).apply {
            // With fillAlpha 0 this square draws nothing; it only spans the whole 0 to 24
            // viewport.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0f, stroke = null,
                strokeAlpha = 1f, strokeLineWidth = 1f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter
                    =
                4f, pathFillType = PathFillType.EvenOdd
            ) {
                moveTo(0f, 0f)
                horizontalLineToRelative(24f)
                verticalLineToRelative(24f)
                horizontalLineToRelative(-24f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF2976FF)), stroke = null,
                strokeAlpha = 1f, strokeLineWidth = 1f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter
                    =
                4f, pathFillType = DefaultFillType
            ) {
                // Four cubic segments approximate a circle centred at (12, 12) with radius 11; the
                // control offset 6.075 is about 0.552 times 11, the usual quarter-circle factor.
                moveTo(12f, 1f)
                curveTo(18.075f, 1f, 23f, 5.925f, 23f, 12f)
                curveTo(23f, 18.075f, 18.075f, 23f, 12f, 23f)
                curveTo(5.925f, 23f, 1f, 18.075f, 1f, 12f)
                curveTo(1f, 5.925f, 5.925f, 1f, 12f, 1f)
                close()
            }
            path(
                fill = SolidColor(Color.White), stroke = null,
                strokeAlpha = 1f, strokeLineWidth = 1f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter
                    =
                4f, pathFillType = DefaultFillType
            ) {
                // The check mark is one closed outline: down-left along the short arm to its
                // rounded end near (7.1, 12.3), back to the rounded bottom near (10.4, 15.8), up
                // the long arm to its rounded end near (17.3, 8.2), then back to this inner
                // corner.
                moveTo(10.429f, 13.968f)
                lineTo(8.207f, 11.746f)
                curveTo(7.883f, 11.484f, 7.42f, 11.484f, 7.096f, 11.746f)
                curveTo(6.834f, 12.07f, 6.834f, 12.533f, 7.096f, 12.857f)
                lineTo(9.722f, 15.483f)
                curveTo(10.113f, 15.874f, 10.746f, 15.874f, 11.137f, 15.483f)
                lineTo(11.54f, 15.08f)
                lineTo(17.281f, 9.338f)
                curveTo(17.543f, 9.014f, 17.543f, 8.551f, 17.281f, 8.227f)
                curveTo(16.957f, 7.965f, 16.494f, 7.965f, 16.17f, 8.227f)
                lineTo(10.429f, 13.968f)
                close()
            }
        }.build()
        // Non-null here because the assignment above has just run.
        return _CheckboxChecked!!
    }
