/*
 * Callbacks that VerticalMonitorMenuView raises for its bound option: a single tap, a long press,
 * and the finger lifting after a long press.
 */
package com.landalia.impl_monitor.ui.widget

import com.landalia.impl_monitor.entity.ControlOption

interface MenuActionListener {
    fun onSingleTap(menu: ControlOption?, menuView: VerticalMonitorMenuView)

    fun onLongPress(menu: ControlOption?, menuView: VerticalMonitorMenuView)

    fun onTouchUp(menu: ControlOption?, menuView: VerticalMonitorMenuView)
}
