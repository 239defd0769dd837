/*
 * Sizes and draws a Painter as a Compose modifier node. Every layout pass, whether measuring or
 * answering intrinsic queries, goes through modifyConstraints. It raises the minimum width and
 * height so the node reserves room for the painter scaled by contentScale. Drawing scales the
 * painter to the final node size with calculateScaledSize, aligns it, draws it under a temporary
 * translation and then draws the child content. The public vars are read by both layout and draw
 * at the time of each pass.
 */
package coil3.compose.internal

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.times
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import coil3.compose.AsyncImagePainter
import kotlin.math.max
import kotlin.math.roundToInt
import sizeutils.clampHeight
import sizeutils.clampWidth
import sizeutils.toIntSize

internal class ContentPainterNode(
    var painter: Painter,
    var alignment: Alignment,
    var contentScale: ContentScale,
    var alpha: Float,
    var colorFilter: ColorFilter?,
) : Modifier.Node(), DrawModifierNode, LayoutModifierNode {
    /**
     * Automatic invalidation on node update is switched off, so changes to the vars above do not
     * by themselves trigger a new layout or draw.
     */
    override val shouldAutoInvalidate = false

    /**
     * Without an intrinsic painter size, the child answers alone. Otherwise the answer is at least
     * the minimum height that modifyConstraints derives for the given width.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int,
    ) = if (!painter.intrinsicSize.isSpecified) {
        measurable.maxIntrinsicHeight(width)
    } else {
        val constraints = modifyConstraints(Constraints(maxWidth = width))
        max(constraints.minHeight, measurable.maxIntrinsicHeight(width))
    }

    /**
     * Mirrors maxIntrinsicHeight with the axes swapped: a height is given, and the derived minimum
     * width acts as the floor.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int,
    ) = if (!painter.intrinsicSize.isSpecified) {
        measurable.maxIntrinsicWidth(height)
    } else {
        val constraints = modifyConstraints(Constraints(maxHeight = height))
        max(constraints.minWidth, measurable.maxIntrinsicWidth(height))
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child is measured with the raised minimums, and the node takes the child's size,
        // placing it at the origin.
        val placeable = measurable.measure(modifyConstraints(constraints))
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Uses the same rule as maxIntrinsicHeight, but for the child's minimum intrinsic height.
     */
    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int,
    ) = if (!painter.intrinsicSize.isSpecified) {
        measurable.minIntrinsicHeight(width)
    } else {
        val constraints = modifyConstraints(Constraints(maxWidth = width))
        max(constraints.minHeight, measurable.minIntrinsicHeight(width))
    }

    /**
     * Uses the same rule as maxIntrinsicWidth, but for the child's minimum intrinsic width.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int,
    ) = if (!painter.intrinsicSize.isSpecified) {
        measurable.minIntrinsicWidth(height)
    } else {
        val constraints = modifyConstraints(Constraints(maxHeight = height))
        max(constraints.minWidth, measurable.minIntrinsicWidth(height))
    }

    override fun ContentDrawScope.draw() {
        // The scaled size may be smaller or larger than the node; alignment below decides where
        // any overflow or gap falls.
        val srcSize = calculateScaledSize(size)
        val dstSize = size

        // Example: a 200×100 node with a 100×100 scaled painter and Center alignment gives an x
        // offset of 50 and a y offset of 0.
        val alignedPosition = alignment.align(srcSize.toIntSize(), dstSize.toIntSize(), layoutDirection)

        val dx = alignedPosition.x.toFloat()
        val dy = alignedPosition.y.toFloat()
        drawContext.transform.translate(dx, dy)
        try {
            with(painter) {
                draw(srcSize, alpha, colorFilter)
            }
        } finally {
            // The translation is undone in finally, so drawContent and any later drawing are not
            // offset, even if the painter throws.
            drawContext.transform.translate(-dx, -dy)
        }

        // Child content is drawn after the painter, so it appears on top.
        drawContent()
    }

    private fun modifyConstraints(constraints: Constraints): Constraints {
        val hasFixedBounds = constraints.hasFixedWidth && constraints.hasFixedHeight
        // When both dimensions are already fixed, there is nothing to adjust.
        if (hasFixedBounds) return constraints

        var minWidth = constraints.minWidth
        var minHeight = constraints.minHeight

        val hasBoundedConstraints = constraints.hasBoundedWidth && constraints.hasBoundedHeight
        val intrinsicSize = painter.intrinsicSize

        if (intrinsicSize.isSpecified) {
            // With a bounded box and one fixed side, the whole maximum box becomes the target
            // instead of the painter's own size.
            val (width, height) = if (hasBoundedConstraints && (constraints.hasFixedWidth || constraints.hasFixedHeight)) {
                constraints.maxWidth.toFloat() to constraints.maxHeight.toFloat()
            } else {
                val width = intrinsicSize.width
                val height = intrinsicSize.height

                // A NaN or infinite intrinsic dimension falls back to the incoming minimum for
                // that axis.
                val sizeScaledToBox = if (width.isFinite() && !width.isNaN()) {
                    constraints.clampWidth(width)
                } else {
                    constraints.minWidth.toFloat()
                } to if (height.isFinite() && !height.isNaN()) {
                    constraints.clampHeight(height)
                } else {
                    constraints.minHeight.toFloat()
                }

                sizeScaledToBox
            }

            val (w, h) = calculateScaledSize(Size(width, height))
            // constrainWidth and constrainHeight keep the scaled result within the incoming
            // bounds.
            minWidth = constraints.constrainWidth(w.roundToInt())
            minHeight = constraints.constrainHeight(h.roundToInt())
        } else if (hasBoundedConstraints) {
            val isCoilPainter = painter is AsyncImagePainter
            // If we have a `painter` which is not a `AsyncImagePainter` or a `AsyncImagePainter`
            // that successfully loaded then it has no intrinsic size, so we size it to take all
            // available size.
            val painterLoadingSuccessfully = (painter as? AsyncImagePainter)?.state
                ?.value?.painter != null
            // An AsyncImagePainter that has not yet produced a painter keeps the incoming
            // minimums, so it does not claim the whole box while it has nothing to show.
            if (!isCoilPainter || painterLoadingSuccessfully) {
                minWidth = constraints.maxWidth
                minHeight = constraints.maxHeight
            }
        }

        // Only the minimums change; the maximums pass through untouched.
        return constraints.copy(minWidth = minWidth, minHeight = minHeight)
    }

    private fun calculateScaledSize(dstSize: Size): Size {
        // An empty destination yields Size.Zero, and a painter with no intrinsic size simply fills
        // the destination.
        if (dstSize.isEmpty()) return Size.Zero

        val srcSize = painter.intrinsicSize
        if (srcSize.isUnspecified) return dstSize

        // Each axis falls back to the destination's dimension on its own when the intrinsic value
        // is NaN or infinite.
        val srcWidth = if (srcSize.width.isFinite() && !srcSize.width.isNaN()) {
            srcSize.width
        } else {
            dstSize.width
        }
        val srcHeight = if (srcSize.height.isFinite() && !srcSize.height.isNaN()) {
            srcSize.height
        } else {
            dstSize.height
        }

        val scale = contentScale.computeScaleFactor(
            srcSize = Size(srcWidth, srcHeight),
            dstSize = dstSize,
        )
        // A non-finite factor, such as one produced by a zero source dimension, makes the painter
        // fill the destination instead.
        if (!scale.scaleX.isFinite() || !scale.scaleY.isFinite()) return dstSize

        // Example: with ContentScale.Fit, a 400×300 source in a 200×300 destination gives a factor
        // of 0.5 on both axes, for a result of 200×150.
        return scale * Size(srcWidth, srcHeight)
    }
}
