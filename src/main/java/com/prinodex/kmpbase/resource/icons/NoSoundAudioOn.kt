/*
 * Lazily builds and caches an 18×18 dp vector icon made of four black shapes, each at 30.4% fill
 * alpha. The first shape is a closed body: a rounded rectangle joined to a wedge that widens to
 * the right. The other three are arc-shaped bands of rising radius to the right of that body. The
 * getter builds the ImageVector on its first read and stores it in the private file-level
 * variable. Every later read returns that same instance.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val PrinodexIcons.NoSoundAudioOn: ImageVector
    get() {
        // Early return of the cached instance; everything below runs only while the backing
        // variable is still null.
        _NoSoundAudioOn?.let { return it }

        // Viewport units match the dp size one to one, so a path coordinate of 18 lands on the 18
        // dp edge; drawn at another size, the paths scale with it.
        _NoSoundAudioOn = ImageVector.Builder(
            name = "NoSoundAudioOn",
            defaultWidth = 18.dp,
            defaultHeight = 18.dp,
            viewportWidth = 18f,
            viewportHeight = 18f
        ).apply {
            // The stroke is null, so strokeAlpha, strokeLineWidth, cap, join and miter have no
            // visible effect on any of the four paths; only the fill at alpha 0.304 is drawn.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.304f, stroke = null, strokeAlpha = 0.8f, strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f, pathFillType = EvenOdd
            ) {
                // Left block: x runs from 0.75 to 4.125 and y from 6.563 to 11.813, a height of
                // 5.25, with the left corners rounded by curves of radius 0.75 (1.5 − 0.75).
                moveTo(4.125f, 11.813f)
                lineTo(1.5f, 11.813f)
                curveTo(1.086f, 11.813f, 0.75f, 11.477f, 0.75f, 11.063f)
                lineTo(0.75f, 7.313f)
                curveTo(0.75f, 6.898f, 1.086f, 6.563f, 1.5f, 6.563f)
                lineTo(4.125f, 6.563f)
                // Wedge: the top edge rises from y 6.563 at x 4.125 to about y 4.05, and the right
                // edge at x 8.25 spans y 4.495 to 13.893 before the bottom edge returns to the
                // block at y 11.813.
                lineTo(7.341f, 4.051f)
                curveTo(7.711f, 3.763f, 8.25f, 4.026f, 8.25f, 4.495f)
                lineTo(8.25f, 13.893f)
                curveTo(8.25f, 14.363f, 7.709f, 14.626f, 7.34f, 14.336f)
                lineTo(4.125f, 11.813f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.304f, stroke = null, strokeAlpha = 0.8f, strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                // Outermost band: the outer edge reaches x 17.251 and the inner edge x 16.126, so
                // the band is 1.125 units thick; both edges are widest at y 9.193, and the short
                // curves at top and bottom round off the band's ends.
                moveTo(14.836f, 3.353f)
                curveTo(16.372f, 4.892f, 17.251f, 6.974f, 17.251f, 9.193f)
                curveTo(17.251f, 11.406f, 16.377f, 13.483f, 14.847f, 15.022f)
                curveTo(14.628f, 15.242f, 14.272f, 15.243f, 14.052f, 15.024f)
                curveTo(13.831f, 14.805f, 13.83f, 14.449f, 14.049f, 14.228f)
                curveTo(15.371f, 12.898f, 16.126f, 11.106f, 16.126f, 9.193f)
                curveTo(16.126f, 7.275f, 15.367f, 5.478f, 14.039f, 4.147f)
                curveTo(13.82f, 3.927f, 13.82f, 3.571f, 14.04f, 3.352f)
                curveTo(14.26f, 3.132f, 14.616f, 3.133f, 14.836f, 3.353f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.304f, stroke = null, strokeAlpha = 0.8f, strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                // Middle band, built the same way with the same 1.125 thickness (14.251 − 13.126),
                // widest at y 9.191.
                moveTo(12.586f, 5.164f)
                curveTo(13.645f, 6.226f, 14.251f, 7.661f, 14.251f, 9.191f)
                curveTo(14.251f, 10.717f, 13.648f, 12.149f, 12.594f, 13.21f)
                curveTo(12.375f, 13.43f, 12.018f, 13.431f, 11.798f, 13.212f)
                curveTo(11.578f, 12.993f, 11.577f, 12.637f, 11.796f, 12.417f)
                curveTo(12.643f, 11.565f, 13.126f, 10.417f, 13.126f, 9.191f)
                curveTo(13.126f, 7.962f, 12.64f, 6.812f, 11.789f, 5.959f)
                curveTo(11.57f, 5.739f, 11.57f, 5.383f, 11.79f, 5.163f)
                curveTo(12.01f, 4.944f, 12.366f, 4.944f, 12.586f, 5.164f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.304f, stroke = null, strokeAlpha = 0.8f, strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                // Innermost band, again 1.125 thick (11.396 − 10.271), with its rounded ends near
                // y 7.1 and y 11.3.
                moveTo(10.544f, 7.107f)
                curveTo(11.086f, 7.664f, 11.396f, 8.409f, 11.396f, 9.201f)
                curveTo(11.396f, 10.004f, 11.078f, 10.758f, 10.524f, 11.316f)
                curveTo(10.305f, 11.536f, 9.949f, 11.537f, 9.729f, 11.318f)
                curveTo(9.508f, 11.099f, 9.507f, 10.743f, 9.726f, 10.523f)
                curveTo(10.073f, 10.174f, 10.271f, 9.704f, 10.271f, 9.201f)
                curveTo(10.271f, 8.705f, 10.078f, 8.241f, 9.738f, 7.893f)
                curveTo(9.521f, 7.67f, 9.526f, 7.314f, 9.748f, 7.097f)
                curveTo(9.971f, 6.88f, 10.327f, 6.885f, 10.544f, 7.107f)
                close()
            }
        }.build()

        // Not null here, since the assignment just above stored the built vector.
        return _NoSoundAudioOn!!
    }

/**
 * Backing cache for the getter; the suppression allows the leading underscore in the name.
 */
@Suppress("ObjectPropertyName")
private var _NoSoundAudioOn: ImageVector? = null
