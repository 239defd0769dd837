package app.cloud2

import com.landalia.impl_cloud_quatemex.entities.ClickType

/**
 * A tap on one video view of the event player: single or double, and the handle of the view.
 */
data class ClickEvent(val clickType: ClickType, val viewHandle: Int)
