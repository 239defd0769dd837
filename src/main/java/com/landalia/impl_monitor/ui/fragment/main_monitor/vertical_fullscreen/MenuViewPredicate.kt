/*
 * Returns true only when the argument is a VerticalMonitorMenuView; null and other types return
 * false.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen

import com.landalia.impl_monitor.ui.widget.VerticalMonitorMenuView

object MenuViewPredicate: (Any?) -> Boolean{
    override fun invoke(it: Any?): Boolean {
        return it is VerticalMonitorMenuView
    }
}
