package com.prinodex.library.adapter.base.entity

/**
 * Stand-in for the list-adapter library's multi-type item: its type picks the row layout.
 */
interface MultiItemEntity {
    val itemType: Int
}
