/*
 * Maps a position to a value: the argument must be a Number, is used as an index into items, and
 * that element is passed to mapper.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.screen

class IndexedMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A non-Number argument fails this cast, and an index outside items throws, for example 3
        // on a three-element list.
        val index = (p1 as Number).toInt()
        return mapper(items[index])
    }
}
