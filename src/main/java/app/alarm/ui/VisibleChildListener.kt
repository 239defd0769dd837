/*
 * Callback contract reporting a TitleItem's visibility change with its id.
 */
package app.alarm.ui

import alarm.event.item.TitleItem

interface VisibleChildListener {
    fun onVisibleChild(visible: Boolean, id: Int, item: TitleItem)
}
