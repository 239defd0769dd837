/*
 * Holds one result page: the total count, page index, page count and its items, which default to
 * an empty list.
 */
package com.landalia.iotvideo.resource

data class ResPage @JvmOverloads constructor(
    val totalCount: Int = 0,
    val pageIndex: Int = 0,
    val pageCount: Int = 0,
    val items: List<ResItem> = emptyList()
)
