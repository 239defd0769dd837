/*
 * Sorts video view containers by their info's viewIndex ascending; a null info or index sorts
 * first, and non-container elements throw ClassCastException.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer
import java.util.Comparator

class ContainerInfoComparator<T>: Comparator<T>{
    override fun compare(first: T, second: T) = compareValues((first as VerticalMonitorVideoViewContainer).info?.viewIndex, (second as VerticalMonitorVideoViewContainer).info?.viewIndex)

}
