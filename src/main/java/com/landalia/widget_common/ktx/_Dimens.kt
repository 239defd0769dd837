package com.landalia.widget_common.ktx

import android.content.res.Resources

/** Density-independent pixels to pixels, rounded. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Density-independent pixels to pixels. */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
