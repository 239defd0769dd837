/*
 * Pairs a camera id with lists of points grouped under integer keys.
 */
package app.playback

import android.graphics.PointF

data class CameraArea(var camId: Int, var points: Map<Int, List<PointF>>)
