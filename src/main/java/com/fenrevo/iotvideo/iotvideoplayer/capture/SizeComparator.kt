/*
 * Orders sizes by pixel area, largest first, so 1920x1080 sorts before 1280x720.
 */
package com.fenrevo.iotvideo.iotvideoplayer.capture

import android.util.Size

object SizeComparator : java.util.Comparator<Size> {
    override fun compare(a: Size, b: Size): Int {
        return b.height * b.width - a.width * a.height
    }
}
