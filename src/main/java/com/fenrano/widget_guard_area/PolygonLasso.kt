/*
 * Tests whether a point lies inside a polygon using the even-odd ray-crossing rule, on vertices
 * that setPoints copies into two parallel arrays. Until setPoints runs, pointCount is 0 and every
 * point counts as outside. getInstance lazily creates one instance that all callers share, polygon
 * included.
 */
package com.fenrano.widget_guard_area

import android.graphics.PointF
import android.util.Log

class PolygonLasso {

    var xs: FloatArray? = null
    var ys: FloatArray? = null

    var pointCount = 0

    /**
     * 检查点是否在多边形内
     * 使用射线法判断点是否在自定义轮廓内
     * */
    fun contains(x: Float, y: Float): Boolean {
        var isInArea = false
        // j trails i as the previous vertex, starting at the last one so the closing edge is
        // tested too.
        var j = pointCount - 1
        /**
         * 射线法判断点是否在自定义轮廓内
         * @param x 触摸点的 X 坐标
         * @param y 触摸点的 Y 坐标
         * @return 如果点在轮廓内，返回 true，否则返回 false
         * */
        for (i in 0 until pointCount) {
            if (ys != null && xs != null) {
                // The edge must straddle the horizontal line through y, so ys[j] differs from
                // ys[i] and the division below never divides by zero.
                if (((ys!![i] < y) && (ys!![j] >= y) || (ys!![j] < y) && (ys!![i] >= y))) {
                    // Finds the x where the edge meets that line and flips the result for each
                    // crossing left of the point. For example, for the square
                    // (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the edge at x=0
                    // counts, giving one flip and so inside.
                    if (xs!![i] + (y - ys!![i]) / (ys!![j] - ys!![i]) * (xs!![j] - xs!![i]) < x) {
                        isInArea = isInArea.not()
                    }
                }
            } else {
                Log.e("LassoUtils", "contains: mPolyX is null or mPolyY is null")
                break
            }
            j = i
        }
        return isInArea
    }

    fun setPoints(pointFs: List<PointF>) {

        pointCount = pointFs.size
        xs = FloatArray(pointCount)
        ys = FloatArray(pointCount)

        for (i in 0 until pointCount) {
            xs?.let {
                it[i] = pointFs[i].x
            }
            ys?.let {
                it[i] = pointFs[i].y
            }
        }
    }


    companion object {
        private val pool: Lazy<PolygonLasso> = lazy {
            create()
        }

        private fun create(): PolygonLasso {
            return PolygonLasso()
        }

        fun getInstance(): PolygonLasso {
            return pool.value
        }
    }
}
