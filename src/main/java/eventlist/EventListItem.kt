package eventlist

import com.prinodex.library.adapter.base.entity.MultiItemEntity

/**
 * An item of the app's multi-type lists; its item type picks the row layout.
 */
interface EventListItem : MultiItemEntity
