package com.prinodex.kmpbase.uiwidget.picker

// Content type for the time wheel: all items share the null type
class TimeWheelItemType(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The result is discarded, so an out-of-range index still throws here.
        items[index]
        return null
    }
}
