/*
 * Builds a 24×24 image on the first read and reuses it after, holding one open stroked line from
 * (2.035, 12.788) down to (9.611, 18.65), then up to (21.221, 6.019).
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _IconSave: ImageVector? = null

public val PrinodexIcons.IconSave: ImageVector
  get() {
    if (_IconSave != null) {
      return _IconSave!!
    }
    _IconSave = ImageVector.Builder(
        name = "IconSave",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
      ).apply {
        // With fill null nothing is filled, so the even-odd fill type has no effect, and round
        // joins leave the miter limit unused.
        path(
          fill = null,
          stroke = SolidColor(Color.Black),
          strokeAlpha = 0.9f,
          strokeLineWidth = 1.5f,
          strokeLineCap = StrokeCap.Round,
          strokeLineJoin = StrokeJoin.Round,
          strokeLineMiter = 4.0f,
          pathFillType = PathFillType.EvenOdd,
        ) {
          moveTo(2.035f, 12.788f)
          // The steps are relative: 2.035 + 7.576 = 9.611 and 12.788 + 5.862 = 18.65.
          lineToRelative(7.576f, 5.862f)
          lineToRelative(11.61f, -12.631f)
        }
      }
      .build()
    return _IconSave!!
  }
