/*
 * Resolves an index by applying the stored function to that list element. An index outside the
 * list throws.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal class IndexedItemResolver(
    private val block: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun resolveItem(index: Int): Any? = block(items[index])

    override fun invoke(index: Int): Any? = resolveItem(index)
}
