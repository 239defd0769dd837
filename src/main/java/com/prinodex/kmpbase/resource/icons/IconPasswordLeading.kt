/*
 * Builds a 24×24 black vector image from two filled paths and caches it: the getter on
 * PrinodexIcons checks the private field, runs ImageVector.Builder only on the first read, stores
 * the result and returns that same instance on later reads. The first path outlines a rounded
 * rectangle in the lower half; the second adds an arch above it and a short vertical bar inside.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _IconPasswordLeading: ImageVector? = null

public val PrinodexIcons.IconPasswordLeading: ImageVector
  get() {
    // The field is a mutable top-level var, so Kotlin cannot smart-cast it after the null check;
    // the !! assertions stand in for that.
    if (_IconPasswordLeading != null) {
      return _IconPasswordLeading!!
    }
    _IconPasswordLeading = ImageVector.Builder(
        name = "IconPasswordLeading",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
      ).apply {
        // No stroke brush is passed, so only the fill is painted and strokeLineWidth has no
        // visible effect.
        path(
          fill = SolidColor(Color.Black),
          strokeLineWidth = 1.0f,
        ) {
          // 锁身
          moveTo(19.5f, 22.5f)
          lineTo(4.5f, 22.5f)
          curveTo(3.26f, 22.5f, 2.25f, 21.49f, 2.25f, 20.25f)
          lineTo(2.25f, 12.75f)
          curveTo(2.25f, 11.51f, 3.26f, 10.5f, 4.5f, 10.5f)
          lineTo(19.5f, 10.5f)
          curveTo(20.74f, 10.5f, 21.75f, 11.51f, 21.75f, 12.75f)
          lineTo(21.75f, 20.25f)
          curveTo(21.75f, 21.49f, 20.74f, 22.5f, 19.5f, 22.5f)
          close()
          // This inner subpath runs counterclockwise on screen while the outer one ran clockwise,
          // so under the default non-zero fill rule it cuts a hole, leaving a border 1.5 units
          // wide (outer edge at x 2.25, inner at 3.75).
          moveTo(4.5f, 12.0f)
          curveTo(4.088f, 12.0f, 3.75f, 12.337f, 3.75f, 12.75f)
          lineTo(3.75f, 20.25f)
          curveTo(3.75f, 20.663f, 4.088f, 21.0f, 4.5f, 21.0f)
          lineTo(19.5f, 21.0f)
          curveTo(19.913f, 21.0f, 20.25f, 20.663f, 20.25f, 20.25f)
          lineTo(20.25f, 12.75f)
          curveTo(20.25f, 12.337f, 19.913f, 12.0f, 19.5f, 12.0f)
          lineTo(4.5f, 12.0f)
          close()
        }

        path(
          fill = SolidColor(Color.Black),
          strokeLineWidth = 1.0f,
        ) {
          // 锁钩
          moveTo(17.25f, 11.789f)
          curveTo(16.835f, 11.789f, 16.5f, 11.454f, 16.5f, 11.039f)
          lineTo(16.5f, 7.5f)
          curveTo(16.5f, 5.018f, 14.482f, 3.0f, 12.0f, 3.0f)
          curveTo(9.518f, 3.0f, 7.5f, 5.018f, 7.5f, 7.5f)
          lineTo(7.5f, 11.039f)
          curveTo(7.5f, 11.454f, 7.165f, 11.789f, 6.75f, 11.789f)
          curveTo(6.335f, 11.789f, 6.0f, 11.454f, 6.0f, 11.039f)
          lineTo(6.0f, 7.5f)
          curveTo(6.0f, 5.897f, 6.623f, 4.39f, 7.758f, 3.258f)
          curveTo(8.892f, 2.123f, 10.397f, 1.5f, 12.0f, 1.5f)
          curveTo(13.603f, 1.5f, 15.11f, 2.123f, 16.242f, 3.258f)
          curveTo(17.377f, 4.392f, 18.0f, 5.897f, 18.0f, 7.5f)
          lineTo(18.0f, 11.039f)
          curveTo(18.0f, 11.454f, 17.665f, 11.789f, 17.25f, 11.789f)
          close()
          // A separate closed subpath: the rounded bar from y 14.25 to 18.75, 1.5 units wide and
          // centred on x 12.
          moveTo(12.0f, 18.75f)
          curveTo(11.585f, 18.75f, 11.25f, 18.415f, 11.25f, 18.0f)
          lineTo(11.25f, 15.0f)
          curveTo(11.25f, 14.585f, 11.585f, 14.25f, 12.0f, 14.25f)
          curveTo(12.415f, 14.25f, 12.75f, 14.585f, 12.75f, 15.0f)
          lineTo(12.75f, 18.0f)
          curveTo(12.75f, 18.415f, 12.415f, 18.75f, 12.0f, 18.75f)
          close()
        }
      }
      .build()
    return _IconPasswordLeading!!
  }
