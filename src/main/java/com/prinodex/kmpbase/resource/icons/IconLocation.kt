/*
 * Builds a filled map-pin icon on a 24 by 24 viewport and exposes it through the same build-once,
 * cache-and-reuse extension property used by the other icons. A single path holds four closed
 * subpaths: the pin's outer edge, its inner edge, and the outer and inner circles of a ring inside
 * it. The holes come from the winding direction of each subpath rather than from an even-odd rule.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var cachedIconLocation: ImageVector? = null

public val PrinodexIcons.IconLocation: ImageVector
    get() {
        if (cachedIconLocation != null) {
            return cachedIconLocation!!
        }
        cachedIconLocation = Builder(name = "IconLocation", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // DefaultFillType is non-zero winding, so each hole is made by tracing its subpath in
            // the opposite direction to the shape around it. Reversing any one subpath would fill
            // that hole.
            path(fill = SolidColor(Color.Black), fillAlpha = 0.9f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The outer pin edge is traced clockwise on screen: from the upper right, down the
                // right side to the tip near (12, 21.5), then back up the left side.
                moveTo(13.938f, 2.743f)
                curveTo(17.503f, 3.648f, 20.003f, 6.906f, 20.0f, 10.642f)
                curveTo(19.995f, 12.949f, 19.024f, 15.146f, 17.331f, 16.683f)
                curveTo(16.063f, 17.836f, 12.459f, 21.229f, 12.459f, 21.297f)
                curveTo(12.332f, 21.42f, 12.166f, 21.492f, 11.992f, 21.5f)
                curveTo(11.817f, 21.492f, 11.651f, 21.42f, 11.524f, 21.297f)
                curveTo(11.457f, 21.297f, 7.921f, 17.836f, 6.652f, 16.683f)
                curveTo(3.919f, 14.185f, 3.212f, 10.116f, 4.936f, 6.818f)
                curveTo(6.66f, 3.519f, 10.373f, 1.838f, 13.938f, 2.743f)
                close()
                // The inner edge is traced anticlockwise. Its winding of minus 1 cancels the outer
                // edge's plus 1 to give 0, which hollows the pin and leaves only an outline.
                moveTo(11.992f, 3.858f)
                curveTo(8.31f, 3.868f, 5.327f, 6.9f, 5.318f, 10.644f)
                curveTo(5.322f, 12.578f, 6.12f, 14.423f, 7.52f, 15.732f)
                curveTo(8.519f, 16.682f, 10.924f, 18.99f, 11.992f, 19.939f)
                curveTo(12.99f, 18.99f, 15.396f, 16.682f, 16.463f, 15.732f)
                curveTo(18.513f, 13.843f, 19.212f, 10.868f, 18.223f, 8.24f)
                curveTo(17.233f, 5.613f, 14.759f, 3.873f, 11.992f, 3.858f)
                close()
                // A clockwise circle of radius about 3.34 around (11.992, 10.644). It lies inside
                // the hole, so the winding returns to 1 and this disc is filled.
                moveTo(11.992f, 7.251f)
                curveTo(13.835f, 7.251f, 15.329f, 8.77f, 15.329f, 10.644f)
                curveTo(15.337f, 11.546f, 14.989f, 12.414f, 14.361f, 13.053f)
                curveTo(13.733f, 13.691f, 12.879f, 14.045f, 11.992f, 14.036f)
                curveTo(10.149f, 14.036f, 8.655f, 12.517f, 8.655f, 10.644f)
                curveTo(8.655f, 8.77f, 10.149f, 7.251f, 11.992f, 7.251f)
                close()
                // An anticlockwise circle of radius about 2 on the same centre cuts out the
                // middle, leaving a ring about 1.3 wide (3.337 minus 2.003).
                moveTo(11.992f, 8.608f)
                curveTo(10.886f, 8.608f, 9.989f, 9.519f, 9.989f, 10.644f)
                curveTo(9.989f, 11.768f, 10.886f, 12.679f, 11.992f, 12.679f)
                curveTo(13.098f, 12.679f, 13.994f, 11.768f, 13.994f, 10.644f)
                curveTo(14.004f, 10.101f, 13.796f, 9.577f, 13.418f, 9.193f)
                curveTo(13.041f, 8.809f, 12.526f, 8.598f, 11.992f, 8.608f)
                close()
            }
        }
            .build()
        return cachedIconLocation!!
    }
