/*
 * Sorts VideoViewInfo items by viewIndex ascending, nulls first; each element must be a
 * VideoViewInfo or the cast throws.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import com.landalia.impl_monitor.entity.VideoViewInfo
import java.util.Comparator

class InfoIdComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T) = compareValues(
        (first as VideoViewInfo).viewIndex,
        (second as VideoViewInfo).viewIndex
    )

}
