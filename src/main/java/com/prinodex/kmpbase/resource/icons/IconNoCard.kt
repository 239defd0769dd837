/*
 * Builds an 80 by 80 vector image on the first read of the IconNoCard extension property, stores
 * it in the private _IconNoCard cache and returns that same ImageVector on later reads. The image
 * is eight filled light gray paths in one builder. They draw a band 4 units wide that is open at
 * the bottom and has a slanted top-right corner, five vertical bars with round ends inside its
 * top, and an upward chevron on a vertical shaft that reaches below the band's ends. The viewport
 * and default size match, so one viewport unit is one dp at the default size.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built image between reads; it stays null until the getter below runs, and nothing in
 * this file resets it.
 */
private var _IconNoCard: ImageVector? = null

public val PrinodexIcons.IconNoCard: ImageVector
    get() {
        // Once the cache is set, reads return it here and skip rebuilding all eight paths.
        if (_IconNoCard != null) {
            return _IconNoCard!!
        }
        // apply runs the eight path calls against one builder in order, and build() turns the
        // result into the ImageVector that is stored in the cache.
        _IconNoCard = Builder(name = "IconNoCard", defaultWidth = 80.0.dp, defaultHeight =
                80.0.dp, viewportWidth = 80.0f, viewportHeight = 80.0f).apply {
            // Outer and inner edges are traced in one closed contour, so the fill is a band 4
            // units thick: the outer sides sit at x 12.5 and 66.549, and the inner sides at 16.5
            // and 62.549.
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(64.549f, 70.464f)
                curveTo(63.444f, 70.464f, 62.549f, 69.568f, 62.549f, 68.464f)
                lineTo(62.549f, 25.112f)
                curveTo(62.549f, 24.094f, 62.278f, 23.095f, 61.765f, 22.217f)
                // This inner diagonal from (53.289, 10.877) to (61.765, 22.217) pairs with the
                // outer diagonal further down to slant the top-right corner instead of squaring
                // it.
                lineTo(53.289f, 10.877f)
                curveTo(52.405f, 9.7f, 51.02f, 9.006f, 49.549f, 9.003f)
                lineTo(19.578f, 9.003f)
                curveTo(17.88f, 9.004f, 16.504f, 10.379f, 16.5f, 12.077f)
                lineTo(16.5f, 68.464f)
                // Two curves of radius 2 about (14.5, 68.464) round off the left end of the band,
                // and the right end is rounded the same way about (64.549, 68.464); no segment
                // joins the two ends along the bottom.
                curveTo(16.5f, 69.568f, 15.605f, 70.464f, 14.5f, 70.464f)
                curveTo(13.395f, 70.464f, 12.5f, 69.568f, 12.5f, 68.464f)
                lineTo(12.5f, 12.077f)
                curveTo(12.504f, 8.17f, 15.671f, 5.003f, 19.578f, 4.999f)
                lineTo(49.549f, 4.999f)
                curveTo(52.281f, 5.005f, 54.852f, 6.294f, 56.493f, 8.479f)
                lineTo(65.032f, 19.905f)
                curveTo(65.07f, 19.955f, 65.107f, 20.01f, 65.141f, 20.066f)
                curveTo(66.062f, 21.587f, 66.549f, 23.332f, 66.549f, 25.111f)
                lineTo(66.549f, 68.461f)
                curveTo(66.55f, 68.992f, 66.339f, 69.501f, 65.964f, 69.877f)
                curveTo(65.589f, 70.252f, 65.08f, 70.464f, 64.549f, 70.464f)
                close()
            }
            // Each of the next four paths is a vertical bar 3.622 wide, which is twice the 1.811
            // arc radius, so both ends are half circles. The bars run from y 11.464 to 25.756, and
            // their centers step by about 7.94 (22.744, 30.683, 38.622, 46.562).
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(22.744f, 11.464f)
                lineTo(22.744f, 11.464f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 24.555f, 13.274f)
                lineTo(24.555f, 23.945f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 22.744f, 25.756f)
                lineTo(22.744f, 25.756f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 20.933f, 23.945f)
                lineTo(20.933f, 13.274f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 22.744f, 11.464f)
                close()
            }
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(30.683f, 11.464f)
                lineTo(30.683f, 11.464f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 32.494f, 13.274f)
                lineTo(32.494f, 23.945f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 30.683f, 25.756f)
                lineTo(30.683f, 25.756f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 28.872f, 23.945f)
                lineTo(28.872f, 13.274f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 30.683f, 11.464f)
                close()
            }
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(38.622f, 11.464f)
                lineTo(38.622f, 11.464f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 40.433f, 13.274f)
                lineTo(40.433f, 23.945f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 38.622f, 25.756f)
                lineTo(38.622f, 25.756f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 36.811f, 23.945f)
                lineTo(36.811f, 13.274f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 38.622f, 11.464f)
                close()
            }
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(46.562f, 11.464f)
                lineTo(46.562f, 11.464f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 48.373f, 13.274f)
                lineTo(48.373f, 23.945f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 46.562f, 25.756f)
                lineTo(46.562f, 25.756f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 44.75f, 23.945f)
                lineTo(44.75f, 13.274f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 46.562f, 11.464f)
                close()
            }
            // The fifth bar keeps the same width and bottom but starts at y 17.086, so it is about
            // 8.67 tall instead of 14.29, and its top stays below the band's inner slanted edge,
            // which is near y 14.9 at x 56.3.
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(54.5f, 17.086f)
                lineTo(54.5f, 17.086f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 56.312f, 18.896f)
                lineTo(56.312f, 23.945f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 54.5f, 25.756f)
                lineTo(54.5f, 25.756f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 52.689f, 23.945f)
                lineTo(52.689f, 18.896f)
                arcTo(1.811f, 1.811f, 0.0f, false, true, 54.5f, 17.086f)
                close()
            }
            // A shaft 3.5 wide, centered on x 39.524, runs from y 47.631 down to 75.863, past the
            // band's ends at 70.464; curves of radius 1.75 round both of its ends.
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(39.524f, 75.863f)
                curveTo(38.558f, 75.863f, 37.774f, 75.079f, 37.774f, 74.113f)
                lineTo(37.774f, 49.381f)
                curveTo(37.774f, 48.414f, 38.558f, 47.631f, 39.524f, 47.631f)
                curveTo(40.491f, 47.631f, 41.274f, 48.414f, 41.274f, 49.381f)
                lineTo(41.274f, 74.113f)
                curveTo(41.274f, 75.079f, 40.491f, 75.863f, 39.524f, 75.863f)
                lineTo(39.524f, 75.863f)
                close()
            }
            // An upward chevron: the outer edge rises from about (26.45, 59.6) to a rounded tip
            // near (39.52, 46.5) and falls to about (52.6, 59.6), while the inner edge meets at
            // (39.524, 50.562), so the arms are roughly 3.6 units thick at the tip.
            path(fill = SolidColor(Color.LightGray), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                moveTo(51.276f, 60.208f)
                curveTo(50.855f, 60.208f, 50.447f, 60.056f, 50.129f, 59.779f)
                lineTo(39.524f, 50.562f)
                lineTo(28.92f, 59.777f)
                curveTo(28.57f, 60.081f, 28.113f, 60.234f, 27.65f, 60.202f)
                curveTo(27.187f, 60.169f, 26.755f, 59.954f, 26.451f, 59.604f)
                curveTo(25.817f, 58.874f, 25.895f, 57.769f, 26.624f, 57.135f)
                lineTo(38.376f, 46.922f)
                curveTo(39.035f, 46.35f, 40.014f, 46.35f, 40.672f, 46.922f)
                lineTo(52.425f, 57.135f)
                curveTo(52.776f, 57.439f, 52.991f, 57.871f, 53.023f, 58.334f)
                curveTo(53.056f, 58.797f, 52.903f, 59.254f, 52.598f, 59.604f)
                curveTo(52.267f, 59.988f, 51.784f, 60.208f, 51.276f, 60.208f)
                lineTo(51.276f, 60.208f)
                close()
            }
        }
        .build()
        // Non-null here because the assignment just above stores a built image.
        return _IconNoCard!!
    }
