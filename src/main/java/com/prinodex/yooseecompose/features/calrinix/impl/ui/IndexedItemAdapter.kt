/*
 * Turns a list and a function into an index lookup. An out-of-range index throws from the list.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal class IndexedItemAdapter(
    private val block: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun getItem(index: Int): Any? = block(items[index])

    override fun invoke(index: Int): Any? = getItem(index)
}
