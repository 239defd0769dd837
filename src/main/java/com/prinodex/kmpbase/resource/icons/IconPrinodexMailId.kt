/*
 * Builds a 24 by 24 dp icon the first time PrinodexIcons.IconPrinodexMailId is read, and keeps it
 * in a private file-level variable so later reads skip the build. The getter checks that variable,
 * adds two black paths to an ImageVector.Builder, then builds the icon and stores it before
 * returning. The first path draws an envelope in the lower-right corner. The second draws a
 * head-and-shoulders outline to its upper left.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built icon. It stays null until the getter first runs, and only that getter writes it.
 */
private var _IconPrinodexMailId: ImageVector? = null

val PrinodexIcons.IconPrinodexMailId: ImageVector
    get() {
        val existing = _IconPrinodexMailId
        if (existing != null) {
            return existing
        }
        // The viewport matches the default size, so one unit is one dp: a point such as (12,
        // 13.833) sits 12 dp from the left and about 13.8 dp from the top.
        val builder = ImageVector.Builder(
            name = "IconPrinodexMailId",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // The envelope is both filled and stroked in black, and the 0.403-unit stroke slightly
        // thickens every edge of the filled shape.
        builder.path(
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = SolidColor(Color.Black),
            strokeAlpha = 1f,
            strokeLineWidth = 0.40333334f,
        ) {
            // The outer outline is a rectangle with rounded corners, from x 12 to 22.083 and y
            // 13.833 to 22.083. It is traced from the top-right corner leftward along the top
            // edge.
            moveTo(22.083f, 14.94f)
            curveTo(22.083f, 14.937f, 22.083f, 14.934f, 22.083f, 14.932f)
            curveTo(22.071f, 14.323f, 21.625f, 13.833f, 21.076f, 13.833f)
            lineTo(13.007f, 13.833f)
            curveTo(12.451f, 13.833f, 12.0f, 14.336f, 12.0f, 14.956f)
            lineTo(12.0f, 20.961f)
            curveTo(12.0f, 21.581f, 12.451f, 22.083f, 13.007f, 22.083f)
            lineTo(21.076f, 22.083f)
            curveTo(21.633f, 22.083f, 22.083f, 21.581f, 22.083f, 20.961f)
            lineTo(22.083f, 14.956f)
            lineTo(22.083f, 14.956f)
            lineTo(22.083f, 14.942f)
            lineTo(22.083f, 14.942f)
            lineTo(22.083f, 14.942f)
            lineTo(22.083f, 14.94f)
            lineTo(22.083f, 14.94f)
            lineTo(22.083f, 14.94f)
            close()
            // The inner outline is inset about 0.67 units (12.671 against 12.0) and runs the
            // opposite way round. No pathFillType is given, so the default non-zero rule fills
            // only the band between the two outlines and leaves the inside empty.
            moveTo(21.412f, 20.961f)
            curveTo(21.412f, 21.167f, 21.262f, 21.335f, 21.076f, 21.335f)
            lineTo(13.007f, 21.335f)
            curveTo(12.821f, 21.335f, 12.671f, 21.167f, 12.671f, 20.961f)
            lineTo(12.671f, 15.657f)
            lineTo(12.669f, 15.06f)
            curveTo(12.669f, 15.024f, 12.672f, 14.988f, 12.678f, 14.953f)
            lineTo(12.691f, 14.877f)
            curveTo(12.712f, 14.746f, 12.796f, 14.635f, 12.911f, 14.597f)
            curveTo(12.941f, 14.587f, 12.974f, 14.582f, 13.007f, 14.582f)
            lineTo(21.076f, 14.582f)
            curveTo(21.209f, 14.582f, 21.325f, 14.668f, 21.379f, 14.794f)
            // This is the flap's V: a band about 0.63 units thick (17.595 against 18.226) dipping
            // from the top-right inner corner to near (17.04, 17.6) and turning near (13.64,
            // 16.12).
            lineTo(17.428f, 17.595f)
            curveTo(17.226f, 17.738f, 16.858f, 17.738f, 16.655f, 17.595f)
            lineTo(14.153f, 15.802f)
            lineTo(14.152f, 15.802f)
            curveTo(14.1f, 15.765f, 14.039f, 15.744f, 13.972f, 15.744f)
            curveTo(13.787f, 15.744f, 13.637f, 15.911f, 13.637f, 16.118f)
            curveTo(13.637f, 16.258f, 13.706f, 16.379f, 13.807f, 16.444f)
            lineTo(16.295f, 18.226f)
            curveTo(16.499f, 18.371f, 16.764f, 18.45f, 17.042f, 18.45f)
            curveTo(17.319f, 18.45f, 17.584f, 18.371f, 17.788f, 18.226f)
            lineTo(21.412f, 15.657f)
            lineTo(21.412f, 20.961f)
            lineTo(21.412f, 20.961f)
            close()
        }
        // Only a fill is set here, so no stroke width is added to this shape.
        builder.path(
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
        ) {
            // The outer edge sweeps round the head and out along a shoulder to the rounded end at
            // (2.619, 20.25). It returns along the inner edge to about (16.37, 12.56), which lies
            // above the envelope's top at y 13.833.
            moveTo(16.168f, 11.718f)
            curveTo(16.107f, 11.678f, 16.046f, 11.647f, 15.986f, 11.606f)
            curveTo(15.621f, 11.422f, 15.246f, 11.238f, 14.79f, 11.043f)
            curveTo(16.046f, 10.051f, 16.776f, 8.517f, 16.816f, 6.808f)
            curveTo(16.877f, 3.739f, 14.557f, 1.182f, 11.506f, 1.008f)
            curveTo(8.223f, 0.834f, 5.67f, 3.504f, 5.67f, 6.767f)
            curveTo(5.67f, 8.629f, 6.592f, 10.204f, 7.879f, 11.227f)
            curveTo(4.747f, 12.527f, 2.356f, 15.503f, 1.981f, 19.043f)
            curveTo(1.951f, 19.196f, 1.93f, 19.34f, 1.92f, 19.473f)
            curveTo(1.88f, 19.892f, 2.204f, 20.25f, 2.619f, 20.25f)
            curveTo(2.974f, 20.25f, 3.278f, 19.984f, 3.319f, 19.626f)
            curveTo(3.329f, 19.513f, 3.349f, 19.38f, 3.369f, 19.227f)
            curveTo(3.825f, 15.043f, 7.423f, 11.882f, 11.567f, 11.882f)
            curveTo(12.733f, 11.882f, 13.837f, 12.148f, 14.871f, 12.568f)
            curveTo(15.327f, 12.752f, 16.026f, 13.028f, 16.371f, 12.557f)
            curveTo(16.523f, 12.342f, 16.492f, 11.913f, 16.168f, 11.718f)
            close()
            // This is the inner edge of the head, from about x 7.05 to 15.52, so the head shows as
            // a ring.
            moveTo(9.632f, 10.767f)
            curveTo(8.061f, 10.112f, 7.048f, 8.629f, 7.048f, 6.767f)
            curveTo(7.048f, 4.445f, 8.983f, 2.491f, 11.284f, 2.491f)
            curveTo(13.584f, 2.491f, 15.519f, 4.445f, 15.519f, 6.767f)
            curveTo(15.519f, 8.537f, 14.506f, 10.02f, 13.037f, 10.675f)
            curveTo(12.581f, 10.583f, 12.023f, 10.583f, 11.567f, 10.583f)
            curveTo(10.919f, 10.583f, 10.27f, 10.583f, 9.632f, 10.767f)
            lineTo(9.632f, 10.767f)
            close()
        }
        // Builds the icon and caches it in one expression, so the paths are assembled once and
        // later reads return the stored icon.
        return builder.build().also { _IconPrinodexMailId = it }
    }
