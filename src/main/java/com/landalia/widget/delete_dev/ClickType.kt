/*
 * Lists the two click outcomes, delete and cancel.
 */
package com.landalia.widget.delete_dev

enum class ClickType {
    /**
     * 删除
     */
    DELETE,
    /**
     * 取消
     */
    CANCEL
}
