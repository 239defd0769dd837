/*
 * Builds and caches a 68×68 vector image the same lazy way: the first read of the extension
 * property runs the builder, and later reads return the stored instance. Paths are painted in
 * declaration order, each over the ones before, starting with a light grey disc and a white ring
 * on the canvas edge. Three more shapes follow as pairs, a white fill and then an A2A2A2 grey
 * outline about one unit thick, so each later white fill hides whatever earlier outline lies
 * beneath it.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _IconProtocolTop: ImageVector? = null

public val PrinodexIcons.IconProtocolTop: ImageVector
  get() {
    if (_IconProtocolTop != null) {
      return _IconProtocolTop!!
    }
    _IconProtocolTop = ImageVector.Builder(
        name = "IconProtocolTop",
        defaultWidth = 68.0.dp,
        defaultHeight = 68.0.dp,
        viewportWidth = 68.0f,
        viewportHeight = 68.0f,
      ).apply {
        path(
          fill = SolidColor(Color(0xFFF4F5F9)),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(34.0f, 34.0f)
          // The relative move shifts the start from the centre (34, 34) to the left edge (0, 34).
          moveToRelative(-34.0f, 0.0f)
          // The full circle is drawn as two half arcs, first 68 units right to (68, 34), then 68
          // back, because an arc whose end point equals its start draws nothing.
          arcToRelative(34.0f, 34.0f, 0.0f, true, true, 68.0f, 0.0f)
          arcToRelative(34.0f, 34.0f, 0.0f, true, true, -68.0f, 0.0f)
        }

        path(
          fill = SolidColor(Color.White),
          strokeLineWidth = 1.0f,
        ) {
          // Each curveTo approximates a quarter circle of radius 34; the control offset 18.778 is
          // about 34 × 0.5523, the usual cubic factor for a circle.
          moveTo(68.0f, 34.0f)
          curveTo(68.0f, 52.778f, 52.778f, 68.0f, 34.0f, 68.0f)
          curveTo(15.222f, 68.0f, -0.0f, 52.778f, -0.0f, 34.0f)
          curveTo(-0.0f, 15.222f, 15.222f, 0.0f, 34.0f, 0.0f)
          curveTo(52.778f, 0.0f, 68.0f, 15.222f, 68.0f, 34.0f)
          close()
          // The inner circle has radius 34 − 1.971 = 32.029 and runs the opposite way round, so
          // the non-zero rule leaves it unfilled and only a ring 1.971 units wide is painted.
          moveTo(1.971f, 34.0f)
          curveTo(1.971f, 51.689f, 16.311f, 66.029f, 34.0f, 66.029f)
          curveTo(51.689f, 66.029f, 66.029f, 51.689f, 66.029f, 34.0f)
          curveTo(66.029f, 16.311f, 51.689f, 1.971f, 34.0f, 1.971f)
          curveTo(16.311f, 1.971f, 1.971f, 16.311f, 1.971f, 34.0f)
          close()
        }

        // White backing for the small shape at the top left, spanning x 18.232–28.58 and y
        // 21.681–28.58.
        path(
          fill = SolidColor(Color.White),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(22.174f, 21.681f)
          lineTo(28.58f, 21.681f)
          lineTo(28.58f, 28.58f)
          lineTo(18.232f, 28.58f)
          lineTo(18.232f, 25.623f)
          curveTo(18.232f, 23.446f, 19.997f, 21.681f, 22.174f, 21.681f)
          close()
        }

        path(
          fill = SolidColor(Color(0xFFA2A2A2)),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(28.58f, 22.667f)
          lineTo(28.58f, 27.594f)
          curveTo(28.58f, 28.139f, 28.138f, 28.58f, 27.594f, 28.58f)
          lineTo(19.217f, 28.58f)
          curveTo(18.673f, 28.58f, 18.232f, 28.139f, 18.232f, 27.594f)
          lineTo(18.232f, 25.623f)
          curveTo(18.232f, 23.446f, 19.997f, 21.681f, 22.174f, 21.681f)
          lineTo(27.594f, 21.681f)
          curveTo(28.138f, 21.681f, 28.58f, 22.122f, 28.58f, 22.667f)
          close()
          // The inner contour is inset by 0.986 (28.58 − 27.594) and wound opposite to the outer
          // one, so only that band is painted grey.
          moveTo(22.174f, 22.667f)
          curveTo(20.541f, 22.667f, 19.217f, 23.99f, 19.217f, 25.623f)
          lineTo(19.217f, 27.594f)
          lineTo(27.594f, 27.594f)
          lineTo(27.594f, 22.667f)
          lineTo(22.174f, 22.667f)
          close()
        }

        // White backing for the large body; it is painted after the small shape, so it covers the
        // part of that outline lying inside it.
        path(
          fill = SolidColor(Color.White),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(30.667f, 21.681f)
          lineTo(41.391f, 21.681f)
          curveTo(43.568f, 21.681f, 45.333f, 23.4f, 45.333f, 25.521f)
          lineTo(45.333f, 41.841f)
          curveTo(45.333f, 43.962f, 43.568f, 45.681f, 41.391f, 45.681f)
          lineTo(26.609f, 45.681f)
          curveTo(24.432f, 45.681f, 22.667f, 43.962f, 22.667f, 41.841f)
          lineTo(22.667f, 29.681f)
          curveTo(22.667f, 25.263f, 26.248f, 21.681f, 30.667f, 21.681f)
          close()
        }

        path(
          fill = SolidColor(Color(0xFFA2A2A2)),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(45.333f, 25.623f)
          lineTo(45.333f, 42.377f)
          curveTo(45.333f, 44.554f, 43.568f, 46.319f, 41.391f, 46.319f)
          lineTo(26.609f, 46.319f)
          curveTo(24.432f, 46.319f, 22.667f, 44.554f, 22.667f, 42.377f)
          lineTo(22.667f, 22.667f)
          curveTo(22.667f, 22.122f, 23.108f, 21.681f, 23.652f, 21.681f)
          lineTo(41.391f, 21.681f)
          curveTo(43.568f, 21.681f, 45.333f, 23.446f, 45.333f, 25.623f)
          close()
          moveTo(23.652f, 22.667f)
          lineTo(23.652f, 42.377f)
          curveTo(23.652f, 44.01f, 24.976f, 45.333f, 26.609f, 45.333f)
          lineTo(41.391f, 45.333f)
          curveTo(43.024f, 45.333f, 44.348f, 44.01f, 44.348f, 42.377f)
          lineTo(44.348f, 25.623f)
          curveTo(44.348f, 23.99f, 43.024f, 22.667f, 41.391f, 22.667f)
          lineTo(23.652f, 22.667f)
          close()
        }

        // The bottom strip is drawn last, so its white fill covers the body outline where they
        // overlap, for example the body's right edge at x 44.348–45.333 below y 39.42.
        path(
          fill = SolidColor(Color.White),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(27.594f, 39.42f)
          lineTo(49.768f, 39.42f)
          lineTo(49.768f, 42.377f)
          curveTo(49.768f, 44.554f, 48.003f, 46.319f, 45.826f, 46.319f)
          lineTo(27.594f, 46.319f)
          lineTo(27.594f, 39.42f)
          close()
        }

        path(
          fill = SolidColor(Color(0xFFA2A2A2)),
          strokeLineWidth = 1.0f,
        ) {
          moveTo(49.768f, 40.406f)
          lineTo(49.768f, 42.377f)
          curveTo(49.768f, 44.554f, 48.003f, 46.319f, 45.826f, 46.319f)
          lineTo(28.58f, 46.319f)
          curveTo(28.035f, 46.319f, 27.594f, 45.878f, 27.594f, 45.333f)
          lineTo(27.594f, 40.406f)
          curveTo(27.594f, 39.862f, 28.035f, 39.42f, 28.58f, 39.42f)
          lineTo(48.783f, 39.42f)
          curveTo(49.327f, 39.42f, 49.768f, 39.862f, 49.768f, 40.406f)
          close()
          moveTo(28.58f, 40.406f)
          lineTo(28.58f, 45.333f)
          lineTo(45.826f, 45.333f)
          curveTo(47.459f, 45.333f, 48.783f, 44.01f, 48.783f, 42.377f)
          lineTo(48.783f, 40.406f)
          lineTo(28.58f, 40.406f)
          close()
        }
      }
      .build()
    return _IconProtocolTop!!
  }
