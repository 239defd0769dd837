/*
 * Maps an index to the function's result for that list element. An out-of-range index throws from
 * the list.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal class IndexedItemMapper(
    private val block: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun mapItem(index: Int): Any? = block(items[index])

    override fun invoke(index: Int): Any? = mapItem(index)
}
