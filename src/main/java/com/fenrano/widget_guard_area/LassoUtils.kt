/*
 * Keeps one shared polygon as parallel x and y arrays and tests points against it by ray casting.
 * Call setPoints before containsPoint; until then the vertex count is 0, so every point tests as
 * outside.
 */
package com.fenrano.widget_guard_area

import android.graphics.PointF
import android.util.Log

class LassoUtils private constructor() {
    private var xs: FloatArray? = null
    private var ys: FloatArray? = null
    private var vertexCount = 0

    /**
     * Ray-casting test: whether the point lies inside the polygon set by [setPoints].
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        var i: Int
        var j: Int
        var result = false
        j = vertexCount - 1
        i = 0
        while (i < vertexCount) {
            if (xs == null || ys == null) {
                Log.e("LassoUtils", "contains: mPolyX is null or mPolyY is null")
                break
            }
            // Flips inside or outside for each edge that spans y and meets it left of x; the
            // half-open test skips horizontal edges, so the division never gets a zero divisor.
            if ((ys!![i] < y && ys!![j] >= y || ys!![j] < y && ys!![i] >= y) &&
                xs!![i] + (y - ys!![i]) / (ys!![j] - ys!![i]) *
                (xs!![j] - xs!![i]) < x) {
                result = !result;
            }
            // j trails i, so the first edge joins the last vertex to the first.
            j = i++
        }
        return result
    }

    fun setPoints(pointFs: List<PointF>) {
        val length = pointFs.size;
        vertexCount = length
        xs = FloatArray(length)
        ys = FloatArray(length)
        for (i in 0 until length) {
            xs?.set(i, pointFs[i].x);
            ys?.set(i, pointFs[i].y);
        }
    }

    companion object {
        private val lazyInstance = lazy {
             LassoUtils()
        }
        fun getInstance() = lazyInstance.value
    }

}
