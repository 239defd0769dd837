/*
 * Builds a 24 by 24 dp magnifying-glass icon on first read of PrinodexIcons.IconSearch and caches
 * it privately, using the same check, build and store steps as the other icon getters.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read. After that the getter returns this stored icon.
 */
private var _IconSearch: ImageVector? = null

val PrinodexIcons.IconSearch: ImageVector
    get() {
        val existing = _IconSearch
        if (existing != null) {
            return existing
        }
        val builder = ImageVector.Builder(
            name = "IconSearch",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // One black path at 0.9 fill alpha draws the ring and handle. The inner circle runs
        // opposite to the outer outline, so the default non-zero rule leaves it unfilled.
        builder.path(
            fill = SolidColor(Color.Black),
            fillAlpha = 0.9f,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
        ) {
            moveTo(20.721f, 7.938f)
            curveTo(22.218f, 11.459f, 21.484f, 15.37f, 19.155f, 18.093f)
            // The handle's sides start at (19.155, 18.093) and (18.093, 19.155), 1.5 units apart,
            // and end in a rounded cap reaching x 21.781.
            lineTo(21.781f, 20.72f)
            curveTo(22.073f, 21.013f, 22.073f, 21.488f, 21.781f, 21.781f)
            curveTo(21.488f, 22.073f, 21.013f, 22.073f, 20.72f, 21.781f)
            lineTo(18.093f, 19.155f)
            curveTo(17.354f, 19.788f, 16.506f, 20.32f, 15.563f, 20.721f)
            curveTo(10.608f, 22.827f, 4.885f, 20.517f, 2.779f, 15.563f)
            curveTo(0.673f, 10.608f, 2.983f, 4.885f, 7.938f, 2.779f)
            curveTo(12.892f, 0.673f, 18.616f, 2.983f, 20.721f, 7.938f)
            close()
            moveTo(8.524f, 4.16f)
            curveTo(4.332f, 5.941f, 2.378f, 10.784f, 4.16f, 14.976f)
            curveTo(5.941f, 19.168f, 10.784f, 21.122f, 14.976f, 19.341f)
            curveTo(19.168f, 17.559f, 21.122f, 12.716f, 19.341f, 8.524f)
            curveTo(17.559f, 4.332f, 12.716f, 2.378f, 8.524f, 4.16f)
            close()
        }
        return builder.build().also { _IconSearch = it }
    }
