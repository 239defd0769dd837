package com.landalia.smart_guard

/**
 * Smooth-scrolls the alarm list.
 */
internal fun KeyBoardFragment.scrollAlarmListTo(position: Int) {
    viewDataBinding.listAllarm.smoothScrollToPosition(position)
}
