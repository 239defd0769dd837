/*
 * Builds a 25×24 dp cross glyph once, caches it in the file-private field and returns the cached
 * ImageVector on later reads. A single closed, filled outline draws both diagonal bars. A group
 * clips that outline to a 24-unit square inside the 25-unit-wide viewport.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until IconClose is first read; after that it holds the built vector.
 */
private var cachedIconClose: ImageVector? = null

val PrinodexIcons.IconClose: ImageVector
    get() {
        val current = cachedIconClose
        if (current != null) {
            return current
        }

        val built = ImageVector.Builder(
            name = "IconClose",
            defaultWidth = 25.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 25.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Clipped to the 24x24 icon area
            group(
                name = "",
                clipPathData = PathData {
                    // A square from x 0.5 to 24.5 and y 0 to 24, centred at x 12.5 like the cross.
                    // It leaves half a unit of the viewport outside on the left and right.
                    moveTo(0.5f, 0.0f)
                    horizontalLineToRelative(24.0f)
                    verticalLineToRelative(24.0f)
                    horizontalLineToRelative(-24.0f)
                    close()
                },
            ) {
                // A black fill at 0.9 alpha with no stroke, so the bar thickness comes only from
                // the traced outline.
                path(
                    fill = SolidColor(Color(0xFF000000)),
                    fillAlpha = 0.9f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    // The outline starts at the right notch where the bars meet, 1.061 right of
                    // the centre (12.5, 12). Since 1.061 × √2 ≈ 1.5, each bar is 1.5 wide. Each
                    // pair of curves rounds one bar end, with the ends reaching x 5.429 and
                    // 19.571, 7.071 from the centre on each side.
                    moveTo(13.561f, 12.0f)
                    lineTo(19.571f, 18.01f)
                    curveTo(19.864f, 18.303f, 19.864f, 18.778f, 19.571f, 19.071f)
                    curveTo(19.278f, 19.364f, 18.803f, 19.364f, 18.511f, 19.071f)
                    lineTo(12.500f, 13.061f)
                    lineTo(6.490f, 19.071f)
                    curveTo(6.197f, 19.364f, 5.722f, 19.364f, 5.429f, 19.071f)
                    curveTo(5.136f, 18.778f, 5.136f, 18.303f, 5.429f, 18.010f)
                    lineTo(11.439f, 12.0f)
                    lineTo(5.429f, 5.99f)
                    curveTo(5.136f, 5.697f, 5.136f, 5.222f, 5.429f, 4.929f)
                    curveTo(5.722f, 4.636f, 6.197f, 4.636f, 6.490f, 4.929f)
                    lineTo(12.500f, 10.939f)
                    lineTo(18.511f, 4.929f)
                    curveTo(18.803f, 4.636f, 19.278f, 4.636f, 19.571f, 4.929f)
                    curveTo(19.864f, 5.222f, 19.864f, 5.697f, 19.571f, 5.990f)
                    lineTo(13.561f, 12.0f)
                    close()
                }
            }
        }.build()

        // Cached, so later reads return at the early check above.
        cachedIconClose = built
        return built
    }
