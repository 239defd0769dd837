package com.landalia.smart_guard

import com.prinodex.impl_main.databinding.FragmentKeyboardNewBinding

/**
 * Smooth-scrolls the alarm list; the binding must be FragmentKeyboardNewBinding or the cast
 * throws.
 */
internal fun KeyBoardFragment.scrollAlarmListTo(position: Int) {
    (viewDataBinding as FragmentKeyboardNewBinding).listAllarm.smoothScrollToPosition(position)
}
