/*
 * Feature icon kinds, each with an Int code used for sorting.
 */
package com.landalia.impl_monitor.ui.fragment.title

enum class IconType(val type: Int) {
    Vas(4),
    Card_Flow(3),
    Ai_Recognition(2),
    Ai_Talk(1),
    Ai_Definition(0),
}
