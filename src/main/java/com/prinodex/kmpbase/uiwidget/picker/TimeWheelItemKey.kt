package com.prinodex.kmpbase.uiwidget.picker

// Item key for the time wheel: hands index and item to the key function
class TimeWheelItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    /**
     * Index must lie within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
