/*
 * Selects by index: the stored function gets the element at that position, and an index outside
 * the list throws.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal class IndexedItemSelector(
    private val block: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun selectItem(index: Int): Any? = block(items[index])

    override fun invoke(index: Int): Any? = selectItem(index)
}
