/*
 * Builds an 80×80 dp picture once, stores it in a file-private field and hands back that same
 * ImageVector on every later read. The getter checks the cache first, and only when it is null
 * does it run the builder and store the result. Layers paint in the order they are declared: an
 * ellipse, a card body clipped to it, a band clipped to it, an unclipped card top, then five
 * vertical strokes. Each later layer covers the earlier ones where they overlap.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter first runs, and the built vector after that. It is file-private, so only
 * this getter reads or writes it.
 */
private var cachedIconCardErrorPlaceholder: ImageVector? = null

val PrinodexIcons.IconCardErrorPlaceholder: ImageVector
    get() {
        // Copied into a local val because Kotlin cannot smart-cast a mutable top-level var after
        // the null check.
        val current = cachedIconCardErrorPlaceholder
        if (current != null) {
            return current
        }

        // The viewport matches the dp size one to one (80 by 80), so each coordinate below is also
        // a dp offset at the default size.
        val built = ImageVector.Builder(
            name = "IconCardErrorPlaceholder",
            defaultWidth = 80.0.dp,
            defaultHeight = 80.0.dp,
            viewportWidth = 80.0f,
            viewportHeight = 80.0f,
        ).apply {
            path(
                fill = SolidColor(Color(0xFFE9E9E9)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The path starts at the ellipse's left edge. Two half arcs with radii 35 and
                // 35.156 go 70 units right and then 70 back. Together they trace a full ellipse
                // centred at (40, 42.843) that spans x 5 to 75 and y 7.687 to 77.999.
                moveTo(5.0f, 42.843f)
                arcToRelative(35.0f, 35.156f, 0.0f, true, false, 70.0f, 0.0f)
                arcToRelative(35.0f, 35.156f, 0.0f, true, false, -70.0f, 0.0f)
                close()
            }
            // Clipped to the circular background
            group(
                name = "",
                clipPathData = PathData {
                    // This is the same ellipse as the background, so the card body is cut off
                    // wherever it would leave it. The band group below repeats this clip for the
                    // same reason.
                    moveTo(5.0f, 42.843f)
                    arcToRelative(35.0f, 35.156f, 0.0f, true, false, 70.0f, 0.0f)
                    arcToRelative(35.0f, 35.156f, 0.0f, true, false, -70.0f, 0.0f)
                    close()
                },
            ) {
                // The card outline is filled white and stroked LightGray. The path is left open at
                // the bottom, so the fill closes it implicitly from (64.889, 76.438) to (15.111,
                // 76.438), while the stroke draws no bottom edge.
                path(
                    fill = SolidColor(Color.White),
                    fillAlpha = 1.0f,
                    stroke = SolidColor(Color.LightGray),
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 2.3333333f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    moveTo(15.111f, 76.438f)
                    lineTo(15.111f, 7.667f)
                    curveTo(15.111f, 5.089f, 17.2f, 3.0f, 19.778f, 3.0f)
                    lineTo(49.893f, 3.0f)
                    // A short bend leads into the diagonal that runs to (63.769, 16.713) and cuts
                    // off the top-right corner. The next curve turns it down into the right edge
                    // at x 64.889.
                    curveTo(51.258f, 3.0f, 52.553f, 3.597f, 53.440f, 4.634f)
                    lineTo(63.769f, 16.713f)
                    curveTo(64.492f, 17.558f, 64.889f, 18.634f, 64.889f, 19.746f)
                    lineTo(64.889f, 76.438f)
                }
            }
            group(
                name = "",
                clipPathData = PathData {
                    moveTo(5.0f, 42.843f)
                    arcToRelative(35.0f, 35.156f, 0.0f, true, false, 70.0f, 0.0f)
                    arcToRelative(35.0f, 35.156f, 0.0f, true, false, -70.0f, 0.0f)
                    close()
                },
            ) {
                path(
                    fill = SolidColor(Color(0xFFE7E7E7)),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = PathFillType.EvenOdd,
                ) {
                    // A band with rounded top corners of radius 3.111 (23.667 − 20.556) spanning x
                    // 20.556 to 60.222 and y 57.688 to 78. Its bottom sits just past the ellipse's
                    // lowest point at 77.999, so the clip trims it.
                    moveTo(23.667f, 57.688f)
                    lineTo(57.111f, 57.688f)
                    curveTo(58.829f, 57.688f, 60.222f, 59.080f, 60.222f, 60.799f)
                    lineTo(60.222f, 78.0f)
                    lineTo(20.556f, 78.0f)
                    lineTo(20.556f, 60.799f)
                    curveTo(20.556f, 59.080f, 21.948f, 57.688f, 23.667f, 57.688f)
                    close()
                }
            }
            // A second, unclipped card outline that stops at y 54.563, above the band's top at
            // 57.688, and paints over the first outline. Without a clip, its top edge at y 3 rises
            // above the ellipse top at 7.687. Its corner curves differ slightly from the first
            // outline's, so the two are edited separately.
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.LightGray),
                strokeAlpha = 1.0f,
                strokeLineWidth = 2.3333333f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(15.111f, 54.563f)
                lineTo(15.111f, 7.667f)
                curveTo(15.111f, 5.089f, 17.2f, 3.0f, 19.778f, 3.0f)
                lineTo(50.052f, 3.0f)
                curveTo(51.324f, 3.0f, 52.541f, 3.519f, 53.421f, 4.437f)
                lineTo(63.591f, 15.045f)
                curveTo(64.424f, 15.913f, 64.889f, 17.071f, 64.889f, 18.274f)
                lineTo(64.889f, 54.563f)
            }
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.LightGray),
                strokeAlpha = 1.0f,
                strokeLineWidth = 2.3333333f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The first of five round-capped strokes. The first four are 7.778 apart (22.889,
                // 30.667, 38.444, 46.222), and each runs from y 10.031 to 25.656, a length of
                // 15.625.
                moveTo(22.889f, 10.031f)
                lineTo(22.889f, 25.656f)
            }
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.LightGray),
                strokeAlpha = 1.0f,
                strokeLineWidth = 2.3333333f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(30.667f, 10.031f)
                lineTo(30.667f, 25.656f)
            }
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.LightGray),
                strokeAlpha = 1.0f,
                strokeLineWidth = 2.3333333f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(38.444f, 10.031f)
                lineTo(38.444f, 25.656f)
            }
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.LightGray),
                strokeAlpha = 1.0f,
                strokeLineWidth = 2.3333333f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                moveTo(46.222f, 10.031f)
                lineTo(46.222f, 25.656f)
            }
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color.LightGray),
                strokeAlpha = 1.0f,
                strokeLineWidth = 2.3333333f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The fifth stroke starts lower, at y 15.109, so it is 10.547 long and ends level
                // with the others at 25.656.
                moveTo(54.778f, 15.109f)
                lineTo(54.778f, 25.656f)
            }
        }.build()

        // Stored before returning, so the next read takes the early return instead of building
        // again.
        cachedIconCardErrorPlaceholder = built
        return built
    }
