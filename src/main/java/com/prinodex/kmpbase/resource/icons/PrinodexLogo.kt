/*
 * Builds an 88 by 88 icon from two white, even-odd filled paths the first time it is read, then
 * keeps it in a file-private field so later reads return the same ImageVector. The viewport
 * matches the default size, so one path unit is one dp at default size. Both outlines use the same
 * coordinates as the second and third paths in PrinodexLogoBlue, so a shape change must be made in
 * both files.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Stays null until the getter first runs, and after that holds the built icon.
 */
private var _PrinodexLogo: ImageVector? = null

/**
 * The receiver only scopes the icon under PrinodexIcons.
 */
@Suppress("UnusedReceiverParameter")
val PrinodexIcons.PrinodexLogo: ImageVector
    get() {
        // Returns the cached icon, so the builder below runs only while the field is still null.
        if (_PrinodexLogo != null) return _PrinodexLogo!!

        _PrinodexLogo = ImageVector.Builder(
            name = "PrinodexLogo",
            defaultWidth = 88.dp,
            defaultHeight = 88.dp,
            viewportWidth = 88.0f,
            viewportHeight = 88.0f
        ).apply {
            // Top
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // Same outline as the light blue shape in PrinodexLogoBlue, filled white here.
                moveTo(64.32f, 28.513f)
                // From (64.32, 28.513) the edge runs right, turns a small rounded corner to (77,
                // 26.827), rises to y 15.757, then sweeps through the top point (64.321, 3) and
                // down the left side back to the start. This gives a 25.359 by 25.513 shape whose
                // lower-right corner is rounded by about 1.7 units and whose other corners are
                // rounded by about 12.7.
                lineTo(75.324f, 28.513f)
                curveTo(76.246f, 28.513f, 77.0f, 27.755f, 77.0f, 26.827f)
                lineTo(77.0f, 15.757f)
                curveTo(77.0f, 8.741f, 71.294f, 3.0f, 64.321f, 3.0f)
                lineTo(64.32f, 3.0f)
                curveTo(57.347f, 3.0f, 51.641f, 8.741f, 51.641f, 15.757f)
                curveTo(51.641f, 22.772f, 57.347f, 28.513f, 64.32f, 28.513f)
            }

            // Bottom
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // House body outline, identical to the blue path in PrinodexLogoBlue but filled
                // white.
                moveTo(46.864f, 28.415f)
                // From (46.864, 28.415) the edge slopes down to x 61.279, then rises at x 62.321
                // to a ledge at y 33.834. That ledge is 5.321 units below the top path's lower
                // edge at y 28.513, so the two shapes never touch.
                lineTo(61.279f, 40.844f)
                curveTo(61.47f, 41.009f, 61.725f, 41.044f, 61.953f, 40.938f)
                curveTo(62.183f, 40.831f, 62.321f, 40.614f, 62.321f, 40.359f)
                lineTo(62.321f, 35.532f)
                curveTo(62.321f, 34.599f, 63.079f, 33.834f, 64.005f, 33.834f)
                lineTo(75.249f, 33.834f)
                curveTo(76.176f, 33.834f, 76.934f, 34.599f, 76.934f, 35.532f)
                lineTo(76.934f, 80.139f)
                curveTo(76.934f, 82.62f, 74.938f, 84.632f, 72.476f, 84.632f)
                lineTo(15.457f, 84.632f)
                curveTo(12.995f, 84.632f, 11.0f, 82.62f, 11.0f, 80.139f)
                lineTo(11.0f, 57.444f)
                curveTo(11.0f, 55.474f, 11.855f, 53.603f, 13.34f, 52.323f)
                lineTo(41.07f, 28.415f)
                curveTo(42.738f, 26.977f, 45.196f, 26.977f, 46.864f, 28.415f)
                close()
                // The second subpath lies wholly inside the first, within x 31.286 to 56.644 and y
                // 47.853 to 73.361. Under EvenOdd, the area it encloses is crossed twice and is
                // left unfilled, so it cuts a hole instead of adding a shape.
                moveTo(43.966f, 47.853f)
                curveTo(43.35f, 47.853f, 42.745f, 47.898f, 42.152f, 47.984f)
                // These curves bend inward from (42.152, 47.984) to (31.941, 56.553), so the hole
                // has a bite taken from its upper-left side, and that bite stays filled.
                curveTo(43.685f, 49.233f, 44.666f, 51.143f, 44.666f, 53.283f)
                curveTo(44.666f, 57.048f, 41.632f, 60.1f, 37.889f, 60.1f)
                curveTo(35.324f, 60.1f, 33.092f, 58.667f, 31.941f, 56.553f)
                curveTo(31.517f, 57.827f, 31.286f, 59.19f, 31.286f, 60.607f)
                curveTo(31.286f, 67.651f, 36.963f, 73.361f, 43.966f, 73.361f)
                curveTo(50.968f, 73.361f, 56.644f, 67.651f, 56.644f, 60.607f)
                curveTo(56.644f, 53.563f, 50.968f, 47.853f, 43.966f, 47.853f)
                close()

            }

        }.build()

        // This cannot be null here, because the assignment above has just run.
        return _PrinodexLogo!!
    }
